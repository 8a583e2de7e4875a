/*
 * A DialogPreference holding a FlashlightStyle, persisted as its name string, whose row previews
 * that style's background and lit image. The style comes from the persisted string or the XML
 * default in onSetInitialValue. It is changed through setStyle and refreshPreview by the dialog
 * fragment, and it is drawn from a DrawerManager skin in toggle mode. The image views are captured
 * in onBindViewHolder so that refreshPreview can redraw them later. When the preference is not
 * persistent, the style travels across recreation in a SavedState.
 */
package com.selrito.flashlight.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.FlashlightSkin;
import com.selrito.flashlight.entity.FlashlightStyle;

public class FlashlightStyleDialogPreference extends DialogPreference {

    /**
     * Both image views are filled in by onBindViewHolder and stay null until the row is first
     * bound; before that, refreshPreview only persists.
     */
    private ImageView backgroundImage;
    private ImageView lightImage;
    private FlashlightStyle style;


    public FlashlightStyleDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The dialog layout must hold the grid gv_flashlightStyle that
        // FlashlightStyleDialogFragment looks up.
        setDialogLayoutResource(R.layout.preferences_flashlight_styles);
        setPositiveButtonText(R.string.ok);
        setNegativeButtonText(R.string.cancel);
        setDialogIcon(null);
    }
    public FlashlightStyleDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FlashlightStyleDialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dialogPreferenceStyle);
    }

    public FlashlightStyleDialogPreference(Context context) {
        this(context, null);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a plain string, expected to be a style name.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the STANDARD name is the fallback if nothing was persisted; otherwise
        // the default string is used and then written to storage by refreshPreview.
        style = FlashlightStyle.getValue(restorePersistedValue ? getPersistedString(FlashlightStyle.STANDARD.getName()): (String) defaultValue);
        if (!restorePersistedValue) {
            refreshPreview();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        backgroundImage = (ImageView) holder.findViewById(R.id.lightOnBackground);
        lightImage = (ImageView) holder.findViewById(R.id.lightOn);

        // The skin is rebuilt on every bind; each image is skipped if its view is absent from the
        // row layout or the skin lacks that part.
        FlashlightSkin skin = DrawerManager.getInstance().createFlashlight(style, DrawerFunction.TOGGLE);

        if (backgroundImage != null && skin.getBackground() != null) {
            backgroundImage.setScaleType(skin.getBackground().getScaleType());
            backgroundImage.setImageResource ( skin.getBackground().getImageResource());
        }
        if (skin.getOnImage() != null && lightImage != null) {
            lightImage.setScaleType(skin.getOnImage().getScaleType());
            lightImage.setImageResource(skin.getOnImage().getImageResource());
        }
    }

    /**
     * Writes the style name to storage first, then redraws any bound views; style must be non-null
     * because getName is called on it.
     */
    public void refreshPreview() {
        persistString(style.getName());

        FlashlightSkin skin = DrawerManager.getInstance().createFlashlight(style, DrawerFunction.TOGGLE);

        if (backgroundImage != null && skin.getBackground() != null) {
            backgroundImage.setScaleType(skin.getBackground().getScaleType());
            backgroundImage.setImageResource ( skin.getBackground().getImageResource());
        }
        if (skin.getOnImage() != null && lightImage != null) {
            lightImage.setScaleType(skin.getOnImage().getScaleType());
            lightImage.setImageResource(skin.getOnImage().getImageResource());
        }
    }

    public FlashlightStyle getStyle() {
        return style;
    }

    public void setStyle(FlashlightStyle style) {
        this.style = style;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference can reload its value from storage, so only the base state is
        // returned; otherwise the style name is stored alongside it.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.styleName = style.getName();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The exact class test sends base states, such as those returned for persistent
        // preferences, straight to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
// Didn't save state for us in onSaveInstanceState()
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        style = FlashlightStyle.getValue(myState.styleName);
    }

    /**
     * Parcels the base state followed by the style name; the read order in the Parcel constructor
     * must match the write order in writeToParcel.
     */
    private static class SavedState extends Preference.BaseSavedState {
        String styleName;
        public SavedState(Parcel source) {
            super(source);
            styleName = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(styleName);
        }

        /**
         * Android rebuilds SavedState instances from parcels through this static CREATOR field.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
