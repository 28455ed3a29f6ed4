/*
 * Shows an order list as an Eclipse e4 part: a header of filter combos, date pickers and a
 * checkbox feeds createInitialDataModel, which asks the order service for OrderTmp rows that
 * loadData puts into the table. Rows are loaded only when the reload button is pressed or an
 * order-updated event arrives. Cell edits come back through a model listener that saves each row
 * through the order service and copies date, warehouse or header changes to the other rows of the
 * same order. The chosen factory and the table layout are kept in the part's preference node, and
 * getContent exports the table as strings.
 */
package com.pelladex.sell.parts;

import com.pelladex.sell.data.IOrderService;
import com.pelladex.sell.data.IRegistryService;
import com.pelladex.sell.data.model.Account;
import com.pelladex.sell.data.model.Category;
import com.pelladex.sell.data.model.Factory;
import com.pelladex.sell.data.model.OrderDetail;
import com.pelladex.sell.data.model.OrderStatus;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.videosupport.APart;
import com.pelladex.videosupport.ATableBuilder;
import com.pelladex.videosupport.ColorProvider;
import com.pelladex.videosupport.jfacesupport.IModelModifyListener;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.PersistState;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.widgets.ButtonFactory;
import org.eclipse.jface.widgets.LabelFactory;
import org.eclipse.jface.widgets.TextFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Relies on inherited helpers such as restoreLayout, storeLayout, getComboSelection, getLocalDate,
 * showErrMsg, setBusy and setIdle, all used below.
 */
public class OrderPart extends APart implements IExportablePart {
	
	/**
	 * Also serves as the preference node path for both restore and store, so it keys the saved
	 * factory and table layout.
	 */
	public static final String ID = "com.pelladex.sell.parts.orderpart";

	private TableViewer tableViewer;

	@Inject
	private MPart part;
		
	@Inject
	private IOrderService orderService;
	
	@Inject
	private IRegistryService	registryService;
	
	@Inject
	private EMenuService menuService;
	
	private ComboViewer cFactory, cCategory;
	private ComboViewer cAccount, cSupplCode;
	private ComboViewer cStatus, cType;
	
	private DateTime dFrom, dTo;
	private Button bShowClosed;
	
	/**
	 * Upper-cased text from the body search box, null until Enter is first pressed there; the
	 * table builder reads it through a supplier, so each refresh uses the latest value.
	 */
	private String filter = null;
	
	/**
	 * Rows from the last load, null until the first load; the model listener scans it to find the
	 * other rows of an edited order.
	 */
	private List<OrderTmp> data = null;
	
	@Inject
	private ESelectionService selectionService;

	@PostConstruct
	public void createComposite(Composite parent,
			@Preference(nodePath = OrderPart.ID) IEclipsePreferences prefs) {

		
		parent.setLayout(new GridLayout(1, false));

		// The header must exist before restoreState runs, because that method reads the factory
		// combo's input.
		buildHeader(parent);

		buildBody(parent);
		
		// ripristina layout
		restoreLayout(tableViewer, prefs);
		// Runs after both builds: the saved layout needs tableViewer and the saved factory needs
		// the combo input already set.
		restoreState(prefs);

	}
	
	private void restoreState(IEclipsePreferences prefs) {
		if (prefs == null)
			return;

		// The saved factory code is matched against each factory's code; if none matches, the
		// combo is left with no selection.
		String value = prefs.get("factory", null);
		if (value != null) {
			for (Factory f : (List<Factory>) cFactory.getInput()) {
				if (f.getCode().equals(value)) {
					cFactory.setSelection(new StructuredSelection(f));
					break;
				}
			}
		}
	}

	@PersistState
	public void storeState(
			@Preference(nodePath = OrderPart.ID) IEclipsePreferences prefs) {

		// Skips saving when the body was never built, so previously stored values stay untouched.
		if (tableViewer == null)
			return;

		// salva layout tabella
		storeLayout(tableViewer, prefs);

		// With no factory selected the key is removed, so the next start shows no factory
		// selection.
		Factory f = (Factory) getComboSelection(cFactory, Factory.class);
		if (f != null)
			prefs.put("factory",
					Optional.ofNullable(f).map(Factory::getCode).orElse(null));
		else
			prefs.remove("factory");

		// A failed write is only printed; the part carries on.
		try {
			prefs.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}

	}

	private void buildHeader(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		c.setLayout(new GridLayout(14, false));
		
		Button bReload = ButtonFactory.newButton(SWT.PUSH).text("Ricarica")
				.tooltip("Ricarica l'elenco degli ordini").create(c);
		// Data is loaded only on demand here or via the update event, not when the part is
		// created.
		bReload.addListener(SWT.Selection, l -> loadData());

		LabelFactory.newLabel(SWT.NONE).text("Stabilimento").create(c);
		cFactory = new ComboViewer(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		cFactory.setContentProvider(ArrayContentProvider.getInstance());
		cFactory.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element != null && element instanceof Factory)
					return ((Factory)element).getDescription();
				else
				if (element != null)
					return element.toString();
				else
					return "";
			}
		});
		cFactory.setInput(registryService.getFactories());

		// Each clear button only empties its combo's selection; the list changes on the next
		// reload.
		Button sClear = ButtonFactory.newButton(SWT.PUSH).text("\u232b")
				.tooltip("Visualizza tutti gli stabilimenti").create(c);
		sClear.addListener(SWT.Selection,
				l -> cFactory.setSelection(new StructuredSelection()));

		LabelFactory.newLabel(SWT.NONE).text("Cliente").create(c);
		cAccount = new ComboViewer(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		cAccount.setContentProvider(ArrayContentProvider.getInstance());
		cAccount.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element != null && element instanceof Account)
					return ((Account)element).getCompanyName();
				else
				if (element != null)
					return element.toString();
				else
					return "";
			}
		});
		List<Account> accounts = registryService.getAccounts();
		cAccount.setInput(accounts);

		Text searchT = TextFactory.newText(SWT.BORDER | SWT.SEARCH | SWT.ICON_SEARCH)
				.message("Cerca cliente...").create(c);
		// Only Enter re-runs the account filter below; typing alone does not narrow the list.
		searchT.addTraverseListener(t -> {
			if (t.detail == SWT.TRAVERSE_RETURN)
				cAccount.refresh();
		});
		GridDataFactory.fillDefaults().hint(100, SWT.DEFAULT).applyTo(searchT);

		// Case-insensitive substring match on company name; empty text keeps every account.
		// Example: typing "cme" keeps "ACME Srl".
		ViewerFilter filter = new ViewerFilter() {

			@Override
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				String searchString = searchT.getText();
				if (searchString == null || searchString.isEmpty())
					return true;
				return ((Account) element).getCompanyName().toLowerCase()
						.contains(searchString.toLowerCase());
			}
		};
		cAccount.setFilters(filter);

		sClear = ButtonFactory.newButton(SWT.PUSH).text("\u232b")
				.tooltip("Visualizza tutti i clienti").create(c);
		sClear.addListener(SWT.Selection,
				l -> cAccount.setSelection(new StructuredSelection()));

		LabelFactory.newLabel(SWT.NONE).text("Codice c/o cliente").create(c);
		cSupplCode = new ComboViewer(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		cSupplCode.setContentProvider(ArrayContentProvider.getInstance());
		cSupplCode.setLabelProvider(LabelProvider.createTextProvider(o -> {
			return o.toString();
		}));
		// Accounts with an empty supplier code are skipped, and the TreeSet drops duplicates and
		// sorts, so codes B2, A1, B2 become A1, B2.
		cSupplCode.setInput(accounts.stream()
				.filter(d -> !d.getSupplierCode().isEmpty())
				.map(d -> d.getSupplierCode())
				.collect(Collectors.toCollection(TreeSet::new)));

		sClear = ButtonFactory.newButton(SWT.PUSH).text("\u232b")
				.tooltip("Visualizza tutti i codici c/o clienti").create(c);
		sClear.addListener(SWT.Selection,
				l -> cSupplCode.setSelection(new StructuredSelection()));

		LabelFactory.newLabel(SWT.NONE).text("Stato ordine").create(c);
		cStatus = new ComboViewer(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		cStatus.setContentProvider(ArrayContentProvider.getInstance());
		cStatus.setLabelProvider(LabelProvider.createTextProvider(v -> {
			return v.toString();
		}));
		// Every enum constant is offered as a choice.
		cStatus.setInput(OrderStatus.values());

		sClear = ButtonFactory.newButton(SWT.PUSH).text("\u232b")
				.tooltip("Visualizza tutti gli stati ordine").create(c);
		sClear.addListener(SWT.Selection,
				l -> cStatus.setSelection(new StructuredSelection()));
		
		Composite c2 = new Composite(parent, SWT.NONE);
		c2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		c2.setLayout(new GridLayout(11, false));

		LabelFactory.newLabel(SWT.NONE).text("Tipo ordine").create(c);
		cType = new ComboViewer(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		cType.setContentProvider(ArrayContentProvider.getInstance());
		cType.setLabelProvider(LabelProvider.createTextProvider(v -> {
			return v.toString();
		}));
		cType.setInput(registryService.getOrderTypes());

		sClear = ButtonFactory.newButton(SWT.PUSH).text("\u232b")
				.tooltip("Visualizza tutti gli ordine").create(c);
		sClear.addListener(SWT.Selection,
				l -> cType.setSelection(new StructuredSelection()));

		LabelFactory.newLabel(SWT.NONE).text("Da data consegna").create(c2);
		dFrom = new DateTime(c2, SWT.BORDER | SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM);
		LabelFactory.newLabel(SWT.NONE).text("A data consegna").create(c2);
		dTo = new DateTime(c2, SWT.BORDER | SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM);
		// Months are zero-based as in Calendar; the defaults 1900-01-01 and 9999-12-31 make the
		// initial range cover practically any delivery date.
		dFrom.setDate(1900, Calendar.JANUARY, 1);
		dTo.setDate(9999, Calendar.DECEMBER, 31);
		
		// Its checked state is passed to getOrders as the show-settled flag.
		bShowClosed = ButtonFactory.newButton(SWT.CHECK)
			.text("Mostra ordini saldati")
			.tooltip("Se selezionato, mostra anche gli ordini saldati")
			.create(c2);
		
		LabelFactory.newLabel(SWT.NONE).text("Categoria cliente").create(c);
		cCategory = new ComboViewer(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		cCategory.setContentProvider(ArrayContentProvider.getInstance());
		cCategory.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element != null && element instanceof Category)
					return ((Category)element).getDescription();
				else
				if (element != null)
					return element.toString();
				else
					return "";
			}
		});
		cCategory.setInput(registryService.getCategories());
		
		sClear = ButtonFactory.newButton(SWT.PUSH).text("\u232b")
				.tooltip("Visualizza tutte le categorie").create(c);
		sClear.addListener(SWT.Selection,
				l -> cCategory.setSelection(new StructuredSelection()));
		
	}

	private void buildBody(Composite parent) {

		Text txtSearch = new Text(parent, SWT.BORDER | SWT.SEARCH | SWT.ICON_SEARCH);
		txtSearch.setMessage("Filtro dati");
		txtSearch.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		Composite tableShell = new Composite(parent, SWT.NONE);
		tableShell.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Multiple rows can be selected at once, and a click selects the full row.
		tableViewer = new TableViewer(tableShell,
				SWT.MULTI | SWT.FULL_SELECTION);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());

		// Only Enter applies the filter; the refresh re-applies the builder's filtering with the
		// new value, errors are shown in a dialog, and setIdle runs even if the refresh throws.
		txtSearch.addTraverseListener((e) -> {
			if (e.detail != SWT.TRAVERSE_RETURN)
				return;
			// applica filtro se premuto invio
			filter = txtSearch.getText().toUpperCase();

			try {
				tableViewer.refresh();
			} catch (Exception ex) {
				showErrMsg(ex, txtSearch.getShell());
			} finally {
				setIdle();
			}
		});

		// tableviewer model listener
		IModelModifyListener ml = new IModelModifyListener() {
			@Override
			public void modelUpdate(Object model) {
				// Handles a saved cell edit: the edited row is persisted first, then the flags the
				// row set decide what else to update.
				if (model != null && model instanceof OrderTmp) {
					OrderTmp cwd = (OrderTmp) model;
					orderService.updateOrder(cwd);
					
					// applica il cambio di data a tutte le righe dello stesso ordine
					if (cwd.isUpdateDueDate() || cwd.isUpdatePrvDueDate()) {
						// Asked once per edit; declining leaves the other lines with their old
						// dates while the edited line is already saved.
						if (MessageDialog.openQuestion(tableViewer.getControl().getShell(),
									"Conferma modifica", "Applicare la modifica di data all'intero ordine?")) {

							// The due date takes priority when both date flags are set.
							LocalDate newDueDate = cwd.isUpdateDueDate() ? 
									cwd.getDueDate() : cwd.getPrvDueDate();
						
							// Targets the other lines of the same order header, skipping the
							// edited line itself; each is reloaded first so stale fields are not
							// written back, and the reloaded instance returned by refreshOrder is
							// the one changed and saved.
							for (OrderTmp tmp : data) {
								if (tmp.getSourceh().equals(cwd.getSourceh())
									&& !tmp.getSource().equals(cwd.getSource())) {
									tmp = orderService.refreshOrder(tmp); // reload entity data
									// The due date goes to date2, the provisional due date to
									// date1.
									if (cwd.isUpdateDueDate())
										tmp.getSource().setDate2(newDueDate);
									else
										tmp.getSource().setDate1(newDueDate);
									orderService.updateOrder(tmp);
								}
							}
						}
					}

					// The warehouse is set on the header and saved with the edited row, then each
					// other line of the same order is reloaded, given the same warehouse code and
					// saved.
					if (cwd.isUpdateWarehouse()) {
						cwd.getSourceh().setWarehouse(cwd.getWarehouseCode());
						orderService.updateOrder(cwd);
						for (OrderTmp tmp : data) {
							if (tmp.getSourceh().equals(cwd.getSourceh())
								&& !tmp.getSource().equals(cwd.getSource())) {
								tmp = orderService.refreshOrder(tmp); // reload entity data
								tmp.getSource().setWarehouse(cwd.getWarehouseCode());
								orderService.updateOrder(tmp);
							}
						}
					}
					if (cwd.isNeedRefresh()) {
						// aggiorna oggetti s jfacebinding 
						for (OrderTmp tmp : data) {
							// Makes every row of this order point at the edited row's header
							// object, so all of them show the same header values after the
							// refresh.
							if (tmp.getSourceh().equals(cwd.getSourceh()))
								tmp.setSourceh(cwd.getSourceh());
						}
					}
					
					// One refresh covers every case, then all four flags are cleared so the next
					// edit does not repeat the propagation.
					if (cwd.isNeedRefresh() || cwd.isUpdateDueDate() || cwd.isUpdatePrvDueDate() || cwd.isUpdateWarehouse()) {
						tableViewer.refresh(); // aggiornamento
						
						cwd.setNeedRefresh(false);
						cwd.setUpdateDueDate(false);
						cwd.setUpdatePrvDueDate(false);
						cwd.setUpdateWarehouse(false);
					}
				}
			}
			@Override
			public Object modelRefresh(Object model) {
				// OrderTmp rows are reloaded through the service; any other model goes to the
				// interface's default.
				if (model != null && model instanceof OrderTmp) {
					OrderTmp cwd = (OrderTmp) model;
					return orderService.refreshOrder(cwd);
				} else
					return IModelModifyListener.super.modelRefresh(model);
			}
		};
		
		try{
			ColorProvider cp = new ColorProvider(){
				@Override
				public int getBackground(Object object, Method method) {
					// Only the status column gets a background; 0 is returned for every other
					// column and for any status not listed.
					if ( ! method.getName().equals("getStatus")) return 0;
					
					OrderTmp ot = (OrderTmp)object;
					
					switch(ot.getSourceh().getStatus()){
					case EMITTED: case PROPOSED: case APPROVED:	return SWT.COLOR_YELLOW;
					case CONFIRMED:  return SWT.COLOR_GREEN;
					case WORKING:    return SWT.COLOR_MAGENTA;
					case CLOSED:     return SWT.COLOR_GRAY;
					default: return 0;
					}
					
				}
				
				@Override
				public int getForeground(Object object, Method method) {
					// A negative availability is drawn in red.
					if (method.getName().equals("getAvail") && ((OrderTmp)object).getAvail().compareTo(BigDecimal.ZERO) < 0) {
						return SWT.COLOR_RED;
					}
					// Also red when the amount to consign exceeds the warehouse quantity and the
					// status code is at least "3"; codes are compared as strings, so "3" and "4"
					// pass while "2" does not.
					if (method.getName().equals("getToConsignWh")
							&& ((OrderTmp)object).getToConsignWh().compareTo(((OrderTmp)object).getWharehouse()) > 0
							&& ((OrderTmp)object).getSourceh().getStatus().getCode().compareTo("3") >= 0) {
						return SWT.COLOR_RED;
					}
					return 0;
				}
				
				// Limits the colour provider to these three getters; other columns keep default
				// colours.
				@Override
				public boolean isApplicable(Method method) {
					if (method.getName().equals("getStatus")
							|| method.getName().equals("getToConsignWh")
							|| method.getName().equals("getAvail"))
						return true;
					else
						return false;
				}
				
			};


			// The builder gets the filter supplier, the edit listener and the colour provider,
			// with OrderTmp.class as the row type.
			ATableBuilder.get(tableViewer, () -> filter, ml, OrderTmp.class, cp).init();

			ColumnViewerToolTipSupport.enableFor(tableViewer);
		} catch (Exception e) {
			// On failure the error is shown and the context menu and selection registration below
			// are skipped.
			showErrMsg(e, tableViewer.getTable().getShell());
			return;
		}

		// Right-clicking the table opens the popup menu registered under this id.
		menuService.registerContextMenu(tableViewer.getControl(),
				"com.pelladex.sell.popupmenu.0");

		// register selection service
		registerSelectionService(tableViewer, selectionService);
	}

	/**
	 * Optional injection keeps the part working when no event is posted; any non-null update
	 * reloads the whole list with the current filters.
	 */
	@Inject
	@org.eclipse.e4.core.di.annotations.Optional
	private void subscribeTopicOrderUpdated(
			@UIEventTopic("TOPIC_ORDERS/ORDERS/UPDATED") OrderDetail item) {

		if (item != null) {
			loadData();
		}
	}

	/**
	 * setIdle in finally clears the busy state even when the service throws.
	 */
	private void loadData() {
		try {
				setBusy();
				tableViewer.setInput(createInitialDataModel());
				tableViewer.refresh();		
		} finally {
			setIdle();
		}
	}

	/**
	 * This focuses the part. This is automatically called whenever the part gets
	 * rendered the first time, it gets activated (after selecting another part), or
	 * explicitly by a user suggested via a command.
	 */
	@Focus
	public void setFocus() {
		tableViewer.getTable().setFocus();
	}

	/**
	 * Marks the part as not dirty.
	 */
	@Persist
	public void save() {
		// Only clears the dirty flag; nothing is written here.
		part.setDirty(false);
	}
	
	private List<OrderTmp> createInitialDataModel() {
		// Reads every filter widget at call time and keeps the result in data so the model
		// listener can find related rows.
		data = orderService.getOrders( 
				(Factory) getComboSelection(cFactory, Factory.class), 
				(Account) getComboSelection(cAccount, Account.class),
				(OrderStatus) getComboSelection(cStatus, OrderStatus.class),
				(String) getComboSelection(cSupplCode, String.class),
				getLocalDate(dFrom),
				getLocalDate(dTo),
				(String) getComboSelection(cType, String.class),
				bShowClosed.getSelection(),
				(Category) getComboSelection(cCategory, Category.class));
		return data;
	}

	@Override
	public String[][] getContent() {
		if (tableViewer != null) {
			List<String[]> content = new ArrayList<>();
			// The column count sizes every row, so header and data rows always have the same
			// length.
			int cc = tableViewer.getTable().getColumnCount();
			String[] r = new String[cc];
			content.add(r);
			for (int i=0; i < r.length; i++) {
				r[i] = tableViewer.getTable().getColumn(i).getText();
			}
			for (TableItem ti : tableViewer.getTable().getItems()) {
				r = new String[cc];
				content.add(r);
				for (int i=0; i < r.length; i++) {
					r[i] = ti.getText(i);
				}
			}
			return content.toArray(new String[0][0]);
		} else 
			return null;
	}
}
