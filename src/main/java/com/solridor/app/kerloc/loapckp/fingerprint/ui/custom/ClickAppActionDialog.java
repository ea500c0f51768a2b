/*
 * Shows a full-screen dialog for one app, with its icon, an open button and a lock/unlock button
 * whose label reflects the current lock state. newInstance puts the app id and lock flag into the
 * arguments, onCreate reads them and sets the full-screen style, and onCreateView inflates the
 * layout and calls bindViews to bind fields and load the icon. Clicks go to mListener, which is
 * set only through setItfClickAppListener. Each view creation builds its own Picasso instance with
 * AppIconRequestHandler, and onDestroyView unbinds the views and shuts that instance down.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.PriorityAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.squareup.picasso.Picasso;

public class ClickAppActionDialog extends DialogFragment {
    public static final String TAG = ClickAppActionDialog.class.getSimpleName();
    private static final String CURR_LOCK_FLAG = "CURR_LOCK_FLAG";
    private static final String CURR_APP_ID = "CURR_APP_ID";
    Unbinder unbinder;
    @BindView(R.id.btn_unlock)
    TextView btnLockUnlock;
    @BindView(R.id.imv_app)
    ImageView imvApp;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    private boolean mIsCurrLockFlag;
    private String mCurrAppId;
    private Picasso mPicasso;
    private ItfClickAppListener mListener;

    /**
     * Needs the inflated view and the arguments read in onCreate, so it runs only from
     * onCreateView.
     */
    private void bindViews(View view) {
        AppLogger.d("bindview");
        unbinder = ButterKnife.bind(this, view);
        // A Picasso instance built here, instead of a shared one, can carry the app-icon request
        // handler; onDestroyView shuts it down to release it.
        Picasso.Builder builder = new Picasso.Builder(getContext());
        builder.addRequestHandler(new AppIconRequestHandler(getContext()));
        mPicasso = builder.build();
        // The flag holds the current state, so a locked app (true) offers "unlock" and an unlocked
        // one offers "lock".
        btnLockUnlock.setText(getString(mIsCurrLockFlag ? R.string.action_unlock : R.string.action_lock));
        // The phone app's icon comes from the PackageManager through PriorityAppsHelper; every
        // other app id becomes a URI that the registered AppIconRequestHandler resolves.
        if (PriorityAppsHelper.isPhoneApp(mCurrAppId)) {
            setImageResource(imvApp, PriorityAppsHelper.getAppPhoneInfo(getContext().getPackageManager()).getIcon());
        } else {
            mPicasso.load(AppIconRequestHandler.getUri(mCurrAppId)).into(imvApp);
        }
    }

    public static ClickAppActionDialog newInstance(String appId, boolean isCurrLockFlag) {
        ClickAppActionDialog dialog = new ClickAppActionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CURR_LOCK_FLAG, isCurrLockFlag);
        bundle.putString(CURR_APP_ID, appId);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void setImageResource(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * view_root is the full-screen background, so a tap outside the content dismisses the dialog,
     * since outside-touch cancel is turned off in onCreateView.
     */
    @OnClick({R.id.btn_unlock, R.id.btn_open, R.id.view_root})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                // Opening the app keeps the dialog shown
                if (mListener != null)
                    mListener.openThisApp(mCurrAppId);
                break;
            case R.id.btn_unlock:
                // The dialog is dismissed even with no listener, so the tap then has no effect
                // beyond closing.
                if (mListener != null)
                    mListener.onLockUnlockApp(mCurrAppId);
                dismiss();
                break;
            case R.id.view_root:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsCurrLockFlag = getArguments().getBoolean(CURR_LOCK_FLAG);
            mCurrAppId = getArguments().getString(CURR_APP_ID);
        }

        // Has to run in onCreate, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentThemeFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Outside touches are ignored here; closing on a background tap is handled by the
        // view_root click instead.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.click_app_action_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in bindViews; a second unbind throws IllegalStateException, and
        // onDestroyView runs once for each view created.
        unbinder.unbind();
        if (mPicasso != null) {
            mPicasso.shutdown();
            mPicasso = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * getDialog() returns a dialog only after one has been created, so this must not be called
     * before onCreateView.
     */
    public void setCanceledOnTouchOutside(boolean isCancel) {
        getDialog().setCanceledOnTouchOutside(isCancel);
    }

    public void setItfClickAppListener(ItfClickAppListener listener) {
        mListener = listener;
    }

    /**
     * Sizes the window to the full screen width with wrapped height, centered; it needs an
     * attached Activity and an existing dialog.
     */
    public void setSizeOfDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (metrics.widthPixels);
        Window window = getDialog().getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public interface ItfClickAppListener {
        void onLockUnlockApp(String appId);

        void openThisApp(String appId);
    }
}
