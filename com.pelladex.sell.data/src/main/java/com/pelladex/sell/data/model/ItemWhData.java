/*
 * Plain holder, not a JPA entity, for an item key and five values; its single constructor sets all
 * six fields, and since no no-arg constructor exists it is the only way to build one.
 */
package com.pelladex.sell.data.model;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
// NOSONAR
public class ItemWhData {
	private String item;
	private BigDecimal fut;
	private BigDecimal conf;
	private BigDecimal noconf;
	private int firstOp;
	private BigDecimal giac;
	
	public ItemWhData(final String item, final BigDecimal fut, final BigDecimal conf,
		final BigDecimal noconf, final int firstOp, final BigDecimal giac) {
		this.item = item;
		this.fut = fut;
		this.conf = conf;
		this.noconf = noconf;
		this.firstOp = firstOp;
		this.giac = giac;
	}
}
