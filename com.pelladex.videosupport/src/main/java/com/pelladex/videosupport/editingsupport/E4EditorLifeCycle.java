package com.pelladex.videosupport.editingsupport;

import jakarta.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Base of the application's e4 lifecycle. It hands the application's IEventBroker on as an OSGi
 * service, so that DS components can reference it, and, through CustomEventHandler, finds the
 * main window once the workbench has started.
 */
public class E4EditorLifeCycle {

	@Inject
	void registerEventBroker(IEventBroker eventBroker) {
		BundleContext context = FrameworkUtil.getBundle(E4EditorLifeCycle.class).getBundleContext();
		if (context != null && context.getServiceReference(IEventBroker.class) == null)
			context.registerService(IEventBroker.class, eventBroker, null);
	}

	/** The id of the main window element in the application model. */
	protected String getMainWindowId() {
		return null;
	}

	/**
	 * Handles the startup-complete event: finds the main window by getMainWindowId() and
	 * maximises it when asked to.
	 */
	public static class CustomEventHandler implements EventHandler {
		private final E4EditorLifeCycle lifeCycle;
		private final MApplication application;
		private final EModelService modelService;
		private final boolean maximize;

		public CustomEventHandler(E4EditorLifeCycle lifeCycle, MApplication application, EModelService modelService,
				boolean maximize) {
			this.lifeCycle = lifeCycle;
			this.application = application;
			this.modelService = modelService;
			this.maximize = maximize;
		}

		@Override
		public void handleEvent(Event event) {
			MWindow window = (MWindow) modelService.find(lifeCycle.getMainWindowId(), application);
			if (window != null && maximize && window.getWidget() instanceof Shell)
				((Shell) window.getWidget()).setMaximized(true);
		}
	}
}
