/*
 * Dialog fragment offering three choices, no thanks, later and buy, all handled by the one onClick
 * that ButterKnife wires to the buttons when the view is created. Every choice dismisses the
 * dialog and then notifies an optional ItfAskGetProversionListener. The no-thanks choice first
 * saves false through DataManager, and the buy choice first opens the store page for the
 * configured pro app ID. On every resume the window is resized to the smaller of a dimension
 * resource and the screen width, and centered.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppConstants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

/**
 * Dialog suggesting the pro version of the app
 */
public class AskGetProversionDialog extends DialogFragment {
    public static final String TAG = "AskGetProversionDialog";

    private ItfAskGetProversionListener mListener;

    /**
     * The fragment framework recreates dialogs through this public no-argument constructor, so any
     * arguments must travel in newInstance's Bundle rather than as constructor parameters.
     */
    public AskGetProversionDialog() {

    }

    private void bindViews(View v) {
        AppLogger.d("bindview");
        ButterKnife.bind(this, v);


    }

    public static AskGetProversionDialog newInstance() {

        AskGetProversionDialog f = new AskGetProversionDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @OnClick({R.id.btn_no_thank, R.id.btn_later, R.id.btn_ok_buy})
    void onClick(View view) {
        // In every branch dismiss comes before the listener, so the callback runs with this dialog
        // already going away.
        switch (view.getId()) {
            case R.id.btn_no_thank:
                DataManager.getInstance(getContext()).saveIsSuggessGetProversionLater(false);
                dismiss();
                if (mListener != null)
                    mListener.onNoThank();
                break;
            case R.id.btn_later:
                dismiss();
                if (mListener != null)
                    mListener.onLater();
                break;
            case R.id.btn_ok_buy:
                // Opens the store page before dismissing; the listener is told only after both
                // steps.
                MyViewUtils.openAppInStore(getActivity(), AppConstants.PRO_VERSION_APP_ID);
                dismiss();
                if (mListener != null)
                    mListener.onOkBuyNow();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup b, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done here. Touches outside do not cancel the dialog unless
        // setCanceledOnTouchOutside is called later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(
                R.layout.dialog_pro_version, b, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizes on every resume, so the width follows the current screen width, for example
        // after rotation.
        setSizeOfDialog();

    }

    /**
     * Valid only once the dialog exists; before the fragment has created it, getDialog returns
     * null.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }



    public void setItfAskGetProversionListener(ItfAskGetProversionListener listener) {
        mListener = listener;
    }

    public void setSizeOfDialog() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Example: a 900 px maximum on a 720 px wide screen gives a 720 px window, and on a 1080
        // px screen gives 900 px. The height wraps the content.
        int with = getResources().getDimensionPixelSize(R.dimen.with_max_dialog);
        int withDevice = displaymetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(Math.min(with, withDevice), ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);
    }

    public interface ItfAskGetProversionListener {
        void onNoThank();

        void onLater();

        void onOkBuyNow();

    }


}
