/*
 * Callbacks a host implements to show or hide loading and error states.
 */
package com.selrito.googletools.fragment;

public interface ActionCallback {
    void showLoading();

    void hideLoading();

    void showError();

    void clearError();
}
