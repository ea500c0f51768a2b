/*
 * Setup step that collects a recovery email and, on newer platforms, prompts the user to grant
 * usage data access. initView binds the views, disables the turn-on button if access is already
 * granted, chooses which parts to show by API level and flavor, and pre-fills the email.
 * Submitting validates the email, saves it, then moves on: to the next setup page if the device
 * supports fingerprint, otherwise straight to finishing setup. onResume checks access again, so
 * returning from the settings screen updates the button.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.grandaccess;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.CustomButton;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ChinaDeviceUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.UserEmailFetcher;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ValidateUtils;

public class GrandAccessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the fingerprint support flag passed in through newInstance.
     */
    private static final String ARG_IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";

    @BindView(R.id.img_logo_use_access)
    ImageView imvLogoUseAccess;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.layout_enable_access_container)
    View layoutGrandAccessContainer;
    @BindView(R.id.btn_turn_on_use_access)
    CustomButton btnTurnOnUseAccess;
    @BindView(R.id.tv_email_to_reset_pass)
    TextView tvEmailToResetPass;
    @BindView(R.id.tv_title_bottom)
    TextView tvTitleBottom;
    @BindView(R.id.tv_title_enable_access)
    TextView tvTitleEnableAccess;

    Unbinder unbinderSecond;
    private Animation animShake;
    private DataManager mDataManager;

    private Unbinder unbinder;

    private boolean mIsSupportFingerprint;

    /**
     * The flag comes from the arguments: true leads to the fingerprint page, false skips it and
     * finishes setup. The host must be a SetupActivity.
     */
    private void gotoNextStep() {
        if (mIsSupportFingerprint) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else {
            ((SetupActivity) getActivity()).establishedAndGoToMain();
        }
    }


    private void initListener() {

    }

    private void initView(View view) {

        unbinder = ButterKnife.bind(this, view);
        // The same check runs in onResume; doing it here as well gives the button the right state
        // on first display.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
        mDataManager = ApplicationModules.getInstant().getDataManager();

        // Must run after binding, since it changes the bound views.
        setGrandAccessVisibility();
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtEmail.setCursorVisible(true);
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
        edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; any other action returns false and keeps the
                // default handling.
                boolean handler = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        edtEmail.setCursorVisible(false);
                        MyViewUtils.hideKeyboardFrom(context, edtEmail);
                        handler = true;
                        break;
                    default:
                        break;
                }
                return handler;
            }
        });

        // Pre-fills the field with an email found on the device, which the user can edit before
        // submitting.
        edtEmail.setText(UserEmailFetcher.getEmail(context));
        tvTitleEnableAccess.setSelected(true);
    }

    public GrandAccessFragment() {
    }

    /**
     * The flag travels in the arguments Bundle, so it is still there if the system recreates the
     * fragment.
     */
    public static GrandAccessFragment newInstance(boolean isSupportFingerPrint) {
        GrandAccessFragment fragment = new GrandAccessFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SUPPORT_FINGER_PRINT, isSupportFingerPrint);
        fragment.setArguments(args);
        return fragment;
    }

    private void onClickSubmit() {
        String email = edtEmail.getText().toString();
        if (validate(email)) {
            // Reached only after validate returns true, so only a well-formed email is saved.
            getThemeModules().saveRestoreEmail(context, email);

            gotoNextStep();
        }
    }

    /**
     * Below Lollipop the access block is removed and the step text is renumbered: a leading "2."
     * becomes "1.". For the flavor check the block is hidden but keeps its space (INVISIBLE), the
     * "2." is dropped and the bottom title gets extra margin. Otherwise the block and the text
     * show unchanged.
     */
    private void setGrandAccessVisibility() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            layoutGrandAccessContainer.setVisibility(View.GONE);
            tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2).replace("2.","1."));
        } else {
            if (FlavorHelper.isGalleryVaultFlavor()) {
                layoutGrandAccessContainer.setVisibility(View.INVISIBLE);
                tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2).replace("2.",""));
                MyViewUtils.setMargins(tvTitleBottom, 0, 0, 0, getResources().getDimensionPixelSize(R.dimen._50sdp));
            } else {
                layoutGrandAccessContainer.setVisibility(View.VISIBLE);
                tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2));
            }
        }
        tvEmailToResetPass.setSelected(true);
    }

    /**
     * Only the disabled state changes the label, to the enabled text; passing true re-enables the
     * button without restoring its original label.
     */
    private void setTurnOnButtonEnableState(boolean isEnable) {
        btnTurnOnUseAccess.setEnabled(isEnable);
        if (!isEnable) {
            btnTurnOnUseAccess.setText(getString(R.string.enabled));
        }
    }

    /**
     * An empty email shows a confirm dialog whose OK moves on without saving, and the method
     * returns false. A malformed email shows a toast and returns false. Only a well-formed email
     * returns true and lets onClickSubmit save it.
     */
    private boolean validate(String email) {
        if (MyTextUtils.isEmpty(email)) {
            DialogUtils.showConfirmDialog(getActivity(), R.string.warning_email_not_input, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    gotoNextStep();
                }
            });
        } else if (!ValidateUtils.isEmailFormat(email)) {
            Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * Loads the shake animation on first use and reuses it afterwards.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        }
        return animShake;
    }

    @Override
    @OnClick({R.id.layout_submit, R.id.btn_turn_on_use_access})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_turn_on_use_access:
                MyViewUtils.startUsageAccessSettings(getActivity());
                break;
            case R.id.layout_submit:
                onClickSubmit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to false if the key is absent; with no arguments at all, the field keeps
            // its default of false.
            mIsSupportFingerprint = getArguments().getBoolean(ARG_IS_SUPPORT_FINGER_PRINT, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grand_access, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds together with the view, matching the bind in initView, because the fragment
        // instance can outlive its view.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checks again after the user returns from the usage access settings, disabling the button
        // once access has been granted.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
    }
}
