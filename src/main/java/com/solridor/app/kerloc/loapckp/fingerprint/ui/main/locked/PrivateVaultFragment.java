/*
 * Shows the user's private vault media as a list of albums, with an empty-state hint and a banner
 * ad when there is nothing to show. Creating the view binds the views, builds the adapter over
 * mMediaLists and creates a PrivateMediaHelper that reports back to this fragment. It then asks
 * for storage permission and, if granted, requests the private media. onResume repeats that
 * request whenever the permission is already held. The helper's callbacks refill the list and hide
 * the progress bar, while album clicks and add requests are passed to the ItfOnVaultListener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.GalleryMediaAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.PrivateMediaHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVaultFragment extends BaseFragment implements GalleryMediaAdapter.ItfGalleryMediaListener, GetAlbumMediaResults {

    private static final String ARG_TYPE = "ARG_TYPE";
    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvVault;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    private String mType;
    private Unbinder mUnbinder;
    private ItfOnVaultListener mListener;
    /**
     * Created once in initViews and afterwards only cleared and refilled in place by the result
     * callbacks, each followed by notifyDataSetChanged.
     */
    private ArrayList<MediaAlbum> mMediaLists;
    private PrivateMediaHelper mPrivateMediaHelper;
    private GalleryMediaAdapter mAdapter;

    public PrivateVaultFragment() {
    }

    @SuppressLint("CheckResult")
    private void getDataVault() {
        // The permission result arrives asynchronously, so the list is filled later through the
        // GetAlbumMediaResults callbacks. A request error is only logged and leaves the list as it
        // was.
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(granted -> {
                    if (granted)
                        mPrivateMediaHelper.getPrivateMedia("GET_PRIVATE_VIDEO_AND_PHOTO", false);
                    else
                        UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_storage_permissions);
                }, error -> DebugLog.loge(error.getMessage()));
    }

    private void initViews() {
        mMediaLists = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(getContext(), mMediaLists);
        mAdapter.setItfGalleryMediaListener(this);
        rvVault.setAdapter(mAdapter);
        rvVault.setEmptyView(emptyView);
    }

    public static PrivateVaultFragment newInstance(String vaultType) {
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, vaultType);
        fragment.setArguments(args);
        return fragment;
    }

    public void addToVault() {
        if (mListener != null) {
            mListener.addMediaToVault();
        }
    }

    @Override
    public void emptyAlbumMedia() {
        // Clearing matters when a refresh finds no media after an earlier load had some, otherwise
        // stale albums would stay on screen.
        mMediaLists.clear();
        mAdapter.notifyDataSetChanged();
        MyViewUtils.setVisibility(View.GONE, mProgressBar);
        emptyView.setTextTop(getString(R.string.title_no_media_yet_1) + " \"+\" " + getString(R.string.title_no_media_yet_2));
        // Posting defers the ad check until the current callback has returned, after the empty
        // text is set.
        new Handler().post(this::loadBannerAdsIfEmpty);
    }

    @Override
    public void getAlbumMediaError() {

    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums) {
        mMediaLists.clear();
        mMediaLists.addAll(mediaAlbums);
        mAdapter.notifyDataSetChanged();
        MyViewUtils.setVisibility(View.GONE, mProgressBar);
    }

    public boolean isEmptyData() {
        // Null before onCreateView has run initViews, which counts as empty.
        return mMediaLists == null || mMediaLists.isEmpty();
    }

    public void loadBannerAdsIfEmpty() {
        // Assumes the host activity is MainActivity; any other host makes this cast throw. The ad
        // is shown only when the list is empty and the vault tab is the one showing.
        if (mMediaLists.isEmpty() && ((MainActivity) getActivity()).isVaultTabIsShowing()) {
            // Skips the load when the ad view is already visible, so repeated calls do not reload
            // it.
            if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
            ((MainActivity) getActivity()).expandSlidingTab();
        } else {
            // Reached when there is media or the vault tab is hidden.
            emptyView.getViewCenterAd().setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        if (mListener != null) {
            mListener.onMediaAlbumClick(mediaAlbum);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the listener leaves any listener set through
        // setItfOnVaultListener in place. onDetach clears it either way.
        if (context instanceof ItfOnVaultListener) {
            mListener = (ItfOnVaultListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE, "GET_PRIVATE_VIDEO_AND_PHOTO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        initViews();
        // The helper must exist before getDataVault, because a granted permission calls it
        // straight away.
        mPrivateMediaHelper = new PrivateMediaHelper(getContext());
        mPrivateMediaHelper.setGetAlbumMediaResults(this);
        getDataVault();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // On the first show with the permission already granted, this runs after onCreateView, so
        // the media is requested twice.
        if (RuntimePermissions.checkAccessStoragePermission(getContext())) {
            mPrivateMediaHelper.getPrivateMedia("GET_PRIVATE_VIDEO_AND_PHOTO", false);
        }
    }

    public void setIsRefreshAllPhotos(boolean isRefresh) {
        mAdapter.setIsRefreshAllPhotos(isRefresh);
    }

    public void setItfOnVaultListener(ItfOnVaultListener itf) {
        mListener = itf;
    }

    public interface ItfOnVaultListener {
        void addMediaToVault();

        void onMediaAlbumClick(MediaAlbum mediaAlbum);
    }

}
