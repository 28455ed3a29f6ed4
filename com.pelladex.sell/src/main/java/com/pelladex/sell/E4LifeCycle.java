/*
 * Hooks the sales application into the e4 workbench lifecycle on top of E4EditorLifeCycle. Only
 * the additions phase does any work: it registers a handler for the startup-complete event. The
 * context-creation, pre-save and removal hooks are empty.
 */
package com.pelladex.sell;

import com.pelladex.videosupport.editingsupport.E4EditorLifeCycle;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.e4.ui.workbench.lifecycle.PreSave;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessRemovals;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

/**
 * This is a stub implementation containing e4 LifeCycle annotated methods.
 **/
public class E4LifeCycle extends E4EditorLifeCycle {

	@PostContextCreate
	void postContextCreate() {
	}

	@PreSave
	void preSave(IEclipseContext workbenchContext) {
	}

	@ProcessAdditions
	void processAdditions(IEventBroker eventBroker, IEclipseContext workbenchContext, MApplication application, 
			EModelService modelService, IEclipseContext eContext) {
		// Subscribing during ProcessAdditions, before the model is rendered, lets the handler
		// receive APP_STARTUP_COMPLETE. The handler gets this lifecycle object, the application
		// model, the model service and a true flag.
		eventBroker.subscribe(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE, new CustomEventHandler(this, application, modelService, true));
	}

	@ProcessRemovals
	void processRemovals(IEclipseContext workbenchContext) {
	}
	
	/**
	 * Returns the fixed element id string of this application's main window.
	 */
	protected String getMainWindowId() {
		return "com.pelladex.sell.window.main";
	}
}
