/*
 * A dialog that lets the user pick a sort key (name, date or size) and a direction (ascending or
 * descending), marks each pick with a check drawable, and on OK passes the pair as a SortObj to a
 * listener. onCreateView inflates the layout, and bindViews binds the views, seeds mType and
 * mCondition from a new SortObj and draws the first check marks. Each tap on an option sets one of
 * the two fields and redraws the marks, so what is shown always follows the fields. The listener
 * must be registered with setItfSortAppListener before OK is tapped, or the choice is lost, though
 * the dialog still closes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.SortObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

public class SortAppDialog extends DialogFragment {
    public static final String TAG = SortAppDialog.class.getSimpleName();
    @BindView(R.id.ck_tv_by_name)
    AppCompatCheckedTextView ckTVName;
    @BindView(R.id.ck_tv_by_date)
    AppCompatCheckedTextView ckTVDate;
    @BindView(R.id.ck_tv_by_size)
    AppCompatCheckedTextView ckTVSize;
    @BindView(R.id.ck_tv_acs)
    AppCompatCheckedTextView ckTVAscending;
    @BindView(R.id.ck_tv_des)
    AppCompatCheckedTextView ckTVDescending;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Optional receiver of the final choice; when it is null, OK only closes the dialog.
     */
    private ItfSortAppListener mListener;
    /**
     * Sort key: only BY_NAME, BY_DATE or BY_SIZE is ever assigned here, or null if SortObj starts
     * with none, and then no key is marked.
     */
    private EnumSortApps mType;
    /**
     * Sort direction: only ASCENDING or DESCENDING is ever assigned here, or null, with the same
     * effect as a null key.
     */
    private EnumSortApps mCondition;

    public SortAppDialog() {

    }


    private void bindViews(View view) {
        AppLogger.d("bindview");
        ButterKnife.bind(this, view);
        SortObj sortObj = new SortObj();
        mType = sortObj.getType();
        mCondition = sortObj.getCondition();
        updateCurTypeCheckMarkDrawable();

    }


    /**
     * The argument bundle is empty, and onCreate calls getArguments without using the result, so
     * every instance starts from SortObj's own defaults.
     */
    public static SortAppDialog newInstance() {
        SortAppDialog fragment = new SortAppDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Option taps only update state and redraw; nothing reaches the listener until OK. For
     * example, tapping date, then descending, then OK sends new SortObj(BY_DATE, DESCENDING).
     * Tapping an option that is already chosen just redraws the same marks.
     */
    @OnClick({R.id.ck_tv_by_name, R.id.ck_tv_by_date, R.id.ck_tv_by_size, R.id.ck_tv_acs, R.id.ck_tv_des, R.id.btn_ok})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.ck_tv_by_name:
                mType = EnumSortApps.BY_NAME;
                updateCurTypeCheckMarkDrawable();
                break;
            case R.id.ck_tv_by_date:
                mType = EnumSortApps.BY_DATE;
                updateCurTypeCheckMarkDrawable();
                break;
            case R.id.ck_tv_by_size:
                mType = EnumSortApps.BY_SIZE;
                updateCurTypeCheckMarkDrawable();
                break;
            case R.id.ck_tv_acs:
                mCondition = EnumSortApps.ASCENDING;
                updateCurTypeCheckMarkDrawable();
                break;
            case R.id.ck_tv_des:
                mCondition = EnumSortApps.DESCENDING;
                updateCurTypeCheckMarkDrawable();
                break;
            case R.id.btn_ok:
                // With no listener or either half of the choice unset, nothing is sent and OK acts
                // as cancel, which is what the button label says in that state.
                if (mListener != null && mType != null && mCondition != null) {
                    mListener.sortApps(new SortObj(mType, mCondition));
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is added, and
        // onCreateView runs before that, so the title bar can still be removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_sort_app, container, false);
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
        // The dialog window exists and is shown by onResume, so its layout and gravity can be set
        // here; this runs again on every resume.
        setSizeOfDialog();
    }

    /**
     * Works only once the dialog has been created, because getDialog returns null before that.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }


    /**
     * Puts the blue tick on the first view and clears it from each of the others, so within a
     * group exactly one item shows a tick.
     */
    public void setCheckMarkDrawable(AppCompatCheckedTextView checkedTextView, AppCompatCheckedTextView... otherTextViews) {
        checkedTextView.setCheckMarkDrawable(R.drawable.ic_done_blue);
        for (AppCompatCheckedTextView otherTextView : otherTextViews) {
            otherTextView.setCheckMarkDrawable(null);
        }
    }


    public void setItfSortAppListener(ItfSortAppListener listener) {
        this.mListener = listener;
    }

    public void setSizeOfDialog() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * The key group and the direction group are redrawn separately; a null field leaves that
     * group's marks unchanged. The OK button reads OK only when both are set, e.g. BY_SIZE with a
     * null direction shows cancel.
     */
    public void updateCurTypeCheckMarkDrawable() {
        if (mType != null) {
            switch (mType) {
                case BY_NAME:
                    setCheckMarkDrawable(ckTVName, ckTVDate, ckTVSize);
                    break;
                case BY_DATE:
                    setCheckMarkDrawable(ckTVDate, ckTVName, ckTVSize);
                    break;
                case BY_SIZE:
                    setCheckMarkDrawable(ckTVSize, ckTVName, ckTVDate);
                    break;
            }
        }
        if (EnumSortApps.ASCENDING == mCondition) {
            setCheckMarkDrawable(ckTVAscending, ckTVDescending);
        } else if (EnumSortApps.DESCENDING == mCondition) {
            setCheckMarkDrawable(ckTVDescending, ckTVAscending);
        }
        if (mType != null && mCondition != null)
            btnOk.setText(getString(R.string.action_ok));
        else
            btnOk.setText(getString(R.string.action_cancel));

    }


    /**
     * Receives the chosen key and direction when the user confirms.
     */
    public interface ItfSortAppListener {
        void sortApps(SortObj obj);
    }

    /**
     * One enum holds both the sort keys (first three) and the directions (last two); mType and
     * mCondition each use only their own subset.
     */
    public enum EnumSortApps {
        BY_NAME, BY_SIZE, BY_DATE, ASCENDING, DESCENDING

    }

}
