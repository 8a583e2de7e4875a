// Stand-in for the Android support library's FragmentManager (stubs/), under the shrunk build's
// name: wraps a platform android.app.FragmentManager and hands out support Fragments.
package android.support.v4.app;

import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class l {
    private final FragmentManager manager;

    public l(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public o a() {
        return new o(manager.beginTransaction());
    }

    /** findFragmentByTag */
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    /** findFragmentById */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    /** popBackStack */
    public void b() {
        manager.popBackStack();
    }

    /** getBackStackEntryCount */
    public int d() {
        return manager.getBackStackEntryCount();
    }

    /** getFragments: the support fragments the manager holds, in the order it adds them */
    public List<Fragment> e() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }
}
