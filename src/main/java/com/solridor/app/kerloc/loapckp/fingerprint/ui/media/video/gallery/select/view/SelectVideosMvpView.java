/*
 * Screen operations the video-selection presenter invokes: showing the album's videos, updating
 * the title, asking for confirmation before moving or leaving, reporting an empty selection, and
 * closing.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public interface SelectVideosMvpView extends BaseMvpView {
    void displayVideosInAlbum(ArrayList<MediaObj> listVideos);

    void backToPrivateVideoVault();

    void emptyVideoNeedPrivate();

    void confirmMoveVideoToPrivateVault();

    void confirmOnBackPressed();

    void onFinish();

    void showTitleToolBar(String title);
}
