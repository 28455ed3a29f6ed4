/*
 * Drives OrderPart, its dialogs and its handlers on a real SWT shell against the same database.
 * The services are loaded by class name, and fields are set by reflection the way the workbench
 * would inject them. Widgets are found by type and text and driven by sending SWT events, while
 * modal dialogs are answered by a timer that runs inside their event loop. All tests share one
 * part and one table, so each test sees the data and layout left by the earlier ones, in the
 * sequence the order annotations fix.
 */
package com.pelladex.sell;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelladex.common.db.DBManager;
import com.pelladex.sell.data.EventsConstants;
import com.pelladex.sell.data.IOrderService;
import com.pelladex.sell.data.IRegistryService;
import com.pelladex.sell.data.model.Factory;
import com.pelladex.sell.data.model.OrderTmp;
import com.pelladex.sell.dialog.SplitDialog;
import com.pelladex.sell.handlers.ExportExcelHandler;
import com.pelladex.sell.handlers.MoveToNewOrderHandler;
import com.pelladex.sell.parts.OrderPart;
import com.pelladex.videosupport.NumericText;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.apache.poi.ss.usermodel.Sheet;
import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs of the UI classes on the replacement database, after the data tests (needs a display).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UiJobsTest {

	static final LocalDate FROM = LocalDate.of(1900, 1, 1), TO = LocalDate.of(9999, 12, 31);
	static Display display;
	static Shell shell;
	static IOrderService orders;
	static IRegistryService registry;
	static List<Object[]> sent = new ArrayList<>();
	/**
	 * Title and label texts of each dialog answered by answerNextDialog, stored as "title: texts".
	 */
	static List<String> dialogs = new ArrayList<>();
	/**
	 * One part for the whole class; the tests read and change its table in turn.
	 */
	static OrderPart part = new OrderPart();
	static TableViewer viewer;
	static Table table;

	@BeforeAll
	static void setUp() throws Exception {
		// Needs a display on the current thread, which then serves as the UI thread for every
		// test.
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setSize(1200, 700);
		DBManager db = new DBManager();
		db.activate();
		// The broker answers true to every call, and proxy turns that into null for void methods.
		IEventBroker broker = proxy(IEventBroker.class, (m, a) -> {
			if (m.equals("send"))
				sent.add(a);
			return true;
		});
		// The implementation classes are loaded by name, so this test compiles against the service
		// interfaces alone.
		orders = (IOrderService) Class.forName("com.pelladex.sell.data.inner.OrderService").getConstructor().newInstance();
		registry = (IRegistryService) Class.forName("com.pelladex.sell.data.inner.RegistryService").getConstructor().newInstance();
		for (Object service : List.of(orders, registry)) {
			set(service, "dbService", db);
			set(service, "broker", broker);
		}
		// Null preferences give the part its default filters and column layout.
		create(part, shell, null);
		shell.layout(true, true);
		shell.open();
		// Pumps the event queue until it is empty, so layout and painting are done before the
		// table is read.
		while (display.readAndDispatch())
			;
		// tableViewer is a private field of the part, read through reflection.
		viewer = (TableViewer) get(part, "tableViewer");
		table = viewer.getTable();
	}

	/** Creates the part as the workbench does: its services, then its composite. */
	static void create(OrderPart part, Shell shell, IEclipsePreferences prefs) throws Exception {
		set(part, "orderService", orders);
		set(part, "registryService", registry);
		set(part, "part", MBasicFactory.INSTANCE.createPart());
		set(part, "menuService", proxy(EMenuService.class, (m, a) -> true));
		set(part, "selectionService", proxy(ESelectionService.class, (m, a) -> null));
		// Runs last, because the combos and the table read the services set above.
		part.createComposite(shell, prefs);
	}

	/**
	 * Handler for proxy: it receives the method name and the arguments and returns the result.
	 */
	interface Call {
		Object call(String method, Object[] args);
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Call call) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			Object r = call.call(m.getName(), a);
			// Void methods get null whatever the handler returns; all other methods get the
			// handler's value as it is.
			return m.getReturnType() == void.class ? null : r;
		});
	}

	/**
	 * Walks from the object's class up through its superclasses. The loop ends by returning the
	 * first declaration found, or by rethrowing once the topmost class also lacks it.
	 * setAccessible lets private fields be read and written.
	 */
	static Field field(Object target, String name) throws NoSuchFieldException {
		for (Class<?> c = target.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target);
	}

	/**
	 * Depth-first over the whole tree: each matching control is added before its own children are
	 * searched, so nested matches come after their parent.
	 */
	static <T extends Control> List<T> find(Composite parent, Class<T> type, Predicate<T> p) {
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && p.test(type.cast(c)))
				found.add(type.cast(c));
			if (c instanceof Composite)
				found.addAll(find((Composite) c, type, p));
		}
		return found;
	}

	static void click(Composite parent, String text) {
		// Mnemonic ampersands are removed, so "&OK" matches "OK". The first match is pressed, and
		// get(0) throws when there is none. notifyListeners runs the selection listeners without a
		// real click.
		find(parent, Button.class, b -> b.getText().replace("&", "").equals(text)).get(0)
				.notifyListeners(SWT.Selection, new Event());
	}

	/** Presses the given button of the next dialog that opens, noting its title and texts. */
	static void answerNextDialog(String button) {
		// Must be set up before the action that opens the dialog: the dialog's own event loop then
		// runs this timer while the test is blocked in that call.
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell s : display.getShells())
					if (s != shell && s.isVisible() && s.getData() instanceof Window) {
						dialogs.add(s.getText() + ": " + String.join(" ", find(s, Label.class, l -> !l.getText().isEmpty()).stream()
								.map(Label::getText).toList()));
						click(s, button);
						return;
					}
				// When no dialog is found, it checks again 100 ms later, with no limit on
				// attempts.
				display.timerExec(100, this);
			}
		});
	}

	/**
	 * A traverse event with detail TRAVERSE_RETURN stands for pressing Enter in a text field.
	 */
	static Event returnKey() {
		Event e = new Event();
		e.detail = SWT.TRAVERSE_RETURN;
		return e;
	}

	static int column(String label) {
		// Returns the index in creation order, which cells and getColumn use whatever order the
		// columns are displayed in; orElseThrow fails on an unknown label.
		return Arrays.asList(table.getColumns()).indexOf(Arrays.stream(table.getColumns())
				.filter(c -> c.getText().equals(label)).findFirst().orElseThrow());
	}

	static List<String> shown(String label) {
		// Texts of one column for the items, in their current table order.
		return Arrays.stream(table.getItems()).map(i -> i.getText(column(label))).toList();
	}

	static OrderTmp row(String key) {
		// The closed flag is true, so closed rows are found as well.
		return orders.getOrders(null, null, null, null, FROM, TO, null, true, null).stream()
				.filter(t -> (t.getType() + t.getNumber() + "/" + t.getSource().getId().getPrg()).equals(key))
				.findFirst().orElseThrow();
	}

	@Test
	@Order(1)
	void filtersReloadAndTableTools() throws Exception {
		// The combos are filled from the registry when the part is created: 2 factories, 3
		// accounts, the types A, B and E, 3 categories and 2 entries in cSupplCode.
		assertEquals(2, ((List<?>) ((ComboViewer) get(part, "cFactory")).getInput()).size());
		assertEquals(3, ((List<?>) ((ComboViewer) get(part, "cAccount")).getInput()).size());
		assertEquals(List.of("A", "B", "E"), ((ComboViewer) get(part, "cType")).getInput());
		assertEquals(3, ((List<?>) ((ComboViewer) get(part, "cCategory")).getInput()).size());
		assertEquals(2, ((java.util.Collection<?>) ((ComboViewer) get(part, "cSupplCode")).getInput()).size());

		ComboViewer accounts = (ComboViewer) get(part, "cAccount");
		// The account search keeps only the matching accounts, one for "gamma"; the show-all
		// button then brings the list back and leaves nothing selected.
		Text searchAccount = find(shell, Text.class, t -> "Cerca cliente...".equals(t.getMessage())).get(0);
		searchAccount.setText("gamma");
		searchAccount.notifyListeners(SWT.Traverse, returnKey());
		assertEquals(1, accounts.getCombo().getItemCount());
		accounts.getCombo().select(0);
		find(shell, Button.class, b -> "Visualizza tutti i clienti".equals(b.getToolTipText())).get(0)
				.notifyListeners(SWT.Selection, new Event());
		assertTrue(accounts.getStructuredSelection().isEmpty());

		// With no filter chosen, reloading shows as many rows as there are open order rows.
		click(shell, "Ricarica");
		int all = orders.getOrders(null, null, null, null, FROM, TO, null, false, null).size();
		assertEquals(all, table.getItemCount());
		// There are 34 columns; column 0 is 100 pixels wide and column 9 holds the due date.
		assertEquals(34, table.getColumnCount());
		assertEquals("Codice cli/for", table.getColumn(0).getText());
		assertEquals(100, table.getColumn(0).getWidth());
		assertEquals("Data consegna", table.getColumn(9).getText());
		// Ordered quantities are shown with two decimals, such as 300.00.
		assertTrue(shown("Qtà ordinata").stream().allMatch(s -> s.matches("\\d+\\.\\d\\d")));

		// colours: the state cell after the header's state, the availability in red when negative
		for (TableItem item : table.getItems()) {
			OrderTmp t = (OrderTmp) item.getData();
			// The expected state colour is green for confirmed, magenta for working, grey for
			// closed and yellow for any other state.
			int expected = switch (t.getStatus()) {
			case CONFIRMED -> SWT.COLOR_GREEN;
			case WORKING -> SWT.COLOR_MAGENTA;
			case CLOSED -> SWT.COLOR_GRAY;
			default -> SWT.COLOR_YELLOW;
			};
			assertEquals(display.getSystemColor(expected), item.getBackground(column("Stato ordine")));
			assertEquals(t.getAvail().signum() < 0 ? display.getSystemColor(SWT.COLOR_RED) : table.getForeground(),
					item.getForeground(column("Disponibilità confermata")));
			// A row is short of stock when the residual in warehouse units exceeds the stock and
			// the state code is "3" or above, compared as strings.
			boolean shortOfStock = t.getToConsignWh().compareTo(t.getWharehouse()) > 0 && t.getStatus().getCode().compareTo("3") >= 0;
			assertEquals(shortOfStock ? display.getSystemColor(SWT.COLOR_RED) : table.getForeground(),
					item.getForeground(column("Residuo UM mag.")));
		}

		// The first header click sorts the column ascending and the second sorts it descending.
		table.getColumn(column("Descrizione cli/for")).notifyListeners(SWT.Selection, new Event());
		List<String> names = shown("Descrizione cli/for");
		assertEquals(names.stream().sorted().toList(), names);
		table.getColumn(column("Descrizione cli/for")).notifyListeners(SWT.Selection, new Event());
		assertEquals(names.stream().sorted(Comparator.reverseOrder()).toList(), shown("Descrizione cli/for"));

		Text search = find(shell, Text.class, t -> "Filtro dati".equals(t.getMessage())).get(0);
		search.setText("gamma");
		// The filter text applies on Enter and here keeps only the rows of Gamma Shoes Ltd.
		search.notifyListeners(SWT.Traverse, returnKey());
		assertFalse(shown("Descrizione cli/for").isEmpty());
		assertTrue(shown("Descrizione cli/for").stream().allMatch(s -> s.equals("Gamma Shoes Ltd")));
		search.setText("");
		// An empty filter shows every row again.
		search.notifyListeners(SWT.Traverse, returnKey());
		assertEquals(all, table.getItemCount());
	}

	@Test
	@Order(2)
	void editsAreSavedAndCarriedToTheOrder() {
		// Taken from the table items, so editElement gets the very object the viewer shows.
		OrderTmp first = Arrays.stream(table.getItems()).map(i -> (OrderTmp) i.getData())
				.filter(t -> t.getType().equals("A") && t.getNumber() == 2 && t.getSource().getId().getPrg() == 1)
				.findFirst().orElseThrow();

		// Choosing a warehouse for A2/1 also sets it on A2/2 and on the order header.
		viewer.editElement(first, column("Deposito"));
		CCombo combo = find(table, CCombo.class, Control::isVisible).get(0);
		combo.select(Arrays.asList(combo.getItems()).indexOf("Magazzino centrale"));
		combo.notifyListeners(SWT.Selection, new Event());
		viewer.applyEditorValue();
		assertEquals("01", row("A2/1").getWarehouseCode().getCode());
		assertEquals("01", row("A2/2").getWarehouseCode().getCode());
		assertEquals("01", row("A2/1").getSourceh().getWarehouse().getCode());

		viewer.editElement(first, column("Data consegna"));
		find(table, Text.class, Control::isVisible).get(0).setText("10/03/2027");
		// Set up before applyEditorValue, which opens the modal question and waits for the answer.
		answerNextDialog("Yes");
		viewer.applyEditorValue();
		assertEquals("Conferma modifica: Applicare la modifica di data all'intero ordine?", dialogs.get(0));
		// After the answer Yes, the new date is on both rows of order A2.
		assertEquals(LocalDate.of(2027, 3, 10), row("A2/1").getDueDate());
		assertEquals(LocalDate.of(2027, 3, 10), row("A2/2").getDueDate());

		viewer.editElement(first, column("Annotazioni"));
		find(table, Text.class, Control::isVisible).get(0).setText("riga uno\nriga due");
		viewer.applyEditorValue();
		// The line break in the note survives saving.
		assertEquals("riga uno\nriga due", row("A2/1").getNote());
	}

	@Test
	@Order(3)
	void splitDialogRefusesWrongQuantitiesAndSplitsAValidOne() {
		OrderTmp t = row("E1/1");
		SplitDialog dialog = new SplitDialog(shell, t, orders);
		// A non-blocking open returns at once, so the test can fill the dialog's widgets and press
		// its buttons.
		dialog.setBlockOnOpen(false);
		dialog.open();
		NumericText qty = find(dialog.getShell(), NumericText.class, n -> true).get(0);
		// The quantity starts at the row's full 300.00, which OK then refuses because it is not
		// below the original.
		assertEquals(new BigDecimal("300.00"), qty.getValue());
		click(dialog.getShell(), "OK");
		assertEquals("La quantità deve essere inferiore all'originale", dialog.getErrorMessage());
		// Zero and an empty field get the same message.
		qty.setValue(BigDecimal.ZERO);
		click(dialog.getShell(), "OK");
		assertEquals("Occorre indicare la quantità", dialog.getErrorMessage());
		qty.setText("");
		click(dialog.getShell(), "OK");
		assertEquals("Occorre indicare la quantità", dialog.getErrorMessage());

		sent.clear();
		// Splitting 120 out of 300 leaves 180 on E1/1 and puts 120 on the new row E1/2, with the
		// same due date.
		qty.setValue(new BigDecimal("120"));
		click(dialog.getShell(), "OK");
		assertEquals(Window.OK, dialog.getReturnCode());
		assertEquals(new BigDecimal("180.00"), row("E1/1").getOrdered());
		assertEquals(new BigDecimal("120.00"), row("E1/2").getOrdered());
		assertEquals(t.getDueDate(), row("E1/2").getDueDate());
		assertEquals(EventsConstants.TOPIC_ORDERS_UPDATED, sent.get(0)[0]);
	}

	@Test
	@Order(4)
	void moveToNewOrderChecksTheSelection() {
		MoveToNewOrderHandler handler = new MoveToNewOrderHandler();
		OrderTmp a21 = row("A2/1"), a22 = row("A2/2"), a31 = row("A3/1"), b11 = row("B1/1");
		// With neither a row nor a selection the command is disabled; a single row enables it.
		assertFalse(handler.canExecute(null, null, shell));
		assertTrue(handler.canExecute(a21, null, shell));
		// Ten selected items are accepted and eleven are refused; a repeated item counts each time
		// it appears.
		assertTrue(handler.canExecute(null, new Object[] { a21, a22, a31, b11, a21, a22, a31, b11, a21, a22 }, shell));
		assertFalse(handler.canExecute(null, new Object[] { a21, a22, a31, b11, a21, a22, a31, b11, a21, a22, a31 }, shell));

		dialogs.clear();
		// Each mismatched pair opens a warning, answered with OK: first types A and B, then orders
		// of two different customers.
		answerNextDialog("OK");
		handler.execute(null, new Object[] { a21, b11 }, orders, shell, null);
		answerNextDialog("OK");
		handler.execute(null, new Object[] { a21, a31 }, orders, shell, null);
		assertEquals(List.of("Attenzione: I tipi ordine selezionati non sono conformi",
				"Attenzione: I clienti selezionati non sono conformi"), dialogs);
		// A2/1 still belongs to order 2, so the refused moves changed nothing.
		assertEquals(2, row("A2/1").getNumber());

		// The expected new number is the highest type A number, closed orders included, plus 1.
		int next = orders.getOrders(null, null, null, null, FROM, TO, "A", true, null).stream()
				.mapToInt(OrderTmp::getNumber).max().getAsInt() + 1;
		handler.execute(null, new Object[] { a21, a22 }, orders, shell, null);
		// The item keeps its stored trailing blank, and the rows are numbered 1 and 2 in the order
		// they were selected.
		assertEquals("PEL002 ", row("A" + next + "/1").getItem());
		assertEquals("ACC100", row("A" + next + "/2").getItem());
	}

	@Test
	@Order(5)
	void exportExcelWritesTheTableAsShown() throws Exception {
		// Reloaded so that the table holds every open row after the changes made by earlier tests.
		click(shell, "Ricarica");
		MPart active = MBasicFactory.INSTANCE.createPart();
		active.setObject(part);
		// The part service proxy returns an MPart holding this part as the active part; every
		// other call gets null.
		EPartService parts = proxy(EPartService.class, (m, a) -> m.equals("getActivePart") ? active : null);
		// Files written from one second before the export onward are candidates, and the newest of
		// them is read.
		long start = System.currentTimeMillis() - 1000;
		new ExportExcelHandler().execute(shell, parts);
		File file = Arrays.stream(new File(System.getProperty("java.io.tmpdir")).listFiles(
				f -> f.getName().startsWith("export") && f.getName().endsWith(".xlsx") && f.lastModified() >= start))
				.max(Comparator.comparingLong(File::lastModified)).orElseThrow();
		try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
			Sheet sheet = wb.getSheet("Dati");
			// The sheet has one header row plus one row per table item, in the table's order.
			assertEquals(table.getItemCount() + 1, sheet.getPhysicalNumberOfRows());
			assertEquals("Codice cli/for", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals(table.getItem(0).getText(1), sheet.getRow(1).getCell(1).getStringCellValue());
		}
		// A part whose composite was never created has no content.
		assertNull(new OrderPart().getContent());
	}

	@Test
	@Order(6)
	void factoryFilterAndTableLayoutComeBackAfterARestart() throws Exception {
		// An in-memory preferences node stands in for the stored workbench state.
		IEclipsePreferences prefs = new EclipsePreferences();
		ComboViewer factories = (ComboViewer) get(part, "cFactory");
		// Selects S2, then swaps the first two displayed columns and sets column 2 to 77 pixels.
		factories.setSelection(new StructuredSelection(((List<?>) factories.getInput()).get(1)));
		int[] order = table.getColumnOrder();
		int first = order[0];
		order[0] = order[1];
		order[1] = first;
		table.setColumnOrder(order);
		table.getColumn(2).setWidth(77);
		part.storeState(prefs);

		OrderPart again = new OrderPart();
		// A fresh part on a new shell, created from the stored preferences, must show the same
		// factory, column order and width.
		create(again, new Shell(display), prefs);
		Table restored = ((TableViewer) get(again, "tableViewer")).getTable();
		assertEquals("S2", ((Factory) ((ComboViewer) get(again, "cFactory")).getStructuredSelection()
				.getFirstElement()).getCode());
		assertArrayEquals(order, restored.getColumnOrder());
		assertEquals(77, restored.getColumn(2).getWidth());
	}
}
