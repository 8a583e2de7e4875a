/*
 * Process-wide readiness flag kept in one eagerly created instance. Setting it marks the
 * observable as changed and notifies every registered observer, even when the value stays the
 * same.
 */
package com.selrito.googletools.entity;

import java.util.Observable;

public class ConfigurationState extends Observable {

    private static final ConfigurationState instance = new ConfigurationState();

    public static ConfigurationState getInstance() {
        return instance;
    }

    private boolean configured;

    private ConfigurationState() {
    }

    public boolean isConfigured() {
        return configured;
    }

    @SuppressWarnings("unused") public void setConfigured(boolean configured) {
        this.configured = configured;
        setChanged();
        notifyObservers();
    }

}
