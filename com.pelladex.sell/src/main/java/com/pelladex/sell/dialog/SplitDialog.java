/*
 * Dialog that splits one order row. It shows the row's due date and its quantity still to consign
 * as starting values. On OK it checks the new quantity and asks the order service to split the
 * row's source. The body is a two-column grid of label and control pairs built by buildBody.
 * Validation errors appear in the title area and leave the dialog open.
 */
package com.pelladex.sell.dialog;

import com.pelladex.sell.data.IOrderService;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.videosupport.NumericText;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SplitDialog extends TitleAreaDialog {

	/**
	 * Row being split. Its due date and toConsign quantity seed the controls and set the upper
	 * bound for the new quantity.
	 */
	private final OrderTmp field;
	private final IOrderService orderService;
	private DateTime newDate;
	private NumericText newQty;

	public SplitDialog(Shell parentShell, OrderTmp field, IOrderService orderService) {
		super(parentShell);
		this.orderService = orderService;
		this.field = field;

	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout layout = new GridLayout(2, false);
		container.setLayout(layout);
		buildBody(container);
		return container;
	}

	private void buildBody(Composite container) {
		Label l = new Label(container, SWT.NONE);
		l.setText("Nuova data consegna");
		newDate = new DateTime (container, SWT.DATE);
		l = new Label(container, SWT.NONE);
		l.setText("Nuova quantità");
		newQty = new NumericText(container, SWT.BORDER, 9, 2);
		GridData gd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false);
		gd.widthHint = 120;
		newQty.setLayoutData(gd);
		// SWT DateTime months are zero-based while LocalDate months are one-based, so a due date
		// in March is set as month 2.
		newDate.setDate(field.getDueDate().getYear(), field.getDueDate().getMonthValue() - 1,
				field.getDueDate().getDayOfMonth());
		newQty.setValue(field.getToConsign());
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Split riga articolo");
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
		// The new quantity must be strictly between zero and the original quantity. With 10 to
		// consign, 0 and 10 are both rejected and 4 is accepted.
		if (newQty.getValue().compareTo(BigDecimal.ZERO) <= 0) {
			setErrorMessage("Occorre indicare la quantità");
			return;
		}
		if (newQty.getValue().compareTo(field.getToConsign()) >= 0) {
			setErrorMessage("La quantità deve essere inferiore all'originale");
			return;
		}
		// The month is shifted back to one-based, so SWT month 2 becomes March. If splitRow
		// throws, super.okPressed is skipped and the dialog does not close as OK.
		orderService.splitRow(field.getSource(), newQty.getValue(), LocalDate.of(newDate.getYear(), newDate.getMonth() + 1, newDate.getDay()));
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Neither button is made the default button, so pressing Enter does not trigger OK.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

}
