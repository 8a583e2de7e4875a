// Stand-in for the Android support library's Fragment (stubs/): a platform android.app.Fragment
// that hands out its fragment managers as the support one. The platform's getFragmentManager and
// getChildFragmentManager are final and typed to the platform manager, so the support managers
// go by getSupportFragmentManager and getSupportChildFragmentManager.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    /** getFragmentManager */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** getChildFragmentManager */
    public FragmentManager getSupportChildFragmentManager() {
        return new FragmentManager(getChildFragmentManager());
    }
}
