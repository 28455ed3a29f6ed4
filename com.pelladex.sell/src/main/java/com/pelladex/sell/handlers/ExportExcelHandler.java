/*
 * Exports the string table of the active part to a temporary .xlsx workbook and opens it with the
 * program the desktop associates with that file type. The command is enabled only when the active
 * part's object implements IExportablePart. execute repeats these checks and returns silently if
 * they fail. setIdle runs in finally on every path, and any failure goes to showErrMsg.
 */
package com.pelladex.sell.handlers;

import com.pelladex.sell.parts.IExportablePart;
import com.pelladex.videosupport.APart;

import jakarta.inject.Inject;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

public class ExportExcelHandler extends APart {

	@Inject
	IEventBroker broker;

	@Execute
	public void execute(Shell shell, EPartService partService) {
		try {
			MPart part = partService.getActivePart();
			if (part == null) {
				return;
			}
			Object o = part.getObject();
			if (o == null) {
				return;
			}
			if (!(o instanceof IExportablePart)) {
				return;
			}
			setBusy();
			IExportablePart ep = (IExportablePart) o;
			String[][] data = ep.getContent();
			try (Workbook wb = new XSSFWorkbook();) {
				Sheet s = wb.createSheet("Dati");
				Row r;
				Cell c;
				// Each row of the matrix becomes a sheet row and each entry a text cell at the
				// same indices. Rows may differ in length.
				for (int i = 0; i < data.length; i++) {
					r = s.createRow(i);
					for (int j = 0; j < data[i].length; j++) {
						c = r.createCell(j);
						c.setCellValue(data[i][j]);
					}
				}

				Path tmp = null;

				// The temp path is captured inside the resource declaration, so the file can be
				// launched after the stream has closed and the workbook is fully written.
				try (OutputStream fileOut = Files
						.newOutputStream(tmp = Files.createTempFile("export", ".xlsx"));) {
					wb.write(fileOut);
				}

				if (tmp != null) {
					Program.launch(tmp.toString());
				}

			} 
		} catch (Exception e) {
			showErrMsg(e, shell);
		} finally {
			setIdle();
		}
	}

	@CanExecute
	boolean canExecute(EPartService partService) {
		MPart part = partService.getActivePart();
		if (part == null) {
			return false;
		}
		Object o = part.getObject();
		if (o == null) {
			return false;
		}
		if (o instanceof IExportablePart) {
			return true;
		}
		return false;
	}

}
