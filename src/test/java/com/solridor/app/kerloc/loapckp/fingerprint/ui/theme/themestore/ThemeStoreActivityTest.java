/*
 * Covers three theme-store paths end to end under Robolectric, and each ends by starting the app
 * through a fresh AppLauncher and unlocking on the lock screen. Robolectric does not start
 * activities by itself, so each next screen is built by hand from the intent the previous one
 * started. The catalogue test reads the store's tabs before and after killing the helper server.
 * The DIY test writes ten PNG files to external storage and serves them through FakeMediaStore,
 * registered under the "media" authority. Helpers lay views out at a fixed 1080×1800 so
 * RecyclerView children exist, and await polls the main looper for results from background work.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.diy.DiyView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivityTest;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Theme store: a built-in passcode theme, the replacement server's catalogue, a DIY photo theme; each ends on the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ThemeStoreActivityTest {
    static final String MAIN = "com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity";
    /**
     * One server process is shared by the class; the catalogue test destroys it itself.
     */
    static Process server;
    /**
     * The files the DIY test wrote. FakeMediaStore reads this list on every query, so it must be
     * filled before the gallery queries.
     */
    static final List<File> PHOTOS = new ArrayList<>();

    /** The device media store: one row per photo the test wrote. */
    public static class FakeMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Each row gives the folder name, the absolute path, an id and the file name.
            MatrixCursor c = new MatrixCursor(new String[]{"bucket_display_name", "_data", "_id", "_display_name"});
            // A query whose URI path contains "video" gets an empty cursor, so only the photos are
            // listed.
            for (File f : uri.getPath().contains("video") ? new ArrayList<File>() : PHOTOS) {
                // The id is the row count before adding plus one, so ids run 1, 2, 3 in list
                // order.
                c.addRow(new Object[]{f.getParentFile().getName(), f.getAbsolutePath(), c.getCount() + 1, f.getName()});
            }
            return c;
        }
        /**
         * Write operations and type lookups do nothing here.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Starts the replacement server on a free port and points the app's theme catalogue at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** The device has a phone app (the app lists it among the sensitive apps). */
    @Before
    public void giveTheDeviceADialer() {
        // The resolve info points at com.android.dialer; the package name is set on both the
        // activity info and its application info.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = dialer.activityInfo.name = "com.android.dialer";
        dialer.activityInfo.applicationInfo = new ApplicationInfo();
        dialer.activityInfo.applicationInfo.packageName = "com.android.dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
    }

    @Test
    public void builtInPasscodeThemeWithANewPasscodeLocksTheApp() throws Exception {
        // Setup uses passcode 1234 first, so the store replaces an existing lock.
        SetupActivityTest.setUpWithPasscode(new AppLauncher("store_setup"));
        Activity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        // Tab 1 is the passcode tab; this opens its first entry.
        click(item(store, 1, 0));
        Activity subject = next(store);
        RecyclerView themes = subject.findViewById(R.id.rv_themes);
        // Tapping theme 2 opens the change screen, which asks for a new passcode twice.
        click(item(themes, 2).findViewById(R.id.cv_container));
        Activity change = next(subject);
        View pv = change.findViewById(R.id.pv_setup_passcode);
        SetupActivityTest.typePasscode(pv, "2580", true);
        SetupActivityTest.typePasscode(pv, "2580", false);
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The saved theme index must match the tapped position, 2.
        assertEquals(2, ThemeModules.getInstance().getCurrentThemeIndex(change));

        // A new launcher starts the app afresh, and the first screen must be the lock.
        AppLauncher launcher = new AppLauncher("store_passcode");
        Activity lock = launcher.start();
        assertEquals(StartupActivity.class, lock.getClass());
        View keys = StartupActivityTest.find(lock.findViewById(R.id.view_unlock_app), PasscodeView.class);
        SetupActivityTest.typePasscode(keys, "1234", true);
        // The old passcode 1234 is refused with the retry toast; 2580 must then open the main
        // screen.
        assertEquals(lock.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        SetupActivityTest.typePasscode(keys, "2580", true);
        launcher.settle();
        assertEquals(MAIN, launcher.lastStarted());
    }

    @Test
    public void catalogueFromTheServerIsListedAndKeptWhenTheServerIsGone() throws Exception {
        Activity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        // The catalogue arrives from background work, so await polls until the pattern tab lists
        // the server's theme.
        await(() -> subjects(store, 0).contains("Neon Pattern"));
        assertTrue(subjects(store, 1).contains("Sunset Passcode"));
        server.destroy();
        // waitFor blocks until the process has exited, so the next store cannot reach the server.
        server.waitFor();
        Activity again = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        // A new store with no server must still list a pattern theme, read from what the app kept.
        assertTrue(subjects(again, 0).contains("Ocean Pattern"));
    }

    @Test
    public void diyThemeFromMediaStorePhotosUnlocksWithItsPhotoPassword() throws Exception {
        // Storage read and write permissions are granted before the gallery touches the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // "media" is the authority of the platform MediaStore URIs, so the gallery's queries reach
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        PHOTOS.clear();
        // Ten 40×40 opaque PNG files, each with its own colour: the alpha is forced to FF and i ×
        // 0x1F3A5B fills the rest; for example, i=0 is pure black and i=1 is 0xFF1F3A5B.
        for (int i = 0; i < 10; i++) {
            File f = new File(camera, "photo" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF000000 | (i * 0x1F3A5B));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PHOTOS.add(f);
        }
        // Setup runs after the photos exist, so they are already in place when the gallery opens.
        SetupActivityTest.setUpWithPasscode(new AppLauncher("store_setup_diy"));

        Activity store = Robolectric.buildActivity(ThemeStoreActivity.class).setup().get();
        // Tab 2, item 1 opens the DIY screen.
        click(item(store, 2, 1));
        Activity diy = next(store);
        // The choose-photos button is found by its visible text.
        click(withText(diy.findViewById(R.id.view_root), diy.getString(R.string.store_choose_photos)));
        Activity gallery = next(diy);
        // The gallery loads its folders in the background, so the test waits for at least one.
        await(() -> ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getAdapter().getItemCount() > 0);
        click(item(gallery.findViewById(R.id.rv_gallery), 0));
        Activity select = next(gallery);
        RecyclerView photos = select.findViewById(R.id.rv_photos);
        // The one folder must show all ten photos before any is picked.
        await(() -> photos.getAdapter().getItemCount() == 10);
        // All ten photos are selected; click idles after each one.
        for (int i = 0; i < 10; i++) click(item(photos, i).findViewById(R.id.cv_container));
        click(select.findViewById(R.id.btn_diy_confirm));
        Activity confirm = next(select);
        // The same four keys are tapped twice: once to set the photo password and once to confirm
        // it.
        tapPhotos(confirm.findViewById(R.id.diy_view_with_indicator), 1, 3, 5, 7);
        tapPhotos(confirm.findViewById(R.id.diy_view_with_indicator), 1, 3, 5, 7);
        click(confirm.findViewById(R.id.btn_diy_setup_confirm));
        assertTrue(confirm.isFinishing());
        // Theme type 2 is the DIY type, against 0 for pattern and 1 for passcode.
        assertEquals(2, ThemeModules.getInstance().getCurrentTypeTheme(confirm));

        AppLauncher launcher = new AppLauncher("store_diy");
        Activity lock = launcher.start();
        View keypad = StartupActivityTest.find(lock.findViewById(R.id.view_unlock_app), DiyView.class);
        // each key shows its photo, read from the file
        await(() -> showsPhoto(keypad.findViewById(keypad.getResources().getIdentifier("img_diy_1", "id", lock.getPackageName()))));
        // The same keys in reverse order are refused, so order counts.
        tapPhotos(keypad, 7, 5, 3, 1);
        assertEquals(lock.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        tapPhotos(keypad, 1, 3, 5, 7);
        launcher.settle();
        assertEquals(MAIN, launcher.lastStarted());
    }

    /** Whether an image view in v shows what Glide decoded. */
    private static boolean showsPhoto(View v) {
        // Searches the tree depth-first and returns true as soon as any image view holds a
        // GlideDrawable.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (showsPhoto(((ViewGroup) v).getChildAt(i))) return true;
        return v instanceof ImageView && ((ImageView) v).getDrawable() instanceof GlideDrawable;
    }

    private static void tapPhotos(View keypad, int... keys) {
        for (int k : keys) {
            // Keys are found by the resource name img_diy_ plus the number, and the looper is
            // idled once after the whole sequence.
            keypad.findViewById(keypad.getResources().getIdentifier("img_diy_" + k, "id", keypad.getContext().getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the store lists in one tab (0 pattern, 1 passcode). */
    private static List<String> subjects(Activity store, int tab) {
        List<String> names = new ArrayList<>();
        ((ViewPager) store.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list(store);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is read through item(), which scrolls it into view, because only
            // positions with a holder have views.
            names.add(((TextView) item(rv, i).findViewById(R.id.tv_subject)).getText().toString());
        }
        return names;
    }

    /** Item pos of the list shown in the given tab of the store. */
    private static View item(Activity store, int tab, int pos) {
        ((ViewPager) store.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        View v = item(list(store), pos);
        // The click target is the inner view_container when the item has one, otherwise the item
        // view itself.
        return v.findViewById(R.id.view_container) != null ? v.findViewById(R.id.view_container) : v;
    }

    private static RecyclerView list(Activity store) {
        ViewPager pager = store.findViewById(R.id.viewpager);
        // The pager is laid out first so its pages have positions. The shown page is the one whose
        // left edge equals scrollX, and the helper throws if none matches.
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page.findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page shown");
    }

    private static View item(RecyclerView rv, int pos) {
        layout(rv);
        // Scrolling and then laying out again creates a holder for pos. Without one,
        // findViewHolderForAdapterPosition gives null and .itemView throws.
        rv.scrollToPosition(pos);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void layout(View v) {
        // The view is measured and laid out at an exact 1080×1800.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    private static View withText(View v, String text) {
        // Depth-first search for a TextView whose text equals text exactly; returns null when
        // there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Starts the next screen of the app that the given one asked for (skipping the re-lock screen). */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent;
        // Drains the started-intent queue until an intent targets this app's package and its class
        // name lacks UnlockAppOnResume. getNextStartedActivity gives null once the queue is empty,
        // and then getComponent throws.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(from.getPackageName())
                || intent.getComponent().getClassName().contains("UnlockAppOnResume"));
        // The class is loaded by name and built with the same intent, so the new screen sees its
        // extras.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** ButterKnife takes one click per frame: let the frame pass after each. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of an idle plus a 10 ms sleep, about five seconds, let background
        // threads post results; the final assert fails the test if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
