/*
 * Shows a 0–100 number picker for the crepuscular sensitivity and forwards every change to a
 * SensitivityListener. newInstance stores a serializable request in the arguments. onCreate reads
 * the starting value from that request before onCreateView sets the picker. onAttach binds the
 * listener from the host activity or, failing that, from the parent fragment.
 */
package com.selrito.flashlight.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.selrito.flashlight.R;
import com.selrito.flashlight.entity.CrepuscularOptionsFragmentRequest;

public class CrepuscularNumberPickerOptionsFragment extends Fragment implements NumberPicker.OnValueChangeListener {

    private SensitivityListener listener;
    private int sensitivity;

    public CrepuscularNumberPickerOptionsFragment(){}

    public static CrepuscularNumberPickerOptionsFragment newInstance(CrepuscularOptionsFragmentRequest request) {
        CrepuscularNumberPickerOptionsFragment fragment = new CrepuscularNumberPickerOptionsFragment();

        Bundle args = new Bundle();
        args.putSerializable("request", request);
        fragment.setArguments(args);

        return fragment;
    }

    public interface SensitivityListener {
        void onSensitivityChanged(int sensibility);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is tried first and the parent fragment second. If neither implements the
        // interface, attaching fails with a ClassCastException.
        if (context instanceof SensitivityListener) {
            listener = (SensitivityListener) context;
        } else {
            Fragment toBind = (Fragment) getParentFragment();
            if (toBind instanceof SensitivityListener) {
                listener = (SensitivityListener) toBind;
            } else {
                throw new ClassCastException(context.toString()
                        + " or " + getParentFragment()
                        + " must implement"
                        + SensitivityListener.class.toString());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the detached fragment holds no reference to its host.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crepuscular_options, container, false);
        NumberPicker numberPicker = (NumberPicker) rootView
                .findViewById(R.id.np_crepuscularSensibility);

        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        numberPicker.setOnValueChangedListener(this);
        // Shows the value read from the request in onCreate, which runs before this method.
        numberPicker.setValue(sensitivity);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            CrepuscularOptionsFragmentRequest request =
                    (CrepuscularOptionsFragmentRequest) getArguments().getSerializable("request");
            // A null request yields 0. Missing arguments also leave 0, since the field keeps its
            // default.
            sensitivity = (request != null ? request.getCrepuscularSensibilityValue() : 0);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Every picker step is reported straight to the host; in the crepuscular light fragments,
        // that host saves the value and re-checks the light.
        sensitivity = newVal;
        listener.onSensitivityChanged(sensitivity);
    }
}
