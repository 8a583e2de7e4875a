// Stand-in for the Android support library's DialogFragment (stubs/), under the shrunk build's
// name; the code is in DialogFragment.java.
package android.support.v4.app;

public class g extends DialogFragment {
}
