/*
 * Order row service built on JPA and DB2 programs. getOrders reads through wrap with no
 * transaction: it loads warehouses, per-item warehouse data and order headers, then filters each
 * header's detail rows in memory into OrderTmp rows. updateOrder and refreshOrder merge a row's
 * detail and header in one transaction. splitRow and moveToNewOrder leave the EntityManager
 * unused; they encode detail keys as fixed-width strings, call a DB2 program through IDBManager,
 * then publish TOPIC_ORDERS_UPDATED.
 */
package com.pelladex.sell.data.inner;

import com.pelladex.common.db.IDBManager;
import com.pelladex.common.db.ProgramDefinition;
import com.pelladex.common.utils.DateHelper;
import com.pelladex.sell.data.EventsConstants;
import com.pelladex.sell.data.IOrderService;
import com.pelladex.sell.data.model.Account;
import com.pelladex.sell.data.model.Category;
import com.pelladex.sell.data.model.Factory;
import com.pelladex.sell.data.model.ItemWhData;
import com.pelladex.sell.data.model.OrderDetail;
import com.pelladex.sell.data.model.OrderHeader;
import com.pelladex.sell.data.model.OrderStatus;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.sell.data.model.Warehouse;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;

@Component(service = IOrderService.class, property = { "osgi.command.scope=test", "osgi.command.function=orderServiceMgr" })
public class OrderService extends AJpaService implements IOrderService {

	@Reference
	IDBManager dbService;
	@Reference
	protected IEventBroker broker;

	// Zero-padded widths for program parameters: year 2, number and row 5, date 6, quantity 9.
	// DecimalFormat pads but does not truncate, so larger values come out wider.
	private NumberFormat yf = new DecimalFormat("00");
	private NumberFormat nf = new DecimalFormat("00000");
	private NumberFormat df = new DecimalFormat("000000");
	private NumberFormat qf = new DecimalFormat("000000000");

	@Activate
	protected void activateService() {
	}

	@Deactivate
	protected void deactivateService() {
	}

	public IDBManager getDbService() {
		return dbService;
	}

	@Override
	public OrderTmp updateOrder(OrderTmp cwd) {
		return wrap(em -> updateOrder(em, cwd), false);
	}

	private OrderTmp updateOrder(EntityManager em, OrderTmp cwd) {
		// merge returns managed copies, so the OrderTmp is pointed at them; wrap's commit writes
		// them.
		cwd.setSource(em.merge(cwd.getSource()));
		cwd.setSourceh(em.merge(cwd.getSourceh()));
		return cwd;
	}

	@Override
	public OrderTmp refreshOrder(OrderTmp cwd) {
		return wrap(em -> refreshOrder(em, cwd), false);
	}

	private OrderTmp refreshOrder(EntityManager em, OrderTmp cwd) {
		cwd.setSource(em.merge(cwd.getSource()));
		cwd.setSourceh(em.merge(cwd.getSourceh()));
		// refresh needs managed instances, hence the merges first; it then reloads both from the
		// database, overwriting the state the merges copied in.
		em.refresh(cwd.getSource());
		em.refresh(cwd.getSourceh());
		return cwd;
	}

	@Override
	public void splitRow(OrderDetail source, BigDecimal qty2, LocalDate date2) {
		wrap(em -> splitRow(em, source, qty2, date2), false);

	}

	// Returns true only so it fits wrap's Function.
	private boolean splitRow(EntityManager em, OrderDetail source, BigDecimal qty2, LocalDate date2) {
		Object[] parms = new Object[3];
		// Row key: type, two-digit year from DateHelper, five-digit number, five-digit row; type
		// A, year 24, number 123, row 7 gives A240012300007.
		parms[0] = source.getId().getType() + yf.format(DateHelper.toSystemYear(source.getId().getYear()))
				+ nf.format(source.getId().getNum()) + nf.format(source.getId().getPrg());
		// Quantity goes in hundredths with no decimal point: 12.5 becomes 1250, then 000001250;
		// further decimals are rounded half-even.
		parms[1] = qf.format(qty2.multiply(new BigDecimal("100")));
		parms[2] = df.format(DateHelper.toSystemDate(date2));
		dbService.call(IDBManager.DBType.DB2, new ProgramDefinition("XJOF002", "SAGAPGM", parms));
		broker.send(EventsConstants.TOPIC_ORDERS_UPDATED, source);
		return true;
	}

	@Override
	public List<OrderTmp> getOrders(Factory factory, Account account, OrderStatus orderStatus, String supplier,
			LocalDate dateFrom, LocalDate dateTo, String type, boolean closed, Category category) {
		return wrap(
				em -> getOrders(em, factory, account, orderStatus, supplier, dateFrom, dateTo, type, closed, category),
				true);
	}

	private List<OrderTmp> getOrders(EntityManager em, Factory factory, Account account, OrderStatus orderStatus,
			String supplier, LocalDate dateFrom, LocalDate dateTo, String type, boolean closed, Category category) {
		// Supplier is bound as a parameter in every query, so null becomes an empty string.
		if (supplier == null) {
			supplier = "";
		}
		List<Warehouse> warehouses = em.createNamedQuery("Warehouse.findAll", Warehouse.class).getResultList();
		// Without a factory findWh is used; otherwise findFac also binds the factory code. A null
		// account is bound as 0. Entries are keyed by item code with trailing spaces stripped,
		// matching the lookup below; two rows with the same stripped code make toMap throw
		// IllegalStateException.
		Map<String, ItemWhData> whData = (factory == null
				? em.createNamedQuery("ItemWhData.findWh", ItemWhData.class)
						.setParameter("account",
								Optional.ofNullable(account).map(a -> a.getCode()).orElse(0L).longValue())
						.setParameter("supplierCode", supplier)
				: em.createNamedQuery("ItemWhData.findFac", ItemWhData.class)
						.setParameter("account",
								Optional.ofNullable(account).map(a -> a.getCode()).orElse(0L).longValue())
						.setParameter("factory", factory.getCode()).setParameter("supplierCode", supplier))
				.getResultStream().collect(Collectors.toMap(v -> v.getItem().stripTrailing(), v -> v));
		List<OrderTmp> tmp = new ArrayList<>();
		// Headers are narrowed in the query by account (0 if null), category code (empty if null),
		// the closed flag and supplier.
		for (OrderHeader h : em.createNamedQuery("OrderHeader.findAll", OrderHeader.class)
				.setParameter("account",
						Optional.ofNullable(account).map(a -> a.getCode()).orElse(0L).longValue())
				.setParameter("category", Optional.ofNullable(category).map(a -> a.getCode()).orElse(""))
				.setParameter("closed", closed).setParameter("supplierCode", supplier).getResultList()) {
			// Status and type are checked in memory; a null value for either lets every header
			// pass.
			if ((orderStatus == null || h.getStatus() == orderStatus)
					&& (type == null || h.getId().getType().equals(type))) {
				// A detail is kept when it is active, of row type 2 or 3, open unless closed is
				// true, has no date2 or a date2 within dateFrom to dateTo inclusive, and, given a
				// factory, is in one of its warehouses. dateFrom and dateTo must be set if such a
				// row has date2, or compareTo throws NullPointerException. Each kept detail
				// becomes an OrderTmp with its header, its item's warehouse data (null when it has
				// no item or no entry) and the warehouse list.
				h.getDetail().stream().filter(d -> d.isActive()).filter(d -> d.getRowType() == 2 || d.getRowType() == 3)
						.filter(d -> closed || !d.isClosed())
						.filter(d -> d.getDate2() == null
								|| (d.getDate2().compareTo(dateFrom) >= 0 && d.getDate2().compareTo(dateTo) <= 0))
						.filter(d -> factory == null || factory.getFactoryWarehouses().stream()
								.anyMatch(w -> w.getWarehouse().equals(d.getWarehouse())))
						.forEach(d -> tmp.add(new OrderTmp(d, h, Optional.ofNullable(d.getItem())
								.map(i -> whData.get(i.getCode().stripTrailing())).orElse(null), warehouses)));
			}
		}
		return tmp;
	}

	@Override
	public void moveToNewOrder(List<OrderTmp> orderList) {
		wrap(em -> moveToNewOrder(em, orderList), false);
	}

	private boolean moveToNewOrder(EntityManager em, List<OrderTmp> orderList) {
		// The program always takes ten keys: rows fill the first slots in order, rows after the
		// tenth are not passed, and unused slots get a blank key of a space type and zero year,
		// number and row.
		Object[] parms = new Object[10];
		for (int i = 0; i < parms.length; i++) {
			if (i >= orderList.size()) {
				parms[i] = " " + yf.format(0) + nf.format(0) + nf.format(0);
			} else {
				OrderDetail source = orderList.get(i).getSource();
				parms[i] = source.getId().getType() + yf.format(DateHelper.toSystemYear(source.getId().getYear()))
						+ nf.format(source.getId().getNum()) + nf.format(source.getId().getPrg());
			}
		}
		dbService.call(IDBManager.DBType.DB2, new ProgramDefinition("XJOF003", "SAGAPGM", parms));
		// Only the first row's detail is published; with an empty list, get(0) throws
		// IndexOutOfBoundsException after the program has already run.
		broker.send(EventsConstants.TOPIC_ORDERS_UPDATED, orderList.get(0).getSource());
		return true;
	}

}
