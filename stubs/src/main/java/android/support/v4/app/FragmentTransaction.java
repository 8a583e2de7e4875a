// Stand-in for the Android support library's FragmentTransaction (stubs/): wraps a platform
// android.app.FragmentTransaction. The shrunk build names the same class `o` (o.java).
// Like the support library's, it runs its operations in order (no reordering): a fragment that is
// replaced is paused before the one replacing it resumes. The platform's reorders by default for
// apps targeting API 26 and above.
package android.support.v4.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN =
            android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
        transaction.setReorderingAllowed(false);
    }

    /** add without a container */
    public FragmentTransaction a(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    /** add */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** add */
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** replace */
    public FragmentTransaction b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** replace */
    public FragmentTransaction b(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** remove */
    public FragmentTransaction a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** setTransition */
    public FragmentTransaction a(int transit) {
        transaction.setTransition(transit);
        return this;
    }

    /** commit (the older screens' name for it) */
    public int a() {
        return transaction.commit();
    }

    /** commit */
    public int c() {
        return transaction.commit();
    }

    /** commitAllowingStateLoss */
    public int d() {
        return transaction.commitAllowingStateLoss();
    }

    /** commitNowAllowingStateLoss */
    public void e() {
        transaction.commitNowAllowingStateLoss();
    }
}
