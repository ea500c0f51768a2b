/*
 * Setup step that offers fingerprint unlock. On view creation it checks the device's fingerprint
 * status and sets the note, the enable button and the skip button's label to match. Enabling opens
 * the system security settings; when the user comes back, onResume finds the status ready for use
 * and tells SetupActivity to finish setup, which the skip button also does directly. The host is
 * assumed to be a SetupActivity and is cast to it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.fingerprint;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.multidots.fingerprintauth.FingerPrintUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

public class FingerPrintFragment extends BaseFragment {
    @BindView(R.id.btn_not_now)
    Button btnNotNow;
    @BindView(R.id.btn_enable)
    Button btnEnable;
    @BindView(R.id.tv_note)
    TextView tvNote;

    private Unbinder mUnbinder;
    private OnFragmentInteractionListener mListener;

    public FingerPrintFragment() {
    }

    private void binData() {
        // Only NOT_SUPPORT turns the offer off; any other status keeps the enable button active.
        boolean isNotSupported = ThemeAndroidUtils.myFingerPrintStatus(getContext()) == FingerPrintStatus.NOT_SUPPORT;
        tvNote.setText(isNotSupported ? R.string.your_device_not_support_finger_print : R.string.msg_unlock_with_fringerprint);
        btnEnable.setEnabled(!isNotSupported);
        // Half alpha dims the disabled button.
        btnEnable.setAlpha(isNotSupported ? 0.5f : 1.0f);
        // On unsupported devices the skip button reads OK, since it is then the only way forward.
        btnNotNow.setText(isNotSupported ? R.string.action_ok : R.string.action_not_now);
    }

    /**
     * The arguments Bundle is empty, and nothing is read from it.
     */
    public static FingerPrintFragment newInstance() {
        FingerPrintFragment fragment = new FingerPrintFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_not_now)
    void notUseFingerPrintNow() {
        ((SetupActivity) getActivity()).establishedAndGoToMain();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is stored only if the host implements the interface; otherwise it stays
        // null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        ((SetupActivity) getContext()).onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finger_print, container, false);
        // Binding must come before binData, which reads and changes the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        binData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings created in onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from security settings, so a fingerprint
        // enrolled there completes setup without another tap.
        if (ThemeAndroidUtils.myFingerPrintStatus(getActivity()) == FingerPrintStatus.READY_FOR_USE) {
            ((SetupActivity) getActivity()).establishedAndGoToMain();
        }
    }

    @OnClick(R.id.btn_enable)
    void useFingerPrint() {
        // Sends the user to system security settings to enroll; the result is picked up in
        // onResume.
        FingerPrintUtils.openSecuritySettings(getActivity());
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
