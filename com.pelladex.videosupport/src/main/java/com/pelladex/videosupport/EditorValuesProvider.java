package com.pelladex.videosupport;

/**
 * Gives the values a cell is edited with, and the formatter between them and the model's values.
 */
public interface EditorValuesProvider {

	String[] getValues(Object entity);

	ValueFormatter getValueFormatter();
}
