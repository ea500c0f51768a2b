/*
 * A serializable album with an id, a name, a cover URI and a vector of MediaObj items that is
 * created only when first needed. Items are added one at a time or replaced as a whole. Each read
 * through getMediaList sorts the stored vector newest first, using MediaObj.compareTo.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class MediaAlbum implements Serializable {
    private int id;
    private String name;
    private Vector<MediaObj> mediaList;

    private String coverUri;

    public void addToAlbum(MediaObj photo) {
        if (photo == null) return;

        if (mediaList == null) {
            mediaList = new Vector<>();
        }
        mediaList.add(photo);
    }

    public String getCoverUri() {
        return coverUri;
    }

    public int getId() {
        return id;
    }

    public Vector<MediaObj> getMediaList() {
        if (mediaList == null) {
            mediaList = new Vector<MediaObj>();
        }
        // This sorts the live vector in place, not a copy, so a vector handed to setMediaList is
        // reordered too.
        Collections.sort(mediaList);
        return mediaList;
    }

    public String getName() {
        return name;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaList(Vector<MediaObj> mediaList) {
        this.mediaList = mediaList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
