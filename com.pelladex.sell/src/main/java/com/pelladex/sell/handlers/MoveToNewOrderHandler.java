/*
 * Moves the selected order rows into a new order through IOrderService. The selection is injected
 * either as a single OrderTmp or as an array, and toOrderList turns both forms into a list.
 * canExecute enables the command only for a selection that yields fewer than eleven rows. execute
 * requires every row to share the first row's order type and account, and otherwise shows an error
 * and stops.
 */
package com.pelladex.sell.handlers;

import com.pelladex.sell.data.IOrderService;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.videosupport.APart;

import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class MoveToNewOrderHandler extends APart {

	@CanExecute
	public boolean canExecute(
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) OrderTmp field,
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Object[] fields, Shell shell) {
		if (field == null && (fields == null || fields.length <= 0)) {
			return false;
		}
		List<OrderTmp> list = toOrderList(field, fields);
		// Eleven or more rows disable the command. A non-empty array holding no OrderTmp gives an
		// empty list, which still passes.
		if (list.size() >= 11) {
			return false;
		}
		return true;
	}

	@Execute
	public void execute(
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) OrderTmp field,
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Object[] fields,
			IOrderService orderService, Shell shell, IEclipseContext context) {
		try {
			List<OrderTmp> list = toOrderList(field, fields);
			// Each row is compared only with the first: by the order type in its source id, then
			// by the account of its sourceh. The first mismatch stops the whole move.
			for (int i = 1; i < list.size(); i++) {
				if (!list.get(i).getSource().getId().getType().equals(list.get(0).getSource().getId().getType())) {
					MessageDialog.openError(shell, "Attenzione", "I tipi ordine selezionati non sono conformi");
					return;
				}
				if (!list.get(i).getSourceh().getAccount().equals(list.get(0).getSourceh().getAccount())) {
					MessageDialog.openError(shell, "Attenzione", "I clienti selezionati non sono conformi");
					return;
				}
			}
			orderService.moveToNewOrder(list);
		} catch (Exception e) {
			showErrMsg(e, shell);
		}

	}

	/**
	 * A single-object selection takes priority over the array. Array entries that are not OrderTmp
	 * are dropped, and a missing selection gives an empty list.
	 */
	private List<OrderTmp> toOrderList(OrderTmp field, Object[] fields) {
		List<OrderTmp> l = new ArrayList<>();
		if (field != null) {
			l.add(field);
			return l;
		}
		if (fields != null) {
			for (Object o : fields) {
				if (o instanceof OrderTmp) {
					l.add((OrderTmp) o);
				}
			}
			return l;
		}
		return l;
	}

}
