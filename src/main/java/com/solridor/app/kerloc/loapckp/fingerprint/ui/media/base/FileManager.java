/*
 * Builds paths, file names and size strings for a hidden vault folder on external storage, and
 * keeps a Paper-stored JSON map of file extensions removed from vault file names. canUseNewFlow
 * picks one of two vault layouts on every call. The new layout is chosen while the legacy
 * "/dont_remove/.vault/" folder is missing or empty. It changes the vault root, encodes album
 * folder names and file names with MyTextUtils, and selects the ObraLix type prefix.
 * newNameFileInVault strips the extension through getMediaFileNameWithoutExtension, which records
 * it with saveFileExtension; getSavedFileExtension reads it back later.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.utility.DebugLog;

import io.paperdb.Paper;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class FileManager {

    /**
     * Type prefix used when hidden is false or the new flow is off; see getPrefixTypeFile.
     */
    private static final String PREFIX_TYPE_FILE = "HAODV";

    /**
     * Type prefix used only when hidden is true and canUseNewFlow holds.
     */
    private static final String PREFIX_TYPE_FILE_TOH = "ObraLix";

    static String getDownloadsPath() {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return downloadDir.getAbsolutePath();
    }


    /**
     * The text after the first type prefix is returned, trying the photo prefix and then the video
     * prefix for the current flow. If neither prefix is present, the fallback "_" cuts after the
     * first underscore. In the old flow, "1700_HAODV.photo_cat.jpg" gives "cat.jpg". With no
     * underscore, indexOf gives -1, the start index becomes 0, and the whole name comes back. n
     * must not be null.
     */
    static String getNameAfterPrefix(String n) {
        String prefix = "_";
        if (n.contains(getPrefixTypeFile(".photo", true))) {
            prefix = FileManager.getPrefixTypeFile(".photo", true);
        } else if (n.contains(getPrefixTypeFile(".video", true))) {
            prefix = FileManager.getPrefixTypeFile(".video", true);
        }
        return n.substring(n.indexOf(prefix) + prefix.length(), n.length());
    }

    public static String pathPrivateVaultFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.solridor.app.kerloc.loapckp.fingerprint";
    }

    /**
     * Get private vault folder with sub folder.
     *
     * @param subFolder sub folder.
     * @return private folder path.
     */
    public static String pathPrivateVaultFolder(String subFolder) {
        // subFolder is appended with no separator, so callers pass it with a leading slash.
        return Environment.getExternalStorageDirectory() + File.separator + ".com.solridor.app.kerloc.loapckp.fingerprint" + subFolder;
    }

    /**
     * Builds exactly the same path as pathPrivateVaultFolder(String).
     */
    public static String pathPrivateVaultFolderNew(String subFolder) {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.solridor.app.kerloc.loapckp.fingerprint" + subFolder;
    }

    /**
     * Example in the old flow: type ".photo" and album "Camera" give root +
     * "/dont_remove/.vault/.photo/Camera/". The new flow uses its own root and the encoded album
     * name.
     */
    static String getVaultPath(String type, String album) {
        if (canUseNewFlow()) {// new flow: album name is encoded
            return pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/" + type + "/" + MyTextUtils.encodeStringToBase64(album) + "/");
        } else {// old flow
            return pathPrivateVaultFolder("/dont_remove/.vault/" + type + "/" + album + "/");
        }
    }

    /**
     * Paper key for a JSON map shaped as album -> file type -> file name without extension ->
     * extension.
     */
    private static final String FILE_EXTENSIONS_MAPPING = "file_extensions";

    /**
     * Returns "" when the album, type or name is missing, and also when any exception occurs. When
     * isDeleteAfterGetting is set, only the name entry is removed and the whole map is written
     * back, so album and type objects left empty stay stored.
     */
    static String getSavedFileExtension(String album, String type, String fileNameWIthoutExtension, boolean isDeleteAfterGetting) {
        try {
            // The two alternate type strings are normalised to the keys saveFileExtension stores
            // under.
            if (type.equals("LnBob3Rv")) {
                type = ".photo";
            }
            if (type.equals("LnZpZGVv")) {
                type = ".video";
            }
            // The "{}" default lets the first read parse to an empty map before anything has been
            // saved.
            String jsonFileMappingString = Paper.book().read(FILE_EXTENSIONS_MAPPING, "{}");
            JSONObject jsonMapping = new JSONObject(jsonFileMappingString);
            if (!jsonMapping.has(album)) {
                return "";
            }
            JSONObject albumJson = jsonMapping.getJSONObject(album);
            if (!albumJson.has(type)) {
                return "";
            }
            if (!albumJson.getJSONObject(type).has(fileNameWIthoutExtension)) {
                return "";
            }
            String extension = albumJson.getJSONObject(type).getString(fileNameWIthoutExtension);
            if (isDeleteAfterGetting) {
                jsonMapping.getJSONObject(album).getJSONObject(type).remove(fileNameWIthoutExtension);
                Paper.book().write(FILE_EXTENSIONS_MAPPING, jsonMapping.toString());
            }
            return extension;
        } catch (Exception e) {
            DebugLog.loge(e);
        }

        return "";
    }

    public static boolean canUseNewFlow() {
        // Once the legacy folder holds any file, every path, prefix and name in this class
        // switches to the old flow.
        File vaultFolder = new File(pathPrivateVaultFolder("/dont_remove/.vault/"));
        return !vaultFolder.exists() || Utils.isEmptyList(FileUtils.listFilesInDir(pathPrivateVaultFolder("/dont_remove/.vault/")));
    }

    public static void createPrivateVaultFolder() {
        File privateVaultFolder;
        if (canUseNewFlow()) {
            // Only the folder for the current flow is created; mkdirs' result is not checked.
            privateVaultFolder = new File(pathPrivateVaultFolder("/ZG9udF9yZW1vdmU=/.vault/"));
        } else {
            privateVaultFolder = new File(pathPrivateVaultFolder("/dont_remove/.vault/"));
        }
        privateVaultFolder.mkdirs();
        try {
            // The .nomedia marker goes in the vault root, not in the vault subfolder, which keeps
            // the media scanner out of the whole tree. A failure is only logged.
            new File(pathPrivateVaultFolder(), ".nomedia").createNewFile();
        } catch (Exception e) {
            AppLogger.d("create .nomedia false: " + e.getMessage());
        }
    }

    /**
     * Sums file lengths recursively; a null dir or an unreadable listing counts as 0. Entries that
     * are neither a file nor a directory are skipped.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        if (dir == null) {
            return 0;
        }
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file != null && file.isDirectory()) {
                    size += getDirSize(file);
                } else if (file != null && file.isFile()) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    public static String getFileSizeKb(long size) {
        // Integer division truncates, so 1536 gives "1KB" and anything under 1024 gives "0KB".
        long fileSizeKB = size / 1024;
        return fileSizeKB + "KB";
    }


    public static String readableFileSize(long fileLength) {
        if (fileLength <= 0) return "0 Bytes";
        final String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        // digitGroups is the floor of log base 1024. For 1536: 1.058 becomes 1, 1536/1024 = 1.5,
        // giving "1.5 KB".
        int digitGroups = (int) (Math.log10(fileLength) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(fileLength / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * Strips the extension from the media name and remembers it in the extension mapping.
     *
     * @return filename without extension.
     */
    private static String getMediaFileNameWithoutExtension(MediaObj mediaObj) {
        String file = mediaObj.getName();
        // A null name, or a name with no dot, is returned unchanged and nothing is recorded.
        if (file != null && file.contains(".")) {
            // Only the last dot counts, and the extension keeps it: "a.b.jpg" gives "a.b" and
            // ".jpg".
            String extension = file.substring(file.lastIndexOf("."), file.length());
            file = file.substring(0, file.lastIndexOf("."));
            saveFileExtension(mediaObj, file, extension);
            DebugLog.loge("File extension: " + extension);
        }
        return file;
    }

    // Stores the extension under album -> file type -> file name.
    private static void saveFileExtension(MediaObj mediaObj, String fileName, String fileExtension) {
        try {
            // Reads, changes and rewrites the whole map. The album key is the encoded gallery
            // folder from newNameFolderInVault, so lookups must pass that same encoded value. A
            // repeated file name overwrites the earlier extension. On error, nothing is saved.
            String jsonFileMappingString = Paper.book().read(FILE_EXTENSIONS_MAPPING, "{}");
            JSONObject jsonMapping = new JSONObject(jsonFileMappingString);
            String album = newNameFolderInVault(mediaObj);
            JSONObject albumJson = jsonMapping.has(album) ? jsonMapping.getJSONObject(album) : new JSONObject();
            JSONObject dataJson = albumJson.has(mediaObj.getFileType()) ? albumJson.getJSONObject(mediaObj.getFileType()) : new JSONObject();
            dataJson.put(fileName, fileExtension);
            albumJson.put(mediaObj.getFileType(), dataJson);
            jsonMapping.put(album, albumJson);
            Paper.book().write(FILE_EXTENSIONS_MAPPING, jsonMapping.toString());
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }


    /**
     * Builds the type prefix used in vault file names.
     *
     * @param hidden - true: use the new prefix when the new flow is active.
     * @param type   - type of file, e.g. .photo or .video.
     * @return the prefix for the given type.
     */
    public static String getPrefixTypeFile(String type, boolean hidden) {

        // Example: ".photo" in the new flow gives "_ObraLix.photo_"; with hidden false the result
        // is always "_HAODV.photo_".
        if (hidden && canUseNewFlow()) {
            return "_" + PREFIX_TYPE_FILE_TOH + type + "_";
        }
        return "_" + PREFIX_TYPE_FILE + type + "_";
    }

    public static String newNameFileInVault(MediaObj mediaObj) {


        // New flow: timestamp + prefix + name without extension, all encoded, with the extension
        // kept in the map. Old flow: plain text with the full name, and no extension is recorded.
        if (canUseNewFlow()) {
            return MyTextUtils.encodeStringToBase64(System.currentTimeMillis() + getPrefixTypeFile(mediaObj.getFileType(), true)
                    + getMediaFileNameWithoutExtension(mediaObj));
        }
        return System.currentTimeMillis() + getPrefixTypeFile(mediaObj.getFileType(), true) + mediaObj.getName();

    }

    public static String newNameFolderInVault(MediaObj mediaObj) {
        // A null mediaObj gives an empty album key; otherwise the encoded gallery folder path,
        // trimmed.
        if (mediaObj != null) {
            return MyTextUtils.encodeStringToBase64(mediaObj.getOriginalFolderInGalleryPath()).trim();
        }
        return "";
    }

    public static String getNameOrginalFolderInGallery(String encodeStr) {
        // Reverses the encoding applied by newNameFolderInVault.
        return MyTextUtils.decodeBase64ToString(encodeStr);
    }
}
