package com.pelladex.videosupport;

import com.pelladex.videosupport.jfacesupport.IModelModifyListener;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Builds the columns of a TableViewer from the getters of a row class that carry UITableColumn:
 * labels, widths, formatting, sorting, the data filter, in-place editing and colours.
 */
public class ATableBuilder {

	/**
	 * Used both to show LocalDate cells and to parse edited dates back, so a date must be typed in
	 * the same day/month/year form it is shown in.
	 */
	public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private final TableViewer viewer;
	private final Supplier<String> filter;
	private final IModelModifyListener listener;
	private final Class<?> clazz;
	private final ColorProvider colors;
	/**
	 * One provider per getter, created once in createColumn and shared by getText and CellEditing;
	 * a getter without a provider has no entry.
	 */
	private final Map<Method, EditorValuesProvider> providers = new HashMap<>();

	private ATableBuilder(TableViewer viewer, Supplier<String> filter, IModelModifyListener listener,
			Class<?> clazz, ColorProvider colors) {
		this.viewer = viewer;
		this.filter = filter;
		this.listener = listener;
		this.clazz = clazz;
		this.colors = colors;
	}

	public static ATableBuilder get(TableViewer viewer, Supplier<String> filter, IModelModifyListener listener,
			Class<?> clazz, ColorProvider colors) {
		return new ATableBuilder(viewer, filter, listener, clazz, colors);
	}

	public ATableBuilder init() {
		Table table = viewer.getTable();
		// A layout is set only when the parent has none, so a layout chosen by the caller is kept.
		if (table.getParent().getLayout() == null)
			table.getParent().setLayout(new FillLayout());
		// getMethods sees only public methods, inherited ones included; getters with the same
		// columnOrder keep the order reflection returns them in.
		List<Method> getters = Arrays.stream(clazz.getMethods())
				.filter(m -> m.isAnnotationPresent(UITableColumn.class))
				.sorted(Comparator.comparingInt(m -> m.getAnnotation(UITableColumn.class).columnOrder())).toList();
		for (Method m : getters)
			createColumn(m, m.getAnnotation(UITableColumn.class));
		List<Method> filterable = getters.stream().filter(m -> m.getAnnotation(UITableColumn.class).filterable())
				.toList();
		viewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer v, Object parentElement, Object element) {
				String text = filter.get();
				if (text == null || text.isEmpty())
					return true;
				// Cell text is upper-cased but the supplied text is used as given. With no
				// filterable column, any non-empty text hides every row.
				return filterable.stream().anyMatch(m -> getText(element, m).toUpperCase().contains(text));
			}
		});
		return this;
	}

	private void createColumn(Method m, UITableColumn ann) {
		// The annotation's default is the interface itself, meaning no provider; any other class
		// needs a callable no-argument constructor, else init() fails with IllegalStateException.
		if (ann.editorValuesProvider() != EditorValuesProvider.class) {
			try {
				providers.put(m, ann.editorValuesProvider().getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		TableViewerColumn col = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn column = col.getColumn();
		column.setText(ann.label());
		column.setWidth(ann.columnSize());
		column.setMoveable(true);
		column.setResizable(true);
		// Primitive return types, boolean included, are right-aligned too.
		if (Number.class.isAssignableFrom(m.getReturnType()) || m.getReturnType().isPrimitive())
			column.setAlignment(SWT.RIGHT);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ATableBuilder.this.getText(element, m);
			}

			@Override
			public Color getBackground(Object element) {
				// A 0, whether from the provider or because it does not apply, becomes null
				// through color(), which keeps the table's default colour.
				return color(colors != null && colors.isApplicable(m) ? colors.getBackground(element, m) : 0);
			}

			@Override
			public Color getForeground(Object element) {
				return color(colors != null && colors.isApplicable(m) ? colors.getForeground(element, m) : 0);
			}
		});
		if (ann.sortable())
			column.addListener(SWT.Selection, e -> sort(column, m));
		// CellEditing is created only for editable or selectable columns, so a selectable-only
		// column gets a read-only text editor for copying.
		if (ann.editable() || ann.selectable())
			col.setEditingSupport(new CellEditing(m, ann));
	}

	private Color color(int id) {
		return id == 0 ? null : viewer.getTable().getDisplay().getSystemColor(id);
	}

	private void sort(TableColumn column, Method m) {
		Table table = viewer.getTable();
		// The direction toggles only when this column is already sorted ascending: the first click
		// gives UP, the second DOWN, the third UP again; switching to another column always starts
		// at UP.
		int dir = table.getSortColumn() == column && table.getSortDirection() == SWT.UP ? SWT.DOWN : SWT.UP;
		table.setSortColumn(column);
		table.setSortDirection(dir);
		// The direction is captured in each new comparator, so setting a new comparator is what
		// reorders the rows.
		viewer.setComparator(new ViewerComparator() {
			@Override
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public int compare(Viewer v, Object e1, Object e2) {
				Object a = invoke(m, e1), b = invoke(m, e2);
				int res;
				// Nulls sort first when ascending and last when descending; enums and
				// non-Comparable values compare by their shown text, so enums sort alphabetically
				// rather than by declaration order.
				if (a == null || b == null)
					res = a == null ? (b == null ? 0 : -1) : 1;
				else if (a instanceof Comparable && !(a instanceof Enum))
					res = ((Comparable) a).compareTo(b);
				else
					res = getText(e1, m).compareTo(getText(e2, m));
				return dir == SWT.UP ? res : -res;
			}
		});
	}

	static Object invoke(Method m, Object element) {
		try {
			// Exceptions thrown by the getter arrive wrapped in InvocationTargetException, a
			// ReflectiveOperationException, so they also surface as IllegalStateException.
			return m.invoke(element);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The cell's text: BigDecimal with the column's scale, dates as dd/MM/yyyy, null empty. */
	String getText(Object element, Method m) {
		Object value = invoke(m, element);
		UITableColumn ann = m.getAnnotation(UITableColumn.class);
		if (value == null)
			return "";
		// With scale 2, 2.345 shows as 2.35 under HALF_UP and 7 shows as 7.00. BigDecimal and
		// LocalDate values are formatted before any provider formatter is consulted.
		if (value instanceof BigDecimal && ann.scale() >= 0)
			return ((BigDecimal) value).setScale(ann.scale(), RoundingMode.HALF_UP).toPlainString();
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		if (value instanceof LocalDate)
			return ((LocalDate) value).format(DATE_FORMAT);
		// A formatter that returns null gives an empty cell.
		if (providers.containsKey(m))
			return Objects.toString(providers.get(m).getValueFormatter().format(value), "");
		return value.toString();
	}

	/**
	 * In-place editing by the getter's type: LocalDate and String in a text (multi-line where the
	 * column says so), an enum or the editorValuesProvider's values in a list. A selectable column
	 * that is not editable shows its text read-only, to be selected and copied.
	 */
	private class CellEditing extends EditingSupport {
		private final Method getter;
		private final UITableColumn ann;
		private final CellEditor editor;
		private final EditorValuesProvider values;
		private Method setter;

		CellEditing(Method getter, UITableColumn ann) {
			super(viewer);
			this.getter = getter;
			this.ann = ann;
			Class<?> type = getter.getReturnType();
			Table table = viewer.getTable();
			values = providers.get(getter);
			if (!ann.editable())
				editor = new TextCellEditor(table, SWT.READ_ONLY);
			else if (values != null || type.isEnum())
				editor = new ComboBoxCellEditor(table, new String[0], SWT.READ_ONLY);
			else
				editor = new TextCellEditor(table, ann.multiLineEdit() ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.SINGLE);
			if (ann.editable()) {
				try {
					// The setter name is the getter name after its first three characters, so
					// getTitle becomes setTitle taking the getter's return type; a missing setter
					// makes init() fail.
					setter = getter.getDeclaringClass().getMethod("set" + getter.getName().substring(3), type);
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		private String[] items(Object element) {
			if (values != null)
				return values.getValues(element);
			return Arrays.stream(getter.getReturnType().getEnumConstants()).map(Object::toString).toArray(String[]::new);
		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			// The items are refilled each time an edit starts, since a provider may offer
			// different values per row.
			if (editor instanceof ComboBoxCellEditor)
				((ComboBoxCellEditor) editor).setItems(items(element));
			return editor;
		}

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected Object getValue(Object element) {
			if (editor instanceof ComboBoxCellEditor)
				return Arrays.asList(((ComboBoxCellEditor) editor).getItems()).indexOf(getText(element, getter));
			return getText(element, getter);
		}

		@Override
		protected void setValue(Object element, Object value) {
			if (setter == null)
				return;
			Object newValue;
			if (editor instanceof ComboBoxCellEditor) {
				int i = (Integer) value;
				// -1 means nothing was chosen, and the edit is dropped.
				if (i < 0)
					return;
				// Enum items were built from the constants in declaration order, so the index
				// selects the constant directly; provider items are parsed back through its
				// formatter.
				newValue = values != null ? values.getValueFormatter().parse(((ComboBoxCellEditor) editor).getItems()[i])
						: getter.getReturnType().getEnumConstants()[i];
			} else if (getter.getReturnType() == LocalDate.class) {
				String text = ((String) value).trim();
				try {
					// Clearing the text sets null; text that does not parse as dd/MM/yyyy is
					// dropped without changing the row.
					newValue = text.isEmpty() ? null : LocalDate.parse(text, DATE_FORMAT);
				} catch (DateTimeParseException e) {
					return;
				}
			} else
				newValue = value;
			// An unchanged value stops here, so the listener is not told of edits that changed
			// nothing.
			if (Objects.equals(newValue, invoke(getter, element)))
				return;
			// The setter acts on the row that modelRefresh returns, which may be a different
			// instance from the displayed one; modelUpdate follows the change, and the viewer then
			// repaints that row.
			Object model = listener.modelRefresh(element);
			try {
				setter.invoke(model, newValue);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			listener.modelUpdate(model);
			viewer.update(model, null);
		}
	}
}
