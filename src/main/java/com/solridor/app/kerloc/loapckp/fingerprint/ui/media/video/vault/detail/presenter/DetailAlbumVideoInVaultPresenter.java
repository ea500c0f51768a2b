/*
 * Presents one vault video album by keeping the album, its name and the user's current selection,
 * and turning helper callbacks and view events into calls on the MVP view. The helper must be
 * attached with setDetailAlbumVideoInVaultHelper before getVideoAlbumInVault, because attaching
 * also registers this presenter as the result listener. Selection changes update the title count
 * and the select-all state. Delete and unlock act on the selection; once done, they remove those
 * items from the album and redraw, going back to the vault list when the album becomes empty.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.presenter;

import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.model.DetailAlbumVideoInVaultHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.model.GetVideoAlbumInVaultResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.view.DetailAlbumVideoInVaultMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultPresenter extends BasePresenter<DetailAlbumVideoInVaultMvpView>
        implements GetVideoAlbumInVaultResult {

    private DetailAlbumVideoInVaultHelper mDetailAlbumVideoInVaultHelper;
    /**
     * Items the user has picked. This same list is passed to the helper for delete and unlock, and
     * it is emptied only after a task reports completion.
     */
    private ArrayList<MediaObj> mListVideoSelected = new ArrayList<>();
    private MediaAlbum mVideoAlbum;
    private String mAlbumName;
    /**
     * True while the viewing screen rather than the edit screen is shown.
     */
    private boolean mScreenViewVideoIsShowing;


    private void refreshAndDisplayVideos() {
        // Copies the album's items into a new list for the view. An empty album sends the user
        // back to the vault instead of showing an empty grid.
        ArrayList<MediaObj> mVideosInAlbum = new ArrayList<>();
        mVideosInAlbum.addAll(mVideoAlbum.getMediaList());

        if (!mVideosInAlbum.isEmpty()) {
            getMvpView().displayVideoInAlbum(mVideosInAlbum);
        } else {
            getMvpView().onReturnVideoVault();
        }
    }

    /**
     * Removes each selected item from the album using List.remove, which matches by MediaObj
     * equality. The selection is cleared before updateTitleBar, so the title shows the bare album
     * name with no count.
     */
    private void removeVideoSelectedGetOutAlbumAndUpdateView() {
        for (MediaObj obj : mListVideoSelected)
            mVideoAlbum.getMediaList().remove(obj);
        mListVideoSelected.clear();

        updateTitleBar();
        refreshAndDisplayVideos();
    }

    private void updateTitleBar() {
        // For example, an album named Trip with 3 selected items shows "Trip (3)".
        if (mListVideoSelected.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListVideoSelected.size() + ")");
        }
    }

    public void cancelAllTaskExisted() {
        mDetailAlbumVideoInVaultHelper.cancelAllTasks();
    }

    public void deleteAllVideoSelected() {
        mDetailAlbumVideoInVaultHelper.deleteVideos(mListVideoSelected);
    }

    @Override
    public void deleteVideoSelectedComplete() {
        removeVideoSelectedGetOutAlbumAndUpdateView();
    }

    @Override
    public void getAlbumNameComplete(String currentAlbumName) {
        mAlbumName = currentAlbumName;
        getMvpView().showTitleToolbar(mAlbumName);
    }

    public void getVideoAlbumInVault(Intent intent) {
        mDetailAlbumVideoInVaultHelper.getAlbumFromIntent(intent);
    }

    public void loadDefaultScreen() {
        getMvpView().loadBannderAds();
        // Sets the flag before loading the viewing screen, so the first updateCurrScreen call
        // switches to the edit screen.
        mScreenViewVideoIsShowing = true;
        getMvpView().loadScreenViewVideo();
    }

    public void loadDetailVideo(MediaObj video) {
        if (video == null) return;
        // Finds the position by matching URI rather than object identity, then opens the detail
        // view at that index. If no item matches, nothing happens.
        for (int i = 0; i < mVideoAlbum.getMediaList().size(); i++) {
            if (video.getUri().equals(mVideoAlbum.getMediaList().get(i).getUri())) {
                getMvpView().loadDetailVideo(i, mVideoAlbum);
                break;
            }
        }
    }

    public void onBackPressed() {
        if (!mListVideoSelected.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onReturnVideoVault();
        }
    }

    @Override
    public void onSuccess(MediaAlbum mVideoAlbum) {
        this.mVideoAlbum = mVideoAlbum;
        refreshAndDisplayVideos();
    }

    public void removeVideoAndRefreshView(String videoUri) {
        AppLogger.d("removeVideoAndRefreshView: " + videoUri);
        int index = -1;
        // Only the first item whose URI equals the given one is removed. An unknown URI leaves
        // both the album and the view untouched.
        for (int i = 0; i < mVideoAlbum.getMediaList().size(); i++) {
            if (mVideoAlbum.getMediaList().get(i).getUri().equals(videoUri)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mVideoAlbum.getMediaList().remove(index);
            refreshAndDisplayVideos();
        }
    }

    public void setDetailAlbumVideoInVaultHelper(DetailAlbumVideoInVaultHelper mDetailAlbumVideoInVaultHelper) {
        this.mDetailAlbumVideoInVaultHelper = mDetailAlbumVideoInVaultHelper;
        this.mDetailAlbumVideoInVaultHelper.setGetVideoAlbumInVaultResult(this);
    }

    public void unLockAllVideoSelected() {
        mDetailAlbumVideoInVaultHelper.unLockVideos(mListVideoSelected);
    }

    @Override
    public void unlockVideoSelectedComplete() {
        removeVideoSelectedGetOutAlbumAndUpdateView();
    }

    public void updateAllVideoSelected(ArrayList<MediaObj> listAllVideoSelected) {
        // Rebuilds the selection from scratch. Each item is then added or dropped by its own
        // isSelected flag, and view callbacks fire once per item.
        mListVideoSelected.clear();
        for (MediaObj video : listAllVideoSelected)
            updateListVideoSelect(video);
    }

    public void updateCurrScreen() {
        mScreenViewVideoIsShowing = !mScreenViewVideoIsShowing;
        if (mScreenViewVideoIsShowing) {
            getMvpView().loadScreenViewVideo();
        } else {
            getMvpView().loadScreenEditVideos();
        }
    }

    public void updateListVideoSelect(MediaObj mVideoSelected) {
        if (mVideoSelected == null) return;

        if (mVideoSelected.isSelected()) {
            // Adds without checking for an existing entry, so the same object added twice is
            // counted twice.
            mListVideoSelected.add(mVideoSelected);
        } else {
            mListVideoSelected.remove(mVideoSelected);
        }

        // Select-all is signalled only when the selection size equals the album size. A size in
        // between leaves the view's select-all state unchanged.
        if (mListVideoSelected.isEmpty()) {
            getMvpView().justUnSelectAllVideos();
        } else if (mListVideoSelected.size() == mVideoAlbum.getMediaList().size()) {
            getMvpView().justSelectedAllVideos();
        }
        updateTitleBar();
    }

    public void validateForRemoveAllVideoSelected() {
        // Asks the view for confirmation only when something is selected. The delete itself runs
        // later, through deleteAllVideoSelected.
        if (mListVideoSelected.isEmpty()) {
            getMvpView().emptyVideoSelected();
            return;
        }
        getMvpView().confirmRemoveVideoSelected();
    }

    public void validateForUnLockAllVideoSelected() {
        // Same guard as for removal. The unlock itself runs later, through unLockAllVideoSelected.
        if (mListVideoSelected.isEmpty()) {
            getMvpView().emptyVideoSelected();
            return;
        }
        getMvpView().confirmUnlockVideoSeleted();
    }

}
