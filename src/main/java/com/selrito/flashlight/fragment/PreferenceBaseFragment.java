package com.selrito.flashlight.fragment;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the settings screens: a preference fragment shown in the layout its subclass names with
 * setLayoutResource. The layout must hold the ListView @android:id/list the preferences are bound to.
 */
public abstract class PreferenceBaseFragment extends PreferenceFragmentCompat {
    private int layoutRes;

    /** Sets the layout the fragment's view is inflated from. */
    public void setLayoutResource(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutRes must be set before the view is created; its default 0 names no layout. This
        // layout replaces the library's own.
        return inflater.inflate(layoutRes, container, false);
    }
}
