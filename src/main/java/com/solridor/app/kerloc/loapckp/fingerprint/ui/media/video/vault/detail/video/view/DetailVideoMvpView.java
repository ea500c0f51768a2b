/*
 * Operations the detail presenter calls on its screen: redisplaying the video list at a focus
 * index, asking to confirm unlock or removal, reporting results, sharing, showing details and
 * switching full screen.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface DetailVideoMvpView extends BaseMvpView {

    void displayVideos(Vector<MediaObj> photos, int currentFocusIndex);

    void confirmUnlockCurrVideo();

    void unlockVideoSuccess(MediaObj video);

    void confirmRemoveCurrVideo();

    void removeVideoSuccess(MediaObj video);

    void emptyVideo();

    void shareCurrVideoViaOtherApps();

    void loadDetailInfoVideo(MediaObj video);

    void showVideoFullScreen(boolean showFullScreen);
}
