package com.selrito.flashlight.application;

import com.crashlytics.android.Crashlytics;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before the
 * application installed this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final XApplication application;

	public CrashHandler(XApplication application) {
		this.application = application;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Logged before the previous handler runs, since the default one ends the process.
		Crashlytics.logException(throwable);

		// XApplication captured this handler before onCreate installed CrashHandler, so it is not
		// this one. With none, the thread just ends after logging.
		if (application.defaultExceptionHandler != null) {
			application.defaultExceptionHandler.uncaughtException(thread, throwable);
		}
	}
}
