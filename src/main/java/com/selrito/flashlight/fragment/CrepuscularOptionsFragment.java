/*
 * Shows a sensitivity seek bar from 0 to 100 and reports each change to a SensibilityListener.
 * newInstance serializes a CrepuscularOptionsFragmentRequest into the arguments, onCreate reads
 * the starting value from it, and onCreateView applies that value to the seek bar. The listener is
 * resolved in onAttach from the host context, or else from the parent fragment.
 */
package com.selrito.flashlight.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selrito.commons.view.SeekBarEnhanced;
import com.selrito.flashlight.R;
import com.selrito.flashlight.entity.CrepuscularOptionsFragmentRequest;

public class CrepuscularOptionsFragment extends Fragment implements SeekBarEnhanced.OnSeekBarEnhancedChangeListener {

    protected SeekBarEnhanced seekBar;
    /**
     * Stays 0 when the fragment has no arguments; afterwards it tracks every seek bar change.
     */
    private int sensibility;
    private SensibilityListener listener;

    public interface SensibilityListener {
        void onSensitivityChanged(int sensitivity);
    }

    /**
     * The host context takes precedence over the parent fragment; if neither implements
     * SensibilityListener a ClassCastException is thrown, so the fragment cannot attach without a
     * listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof SensibilityListener) {
            listener = (SensibilityListener) context;
        } else {

            Fragment targetFragment = (Fragment) getParentFragment();
            if (targetFragment instanceof SensibilityListener) {
                listener = (SensibilityListener) targetFragment;
            } else {
                throw new ClassCastException(
                        context.toString() + " or " + String.valueOf(getParentFragment()) + " must implement" +
                        SensibilityListener.class.toString());
            }

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener means progress changes after detach are kept locally but not
        // reported.
        listener = null;
    }

    /**
     * Use this factory so onCreate finds the request under the "request" key.
     */
    public static CrepuscularOptionsFragment newInstance(CrepuscularOptionsFragmentRequest request) {
        CrepuscularOptionsFragment fragment = new CrepuscularOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_not_integrated_crepuscular_options,
                container, false);

        seekBar = (SeekBarEnhanced) rootView.findViewById(R.id.sb_crepuscularSensibility);
        seekBar.setOnSeekBarEnhancedChangeListener(this);
        seekBar.setMinProgress(0);
        // onCreate has already run by now, so this is the value taken from the request.
        seekBar.setProgress(sensibility);
        seekBar.setMaxProgress(100);
        seekBar.updateViews();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Assumes any arguments present contain a request under "request", as newInstance puts
            // there.
            CrepuscularOptionsFragmentRequest request = (CrepuscularOptionsFragmentRequest) getArguments()
                    .getSerializable("request");
            this.sensibility = request.getCrepuscularSensibilityValue();
        }

    }

    /**
     * fromUser is ignored, so progress set from code is reported to the listener just like user
     * drags.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.sensibility = progress;
        if (listener != null) {
            listener.onSensitivityChanged(this.sensibility);
        }
    }

}
