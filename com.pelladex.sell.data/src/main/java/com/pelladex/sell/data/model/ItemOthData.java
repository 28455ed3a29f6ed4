/*
 * Maps one row of table ARTIC02E, keyed by item code, to a JPA entity holding a unit string, two
 * decimal coefficients and an active flag; Lombok supplies the accessors, and equality and hashing
 * use only the code.
 */
package com.pelladex.sell.data.model;

import com.pelladex.common.db.converters.SystemReverseBooleanConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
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
@Table(name = "ARTIC02E")
public class ItemOthData {
	@Id
	@Column(name = "ACDART")
	private String code;
	
	@Column(name = "AUMMAG")
	private String whMu;
	
	/**
	 * Precision 13 with scale 9 allows at most 4 integer digits, e.g. 9999.999999999.
	 */
	@Column(name = "ACOEFV1", precision = 13, scale = 9)
	private BigDecimal sellCoef;
	
	@Column(name = "ACOEFA1", precision = 13, scale = 9)
	private BigDecimal purchCoef;
	
	@Column(name = "ASTATO")
	@Convert(converter = SystemReverseBooleanConverter.class)
	private boolean active;
	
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
		ItemOthData other = (ItemOthData)obj;
		return Objects.equals(code, other.code);
	}
}
