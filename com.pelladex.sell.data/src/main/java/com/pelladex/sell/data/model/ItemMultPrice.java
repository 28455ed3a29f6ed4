/*
 * Maps one row of table TABPQ00F to a JPA entity keyed by the item code, holding two decimal
 * factors; Lombok supplies the accessors.
 */
package com.pelladex.sell.data.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
// NOSONAR
@Entity
@Table(name = "TABPQ00F")
public class ItemMultPrice {
	@Id
	@Column(name = "TPRART")
	private String code;
	
	/**
	 * Precision 16 with scale 9 leaves at most 7 integer digits, e.g. 1234567.123456789.
	 */
	@Column(name = "TPRQTV", precision = 16, scale = 9)
	private BigDecimal coeVen;
	
	@Column(name = "TPRQTA", precision = 16, scale = 9)
	private BigDecimal coeAcq;
	
	@Override
	public int hashCode() {
		return Objects.hash(code);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ItemMultPrice other = (ItemMultPrice)obj;
		// Only the key is compared, so two instances with the same code but different factors are
		// equal and hash alike.
		return Objects.equals(code, other.code);
	}
}
