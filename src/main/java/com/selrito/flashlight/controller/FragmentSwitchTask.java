package com.selrito.flashlight.controller;

import android.support.v4.app.Fragment;

/** Posted by a drawer screen after a tap: shows the chosen mode's fragment through the screen. */
public class FragmentSwitchTask implements Runnable {

	private final BaseDrawerActivity activity;
	private final Fragment fragment;
	private final int position;

	/**
	 * The activity is held until run, so the task acts on the screen that posted it.
	 */
	public FragmentSwitchTask(BaseDrawerActivity activity, Fragment fragment, int position) {
		this.activity = activity;
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		// Runs on the thread it was posted to. A null fragment keeps the current one.
		activity.showFragment(fragment, position);
	}
}
