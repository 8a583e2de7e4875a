/*
 * Shows an in-layout rating prompt in stages: a like question, followed by either a rate question
 * that opens the store listing or a feedback question that opens an email. While resumed, the
 * fragment observes TaskContainer and ConfigurationState. Every notification or resume re-runs
 * showRaterIfDue, which checks the task count, the remote thresholds and the days since first
 * launch. Progress is kept as flags in the app_rater preferences file, which TaskContainer also
 * uses for its counter, so answers survive restarts.
 */
package com.selrito.googletools.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.commons.util.EmailIntent;
import com.selrito.googletools.GoogleToolsResources.AnimRes;
import com.selrito.googletools.GoogleToolsResources.IdRes;
import com.selrito.googletools.GoogleToolsResources.LayoutRes;
import com.selrito.googletools.GoogleToolsResources.StringRes;
import com.selrito.googletools.entity.ConfigurationState;
import com.selrito.googletools.entity.TaskContainer;
import com.selrito.googletools.util.Market;

import java.util.Observable;
import java.util.Observer;

public class AppRaterFragment extends Fragment implements Observer {

    /**
     * Shared with TaskContainer, which stores its completed-task count in the same file.
     */
    public static final String PREFS_FILENAME = "app_rater";

    private FirebaseAnalytics analytics;
    /**
     * Loaded from preferences in onCreate. The delay in days before the prompt is counted from
     * this moment.
     */
    private long firstLaunchMillis;
    /**
     * True while one of the questions is on screen, so another notification does not slide the
     * like question in again on top of it.
     */
    private boolean questionVisible;
    /**
     * Set in onResume and onPause; while it is true, update and showRaterIfDue do nothing.
     */
    private boolean paused;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext().getApplicationContext());
        checkVersionUpgrade();
        recordFirstLaunch();
    }

    /**
     * Stores the current version code on every start. Only when an older code was stored before
     * and the current one is higher does it turn the feedback question back on. Example: stored 5
     * with installed 6 sets the flag; a first install (stored -1) or an unchanged 6 leaves it
     * alone.
     */
    private void checkVersionUpgrade() {
        int currentVersionCode;
        try {
            currentVersionCode =
                getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always found by the package manager, so this branch is
            // treated as impossible.
            throw new AssertionError();
        }
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        int oldVersionCode = prefs.getInt("pref_versionCode", -1);
        prefs.edit().putInt("pref_versionCode", currentVersionCode).apply();

        if (oldVersionCode != -1 && currentVersionCode > oldVersionCode) {
            prefs.edit().putBoolean("pref_showFeedbackQuestion", true).apply();
        }
    }

    /**
     * A stored 0 means no first launch was recorded, so the current time is saved once and reused
     * on every later start.
     */
    private void recordFirstLaunch() {
        SharedPreferences prefs = getContext().getSharedPreferences(AppRaterFragment.PREFS_FILENAME,
                                                           Context.MODE_PRIVATE);
        firstLaunchMillis = prefs.getLong("pref_firstLaunchMillis", 0);
        if (firstLaunchMillis == 0) {
            firstLaunchMillis = System.currentTimeMillis();
            prefs.edit().putLong("pref_firstLaunchMillis", firstLaunchMillis).apply();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_app_rater, container, false);
    }

    @Override public void onResume() {
        super.onResume();
        paused = false;
        // Observers are added before the direct check, so any change from now on triggers another
        // check. The direct call covers changes made while paused.
        TaskContainer.getInstance().addObserver(this);
        ConfigurationState.getInstance().addObserver(this);
        showRaterIfDue(getView());
    }

    @Override public void onPause() {
        TaskContainer.getInstance().deleteObserver(this);
        ConfigurationState.getInstance().deleteObserver(this);
        super.onPause();
        paused = true;
    }

    @Override public void update(final Observable observable, final Object data) {
        // Skips the check while paused or when there is no view yet to hold the question.
        if (paused || getView() == null) return;
        showRaterIfDue(getView());
    }

    private void showRaterIfDue(final View view) {
        // Each early return leaves the counter untouched, so the check can pass on a later
        // notification. The count must be strictly greater than the remote minimum: with a minimum
        // of 5, the prompt waits for the sixth task.
        if (paused || !TaskContainer.getInstance().isConfigured() || questionVisible) return;
        if (TaskContainer.getInstance().isAnswered()) return;
        if (TaskContainer.getInstance().getTaskCompletedCount() <= TaskContainer.getInstance().getMinTaskCount()) return;
        // getDelayDays returns a long, so the product is computed in long arithmetic. For 3 days,
        // the prompt is due 3 × 86,400,000 = 259,200,000 ms after the first launch.
        final long remindMillis =
            firstLaunchMillis + (TaskContainer.getInstance().getDelayDays() * 24 * 60 * 60 * 1000);
        if (System.currentTimeMillis() < remindMillis) return;

        // The counter and answered flag are reset as soon as all timing checks pass, even if the
        // preference flags below then suppress the question. The next attempt must exceed the
        // minimum count again.
        TaskContainer.getInstance().reset();
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        // The like question appears while at least one follow-up is left: the rate question until
        // a store visit, the feedback question until a feedback email (or again after an upgrade).
        boolean showLikeQuestion = prefs.getBoolean("pref_showLikeQuestion", true)
            && (prefs.getBoolean("showAppRater", true)
            || prefs.getBoolean("pref_showFeedbackQuestion", true));
        if (!showLikeQuestion) return;

        // The like question is marked visible right after it slides in, so repeated notifications
        // return at the first check.
        slideInView(null, view.findViewById(IdRes.fl_like_question));
        questionVisible = true;
        analytics.logEvent("saw_like_question", null);
        view.findViewById(IdRes.btn_like_question_no).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("button_type", "negative");
                analytics.logEvent("answer_like_question", params);
                // Disabling the button keeps a second tap from logging the answer again and
                // starting the next question twice; the same applies to every answer button below.
                v.setClickable(false);
                questionVisible = false;
                showFeedbackQuestion(view);
            }
        });
        view.findViewById(IdRes.btn_like_question_yes)
            .setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("button_type", "positive");
                    analytics.logEvent("answer_like_question", params);
                    v.setClickable(false);
                    questionVisible = false;
                    showRateQuestion(view);
                }
            });
    }

    /**
     * Slides the like question out. Only if showAppRater is still set does the rate question slide
     * in behind it and get its buttons wired. Otherwise the like question just disappears and no
     * rate listeners are set.
     */
    private void showRateQuestion(final View view) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        final View rateQuestionView =
            prefs.getBoolean("showAppRater", true) ? view.findViewById(IdRes.fl_rate_question) : null;
        slideOutView(view.findViewById(IdRes.fl_like_question), rateQuestionView);
        boolean canShowNextQuestion = prefs.getBoolean("showAppRater", true);
        if(!canShowNextQuestion) return;
        questionVisible = true;
        analytics.logEvent("saw_rate_question", null);
        view.findViewById(IdRes.btn_rate_question_no)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("button_type", "negative");
                    analytics.logEvent("answer_rate_question", params);
                    v.setClickable(false);
                    questionVisible = false;
                    // Declining hides the rate question without changing any flag, so it can be
                    // offered again on a later prompt.
                    slideOutView(view.findViewById(IdRes.fl_rate_question), null);
                }
            });
        view.findViewById(IdRes.btn_rate_question_yes)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("button_type", "positive");
                    analytics.logEvent("answer_rate_question", params);
                    v.setClickable(false);
                    questionVisible = false;
                    slideOutView(view.findViewById(IdRes.fl_rate_question), null);
                    // openStoreListing clears showAppRater, so the rate question is not offered
                    // again.
                    openStoreListing(getContext());
                }
            });
    }

    /**
     * Works like showRateQuestion for the feedback question, gated by pref_showFeedbackQuestion
     * instead of showAppRater.
     */
    private void showFeedbackQuestion(final View view) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        final View rateQuestionView =
            prefs.getBoolean("pref_showFeedbackQuestion", true) ? view.findViewById(IdRes.fl_feedback_question)
                : null;
        slideOutView(view.findViewById(IdRes.fl_like_question), rateQuestionView);
        boolean canShowNextQuestion = prefs.getBoolean("pref_showFeedbackQuestion", true);
        if(!canShowNextQuestion) return;
        questionVisible = true;
        analytics.logEvent("saw_feedback_question", null);
        final String helpDeskEmail = "support@mail.example";

        view.findViewById(IdRes.btn_feedback_question_no)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("button_type", "negative");
                    analytics.logEvent("answer_feedback_question", params);
                    v.setClickable(false);
                    questionVisible = false;
                    // Declining leaves pref_showFeedbackQuestion set, so the feedback question can
                    // come back on a later prompt.
                    slideOutView(view.findViewById(IdRes.fl_feedback_question), null);
                }
            });
        view.findViewById(IdRes.btn_feedback_question_yes)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("button_type", "positive");
                    analytics.logEvent("answer_feedback_question", params);
                    v.setClickable(false);
                    questionVisible = false;
                    slideOutView(view.findViewById(IdRes.fl_feedback_question), null);
                    String[] recipients = new String[] { helpDeskEmail };
                    EmailIntent.sendEmail(getContext(), recipients,
                                          String.format(getString(StringRes.email_feedback_subject), getString(StringRes.app_name)),
                                          null, getString(StringRes.send_email));
                    // Cleared only after sendEmail returns. checkVersionUpgrade sets it again
                    // after a version increase.
                    prefs.edit().putBoolean("pref_showFeedbackQuestion", false).apply();
                }
            });
    }

    /**
     * Makes nextView visible and plays the slide-up animation on it.
     */
    private void slideInView(final View question2View, final View nextView) {
        final Animation slideAnimIn = AnimationUtils.loadAnimation(getContext().getApplicationContext(),
                                                                   AnimRes.slide_up_anim);
        nextView.setVisibility(View.VISIBLE);
        nextView.setAnimation(slideAnimIn);
        nextView.startAnimation(slideAnimIn);
    }

    /**
     * Plays the slide-down animation on prevView and hides it once the animation ends. nextView is
     * then slid in from a runnable posted to the current thread's looper. A null nextView only
     * hides prevView.
     */
    private void slideOutView(final View prevView, final View nextView) {
        final Animation slideAnimOut = AnimationUtils.loadAnimation(getContext().getApplicationContext(),
                                                                    AnimRes.slide_down_anim);
        prevView.setAnimation(slideAnimOut);
        slideAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                prevView.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override public void run() {
                        if (nextView != null) {
                            nextView.setVisibility(View.VISIBLE);
                            Animation slideAnimIn = AnimationUtils.loadAnimation(getContext().getApplicationContext(),
                                                                                 AnimRes.slide_up_anim);
                            nextView.startAnimation(slideAnimIn);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        prevView.startAnimation(slideAnimOut);
    }

    /**
     * Opens the listing for the current store. The market URL plus the package name is tried
     * first. If that URL is empty, the web URL is used, with the package name appended except for
     * the OPERA store. If no activity handles the market intent, the catch block tries the same
     * web URL.
     */
    public void openStoreListing(Context context) {
        try {
            if (!TextUtils.isEmpty(Market.getInstance().getStoreMarketUrl(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                 Uri.parse(Market.getInstance().getStoreMarketUrl(
                                                     Market.getInstance().getStore()) + context.getPackageName())));
            } else if (!TextUtils.isEmpty(Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()) + (
                        Market.getInstance().getStore() == Market.AppStore.OPERA
                            ? "" : context.getPackageName()))));
            }
        } catch (ActivityNotFoundException anfe) {
            if (!TextUtils.isEmpty(Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()) + (
                        Market.getInstance().getStore() == Market.AppStore.OPERA
                            ? "" : context.getPackageName()))));
            }
        }
        // showAppRater is cleared whatever happened above, including when both URLs are empty and
        // nothing was opened.
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showAppRater", false).apply();
    }
}
