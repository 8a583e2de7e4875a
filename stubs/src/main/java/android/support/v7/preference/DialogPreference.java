// Stand-in for the Android support library's v7 DialogPreference (stubs/): a Preference that holds
// what its dialog shows (layout, button texts, icon). A click on it goes to the fragment's
// onDisplayPreferenceDialog, which shows a dialog fragment (PreferenceDialogFragmentCompat) for it.
package android.support.v7.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DialogPreference extends Preference {
    int dialogLayoutResource;
    CharSequence positiveButtonText;
    CharSequence negativeButtonText;
    Drawable dialogIcon;

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDialogLayoutResource(int dialogLayoutResId) {
        dialogLayoutResource = dialogLayoutResId;
    }

    public void setPositiveButtonText(int positiveButtonTextResId) {
        positiveButtonText = getContext().getText(positiveButtonTextResId);
    }

    public void setNegativeButtonText(int negativeButtonTextResId) {
        negativeButtonText = getContext().getText(negativeButtonTextResId);
    }

    public void setDialogIcon(Drawable dialogIcon) {
        this.dialogIcon = dialogIcon;
    }
}
