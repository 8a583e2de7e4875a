/*
 * Manages one Google Mobile Ads interstitial inside a retained fragment. It loads the ad while
 * resumed and shows it only when a persistent hit counter exceeds a limit and enough time has
 * passed since the last showing. Settings come from a serialized IInterstitialRequest in the
 * arguments. They are reapplied on every resume and whenever ConfigurationState notifies this
 * observer, which is registered only between onResume and onPause. The counter and last-seen time
 * live in default SharedPreferences, so they outlive the fragment. Ad events go to an
 * ActionCallback found on the host, and a close that arrives while paused is replayed on the next
 * resume.
 */
package com.selrito.googletools.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selrito.googletools.entity.ConfigurationState;
import com.selrito.googletools.entity.IInterstitialRequest;

import java.util.Observable;
import java.util.Observer;

public class InterstitialFragment extends Fragment implements Observer {
	private String adUnitId;
	private int hitLimit;
	private int showDelayMillisFirstDay;
	private int showDelayMillis;
	/**
	 * Set in onPause and cleared in onResume; while true, nothing is loaded or shown.
	 */
	protected boolean paused = false;
	private boolean adOpened = false;
	/**
	 * Set when the ad closes while paused, so onResume can deliver the clearError callback that
	 * was skipped.
	 */
	private boolean pendingClosed = false;
	/**
	 * True while a load is in flight, so no second loadAd starts; cleared on failure, close or
	 * recreation.
	 */
	private boolean adRequested = false;
	/**
	 * Compared with lastOrientation in loadAdIfNeeded; a mismatch means the ad must be recreated.
	 */
	private int orientation;
	private int lastOrientation;
	/**
	 * Read by showAdAfterDelay to decide whether a failed load is worth retrying.
	 */
	private int lastErrorCode;
	private boolean firstInstallRun;
	private boolean showAds;
	private boolean configured = false;
	private IInterstitialRequest request;
	private ActionCallback listener;

	public static InterstitialFragment newInstance(IInterstitialRequest request) {
		InterstitialFragment fragment = new InterstitialFragment();

		Bundle args = new Bundle();
		args.putSerializable("request", request);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context is checked first, then the parent fragment; if neither implements
		// ActionCallback, listener stays null and callbacks are skipped.
		if (context instanceof ActionCallback) {
			this.listener = (ActionCallback) context;
		} else {
			Fragment parent = (Fragment) getParentFragment();
			if (parent instanceof ActionCallback) {
				this.listener = (ActionCallback) parent;
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retaining keeps the ad, flags and orientations across rotation, which is why orientation
		// changes are tracked by hand.
		setRetainInstance(true);

		// reset lastSeenTime
		resetLastSeenTime(getContext());

		Bundle args = getArguments();
		if (args != null) {
			IInterstitialRequest request = (IInterstitialRequest) args
					.getSerializable("request");
			if (request == null) {
				throw new RuntimeException("IInterstitialAdsRequest is null");
			}
			this.request = request;
			applyRequest(request);
		}
		// Records the starting orientation; onResume calls this again, so both fields match unless
		// the screen rotated in between.
		updateOrientation();
	}

	/**
	 * When the request is not configured, earlier values are kept. A changed limit also sets the
	 * stored counter equal to it, so the next hit passes: limit 3 gives counter 3, the next hit
	 * gives 4, and 4 > 3.
	 */
	private void applyRequest(IInterstitialRequest request) {
		configured = request.isConfigured();
		if (!configured) {
			return;
		}

		adUnitId = request.getIdAd();
		firstInstallRun = request.isFirstDay();
		showDelayMillis = request.getShowDelayMillis();
		showDelayMillisFirstDay = request.getShowDelayMillisFirstDay();
		showAds = request.isShowAds();

		if (hitLimit != request.getHitLimit()) {
			hitLimit = request.getHitLimit();
			PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
					.putInt("hitCounter", hitLimit).apply();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		paused = false;

		ConfigurationState.getInstance().addObserver(this);
		applyRequest(request);
		updateOrientation();

		// A close missed while paused is delivered now; with no listener to receive it, an
		// exception is thrown instead.
		if (pendingClosed) {
			if (listener != null) {
				pendingClosed = false;
				listener.clearError();
			} else {
				throw new RuntimeException(
						"Pending closed not fired due to listner is null");
			}
		}

		if (!configured) {
			return;
		}

		loadAdIfNeeded();
	}

	/**
	 * Reapplies the request and loads if needed; update() calls this on ConfigurationState
	 * changes.
	 */
	public void refreshAd() {
		applyRequest(request);
		loadAdIfNeeded();
	}

	private void updateOrientation() {
		// The old value is shifted first, so a rotation leaves the two fields different until
		// loadAdIfNeeded handles it.
		lastOrientation = orientation;
		orientation = getResources().getConfiguration().orientation;
	}

	@Override
	public void onPause() {
		ConfigurationState.getInstance().deleteObserver(this);
		paused = true;
		super.onPause();
	}

	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	/**
	 * The ad is built on the application context rather than the activity, so it can survive
	 * activity recreation.
	 */
	private void createInterstitialAd() {
		if (!configured || !showAds) {
			return;
		}
		interstitialAd = new InterstitialAd(getContext().getApplicationContext());
		interstitialAd.setAdUnitId(adUnitId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if(listener != null){
					listener.showLoading();
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				adOpened = true;
				if (listener != null) {
					listener.showError();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adOpened = false;
				adRequested = false;
				if (listener != null) {
					// While paused, both the callback and the reload are deferred; onResume
					// replays the callback and loads again.
					if (paused) {
						pendingClosed = true;
						// would be fired on next resume
						return;
					}

					listener.clearError();
				}

				// Preloads the next ad right after a close.
				loadAdIfNeeded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (listener != null) {
					listener.hideLoading();
				}
				lastErrorCode = errorCode;
				// Clearing the flag lets a later loadAdIfNeeded start a new request.
				adRequested = false;
			}
		});
	}

	protected void loadAdIfNeeded() {
		if (!configured || !showAds || paused) {
			return;
		}
		// Recreate the ad after an orientation change or if none exists yet; the change is then
		// taken as handled, so later calls keep the new ad.
		if (orientation != lastOrientation || interstitialAd == null) {
			lastOrientation = orientation;
			adRequested = false;
			createInterstitialAd();
		}

		// A loaded ad is kept, and only one request is outstanding at a time.
		if (!interstitialAd.isLoaded() && !adRequested) {
			AdRequest request = new AdRequest.Builder().build();
			interstitialAd.loadAd(request);
			adRequested = true;
			return;
		}
	}

	/**
	 * Hits are not counted while an ad is on screen. A missing counter defaults to hitLimit, so
	 * the first hit already exceeds the limit.
	 */
	public void incrementHitCounter() {
		if (adOpened) {
			return;
		}
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		int hitCounter = preferences.getInt("hitCounter", hitLimit) + 1;
		preferences.edit().putInt("hitCounter", hitCounter).apply();
	}

	public boolean showAdIfDue() {
		// The first-day delay applies while the request marks a first install run.
		if (firstInstallRun) {
			return showAdAfterDelay(showDelayMillisFirstDay);
		} else {
			return showAdAfterDelay(showDelayMillis);
		}
	}

	/**
	 * The gates run in order: not open or paused, count the hit, have an ad and exceed the limit,
	 * have it loaded, then exceed the delay. With limit 2 and counter 0, the first two calls
	 * return false and the third gives 3 > 2.
	 */
	public boolean showAdAfterDelay(long delayMillys) {
		if (adOpened || paused) {
			return false;
		}
		incrementHitCounter();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		int hitCounter = preferences.getInt("hitCounter", hitLimit);
		if (interstitialAd == null || hitCounter <= hitLimit) {
			// not showing needed, so clear error notification
			if (listener != null) {
				listener.clearError();
			}
			return false;
		}
		if (!interstitialAd.isLoaded()) {

			// Only network and internal errors trigger a reload here; other failures wait for the
			// next resume or refresh.
			if ((lastErrorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
					|| (lastErrorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)) {
				loadAdIfNeeded();
			}

			if (listener != null) {
				listener.clearError();
			}
			return false;
		}
		// After resetLastSeenTime this is 0, so the delay test passes on the first attempt.
		Long lastSeenTime = preferences.getLong("lastSeenAdMillis", 0);
		if ((System.currentTimeMillis() - lastSeenTime) > delayMillys) {
			// Counter and timestamp are reset before showing, so each showing starts a new count
			// and delay.
			preferences.edit().putInt("hitCounter", 0).apply();
			preferences.edit()
					.putLong("lastSeenAdMillis", System.currentTimeMillis())
					.apply();

			interstitialAd.show();

			return true;
		}

		// The delay has not elapsed, but the counter stays above the limit, so the next call tries
		// again.
		if (listener != null) {
			listener.clearError();
		}
		return false;
	}

	/**
	 * Static, so it can clear the timestamp without an instance; onCreate calls it on each
	 * creation.
	 */
	public static void resetLastSeenTime(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		preferences.edit().putLong("lastSeenAdMillis", 0).apply();
	}

	@Override
	public void update(Observable observable, Object data) {
		refreshAd();
	}
}
