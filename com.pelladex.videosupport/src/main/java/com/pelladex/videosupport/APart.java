package com.pelladex.videosupport;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Base of the parts and handlers: busy cursor, error messages, reading the filter widgets,
 * selection and table layout.
 */
public class APart {

	/** Shows the busy cursor on every window of the application. */
	protected void setBusy() {
		setCursor(SWT.CURSOR_WAIT);
	}

	/** Takes the busy cursor away; harmless when setBusy was not called. */
	protected void setIdle() {
		setCursor(-1);
	}

	private void setCursor(int id) {
		Display display = Display.getCurrent();
		if (display == null)
			return;
		for (Shell s : display.getShells())
			s.setCursor(id < 0 ? null : display.getSystemCursor(id));
	}

	protected void showErrMsg(Exception e, Shell shell) {
		e.printStackTrace();
		String msg = e.getMessage();
		for (Throwable t = e.getCause(); msg == null && t != null; t = t.getCause())
			msg = t.getMessage();
		MessageDialog.openError(shell, "Errore", msg == null ? e.toString() : msg);
	}

	/** The selected element of the combo when it is of the given class, else null. */
	protected Object getComboSelection(ComboViewer viewer, Class<?> clazz) {
		Object o = viewer.getStructuredSelection().getFirstElement();
		return clazz.isInstance(o) ? o : null;
	}

	protected LocalDate getLocalDate(DateTime dateTime) {
		return LocalDate.of(dateTime.getYear(), dateTime.getMonth() + 1, dateTime.getDay());
	}

	/**
	 * Hands the table's selection to the selection service: one row as itself, several as an
	 * Object[].
	 */
	protected void registerSelectionService(TableViewer viewer, ESelectionService selectionService) {
		viewer.addSelectionChangedListener(e -> {
			IStructuredSelection s = (IStructuredSelection) e.getSelection();
			selectionService.setSelection(s.size() == 1 ? s.getFirstElement() : s.isEmpty() ? null : s.toArray());
		});
	}

	/** Stores the order and the widths of the table's columns. */
	protected void storeLayout(TableViewer viewer, IEclipsePreferences prefs) {
		Table table = viewer.getTable();
		prefs.put("columnOrder", Arrays.stream(table.getColumnOrder()).mapToObj(String::valueOf)
				.collect(Collectors.joining(",")));
		prefs.put("columnWidths", Arrays.stream(table.getColumns()).map(c -> String.valueOf(c.getWidth()))
				.collect(Collectors.joining(",")));
	}

	/** Restores what storeLayout stored, when it fits the table's columns. */
	protected void restoreLayout(TableViewer viewer, IEclipsePreferences prefs) {
		if (prefs == null)
			return;
		Table table = viewer.getTable();
		String order = prefs.get("columnOrder", null);
		String widths = prefs.get("columnWidths", null);
		if (order == null || widths == null)
			return;
		int[] o = Arrays.stream(order.split(",")).mapToInt(Integer::parseInt).toArray();
		int[] w = Arrays.stream(widths.split(",")).mapToInt(Integer::parseInt).toArray();
		if (o.length != table.getColumnCount() || w.length != o.length)
			return;
		table.setColumnOrder(o);
		for (int i = 0; i < w.length; i++)
			table.getColumn(i).setWidth(w[i]);
	}
}
