package com.pelladex.videosupport;

import java.lang.reflect.Method;

/**
 * Colours of the cells of an ATableBuilder table, as SWT system colour ids (SWT.COLOR_*); 0 is no
 * colour. The column is the getter behind it.
 */
public interface ColorProvider {

	int getBackground(Object object, Method method);

	int getForeground(Object object, Method method);

	/** Whether the column gets its colours from this provider. */
	boolean isApplicable(Method method);
}
