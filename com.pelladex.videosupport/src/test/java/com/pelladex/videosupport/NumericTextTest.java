/*
 * Drives a NumericText with precision 5 and scale 2, allowing at most three integer digits and two
 * decimals, through its verify listener and checks that rejected text leaves the previous value.
 */
package com.pelladex.videosupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** NumericText keeps to its precision and scale (needs a display). */
class NumericTextTest {

	@Test
	void acceptsOnlyNumbersWithinPrecisionAndScale() {
		Shell shell = new Shell(Display.getDefault());
		NumericText text = new NumericText(shell, SWT.BORDER, 5, 2);
		assertEquals(BigDecimal.ZERO, text.getValue());
		text.setText("123,45");
		assertEquals(new BigDecimal("123.45"), text.getValue());
		// Each of these four breaks a rule (four integer digits, three decimals, a letter, two
		// points), so the text stays 123,45.
		text.setText("1234");
		text.setText("12.345");
		text.setText("12a");
		text.setText("1.2.3");
		assertEquals(new BigDecimal("123.45"), text.getValue());
		text.setValue(new BigDecimal("7.5"));
		assertEquals("7.50", text.getText());
		// The inserted digits land before the existing text, giving three integer digits; the next
		// insert would make four and is refused.
		text.insert("12");
		assertEquals("127.50", text.getText());
		text.insert("3");
		assertEquals("127.50", text.getText());
		shell.dispose();
	}
}
