/*
 * A serializable record for one vault media item: name, URI, file type, album and original gallery
 * folder, size, timestamps, rotation and a selection flag. Its natural order sorts by last
 * modification time and is used by MediaAlbum.getMediaList. The exact file type string decides
 * whether the item counts as a photo or a video.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class MediaObj implements Serializable, Comparable<MediaObj> {
    private String name;
    private String uri;
    private String fileType;
    private String albumName;
    private String originalFolderInGalleryPath;
    private int id;
    private long size;
    private long lastModifyDated;
    private long timeMoveVault;
    private boolean isSelected;
    private int rotation;

    /**
     * Newest first, ordered by last modification date.
     */
    @Override
    public int compareTo(@NonNull MediaObj obj) {
        // Example: if this item is at 200 and obj is at 100, the result is -1, so this item sorts
        // earlier. Equal times give 0, and the stable Collections.sort keeps such items in their
        // current order.
        if (this.getLastModifyDated() < obj.getLastModifyDated()) {
            return 1;
        }
        else if (this.getLastModifyDated() > obj.getLastModifyDated()) {
            return -1;
        }
        else {
            return 0;
        }
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the last path segment, so "/storage/DCIM/Camera" gives "Camera". A null path, a path
     * with no slash, a path whose only slash is its first character, or a path ending in a slash
     * all give an empty string.
     */
    public String getAlbumNameFromOrginalFolderInGallery() {
        if (originalFolderInGalleryPath == null) return "";
        String subString = "";
        int i = originalFolderInGalleryPath.lastIndexOf("/");
        if (i > 0) {
            subString = originalFolderInGalleryPath.substring(i + 1, originalFolderInGalleryPath.length());
        }
        return subString;
    }

    public String getFileType() {
        return fileType;
    }

    public int getId() {
        return id;
    }

    public long getLastModifyDated() {
        return lastModifyDated;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFolderInGalleryPath() {
        return originalFolderInGalleryPath;
    }

    /**
     * Returns the same name field as getName.
     */
    public String getRealName() {
        return name;
    }

    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public long getTimeMoveVault() {
        return timeMoveVault;
    }

    public String getUri() {
        return uri;
    }

    /**
     * This is an exact, case-sensitive match on the stored type string; a null fileType makes both
     * isPhoto and isVideo false.
     */
    public boolean isPhoto() {
        return ".photo".equals(this.fileType);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVideo() {
        return ".video".equals(this.fileType);
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModifyDated(long lastModifyDated) {
        this.lastModifyDated = lastModifyDated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalFolderInGalleryPath(String originalFolderInGalleryPath) {
        this.originalFolderInGalleryPath = originalFolderInGalleryPath;
    }

    public void setRotation(int rotation) { this.rotation = rotation; }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimeMoveVault(long timeMoveVault) { this.timeMoveVault = timeMoveVault; }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
