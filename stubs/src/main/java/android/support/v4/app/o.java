// Stand-in for the Android support library's FragmentTransaction (stubs/), under the shrunk
// build's name; the code is in FragmentTransaction.java.
package android.support.v4.app;

public class o extends FragmentTransaction {

    o(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
