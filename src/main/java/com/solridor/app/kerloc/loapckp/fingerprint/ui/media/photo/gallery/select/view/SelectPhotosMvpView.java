/*
 * View contract the select-photos presenter drives: it asks for confirmations, reports an empty
 * selection, shows an album's photos from a Vector, sets the toolbar title, and tells the screen
 * to return to the vault or finish.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface SelectPhotosMvpView extends BaseMvpView {

    void confirmMovePhotosToPrivateVault();

    void confirmOnBackPressed();

    void backToPrivatePhotoVault();
    void emptyPhotoNeedPrivate();
    void displayPhotosInAlbum(Vector<MediaObj> listPhotos);
    void showTitleToolbar(String string);
    void onFinish();
}
