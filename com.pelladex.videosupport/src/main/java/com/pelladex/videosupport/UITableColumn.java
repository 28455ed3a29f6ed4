package com.pelladex.videosupport;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter as a table column for ATableBuilder.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UITableColumn {

	String label();

	int columnOrder() default 0;

	int columnSize() default 100;

	boolean sortable() default false;

	/** The data filter looks for its text in this column. */
	boolean filterable() default false;

	/** The cell text can be selected and copied, without changing the value. */
	boolean selectable() default false;

	boolean editable() default false;

	/** Decimals shown for a BigDecimal; -1 shows it as it is. */
	int scale() default -1;

	boolean multiLineEdit() default false;

	/** The list of values the cell is edited with; EditorValuesProvider itself means none. */
	Class<? extends EditorValuesProvider> editorValuesProvider() default EditorValuesProvider.class;
}
