/*
 * Contract a private photo screen implements so its presenter can hand it albums, report an empty
 * vault and trigger banner ads.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivatePhotoMvpView extends BaseMvpView {

    void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> albums);

    void addNewPrivatePhotos();

    void emptyPrivatePhotos();

    void loadBannerAdds();
}
