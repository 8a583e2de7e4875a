/*
 * Hosts a banner ad described by an IBannerRequest passed in the fragment arguments. The request
 * is re-read on create, on resume and on every ConfigurationState notification. An AdView is added
 * to the layout and loaded only once configuration is ready and ads are enabled. The AdView stays
 * hidden until an ad loads, and pause, resume and destroy are forwarded to it.
 */
package com.selrito.googletools.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selrito.googletools.GoogleToolsResources.IdRes;
import com.selrito.googletools.GoogleToolsResources.LayoutRes;
import com.selrito.googletools.entity.ConfigurationState;
import com.selrito.googletools.entity.IBannerRequest;

import java.util.Observable;
import java.util.Observer;

public class BannerFragment extends Fragment implements Observer {

    private AdView adView;
    private IBannerRequest request;
    private String adUnitId;
    private boolean showAds;
    private boolean configured;

    public static BannerFragment newInstance(final IBannerRequest request) {
        BannerFragment fragment = new BannerFragment();
        Bundle bundle = new Bundle();
        // Keeping the request in the arguments lets the fragment read it again when it is
        // recreated.
        bundle.putSerializable("request", request);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) return;
        IBannerRequest request = (IBannerRequest) getArguments().getSerializable("request");
        if (request == null) throw new RuntimeException("BannerRequest is null");
        this.request = request;
        readRequest(request);

    }

    /**
     * When not configured, the ad unit id and showAds keep their previous values, and configured
     * being false is enough to block createAdView and loadAd.
     */
    private void readRequest(IBannerRequest request) {
        configured = request.isConfigured();
        if (!configured) return;
        adUnitId = request.getIdAd();
        showAds = request.isShowAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_banner, container, false);
        if (!configured || !showAds) return view;
        // An ad view of an earlier view of this fragment is destroyed before it is replaced.
        if (adView != null) adView.destroy();
        createAdView(view);
        loadAd();
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        ConfigurationState.getInstance().addObserver(this);
        // Picks up a configuration that became ready while no observer was registered.
        refresh();
        if (adView != null) adView.resume();
    }

    @Override public void onPause() {
        ConfigurationState.getInstance().deleteObserver(this);
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * Arrives only while resumed, since the observer is added in onResume and removed in onPause.
     */
    @Override public void update(Observable o, Object arg) {
        refresh();
    }

    /**
     * Runs on every config change and on resume. An existing ad view is reused rather than
     * replaced, and a view hidden by a later change stays loaded.
     */
    public void refresh() {
        readRequest(request);
        if (getView() == null) return;
        if (adView != null) return;
        createAdView(getView());
        loadAd();
    }

    private void createAdView(final View view) {
        // refresh and onCreateView call loadAd right after this method, so the guard here matches
        // the one in loadAd.
        if (!configured || !showAds) return;
        adView = new AdView(getContext().getApplicationContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        // Hidden until onAdLoaded, so the banner takes no space before an ad is available.
        adView.setVisibility(View.GONE);
        FrameLayout fl = (FrameLayout) view.findViewById(IdRes.fl_banner);
        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                         FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.addView(adView, params);
        adView.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void loadAd() {
        // This guard keeps loadAd from touching a null adView after createAdView returned early
        // under the same condition.
        if (configured && showAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
