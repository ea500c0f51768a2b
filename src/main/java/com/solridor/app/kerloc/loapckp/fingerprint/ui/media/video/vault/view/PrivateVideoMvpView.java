/*
 * Callbacks a private-video screen implements so its presenter can start adding videos from the
 * gallery, show loaded albums, load banner ads or show the empty state.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivateVideoMvpView extends BaseMvpView {

    void addNewPrivateVideos();

    void loadPrivateAlbumVideos(ArrayList<MediaAlbum> list);

    void loadBannerAdds();

    void emptyPrivateVideo();
}
