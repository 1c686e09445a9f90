/*
 * Overrides AdHandler with constant results: false for showing, attachment and enablement, 0 for
 * type.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Provides a Null object implementation for ads
 */
public final class NullAdHandlerD extends AdHandler {

	@Override
	public boolean showAdIn(Activity act, ViewGroup parent, int position) { return false; }

	@Override
	protected boolean isAdAttached(Activity act, View parent) { return false; }

	@Override
	protected boolean isAdEnabled() { return false; }

	/**
	 * Returns type 0 on every call, as the class holds no state.
	 */
	@Override
	protected int getAdType() { return 0; }
}
