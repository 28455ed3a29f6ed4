package com.pelladex.videosupport;

/**
 * Turns a model value into its text and back.
 */
public interface ValueFormatter {

	Object parse(String value);

	String format(Object value);
}
