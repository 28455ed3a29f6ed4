/*
 * Integration tests that run OrderService and RegistryService against the database named by the
 * pelladex.db.* properties, with a hand-made event broker in place of the workbench one. Rows are
 * identified by keys such as "A1/2" (type, order number, row number), and each test reloads rows
 * by key instead of keeping the objects. The order annotations matter: tests 3 to 5 change stored
 * orders, and the expected lists in tests 1 and 2 hold only for untouched seed data.
 */
package com.pelladex.sell.data.inner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pelladex.common.db.DBManager;
import com.pelladex.sell.data.EventsConstants;
import com.pelladex.sell.data.model.Account;
import com.pelladex.sell.data.model.Category;
import com.pelladex.sell.data.model.Factory;
import com.pelladex.sell.data.model.OrderStatus;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.sell.data.model.Warehouse;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The data services against the replacement database with its seed data (stubs/db.sh --reset);
 * the reading tests run before the ones that change the orders.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServicesTest {

	/**
	 * A range wide enough that the date filter drops no row.
	 */
	static final LocalDate FROM = LocalDate.of(1900, 1, 1), TO = LocalDate.of(9999, 12, 31);
	/**
	 * Arguments of each broker send call, in call order: index 0 is the topic and index 1 the
	 * data.
	 */
	static List<Object[]> sent = new ArrayList<>();
	static OrderService orders = new OrderService();
	static RegistryService registry = new RegistryService();

	@BeforeAll
	static void setUp() {
		DBManager db = new DBManager();
		db.activate();
		// A dynamic proxy stands in for the broker. It records send calls, answers true to methods
		// that return boolean and null to the rest.
		IEventBroker broker = (IEventBroker) Proxy.newProxyInstance(IEventBroker.class.getClassLoader(),
				new Class<?>[] { IEventBroker.class }, (p, m, a) -> {
					if (m.getName().equals("send"))
						sent.add(a);
					return m.getReturnType() == boolean.class ? true : null;
				});
		orders.dbService = db;
		orders.broker = broker;
		registry.dbService = db;
		registry.broker = broker;
		// Called only after dbService and broker are set, so activation runs with both in place.
		registry.activateService();
	}

	/**
	 * Turns each row into type + number + "/" + row number, so type A, order 1, row 2 gives
	 * "A1/2".
	 */
	static List<String> rows(List<OrderTmp> list) {
		return list.stream().map(t -> t.getType() + t.getNumber() + "/" + t.getSource().getId().getPrg()).toList();
	}

	static List<String> all(LocalDate from, LocalDate to, boolean closed) {
		return rows(orders.getOrders(null, null, null, null, from, to, null, closed, null));
	}

	/**
	 * Searches open rows over the whole range and throws NoSuchElementException when no row has
	 * the key, so a missing row fails the test.
	 */
	static OrderTmp row(String key) {
		return orders.getOrders(null, null, null, null, FROM, TO, null, false, null).stream()
				.filter(t -> rows(List.of(t)).get(0).equals(key)).findFirst().orElseThrow();
	}

	@Test
	@Order(1)
	void registryListsFillTheFilters() {
		List<Factory> factories = registry.getFactories();
		// Factories come in code order, S1 then S2; the warehouse codes are sorted here so that
		// the list's own order is not part of the check.
		assertEquals(List.of("S1", "S2"), factories.stream().map(Factory::getCode).toList());
		assertEquals(List.of("01", "02"), factories.get(0).getFactoryWarehouses().stream()
				.map(w -> w.getWarehouse().getCode()).sorted().toList());
		assertEquals(List.of("Alfa Calzature srl", "Beta Pelli spa", "Gamma Shoes Ltd"),
				registry.getAccounts().stream().map(Account::getCompanyName).toList());
		assertEquals(List.of("A", "B", "E"), registry.getOrderTypes());
		assertEquals(List.of("EST", "GDO", "ING"), registry.getCategories().stream().map(Category::getCode).toList());
	}

	@Test
	@Order(2)
	void getOrdersAppliesEachFilter() {
		List<Account> accounts = registry.getAccounts();
		List<Category> categories = registry.getCategories();
		// Open rows only. With closed set to true the list also holds A4/1 and A5/1, while A5/2 is
		// open in both lists.
		assertEquals(List.of("A1/1", "A1/2", "A1/3", "A2/1", "A2/2", "A3/1", "A3/2", "A5/2", "B1/1", "B1/2", "E1/1"),
				all(FROM, TO, false));
		assertEquals(List.of("A1/1", "A1/2", "A1/3", "A2/1", "A2/2", "A3/1", "A3/2", "A4/1", "A5/1", "A5/2", "B1/1",
				"B1/2", "E1/1"), all(FROM, TO, true));
		// Only the four rows due between 1 and 20 January 2027 remain.
		assertEquals(List.of("A1/1", "A1/2", "A2/1", "A5/2"),
				all(LocalDate.of(2027, 1, 1), LocalDate.of(2027, 1, 20), false));
		// Index 1 is factory S2 because the list is in code order; the result is reused below for
		// the figures seen within a factory.
		List<OrderTmp> south = orders.getOrders(registry.getFactories().get(1), null, null, null, FROM, TO, null, false,
				null);
		assertEquals(List.of("A2/1", "A2/2", "E1/1"), rows(south));
		// Index 2 is Gamma Shoes Ltd, third in the account order checked in test 1.
		assertEquals(List.of("A3/1", "A3/2", "E1/1"),
				rows(orders.getOrders(null, accounts.get(2), null, null, FROM, TO, null, false, null)));
		assertEquals(List.of("A1/1", "A1/2", "A1/3", "A5/2"),
				rows(orders.getOrders(null, null, OrderStatus.CONFIRMED, null, FROM, TO, null, false, null)));
		assertEquals(List.of("A1/1", "A1/2", "A1/3", "B1/1", "B1/2"),
				rows(orders.getOrders(null, null, null, "ALF-01", FROM, TO, null, false, null)));
		assertEquals(List.of("B1/1", "B1/2"),
				rows(orders.getOrders(null, null, null, null, FROM, TO, "B", false, null)));
		// Index 0 is category EST, the first one by code.
		assertEquals(List.of("A3/1", "A3/2", "E1/1"),
				rows(orders.getOrders(null, null, null, null, FROM, TO, null, false, categories.get(0))));

		// PEL002 is stored with a trailing blank and has no coefficient: its stock and its customer
		// demand still reach the row, in all warehouses and in a factory's
		OrderTmp pel002 = row("A2/1");
		// compareTo ignores scale, so 60 matches 60.00; the expected figures come from the seed
		// data.
		assertEquals(0, new BigDecimal("60").compareTo(pel002.getWharehouse()));
		assertEquals(0, new BigDecimal("80").compareTo(pel002.getUnconfirmedOrders()));
		assertEquals(0, new BigDecimal("30").compareTo(pel002.getAvail()));
		// Within factory S2 the same row shows the same demand of 80 but an availability of 20
		// instead of 30.
		assertEquals(0, new BigDecimal("80").compareTo(south.get(0).getUnconfirmedOrders()));
		assertEquals(0, new BigDecimal("20").compareTo(south.get(0).getAvail()));
		// a line without an item is listed with its stored price
		assertEquals(new BigDecimal("15000.00"), row("A3/2").getAmount());
	}

	@Test
	@Order(3)
	void updateOrderSavesAndRefreshOrderReloads() {
		OrderTmp t = row("A3/1");
		// The first warehouse offered for the row becomes the new value and is later checked back
		// by equality.
		Warehouse central = t.getWarehouses().get(0);
		t.setDueDate(LocalDate.of(2027, 3, 10));
		t.setNote("Nota di prova");
		t.setWarehouseCode(central);
		t.setStatus(OrderStatus.CONFIRMED);
		orders.updateOrder(t);

		// Reloaded by key, so the checks see stored values rather than the edited object.
		OrderTmp saved = row("A3/1");
		assertEquals(LocalDate.of(2027, 3, 10), saved.getDueDate());
		assertEquals("Nota di prova", saved.getNote());
		assertEquals(central, saved.getWarehouseCode());
		assertEquals(OrderStatus.CONFIRMED, saved.getStatus());

		saved.setDueDate(LocalDate.of(2030, 1, 1));
		saved.setNote("non salvata");
		// refreshOrder replaces the unsaved date and note with the stored ones in the same object.
		orders.refreshOrder(saved);
		assertEquals(LocalDate.of(2027, 3, 10), saved.getDueDate());
		assertEquals("Nota di prova", saved.getNote());
	}

	@Test
	@Order(4)
	void splitRowMovesQuantityAndDateToANewRow() {
		OrderTmp t = row("B1/1");
		// Cleared so that index 0 is the event of this split.
		sent.clear();
		orders.splitRow(t.getSource(), new BigDecimal("300"), LocalDate.of(2027, 5, 3));
		// B1/1 loses the 300 moved away and keeps 700; the new row is B1/3, the number after B1/2.
		assertEquals(new BigDecimal("700.00"), row("B1/1").getOrdered());
		OrderTmp added = row("B1/3");
		assertEquals(new BigDecimal("300.00"), added.getOrdered());
		assertEquals(LocalDate.of(2027, 5, 3), added.getDueDate());
		assertEquals("ACC100", added.getItem());
		assertEquals(EventsConstants.TOPIC_ORDERS_UPDATED, sent.get(0)[0]);
		// The event data is the source row that was split.
		assertEquals(t.getSource(), sent.get(0)[1]);

		// the program refuses a quantity not below the residual, and nothing changes
		assertThrows(RuntimeException.class,
				() -> orders.splitRow(added.getSource(), new BigDecimal("300"), LocalDate.of(2027, 5, 3)));
		assertEquals(new BigDecimal("300.00"), row("B1/3").getOrdered());
	}

	@Test
	@Order(5)
	void moveToNewOrderMovesTheRowsToTheNextNumber() {
		sent.clear();
		OrderTmp first = row("A1/2");
		// Moves rows 2 and 3 of order A1 together, so A1 keeps only row 1.
		orders.moveToNewOrder(List.of(first, row("A1/3")));
		List<String> now = all(FROM, TO, false);
		// Only the first eight keys are checked; the two moved rows now appear as A8/1 and A8/2.
		assertEquals(List.of("A1/1", "A2/1", "A2/2", "A3/1", "A3/2", "A5/2", "A8/1", "A8/2"), now.subList(0, 8));
		assertEquals("SUO010", row("A8/1").getItem());
		assertEquals("Alfa Calzature srl", row("A8/2").getAccountDescription());
		assertEquals(EventsConstants.TOPIC_ORDERS_UPDATED, sent.get(0)[0]);
		// The event carries the source of the first row in the list.
		assertEquals(first.getSource(), sent.get(0)[1]);
	}
}
