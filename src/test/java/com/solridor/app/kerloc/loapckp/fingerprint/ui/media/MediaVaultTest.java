/*
 * Drives the photo, video and intruder screens end to end under Robolectric with real files in
 * external storage. FakeMediaStore, registered under the "media" authority, answers every query
 * from the static IMAGES or VIDEOS lists, so each test writes its files and adds them to the lists
 * before it opens a gallery screen. Helpers chain screens by building whatever activity the
 * previous one asked for (next), reach list items after forcing a RecyclerView layout (item),
 * press the positive button of the latest dialog (confirm), and poll with await until a file or
 * list condition holds. Vault contents are checked by walking every file under one subfolder of
 * the private vault folder.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.GalleryVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.PrivateVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Hides gallery photos and videos into the vault through the screens, unhides and deletes them; intruder photos. */
@RunWith(RobolectricTestRunner.class)
public class MediaVaultTest {

    /**
     * Static so the provider instance Robolectric creates can read them; setUp clears both before
     * each test.
     */
    static final List<File> IMAGES = new ArrayList<>();
    static final List<File> VIDEOS = new ArrayList<>();

    /** The device media store: one row per file the test put in external storage. */
    public static class FakeMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"bucket_display_name", "_data", "_id", "_display_name"});
            // Ids restart at 1 on every query and follow the order files were added to the list.
            int id = 1;
            // A URI path containing "video" lists VIDEOS; any other URI lists IMAGES. Projection,
            // selection and sort arguments are ignored.
            for (File f : uri.getPath().contains("video") ? VIDEOS : IMAGES) {
                c.addRow(new Object[]{f.getParentFile().getName(), f.getAbsolutePath(), id++, f.getName()});
            }
            return c;
        }
        /**
         * The write methods change nothing, so file moves show up only in the file system and in
         * the static lists.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private File vault;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the fake under the "media" authority, the one the platform media store uses.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        IMAGES.clear();
        VIDEOS.clear();
        // vaultFiles searches below this folder.
        vault = new File(FileManager.pathPrivateVaultFolder());
    }

    @Test
    public void hideTwoPhotosThenUnhideOneAndDeleteTheOther() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // write fills each file with a repeating byte pattern, 300 bytes for beach and 200 for
        // dog.
        File beach = write(camera, "beach.jpg", 300), dog = write(camera, "dog.png", 200);
        // The original bytes are kept so the unhide round trip can be compared byte for byte.
        byte[] beachBytes = Files.readAllBytes(beach.toPath());
        IMAGES.add(beach);
        IMAGES.add(dog);

        // The TYPE extra GET_GALLERY_PHOTO opens the photo gallery, and both listed items are
        // hidden.
        hide(Robolectric.buildActivity(GalleryMediaActivity.class,
                new Intent().putExtra("TYPE", "GET_GALLERY_PHOTO")).setup().get(), R.id.rv_photos, 2);
        // Hiding moves the files, so neither original path exists afterwards.
        assertFalse(beach.exists() || dog.exists());
        // the vault file keeps neither the name nor the extension in the clear
        for (File f : vaultFiles()) assertFalse(f.getName().contains("beach") || f.getName().contains(".jpg"));

        Activity album = openVaultAlbum(PrivatePhotoActivity.class, "Camera");
        // Compared as sets because the album's order is not fixed; names appear without their
        // extension.
        assertEquals(new HashSet<>(Arrays.asList("beach", "dog")), new HashSet<>(names(album, R.id.rv_photos)));

        // The position of beach is looked up from the names shown, since the order is not fixed.
        selectAndConfirm(album, R.id.rv_photos, names(album, R.id.rv_photos).indexOf("beach"), R.id.img_unlock);
        // the list is refreshed once the file is back
        await(() -> beach.exists() && names(album, R.id.rv_photos).equals(Arrays.asList("dog")));
        // The unhidden file must match the bytes taken before hiding.
        assertArrayEquals(beachBytes, Files.readAllBytes(beach.toPath()));

        // Only dog remains, at position 0; it is trashed.
        selectAndConfirm(album, R.id.rv_photos, 0, R.id.img_trash);
        // Once its last item is gone the album screen finishes itself.
        await(album::isFinishing);
        assertFalse(dog.exists());
        assertTrue(vaultFiles().isEmpty());
    }

    @Test
    public void vaultTabHidesAndListsPhotosAndVideosTogether() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // A real 64 by 48 JPEG, so the detail screen has an image to decode later in this test.
        IMAGES.add(jpeg(camera, "beach.jpg", 64, 48));
        VIDEOS.add(write(camera, "clip.mp4", 500));
        // the main screen lists the device's dialer among the apps
        AppLauncher.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        DataManager.getInstance(RuntimeEnvironment.getApplication()).setIsSplashScreenShown(true);
        ThemeModules.getInstance().setLockedPassword(RuntimeEnvironment.getApplication(), "1234");
        DataManager.getInstance(RuntimeEnvironment.getApplication()).setAppSetupStatus(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 of the pager is the vault tab; the idle lets the switch take effect.
        shadowOf(Looper.getMainLooper()).idle();

        click(main.findViewById(R.id.btn_add));
        Activity gallery = next(main);
        // The add button opens a gallery that asks for photos and videos together.
        assertEquals("GET_GALLERY_PHOTO_AND_VIDEO", gallery.getIntent().getStringExtra("TYPE"));
        hide(gallery, R.id.rv_photos, 2);
        // Both originals must be gone: their exists() values are equal and the first is false.
        assertTrue(IMAGES.get(0).exists() == VIDEOS.get(0).exists() && !IMAGES.get(0).exists());

        // onResume of the third fragment is called directly so the vault list reloads after the
        // hide.
        main.getSupportFragmentManager().getFragments().get(2).onResume();
        View album = awaitItem(main, R.id.rv_vault);
        assertEquals("Camera", text(album, R.id.tv_albums));
        // The single Camera album counts 2 because it holds both the photo and the video, and the
        // video marker is shown.
        assertEquals("2", text(album, R.id.tv_count));
        assertEquals(View.VISIBLE, album.findViewById(R.id.iv_has_video).getVisibility());
        click(album);
        Activity opened = next(main);
        assertEquals(new HashSet<>(Arrays.asList("beach", "clip")), new HashSet<>(names(opened, R.id.rv_photos)));

        // the hidden photo, opened, is drawn from its vault file
        click(item(opened, R.id.rv_photos, names(opened, R.id.rv_photos).indexOf("beach")));
        Activity detail = next(opened);
        assertEquals(DetailPhotoActivity.class, detail.getClass());
        // Waits until the image view carries the bitmap drawable that Glide sets after loading.
        await(() -> detail.findViewById(R.id.image) != null && ((ImageView) detail.findViewById(R.id.image)).getDrawable() instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) ((ImageView) detail.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The pixel count is compared, 64 × 48 = 3072, so either orientation of the decoded bitmap
        // passes.
        assertEquals(64 * 48, shown.getWidth() * shown.getHeight());
    }

    /**
     * Writes a single-colour bitmap of the given size as a JPEG at quality 90.
     */
    private static File jpeg(File dir, String name, int w, int h) throws IOException {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void unhideFallsBackToDownloadsWithTheExtensionWhenTheOriginalPlaceIsTaken() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        IMAGES.add(write(camera, "cat.jpg", 100));
        hide(Robolectric.buildActivity(GalleryMediaActivity.class,
                new Intent().putExtra("TYPE", "GET_GALLERY_PHOTO")).setup().get(), R.id.rv_photos, 1);
        // A directory now sits at the original cat.jpg path, so the file cannot go back to where
        // it came from.
        assertTrue(new File(camera, "cat.jpg/taken").mkdirs());

        Activity album = openVaultAlbum(PrivatePhotoActivity.class, "Camera");
        selectAndConfirm(album, R.id.rv_photos, 0, R.id.img_unlock);
        // The expected fallback keeps name and extension in the public Downloads folder.
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cat.jpg");
        await(() -> downloaded.exists() && vaultFiles().isEmpty());
        assertEquals(100, downloaded.length());
    }

    @Test
    public void hideVideoThenUnhideIt() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        File clip = write(movies, "clip.mp4", 500);
        VIDEOS.add(clip);

        // The video gallery is built without a TYPE extra.
        hide(Robolectric.buildActivity(GalleryVideoActivity.class).setup().get(), R.id.rv_videos, 1);
        assertFalse(clip.exists());
        assertEquals(1, vaultFiles().size());

        Activity album = openVaultAlbum(PrivateVideoActivity.class, "Movies");
        assertEquals("[clip]", names(album, R.id.rv_videos).toString());
        selectAndConfirm(album, R.id.rv_videos, 0, R.id.img_unlock);
        // The video returns to its original path with all 500 bytes, and the vault is left empty.
        await(() -> clip.exists() && vaultFiles().isEmpty());
        assertEquals(500, clip.length());
    }

    @Test
    public void intruderPhotoIsListedAndCanBeDeleted() throws Exception {
        // The intruder photo is written straight into the intruder folder under the vault, with no
        // hide step.
        File selfie = write(new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/")), "1700000000000_selfie.jpg", 100);
        IntruderManagerActivity screen = Robolectric.buildActivity(IntruderManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);

        // A long click starts selection mode, which shows the bottom action bar with delete.
        item(screen, R.id.recycler_view, 0).performLongClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom_nav_container).getVisibility());
        click(screen.findViewById(R.id.tv_delete));
        confirm();
        // Deletion must remove the file and empty the list.
        await(() -> !selfie.exists() && list.getAdapter().getItemCount() == 0);
    }

    /** Gallery screen: open the first album, pick the first n items, hide them and confirm. */
    private void hide(Activity gallery, int selectList, int n) throws Exception {
        await(() -> ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getAdapter().getItemCount() > 0);
        click(item(gallery, R.id.rv_gallery, 0));
        Activity select = next(gallery);
        for (int i = 0; i < n; i++) click(item(select, selectList, i));
        click(select.findViewById(R.id.btn_ok));
        confirm();
        await(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    /** Vault screen: the album is listed; open it in edit mode. */
    private Activity openVaultAlbum(Class<? extends Activity> vaultScreen, String albumName) throws Exception {
        // The vault screen must list exactly one album; its name is read from tv_albums or
        // tv_albums_left, whichever the item layout has.
        Activity screen = Robolectric.buildActivity(vaultScreen).setup().get();
        View albumItem = awaitItem(screen, R.id.rv_vault);
        assertEquals(albumName, text(albumItem, R.id.tv_albums, R.id.tv_albums_left));
        click(albumItem);
        Activity album = next(screen);
        // Pressing the right-hand header icon puts the album into edit mode before items are
        // selected.
        click(album.findViewById(R.id.img_right));
        return album;
    }

    private static View awaitItem(Activity a, int list) throws InterruptedException {
        // Waits until the list holds exactly one item, then returns that item's view.
        await(() -> ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount() == 1);
        return item(a, list, 0);
    }

    /** Starts the screen the given one asked for. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the pending intent; the same intent is handed to the new
        // activity so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private void selectAndConfirm(Activity album, int list, int pos, int action) throws Exception {
        click(item(album, list, pos));
        click(album.findViewById(action));
        confirm();
    }

    private static List<String> names(Activity a, int list) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = a.findViewById(list);
        // Photo rows name themselves in tv_name and video rows in tv_name_video_center; text takes
        // whichever exists.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) names.add(text(item(a, list, i), R.id.tv_name, R.id.tv_name_video_center));
        return names;
    }

    private static String text(View item, int... ids) {
        // Returns the text of the first id found in the item, or null when none is present.
        for (int id : ids) if (item.findViewById(id) != null) return ((TextView) item.findViewById(id)).getText().toString();
        return null;
    }

    /** ButterKnife takes one click per frame: let the frame pass after each. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // Forces a 1080 by 4000 layout so view holders exist for the positions used; a position
        // outside the list gives no holder and item then fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void confirm() {
        // The latest dialog may be a support-library or a framework AlertDialog, and each exposes
        // its positive button through its own class.
        Dialog d = ShadowDialog.getLatestDialog();
        View ok = d instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of idle plus 10 ms sleep, about 3 seconds, then asserts the condition
        // so a timeout fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private List<File> vaultFiles() {
        List<File> files = new ArrayList<>();
        // Vault files are collected recursively from this one fixed subfolder.
        collect(new File(vault, "ZG9udF9yZW1vdmU="), files);
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null when the folder does not exist, so a missing vault counts as
        // empty.
        if (children == null) return;
        for (File f : children) if (f.isDirectory()) collect(f, out); else out.add(f);
    }

    private static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // write(int) keeps only the low 8 bits, so bytes run 0 to 255 and wrap; a 300-byte
            // file ends with 0 to 43.
            for (int i = 0; i < size; i++) out.write(i);
        }
        return f;
    }
}
