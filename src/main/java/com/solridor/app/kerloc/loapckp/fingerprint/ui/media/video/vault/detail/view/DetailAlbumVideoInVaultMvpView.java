/*
 * Callback contract that a presenter uses to drive a screen listing the videos of one vault album:
 * it pushes the video list, reports select-all and none-selected states, sets the toolbar title,
 * switches between viewing and editing, and asks for confirmations before unlocking, removing or
 * leaving.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public interface DetailAlbumVideoInVaultMvpView extends BaseMvpView {
    void displayVideoInAlbum(ArrayList<MediaObj> mItems);

    void justSelectedAllVideos();

    void justUnSelectAllVideos();

    void emptyVideoSelected();

    void showTitleToolbar(String title);

    void loadBannderAds();

    void loadScreenViewVideo();

    void loadScreenEditVideos();

    void onReturnVideoVault();

    void confirmUnlockVideoSeleted();

    void confirmRemoveVideoSelected();

    /**
     * Opens one video, identified by its index within the given album.
     */
    void loadDetailVideo(int postion, MediaAlbum album);

    void confirmOnBackPressed();
}
