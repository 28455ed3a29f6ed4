/*
 * Shows an information box with the application title and the version of the OSGi bundle that
 * holds this handler class, read on each run.
 */
package com.pelladex.sell.handlers;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;

public class AboutHandler {

	@Execute
	public void execute(Shell shell) {
		Version version = FrameworkUtil.getBundle(getClass()).getVersion();
		MessageDialog.openInformation(shell, "About", "Gestione commerciale " + version.toString());
	}

}
