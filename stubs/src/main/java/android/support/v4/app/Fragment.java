// Stand-in for the Android support library's Fragment (stubs/): a platform android.app.Fragment
// whose callbacks hand on to the letter-named members the shrunk build overrides. Subclasses may
// override either name; the letter-named callbacks do nothing by default.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    // Platform callbacks, each followed by its letter-named counterpart.

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        z();
    }

    @Override
    public void onPause() {
        super.onPause();
        A();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        g();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        B();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        d();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    /** onAttach(Context) */
    public void a(Context context) {
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onResume */
    public void z() {
    }

    /** onPause */
    public void A() {
    }

    /** onDestroyView */
    public void g() {
    }

    /** onDestroy */
    public void B() {
    }

    /** onDetach */
    public void d() {
    }

    /** onSaveInstanceState */
    public void e(Bundle outState) {
    }

    /** onRequestPermissionsResult */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    // Accessors and actions.

    /** getContext */
    public Context m() {
        return getContext();
    }

    /** getActivity, typed as the support activity base */
    public e o() {
        return (e) getActivity();
    }

    /** getArguments */
    public Bundle i() {
        return getArguments();
    }

    /** setArguments */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** getResources */
    public Resources p() {
        return getResources();
    }

    /** getFragmentManager */
    public l q() {
        return new l(getFragmentManager());
    }

    /** getChildFragmentManager */
    public l r() {
        return new l(getChildFragmentManager());
    }

    /** getParentFragment */
    public Fragment t() {
        return (Fragment) getParentFragment();
    }

    /** getView */
    public View y() {
        return getView();
    }

    /** isVisible */
    public boolean w() {
        return isVisible();
    }

    /** isAdded */
    public boolean u() {
        return isAdded();
    }

    /** getString (the callers use both names as a String) */
    public String a(int resId) {
        return getString(resId);
    }

    /** getString */
    public String b(int resId) {
        return getString(resId);
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** setHasOptionsMenu */
    public void a(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** setRetainInstance */
    public void d(boolean retain) {
        setRetainInstance(retain);
    }

    /** shouldShowRequestPermissionRationale */
    public boolean a(String permission) {
        return shouldShowRequestPermissionRationale(permission);
    }

    /** requestPermissions */
    public void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** setTargetFragment */
    public void a(Fragment fragment, int requestCode) {
        setTargetFragment(fragment, requestCode);
    }

    /** getTargetFragment */
    public Fragment k() {
        return (Fragment) getTargetFragment();
    }

    /** getTargetRequestCode */
    public int l() {
        return getTargetRequestCode();
    }
}
