// Stand-in for the Android support library's AppCompatActivity (stubs/): a platform Activity that
// hands out its fragment manager as the support one and calls the on-resume-of-fragments hook
// after resuming.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    protected void onResumeFragments() {
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }
}
