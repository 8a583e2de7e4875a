/*
 * Keeps a task-completion counter in the app_rater preferences file shared with AppRaterFragment.
 * The counter is loaded once when the singleton is built and written back on every change.
 * recordTaskCompleted notifies observers so the rater can re-check its conditions. The rater's
 * thresholds are looked up in Remote Config under keys supplied through the setters.
 */
package com.selrito.googletools.entity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selrito.googletools.fragment.AppRaterFragment;

import java.util.Observable;

/**
 * Singleton holding the persisted count of completed tasks that the app rater compares against
 * remote thresholds. init must run before getInstance.
 */
public class TaskContainer extends Observable {

    /**
     * Only the application context is stored here, never the context passed in.
     */
    @SuppressLint("StaticFieldLeak") private static Context appContext;
    @SuppressLint("StaticFieldLeak") private static TaskContainer instance = null;

    private String minTaskCountKey = null;
    private String delayDaysKey = null;

    /**
     * Held only in memory, so it starts as false again after a process restart.
     */
    private boolean answered;
    private long taskCompletedCount = 0;

    public static synchronized TaskContainer getInstance() {
        if (instance == null) {
            throw new RuntimeException("TaskContainer getInstance() called before init()");
        }
        return instance;
    }

    public static synchronized TaskContainer init(Context appContext) {
        // Later calls ignore their argument and return the existing instance.
        if (instance == null) instance = new TaskContainer(appContext.getApplicationContext());
        return instance;

    }

    private TaskContainer(Context context) {
        appContext = context.getApplicationContext();
        // The field's initial 0 is the fallback when no count has been saved yet.
        taskCompletedCount = appContext.getSharedPreferences(AppRaterFragment.PREFS_FILENAME,
            Context.MODE_PRIVATE).getLong("pref_taskCompletedCount", taskCompletedCount);
    }

    public long getTaskCompletedCount() {
        return taskCompletedCount;
    }

    public void recordTaskCompleted(final boolean answered) {
        setAnswered(answered);
        taskCompletedCount++;
        saveTaskCompletedCount();
        setChanged();
        notifyObservers();
    }

    /**
     * Unlike recordTaskCompleted, reset does not notify observers. The rater calls it just before
     * deciding to show a question.
     */
    public void reset() {
        setAnswered(false);
        taskCompletedCount = 0;
        saveTaskCompletedCount();
    }

    private void saveTaskCompletedCount() {
        appContext.getSharedPreferences(AppRaterFragment.PREFS_FILENAME, Context.MODE_PRIVATE)
            .edit()
            .putLong("pref_taskCompletedCount", taskCompletedCount)
            .apply();
    }

    public long getMinTaskCount() {
        // The key stays null until setMinTaskCountKey is called; the same holds for delayDaysKey
        // below.
        return FirebaseRemoteConfig.getInstance().getLong(minTaskCountKey);
    }

    public long getDelayDays() {
        return FirebaseRemoteConfig.getInstance().getLong(delayDaysKey);
    }

    public boolean isConfigured() {
        return ConfigurationState.getInstance().isConfigured();
    }

    public void setAnswered(final boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return answered;
    }

    @SuppressWarnings("unused") public void setMinTaskCountKey(final String minTaskCountKey) {
        this.minTaskCountKey = minTaskCountKey;
    }

    @SuppressWarnings("unused") public void setDelayDaysKey(final String delayDaysKey) {
        this.delayDaysKey = delayDaysKey;
    }
}
