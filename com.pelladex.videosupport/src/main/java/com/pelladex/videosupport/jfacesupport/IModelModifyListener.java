package com.pelladex.videosupport.jfacesupport;

/**
 * Told of the edits that an ATableBuilder table makes on its rows.
 */
public interface IModelModifyListener {

	/** Called after the edited value has been set on the row. */
	void modelUpdate(Object model);

	/** Called before the edit; returns the row to edit, as fresh as the listener makes it. */
	default Object modelRefresh(Object model) {
		return model;
	}
}
