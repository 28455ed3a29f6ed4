/*
 * Checks OrderTmp's derived values on objects built in memory, without a database. Every row has
 * item PEL001, sold in MQ with 100 pieces per pallet, a price of 250 and discounts of 10, 5 and 0
 * percent. The arguments choose the ordered and consigned quantities and the optional item and
 * warehouse data.
 */
package com.pelladex.sell.data.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * OrderTmp's computed columns on rows built in memory.
 */
class OrderTmpTest {

	static OrderTmp row(String ordered, String consigned, ItemOthData oth, ItemMultPrice mult, ItemWhData wh) {
		Item item = new Item();
		item.setCode("PEL001");
		item.setSellMu("MQ");
		item.setPiecesPerPallet(new BigDecimal("100"));
		item.setOthdata(oth);
		item.setMultPrice(mult);
		OrderDetail d = new OrderDetail();
		d.setItem(item);
		d.setOrdered(new BigDecimal(ordered));
		d.setConsigned(new BigDecimal(consigned));
		d.setPrice(new BigDecimal("250"));
		d.setDiscount1(new BigDecimal("10"));
		d.setDiscount2(new BigDecimal("5"));
		d.setDiscount3(BigDecimal.ZERO);
		return new OrderTmp(d, new OrderHeader(), wh, List.of());
	}

	static ItemOthData oth(boolean active) {
		ItemOthData o = new ItemOthData();
		o.setWhMu("KG");
		o.setSellCoef(new BigDecimal("0.5"));
		o.setActive(active);
		return o;
	}

	static ItemMultPrice mult(String coef) {
		ItemMultPrice m = new ItemMultPrice();
		m.setCoeVen(new BigDecimal(coef));
		return m;
	}

	@Test
	void priceAndAmountUseTheSellCoefficientAndTheDiscounts() {
		// Price 250 divided by coefficient 100 gives 2.50000. The amount uses the residual 12 - 2
		// = 10: 10 * 2.5 * 0.90 * 0.95 = 21.375, shown as 21.38.
		OrderTmp t = row("12", "2", null, mult("100"), null);
		assertEquals(new BigDecimal("2.50000"), t.getPrice());
		assertEquals(new BigDecimal("21.38"), t.getAmount());
		// A coefficient of 0, no multiple-price data, or no item leaves the price at 250; without
		// an item the amount is 10 * 250 * 0.90 * 0.95 = 2137.50.
		assertEquals(new BigDecimal("250"), row("12", "2", null, mult("0"), null).getPrice());
		assertEquals(new BigDecimal("250"), row("12", "2", null, null, null).getPrice());
		OrderTmp noItem = row("12", "2", null, mult("100"), null);
		noItem.getSource().setItem(null);
		assertEquals(new BigDecimal("250"), noItem.getPrice());
		assertEquals(new BigDecimal("2137.50"), noItem.getAmount());
	}

	@Test
	void warehouseQuantityUnitAndPalletsFollowTheActiveItemData() {
		// With active data the residual 500 times the 0.5 coefficient is 250.00 KG, and 250 / 100
		// = 2.5 pallets is shown as 3.
		OrderTmp active = row("550", "50", oth(true), null, null);
		assertEquals(new BigDecimal("250.00"), active.getToConsignWh());
		assertEquals("KG", active.getWhMU());
		assertEquals(new BigDecimal("3"), active.getPalletNo());
		// Inactive data is ignored: 500 in the selling unit MQ fills 500 / 100 = 5 pallets.
		OrderTmp inactive = row("550", "50", oth(false), null, null);
		assertEquals(new BigDecimal("500"), inactive.getToConsignWh());
		assertEquals("MQ", inactive.getWhMU());
		assertEquals(new BigDecimal("5"), inactive.getPalletNo());
	}

	@Test
	void availabilityComesFromTheWarehouseData() {
		OrderTmp t = row("10", "0", null, null, new ItemWhData("PEL001", new BigDecimal("50"), BigDecimal.ZERO,
				new BigDecimal("30"), 270115, new BigDecimal("100")));
		assertEquals(new BigDecimal("120"), t.getAvail());
		assertEquals(new BigDecimal("-30"), t.getUnconfirmedOrders());
		assertEquals(new BigDecimal("100"), t.getWharehouse());
		// 270115 is read as the system date YYMMDD, giving 15 January 2027.
		assertEquals(LocalDate.of(2027, 1, 15), t.getFirstArrival());
		OrderTmp none = row("10", "0", null, null, new ItemWhData("PEL001", BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO, 999999, BigDecimal.ZERO));
		// With 999999 in that place there is no first arrival, and a row without warehouse data
		// has zero availability.
		assertNull(none.getFirstArrival());
		assertEquals(BigDecimal.ZERO, row("10", "0", null, null, null).getAvail());
	}
}
