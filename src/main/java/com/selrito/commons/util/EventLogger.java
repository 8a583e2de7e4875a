package com.selrito.commons.util;

import android.os.Bundle;

/** Where a helper sends its analytics events. */
public interface EventLogger {

    /**
     * Sends one named event. The camera check puts its two booleans in params.
     */
    void logEvent(String name, Bundle params);

    /** label and value may be null. */
    void logEventDetailed(String category, String action, String label, Long value, boolean nonInteraction);
}
