/*
 * Opens a SplitDialog for each selected order row in turn, and the dialog itself performs the
 * split through the order service. The selection arrives as a single OrderTmp or as an array and
 * is turned into a list by toOrderList. Unlike the move handler, no row limit applies.
 */
package com.pelladex.sell.handlers;

import com.pelladex.sell.data.IOrderService;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.sell.dialog.SplitDialog;
import com.pelladex.videosupport.APart;

import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.swt.widgets.Shell;

public class SplitOrderHandler extends APart {

	@CanExecute
	public boolean canExecute(
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) OrderTmp field,
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Object[] fields) {
		// Only checks that some selection exists. An array with no OrderTmp still enables the
		// command, but execute then does nothing.
		if (field == null && (fields == null || fields.length <= 0)) {
			return false;
		}
		return true;
	}

	@Execute
	public void execute(
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) OrderTmp field,
			@Optional @Named(IServiceConstants.ACTIVE_SELECTION) Object[] fields,
			IOrderService orderService, Shell shell, IEclipseContext context) {
		List<OrderTmp> list = toOrderList(field, fields);
		// JFace dialogs block on open, so rows are handled one at a time. Cancelling a dialog, or
		// an error on one row, does not skip the rows after it.
		for (OrderTmp f : list) {
			try {
				SplitDialog splitDialog = new SplitDialog(shell, f, orderService);
				splitDialog.open();
			} catch (Exception e) {
				showErrMsg(e, shell);
			}
		}
	}

	/**
	 * A single-object selection takes priority. Array entries that are not OrderTmp are skipped,
	 * and no selection yields an empty list.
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
