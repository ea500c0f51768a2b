/*
 * Builds photo and video albums from the device media index and from a private vault folder, finds
 * a removable SD card, and copies or deletes files on that card through a granted document tree.
 * The device scans query MediaStore, keep only rows whose file still exists on disk, and group
 * them into MediaAlbum objects by bucket name. The vault scans walk a folder tree breadth-first,
 * filter files with the type checks, and build each MediaObj from the file and its grandparent
 * folder. SD card writes depend on two values held in DataManager: a tree URI, and a card name
 * saved by getPathSDCard that getTargetSDCard later uses to turn an absolute path into a path
 * relative to the tree root.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

public class DeviceMediaManager {

    public static final String TAG = "DeviceMediaManager";

    public static final int REQUEST_CODE_GRANT_URI_PERMISSION = 242;

    /**
     * Copies sourceFile into the SD card document tree. It starts at the saved tree URI, finds or
     * creates each directory segment of targetPath relative to the card root, creates the target
     * document with a wildcard MIME type, and streams the bytes through file channels on a
     * read-write descriptor. Any exception returns false, including an unparsable tree URI, a null
     * DocumentFile or a failed open. Example: with card name "ABCD" and targetPath
     * "/storage/ABCD/Pictures/Trip", the segments "Pictures" and then "Trip" are walked.
     */
    public static boolean copyFileToSDCardV21(Context context, File sourceFile, String targetPath, String targetFileName) {
        boolean copy = false;
        try {
            Uri treeUri = Uri.parse(DataManager.getInstance(context).getTreeUri());
            DocumentFile parentDocumentFile = DocumentFile.fromTreeUri(context, treeUri);
            String targetTreeUri = getTargetSDCard(context, targetPath);
            // An empty relative path means the file goes straight into the tree root, so the
            // directory walk is skipped.
            if (!targetTreeUri.isEmpty()) {
                String[] parts = targetTreeUri.split("\\/");
                for (String part : parts) {
                    // An existing folder is reused, so repeated copies into the same path don't
                    // create sibling folders with the same name. If createDirectory returns null,
                    // the next findFile call throws, and the method reports false.
                    DocumentFile documentFile = parentDocumentFile.findFile(part);
                    if (documentFile == null) {
                        documentFile = parentDocumentFile.createDirectory(part);
                    }
                    parentDocumentFile = documentFile;
                }
            }

            DocumentFile newFile = parentDocumentFile.createFile("*/*", targetFileName);
            Uri uri = newFile.getUri();
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
            FileDescriptor fileDescriptor = pfd.getFileDescriptor();

            // Both channels start as null, so the finally block closes only what was actually
            // opened. The descriptor is closed last, even when opening the source stream throws.
            FileChannel src = null;
            FileChannel dst = null;
            try {
                src = new FileInputStream(sourceFile).getChannel();
                dst = new FileOutputStream(fileDescriptor).getChannel();
                // Copies from position 0 up to the source size read at this moment. The returned
                // byte count is only logged, and success is set once the call returns.
                long res = src.transferTo(0, src.size(), dst);
                AppLogger.d("copyFileToSDCardV21 res: " + res);
                AppLogger.d("copyFileToSDCardV21 res: " + res);
                copy = true;
            } finally {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
                pfd.close();
            }

        } catch (Exception e) {
            // Every failure in the walk, the open or the copy ends here and is reported as false,
            // without logging.
            copy = false;
        }
        return copy;
    }

    /**
     * Removes the file's row from MediaStore's external Files table by matching the DATA column.
     * It matches first on the canonical path, or on the absolute path when resolving the canonical
     * path throws.
     */
    private static void deleteFileInSDCardFromMediaStore(ContentResolver contentResolver, File file) {
        String filePath;
        try {
            filePath = file.getCanonicalPath();
        } catch (IOException e) {
            filePath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
        // When nothing matched and the absolute path differs from the canonical one (for example
        // through a symlink or ".." segments), a second delete is tried with the absolute path, so
        // the index does not keep a row for a file that is gone.
        if (result == 0) {
            String diff = file.getAbsolutePath();
            if (!diff.equals(filePath)) {
                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{diff});
            }
        }
    }

    /**
     * Deletes a file on the SD card through the saved document tree. Each non-empty segment of the
     * path, relative to the card root, is resolved with findFile, and the method returns quietly
     * as soon as a segment is missing. Exceptions are logged and swallowed, so the caller gets no
     * sign of success or failure.
     */
    public static void deleteFileV21(Context context, File file) {
        try {
            Uri treeUri = Uri.parse(DataManager.getInstance(context).getTreeUri());
            DocumentFile parentDocumentFile = DocumentFile.fromTreeUri(context, treeUri);

            String targetTreeUri = getTargetSDCard(context, file.getPath());
            if (!targetTreeUri.isEmpty()) {
                // Empty segments are skipped, so doubled slashes are tolerated: "A//b.jpg" splits
                // into "A", "" and "b.jpg", and only "A" and "b.jpg" are looked up.
                String[] parts = targetTreeUri.trim().split("\\/");
                for (String part : parts) {
                    if (!part.isEmpty()) {
                        if ((parentDocumentFile = parentDocumentFile.findFile(part)) == null) {
                            return;
                        }
                    }
                }
            }

            // The MediaStore row is removed only after delete() reports success, so a failed
            // document delete leaves the index entry in place.
            if (parentDocumentFile != null && parentDocumentFile.delete()) {
                deleteFileInSDCardFromMediaStore(context.getContentResolver(), file);
            }

        } catch (Exception ex) {
            Log.d("EX_DEL", "EX_DEL: " + ex.getMessage());
        }
    }

    /**
     * Queries every external image for bucket name, file path, id and display name, and builds one
     * MediaAlbum per distinct bucket name, in the order each bucket is first seen. Each album
     * takes its id and cover URI from the first photo placed in it. The result is an empty Vector
     * when the query returns null or no rows.
     */
    public static Vector<MediaAlbum> getAlbumAndPhotosByContentResolver(Context context) {

        Vector<MediaAlbum> albums = new Vector<>();
        // Holds the names of the albums built so far, in step with albums, so a bucket can be
        // checked with contains before the linear search for its album.
        Vector<String> albumNames = new Vector<>();
        String[] projection = {
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // The column indices are looked up once, before the loop, because the projection
                // is the same for every row.
                final int columnIndexAlbum = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                final int columnIndexUrl = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                final int columnIndexID = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                final int nameColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                do {
                    final String albumName = cursor.getString(columnIndexAlbum);
                    final String url = cursor.getString(columnIndexUrl);
                    final String id = cursor.getString(columnIndexID);
                    String name;
                    // The name is taken from the last segment of the path. DISPLAY_NAME is used
                    // only when building a File from the path throws, as new File(null) does.
                    try {
                        name = new File(url).getName();
                    } catch (Exception e) {
                        name = cursor.getString(nameColumnIndex);
                        e.printStackTrace();
                    }
                    if (new File(url).exists()) {
                        MediaObj mediaObj = new MediaObj();
                        // Device photos start with rotation -1, the same value getMediaObjByFile
                        // gives vault photos.
                        mediaObj.setRotation(-1);
                        mediaObj.setFileType(".photo");
                        mediaObj.setAlbumName(albumName);
                        mediaObj.setUri(url);
                        mediaObj.setOriginalFolderInGalleryPath(new File(url).getParentFile().getAbsolutePath());
                        mediaObj.setLastModifyDated(new File(url).lastModified());
                        // The _ID column is read as a string and parsed back into an int for the
                        // media id.
                        mediaObj.setId(Integer.valueOf(id));
                        mediaObj.setName(name);
                        // Example: rows in buckets "Camera", "Screenshots", "Camera" give two
                        // albums, and "Camera" holds the first and third photos.
                        if (albumNames.contains(albumName)) {
                            MediaAlbum mediaAlbum = null;
                            for (MediaAlbum album : albums) {
                                if (album.getName().equals(albumName)) {
                                    mediaAlbum = album;
                                    break;
                                }
                            }
                            if (mediaAlbum != null) {
                                mediaAlbum.getMediaList().add(mediaObj);
                            }
                        } else {
                            MediaAlbum mediaAlbum = new MediaAlbum();
                            // A new album takes the id and the cover of the photo that created it.
                            mediaAlbum.setId(mediaObj.getId());
                            mediaAlbum.setName(albumName);
                            mediaAlbum.setCoverUri(mediaObj.getUri());
                            mediaAlbum.getMediaList().add(mediaObj);
                            albums.add(mediaAlbum);
                            albumNames.add(albumName);
                        }
                    }
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return albums;
    }

    public static Vector<MediaAlbum> getAlbumAndVideoByContentResolver(Context context){
        // Starts the video scan with no existing albums, so it builds a fresh list.
        return getAlbumAndVideoByContentResolver(context, null);
    }

    /**
     * Groups videos the same way the photo scan groups photos, but can merge them into albums
     * passed in. The names of those albums are loaded first, so a video whose bucket matches an
     * existing album is appended to that album, and the passed Vector itself is changed and
     * returned. Unlike the photo scan, the name comes straight from DISPLAY_NAME and no rotation
     * is set.
     */
    public static Vector<MediaAlbum> getAlbumAndVideoByContentResolver(Context context, Vector<MediaAlbum> albums) {

        Vector<String> albumNames = new Vector<>();
        if(albums == null){
            albums = new Vector<>();
        }else {
            // Example: if the photo albums already contain "Camera", a video in bucket "Camera"
            // joins that album instead of creating a second album named "Camera".
            for (MediaAlbum mediaAlbum : albums) {
                albumNames.add(mediaAlbum.getName());
            }
        }

        String[] projection = {
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME
        };

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                final int columnIndexAlbum = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                final int columnIndexUrl = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                final int columnIndexID = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                final int columnIndexDisplay_Name = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                do {
                    final String albumName = cursor.getString(columnIndexAlbum);
                    final String url = cursor.getString(columnIndexUrl);
                    final String id = cursor.getString(columnIndexID);
                    final String name = cursor.getString(columnIndexDisplay_Name);
                    MediaObj mediaObj;
                    if (new File(url).exists()) {
                        mediaObj = new MediaObj();
                        mediaObj.setFileType(".video");
                        mediaObj.setAlbumName(albumName);
                        mediaObj.setUri(url);
                        mediaObj.setOriginalFolderInGalleryPath(new File(url).getParentFile().getAbsolutePath());
                        mediaObj.setLastModifyDated(new File(url).lastModified());
                        mediaObj.setId(Integer.valueOf(id));
                        mediaObj.setName(name);

                        if (albumNames.contains(albumName)) {
                            MediaAlbum mediaAlbum = null;
                            for (MediaAlbum album : albums) {
                                if (album.getName().equals(albumName)) {
                                    mediaAlbum = album;
                                    break;
                                }
                            }
                            if (mediaAlbum != null) {
                                mediaAlbum.getMediaList().add(mediaObj);
                            }
                        } else {
                            MediaAlbum mediaAlbum = new MediaAlbum();
                            mediaAlbum.setId(mediaObj.getId());
                            mediaAlbum.setName(albumName);
                            mediaAlbum.setCoverUri(mediaObj.getUri());
                            mediaAlbum.getMediaList().add(mediaObj);
                            albums.add(mediaAlbum);
                            albumNames.add(albumName);
                        }
                    }
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return albums;
    }

    /**
     * Walks parentFolder breadth-first with a queue and collects every non-directory file that
     * passes the check for fileType. Only ".photo" and ".video" can match; any other string gives
     * an empty list. The encode flag is passed on so the checks can decode names. A null or
     * unlistable folder gives an empty list.
     */
    private static ArrayList<File> getAllFileMediaInVault(File parentFolder, final String fileType, boolean encode) {
        if (parentFolder == null || parentFolder.listFiles() == null) return new ArrayList<>();

        ArrayList<File> filesInside = new ArrayList<>();
        Queue<File> queue = new LinkedList<>(Arrays.asList(parentFolder.listFiles()));
        while (!queue.isEmpty()) {
            File json = queue.remove();
            if (json.isDirectory()) {
                // Subdirectories are expanded by appending their children to the queue, so files
                // are collected level by level.
                queue.addAll(Arrays.asList(json.listFiles()));
            } else if (".photo".equals(fileType) && thisIsImageFile(json, encode) || ".video".equals(fileType) && thisIsVideoFile(json, encode)) {
                filesInside.add(json);
            }
        }
        return filesInside;
    }

    /**
     * This kind of media always 1 album.
     */
    public static MediaAlbum getIntruderAlbumsInPrivate() {
        // Scans the intruder folder under the private vault for photos whose names are not
        // decoded, groups them by album name as the vault scan does, and returns only the first
        // album formed. If the folder is missing or gives no usable files, an empty MediaAlbum is
        // returned. The local list exists only to do this grouping.
        MediaAlbum mediaAlbum = new MediaAlbum();
        Vector<MediaAlbum> albums = new Vector<>();
        File folderIntruder = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/"));
        if (!folderIntruder.exists()) return mediaAlbum;
        List<File> fileList = getAllFileMediaInVault(folderIntruder, ".photo", false);
        for (File file : fileList) {
            MediaObj mediaObj = getMediaObjByFile(file, ".photo", false);
            if (mediaObj == null) continue;
            boolean addedMedia = false;
            // The loop does not break, but album names are unique, because a new album is created
            // only when no name matched, so each photo is added once.
            for (MediaAlbum album : albums) {
                if (album.getName().equals(mediaObj.getAlbumName())) {
                    album.addToAlbum(mediaObj);
                    addedMedia = true;
                }
            }
            if (!addedMedia) {
                MediaAlbum album = new MediaAlbum();
                album.setName(mediaObj.getAlbumName());
                album.addToAlbum(mediaObj);
                album.setCoverUri(mediaObj.getUri());
                albums.add(album);
            }
        }

        // Albums are ordered by the first file of each one found in the breadth-first walk, so the
        // album returned comes from the earliest file in the walk.
        if (!albums.isEmpty()) {
            mediaAlbum = albums.get(0);
        }
        return mediaAlbum;
    }

    /**
     * Get Album Images in public Media Folder.
     *
     * @param context context.
     * @return all image albums
     */
    public static Vector<MediaAlbum> getMediaAlbumsInDevice(Context context) {
        return getAlbumAndPhotosByContentResolver(context);
    }

    /**
     * Picks the scan from the type string and reports through the callback. An unrecognised type
     * leaves the result null, which is reported as empty. For photo and video, photos are scanned
     * first and videos are merged into those albums, so one bucket yields one album holding both
     * kinds.
     */
    public static void getMediaAlbumsInDevice(Context context, String getMediaType, GetAlbumMediaResults getAlbumMediaResults) {
        Vector<MediaAlbum> mediaAlbums = null;
        if ("GET_GALLERY_PHOTO".equals(getMediaType)) {
            // get images
            mediaAlbums = getAlbumAndPhotosByContentResolver(context);
        } else if ("GET_GALLERY_VIDEO".equals(getMediaType)) {
            // get video
            mediaAlbums = getAlbumAndVideoByContentResolver(context);
        } else if ("GET_GALLERY_PHOTO_AND_VIDEO".equals(getMediaType)) {
            // get both
            mediaAlbums = getAlbumAndVideoByContentResolver(context, getAlbumAndPhotosByContentResolver(context));
        }

        // A null result and an empty result are both reported through emptyAlbumMedia, so
        // getAlbumMediaSuccess always gets a non-empty list.
        if(mediaAlbums == null || mediaAlbums.isEmpty()){
            getAlbumMediaResults.emptyAlbumMedia();
        }else {
            getAlbumMediaResults.getAlbumMediaSuccess(mediaAlbums);
        }
    }

    /**
     * Get all media in secret vault.
     */
    public static Vector<MediaAlbum> getMediaAlbumsInPrivateVault(String... typeWeWantToScan) {
        // For each requested type in turn, walks the vault folder with name decoding on, and
        // merges every result into one album list keyed by album name. Photos and videos from the
        // same original gallery folder therefore share an album. Calling it with no types returns
        // an empty Vector.
        Vector<MediaAlbum> albums = new Vector<>();

        File vaultFolderPath;
        // The vault root that is scanned follows FileManager.canUseNewFlow(), the same switch that
        // decides below whether file names are decoded with MyTextUtils.decodeBase64ToString.
        if (FileManager.canUseNewFlow()) {
            vaultFolderPath = new File(FileManager.pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/"));
        } else {
            vaultFolderPath = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.vault/"));
        }

        for (String type : typeWeWantToScan) {
            List<File> fileList = getAllFileMediaInVault(vaultFolderPath, type, true);
            for (File file : fileList) {
                MediaObj mediaObj = getMediaObjByFile(file, type, true);
                if (mediaObj == null) continue;
                boolean addedMedia = false;
                for (MediaAlbum album : albums) {
                    if (album.getName().equals(mediaObj.getAlbumName())) {
                        album.addToAlbum(mediaObj);
                        addedMedia = true;
                    }
                }
                if (!addedMedia) {
                    MediaAlbum album = new MediaAlbum();
                    album.setName(mediaObj.getAlbumName());
                    album.addToAlbum(mediaObj);
                    album.setCoverUri(mediaObj.getUri());
                    albums.add(album);
                }
            }
        }

        return albums;
    }

    /**
     * Builds a MediaObj from a vault file. The URI is the absolute path, the original gallery
     * folder is derived from the name of the grandparent folder via FileManager, and the album
     * name is read back from that. The display name is the file name, decoded when decryptFile is
     * set and the new flow is active, with the prefix removed by getNameAfterPrefix. Any exception
     * is logged and returns null, and the callers skip null results.
     */
    public static MediaObj getMediaObjByFile(File file, String type, boolean decryptFile) {
        try {
            MediaObj mediaObj = new MediaObj();
            // A null type throws here and is caught, so the result is null. Types other than
            // ".photo" and ".video" leave the file type unset.
            if (type.equals(".photo")) {
                mediaObj.setFileType(".photo");
                mediaObj.setRotation(-1);
            } else if (".video".equals(type)) {
                mediaObj.setFileType(".video");
            }

            File parentFolder = new File(file.getParentFile().getAbsolutePath());

            File parentOfParentFolder = new File(parentFolder.getParentFile().getAbsolutePath());

            mediaObj.setUri(file.getAbsolutePath());
            // Takes the text after the last "/" of the grandparent path. Example: for
            // "/x/vault/Folder/sub/a.jpg", the grandparent is "/x/vault/Folder" and "Folder" is
            // passed to getNameOrginalFolderInGallery. A file with no parent or grandparent throws
            // before this point and gets null.
            String nameOrginalFolderInGallery = FileManager.getNameOrginalFolderInGallery(parentOfParentFolder.getAbsolutePath().substring(parentOfParentFolder.getAbsolutePath().lastIndexOf("/") + 1, parentOfParentFolder.getAbsolutePath().length()));
            mediaObj.setOriginalFolderInGalleryPath(nameOrginalFolderInGallery);
            mediaObj.setAlbumName(mediaObj.getAlbumNameFromOrginalFolderInGallery());
            String fileName = file.getName();
            mediaObj.setName(FileManager.getNameAfterPrefix(decryptFile && FileManager.canUseNewFlow() ? MyTextUtils.decodeBase64ToString(file.getName()) : fileName));
            mediaObj.setSize(file.length());
            mediaObj.setLastModifyDated(file.lastModified());

            return mediaObj;
        }catch (Exception e){
            AppLogger.d("getMediaObjByFile: "+e.getMessage());
            return null;
        }
    }

    /**
     * Get path of SDCard if exist.
     *
     * @param context android context interface.
     * @return path of SDCard if exist, otherwise return null.
     */
    public static String getPathSDCard(Context context) {
        // Looks first at well-known mount points through getPopularCase. If none exists, it uses
        // the second and later app-specific external directories, cut at "/Android/data/" to get
        // the volume root. A candidate is accepted only when File.length() is non-zero. The last
        // path segment of the accepted path is saved as the SD card name for getTargetSDCard.
        // Returns null when no card is accepted or anything throws.
        String pathGet = null;
        try {
            pathGet = getPopularCase(context);
            // The saved name is cleared before the search, so a name from an earlier card does not
            // survive when no card is found now.
            DataManager.getInstance(context).saveSDcardName("");
            if (pathGet.isEmpty()) {
                pathGet = null;
                File[] storages = ContextCompat.getExternalFilesDirs(context, null);
                if (storages != null && storages.length >= 2)
                    for (int i = 1; i < storages.length; i++) {
                        if (storages[i] != null) {
                            pathGet = storages[i].getPath();
                            // Example: "/storage/1A2B-3C4D/Android/data/app/files" becomes
                            // "/storage/1A2B-3C4D", and the saved name is "1A2B-3C4D". A path
                            // without "/Android/data/" gives index -1, substring throws, and the
                            // outer catch returns null.
                            int index = pathGet.indexOf("/Android/data/");
                            pathGet = pathGet.substring(0, index);
                            // File.length() also returns 0 for a missing path, so a zero length
                            // rejects this candidate and the loop moves on to the next one.
                            if (new File(pathGet).length() == 0) pathGet = null;
                            else {
                                try {
                                    String[] tmp = pathGet.split("\\/");
                                    DataManager.getInstance(context).saveSDcardName(tmp[tmp.length - 1]);
                                } catch (Exception e) {
                                }
                                break;
                            }

                        }
                    }

            } else {
                if (new File(pathGet).length() == 0) pathGet = null;
                else {
                    try {
                        String[] tmp = pathGet.split("\\/");
                        DataManager.getInstance(context).saveSDcardName(tmp[tmp.length - 1]);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            pathGet = null;
        }
        return pathGet;
    }

    /**
     * Returns the SECONDARY_STORAGE path when it names an existing file, otherwise the first
     * existing path in the fixed list below, otherwise "". Exceptions are swallowed, and the value
     * found so far is returned.
     */
    private static String getPopularCase(Context context) {
        String result = "";
        try {
            // An unset variable becomes an empty path, which does not exist, so the fixed list is
            // checked instead.
            File sDcard = new File(System.getenv("SECONDARY_STORAGE") == null ? "" : System.getenv("SECONDARY_STORAGE"));
            if (sDcard.exists()) {
                result = sDcard.getAbsolutePath();
            } else {
                String[] storages = {
                        "/storage/sdcard1",
                        "/storage/extsdcard",
                        "/storage/sdcard0/external_sdcard",
                        "/mnt/extsdcard",
                        "/mnt/sdcard/external_sd",
                        "/mnt/external_sd",
                        "/mnt/media_rw/sdcard1",
                        "/removable/microsd",
                        "/mnt/emmc",
                        "/storage/external_SD",
                        "/storage/ext_sd",
                        "/storage/removable/sdcard1",
                        "/data/sdext",
                        "/data/sdext2",
                        "/data/sdext3",
                        "/data/sdext4",
                        "/sdcard1",
                        "/sdcard2",
                        "/storage/microsd"
                };
                // The list is checked in order and the first existing path wins, so earlier
                // entries take priority when more than one exists.
                for (String storage : storages) {
                    try {
                        File checkExist = new File(storage);
                        if (checkExist.exists()) {
                            return checkExist.getAbsolutePath();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the part of pathFile that follows the saved SD card name, without its leading
     * separator. Example: with card "ABCD", "/storage/ABCD/DCIM/a.jpg" gives "DCIM/a.jpg", and
     * "/storage/ABCD" gives "". Any exception gives "", which the callers treat as the tree root.
     */
    private static String getTargetSDCard(Context context, String pathFile) {
        String result;
        try {
            String rootSDCard = DataManager.getInstance(context).getSDcardName();
            int index = pathFile.indexOf(rootSDCard);
            index += rootSDCard.length();
            String targetTreeUri;
            try {
                targetTreeUri = pathFile.substring(index).trim();
            } catch (Exception e) {
                targetTreeUri = "";
            }
            // Removes the separator right after the card name, so the result splits into plain
            // folder and file segments.
            if (targetTreeUri.length() > 0) targetTreeUri = targetTreeUri.substring(1).trim();
            result = targetTreeUri;
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static Vector<MediaAlbum> getVideoAlbumsInDevice(Context context) {
        // Scans videos only, starting from an empty album list.
        return getAlbumAndVideoByContentResolver(context);
    }

    /**
     * Scans videos only and reports the result through the same empty-or-success callback as the
     * typed variant.
     */
    public static void getVideoAlbumsInDevice(Context context, GetAlbumMediaResults getAlbumMediaResults) {
        Vector<MediaAlbum> mediaAlbums = getAlbumAndVideoByContentResolver(context);
        if(mediaAlbums == null || mediaAlbums.isEmpty()){
            getAlbumMediaResults.emptyAlbumMedia();
        }else {
            getAlbumMediaResults.getAlbumMediaSuccess(mediaAlbums);
        }
    }

    /**
     * Check File is Image type.
     *
     * @param file    file want to check.
     * @param encrypt flag is true in case: this file was in Secret Vault, otherwise Public Folder.
     * @return true file is image otherwise false.
     */
    private static boolean thisIsImageFile(File file, boolean encrypt) {
        // In the new flow, vault names are decoded first, so both the prefix check and the
        // extension checks see the plain name.
        String name = file.getName();
        if (encrypt && FileManager.canUseNewFlow()) {
            name = MyTextUtils.decodeBase64ToString(file.getName());
        }
        // The match succeeds when the name contains the type prefix from getPrefixTypeFile or ends
        // in one of the lowercase extensions. The checks are case-sensitive, so "A.JPG" matches
        // only through the prefix. The "webp" check has no dot, so any name ending in "webp"
        // matches.
        return name.contains(FileManager.getPrefixTypeFile(".photo", encrypt)) || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith("webp");
    }

    /**
     * Check File is Video type.
     *
     * @param file    file want to check.
     * @param encrypt flag is true in case: this file was in Secret Vault, otherwise Public Folder.
     * @return true file is video otherwise false.
     */
    public static boolean thisIsVideoFile(File file, boolean encrypt) {
        // Decodes the name the same way as the image check before testing it.
        String name = file.getName();
        if (encrypt && FileManager.canUseNewFlow()) {
            name = MyTextUtils.decodeBase64ToString(file.getName());
        }
        // Each extension is tested in all-lowercase and all-uppercase forms only, so a mixed-case
        // name such as "a.Mp4" matches only through the type prefix.
        return name.contains(FileManager.getPrefixTypeFile(".video", encrypt)) || name.endsWith(".3gp") || name.endsWith(".3GP") || name.endsWith(".mp4") || name.endsWith(".MP4") || name.endsWith(".webm")
                || name.endsWith(".WEBM") || name.endsWith(".mkv") || name.endsWith(".MKV") || name.endsWith(".ts") || name.endsWith(".TS") || name.endsWith(".mov")
                || name.endsWith(".MOV") || name.endsWith(".avi") || name.endsWith(".AVI");
    }
}
