// Stand-in for the Android support library's PreferenceViewHolder (stubs/), under the shrunk
// build's name: the bound row view of a Preference.
package android.support.v7.preference;

import android.view.View;

public class j {
    private final View itemView;

    j(View itemView) {
        this.itemView = itemView;
    }

    /** findViewById */
    public View a(int id) {
        return itemView.findViewById(id);
    }
}
