// Stand-in for the Android support library's AppCompatActivity (stubs/), under the shrunk build's
// name: a platform Activity that hands out its fragment manager as the support one and calls the
// on-resume-of-fragments hook after resuming.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;

public class e extends Activity {

    /** getSupportFragmentManager */
    public l g() {
        return new l(getFragmentManager());
    }

    /** getSupportFragmentManager, as the older screens name it */
    public l e() {
        return g();
    }

    /** onResumeFragments */
    protected void c() {
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        c();
    }

    /** finish */
    public void d_() {
        finish();
    }
}
