/*
 * Lets a part hand out its displayed data as a grid of strings for export.
 */
package com.pelladex.sell.parts;

public interface IExportablePart {

	public String[][] getContent();
	
}
