/*
 * Backs the style-picking dialog of FlashlightStyleDialogPreference, keeping a working style in
 * the field `style` that all its callbacks share. onCreate takes that style from the preference,
 * or from saved state after recreation. onBindDialogView fills a grid with the available styles
 * and checks the current one, and each click overwrites the working style. onDialogClosed hands it
 * back to the preference only when the positive button closed the dialog.
 */
package com.selrito.flashlight.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.adapter.FlashlightStyleAdapter;
import com.selrito.flashlight.entity.FlashlightStyle;

public class FlashlightStyleDialogFragment extends PreferenceDialogFragmentCompat {


    FlashlightStyle style;

    /**
     * The preference key is stored in the arguments under "key", which
     * PreferenceDialogFragmentCompat reads to look up its preference for getPreference(), so the
     * fragment should be built through this method.
     */
    public static FlashlightStyleDialogFragment newInstance(Preference preference) {
        final FlashlightStyleDialogFragment fragment = new FlashlightStyleDialogFragment();
        final Bundle b = new Bundle(1);
        b.putString("key", preference.getKey());
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the working style is copied from the preference; after recreation the
        // name saved in onSaveInstanceState is read back, so a pick not yet confirmed survives.
        if (savedInstanceState == null) {
            style = ((FlashlightStyleDialogPreference)getPreference()).getStyle();
        } else {
            style = FlashlightStyle.getValue(savedInstanceState.getString("FlashlightStylePreference.flashlightStyleName"));
        }
    }
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        GridView gridView = (GridView) view.findViewById(R.id.gv_flashlightStyle);
        // The adapter check limits setup to a single run if the same grid is bound again.
        if (gridView.getAdapter() == null) {
            gridView.setAdapter(new FlashlightStyleAdapter(getContext()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes availableValues() directly, so the adapter must list
                    // styles in that same order; the click changes only the working copy, not the
                    // preference.
                    style = FlashlightStyle.availableValues()[i];
                }
            });
            gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
            final FlashlightStyle[] flashlightStyles = FlashlightStyle.availableValues();
            // Checks the grid item whose style matches the working one; if no style matches,
            // nothing is checked.
            for (int i = 0; i < flashlightStyles.length; i++) {
                if (flashlightStyles[i] == style) {
                    gridView.setSelection(i);
                    gridView.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // The style is set on the preference before the change listener is asked; if the listener
        // refuses, the preference still holds the new style in memory, but refreshPreview, which
        // persists and redraws it, is skipped.
        if (positiveResult) {
            FlashlightStyleDialogPreference preference = ((FlashlightStyleDialogPreference) getPreference());
            preference.setStyle(style);
            if (preference.callChangeListener(style.getName())) {
                preference.refreshPreview();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("FlashlightStylePreference.flashlightStyleName", style.getName());

        // Clear the target fragment when it is no longer held by the fragment manager
        final Fragment fragment = (Fragment) getTargetFragment();
        if (fragment != null && !getSupportFragmentManager().getFragments().contains(fragment)) {
            setTargetFragment(null, getTargetRequestCode());
        }

        super.onSaveInstanceState(outState);
    }
}
