/*
 * Wraps a SeekBar and a TextView from an inflated layout into a slider whose values run from
 * minProgress to maxProgress. The inner SeekBar works on a zero-based range of maxProgress -
 * minProgress, and every value passed between the two gains or loses minProgress. The setters
 * clamp the stored progress, which reaches the widgets only through updateViews. User changes come
 * back through the SeekBar callbacks, which rewrite the label as prefix, value and suffix and
 * forward the shifted value to an optional listener.
 */
package com.selrito.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrito.commons.R;

public class SeekBarEnhanced extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    // Data
    private int minProgress;

    private int maxProgress;

    private int progress;

    private CharSequence progressTextSuffix;

    private CharSequence progressTextPrefix;

    // State
    private boolean tracking;

    // Listener and widgets
    private OnSeekBarEnhancedChangeListener changeListener;

    /**
     * Looked up in updateViews, which the constructor reaches through loadAttributes after
     * inflating the layout.
     */
    private SeekBar seekBar;

    private TextView progressText;

    public SeekBarEnhanced(Context context) {
        this(context, null);
    }

    public SeekBarEnhanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeekBarEnhanced, 0, 0);

        try {
            // Minimum is applied before maximum and progress, each through a clamping setter. With
            // min 10, setMinProgress raises progress to 10 while max is still 0.
            // setMaxProgress(100) keeps it at 10, and a progress attribute of 0 is clamped back up
            // to 10.
            setMinProgress(attributes.getInteger(R.styleable.SeekBarEnhanced_min, 0));
            setMaxProgress(attributes.getInteger(R.styleable.SeekBarEnhanced_android_max, 100));
            setProgress(attributes.getInteger(R.styleable.SeekBarEnhanced_android_progress, 0));
            setProgressTextSuffix(attributes.getString(R.styleable.SeekBarEnhanced_progressTextSuffix));
            setProgressTextPrefix(attributes.getString(R.styleable.SeekBarEnhanced_progressTextPrefix));
        }
        finally {
            attributes.recycle();
        }

        // The layout is inflated after the values are set, so updateViews can push them into the
        // new widgets at once.
        inflate(context, R.layout.seek_bar_enhanced, this);

        updateViews();
    }

    public void updateViews() {
        progressText = (TextView) findViewById(R.id.text_progress);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);

        seekBar.setOnSeekBarChangeListener(this);
        // The SeekBar runs from 0: with min 10 and max 50 its max is 40, and a progress of 25
        // shows on it as 15.
        seekBar.setMax(maxProgress - minProgress);
        // Changing the SeekBar's value here can fire onProgressChanged with fromUser false. That
        // refreshes the label and notifies the listener without syncing back.
        seekBar.setProgress(progress - minProgress);
        seekBar.setEnabled(isEnabled());
        String text = progressTextPrefix == null ? String.valueOf(progress) : progressTextPrefix.toString().concat(
                String.valueOf(progress));
        if (progressTextSuffix != null) {
            text = text.concat(progressTextSuffix.toString());
        }
        progressText.setText(text);
    }

    public int getMinProgress() {
        return minProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        // Raising the minimum pulls progress up with it, so the stored value is never left below
        // the new bound.
        setProgress(Math.max(progress, this.minProgress));
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        setProgress(Math.min(progress, this.maxProgress));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The maximum is applied first and the minimum last, so the minimum wins when it exceeds
        // the maximum. With min 10 and max 5, any value becomes 10.
        progress = Math.max(Math.min(progress, maxProgress), minProgress);
        if (progress != this.progress) {
            // Only the field changes; the SeekBar and label keep their old values until
            // updateViews runs.
            this.progress = progress;
        }
    }

    public CharSequence getProgressTextSuffix() {
        return progressTextSuffix;
    }

    public void setProgressTextSuffix(CharSequence progressTextSuffix) {
        this.progressTextSuffix = progressTextSuffix;
    }

    public OnSeekBarEnhancedChangeListener getOnSeekBarEnhancedChangeListener() {
        return changeListener;
    }

    public void setOnSeekBarEnhancedChangeListener(OnSeekBarEnhancedChangeListener listener) {
        this.changeListener = listener;
    }

    void syncProgressFrom(SeekBar seekBar) {
        // Converts back from the SeekBar's zero-based value: min 10 and a SeekBar value of 5 give
        // 15.
        int seekBarProgress = seekBar.getProgress() + minProgress;
        if (seekBarProgress != this.progress) {
            setProgress(seekBarProgress);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.minProgress = getMinProgress();
        savedState.maxProgress = getMaxProgress();
        savedState.progress = getProgress();
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // Bounds are restored before progress so the final clamp uses the restored range. Only the
        // fields are set here, not the widgets.
        setMinProgress(savedState.minProgress);
        setMaxProgress(savedState.maxProgress);
        setProgress(savedState.progress);
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // syncProgressFrom makes its own comparison after adding minProgress, so only a real
        // change is stored.
        if (seekBar.getProgress() != this.progress) {
            syncProgressFrom(seekBar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String text = progressTextPrefix == null ? String.valueOf(minProgress + progress) : progressTextPrefix
                .toString().concat(String.valueOf(minProgress + progress));
        if (progressTextSuffix != null) {
            text = text.concat(progressTextSuffix.toString());
        }
        progressText.setText(text);
        // User changes made outside a touch drag are stored at once. A drag is stored only when it
        // ends, in onStopTrackingTouch.
        if (fromUser && !tracking) {
            syncProgressFrom(seekBar);
        }
        // The listener gets the shifted value for every change, including programmatic ones and
        // those in the middle of a drag.
        if (changeListener != null) {
            changeListener.onProgressChanged(seekBar, progress + minProgress, fromUser);
        }
    }

    public interface OnSeekBarEnhancedChangeListener {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    public CharSequence getProgressTextPrefix() {
        return progressTextPrefix;
    }

    public void setProgressTextPrefix(CharSequence progressTextPrefix) {
        this.progressTextPrefix = progressTextPrefix;
    }

    private static class SavedState extends BaseSavedState {
        int minProgress;
        int maxProgress;
        int progress;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(Parcel source) {
            super(source);
            minProgress = source.readInt();
            maxProgress = source.readInt();
            progress = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel outParcel, int flags) {
            super.writeToParcel(outParcel, flags);
            outParcel.writeInt(minProgress);
            outParcel.writeInt(maxProgress);
            outParcel.writeInt(progress);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
