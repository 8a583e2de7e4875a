package com.selrito.flashlight.application;

import android.app.Application;
import android.content.Context;

public class CustomApp extends Application {

	private static Context appContext;
	// previous default uncaught exception handler
	final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Static reference to the Application object, set once per process here; getAppContext
		// returns null if called before this runs.
		appContext = this;
		// install crash handler
	    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}
	
	public static Context getAppContext() {
        return appContext;
    }
}
