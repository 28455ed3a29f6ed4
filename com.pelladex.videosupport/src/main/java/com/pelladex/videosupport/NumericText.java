package com.pelladex.videosupport;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field for a decimal number of at most precision digits, scale of them after the point
 * (',' is taken for '.').
 */
public class NumericText extends Text {

	private final int precision;
	private final int scale;

	public NumericText(Composite parent, int style, int precision, int scale) {
		super(parent, style | SWT.RIGHT);
		this.precision = precision;
		this.scale = scale;
		addVerifyListener(e -> {
			String now = getText();
			e.doit = isValid(now.substring(0, e.start) + e.text + now.substring(e.end));
		});
	}

	private boolean isValid(String text) {
		String[] parts = text.replace(',', '.').split("\\.", -1);
		if (parts.length > 2 || (parts.length == 2 && scale == 0))
			return false;
		String decimals = parts.length == 2 ? parts[1] : "";
		return parts[0].matches("\\d*") && decimals.matches("\\d*") && parts[0].length() <= precision - scale
				&& decimals.length() <= scale;
	}

	/** The value, zero when the field is empty. */
	public BigDecimal getValue() {
		String text = getText().replace(',', '.');
		return text.isEmpty() || text.equals(".") ? BigDecimal.ZERO : new BigDecimal(text);
	}

	public void setValue(BigDecimal value) {
		setText(value == null ? "" : value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
	}

	@Override
	protected void checkSubclass() {
		// a Text with a verify listener only
	}
}
