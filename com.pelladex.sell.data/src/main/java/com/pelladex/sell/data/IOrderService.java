/*
 * Contract for order row operations on OrderTmp, which pairs a detail row with its header: saving
 * and reloading one row, splitting a detail by a second quantity and date, listing rows by
 * filters, and acting on a whole list of rows in moveToNewOrder.
 */
package com.pelladex.sell.data;

import com.pelladex.sell.data.model.Account;
import com.pelladex.sell.data.model.Category;
import com.pelladex.sell.data.model.Factory;
import com.pelladex.sell.data.model.OrderDetail;
import com.pelladex.sell.data.model.OrderStatus;
import com.pelladex.sell.data.model.OrderTmp;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public interface IOrderService {

	public OrderTmp updateOrder(OrderTmp cwd);

	public OrderTmp refreshOrder(OrderTmp cwd);

	void splitRow(OrderDetail source, BigDecimal qty2, LocalDate date2);

	List<OrderTmp> getOrders(Factory factory, Account account, OrderStatus orderStatus, String supplier, LocalDate dateFrom, LocalDate dateTo, String type, boolean closed, Category category);
	
	void moveToNewOrder(List<OrderTmp> orderList);

}
