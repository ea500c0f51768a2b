package com.solridor.app.kerloc.loapckp.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app as Android's launcher does (the manifest's MAIN/LAUNCHER activity, resolved through
 * the package manager), follows every activity of the app that gets started until the app settles,
 * and saves a screenshot of each screen reached under target/screens/.
 */
public class AppLauncher {
    public final List<String> reached = new ArrayList<>();
    public final List<Intent> intents = new ArrayList<>();
    public final List<Intent> leftApp = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final String prefix;
    private int shots;

    public AppLauncher(String prefix) {
        this.prefix = prefix;
        freshDataManager();
        // a phone has a dialer: the app lists it among the sensitive apps
        install("com.example.dialer", "Phone", Intent.ACTION_DIAL);
    }

    /** DataManager keeps what it read of the first Application it saw in a static: a new one for this test's app. */
    public static DataManager freshDataManager() {
        try {
            Field instance = DataManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Installs an app with one activity answering ACTION_MAIN (as a launcher app) or another action (ACTION_DIAL: a dialer). */
    public static void install(String pkg, String label, String action) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.ACTION_MAIN.equals(action) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the replacement server (stubs/server) on a free port, with the given java options, and points the app's servers at it. */
    public static Process startServer(String... javaOptions) throws Exception {
        File dir = new File(AppLauncher.class.getResource("/robolectric.properties").toURI()).getParentFile();
        while (!new File(dir, "stubs/server/StubServer.java").exists()) dir = dir.getParentFile();
        List<String> command = new ArrayList<>(Arrays.asList(javaOptions));
        command.add(0, System.getProperty("java.home") + "/bin/java");
        command.addAll(Arrays.asList("stubs/server/StubServer.java", "0"));
        Process server = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        String url = line.substring(line.indexOf("http"));
        System.setProperty("applock.mail.url", url);
        System.setProperty("applock.themes.url", url);
        System.setProperty("applock.link.url", url + "/");
        System.setProperty("applock.country.url", url + "/pep/gcc");
        return server;
    }

    /** The windows shown on the device outside the app's screens: the overlays its services add. */
    public static List<View> windows() {
        Application app = RuntimeEnvironment.getApplication();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    public Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Taps the app's icon: starts its launcher activity and returns the activity it settles on. */
    public Activity start() {
        open(launcherIntent());
        return settle();
    }

    /** Lets time pass, starts whatever the app asked to start, until nothing more happens. */
    public Activity settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            } else if (stack.size() > 1 && top().isFinishing()) {
                // the top screen finished: the one below it comes back
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().resume();
            } else {
                break;
            }
        }
        shot();
        return top();
    }

    /** Presses Home, then comes back to the app: the top screen is stopped and restarted; returns the screen it settles on. */
    public Activity homeAndBack() {
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        return settle();
    }

    /** The class name of the last activity of the app that was asked to start. */
    public String lastStarted() {
        for (int i = intents.size() - 1; i >= 0; i--) {
            ComponentName c = intents.get(i).getComponent();
            if (c != null && c.getPackageName().equals(app.getPackageName())) return c.getClassName();
        }
        return null;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) {
        ComponentName c = intent.getComponent();
        intents.add(intent);
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            leftApp.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls;
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(c, 0);
            cls = Class.forName(info.targetActivity != null ? info.targetActivity : c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("Not in the build: " + c.getClassName());
            return;
        }
        System.out.println("Activity started: " + cls.getName());
        reached.add(cls.getSimpleName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        shot();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) stack.remove(i).pause().stop().destroy();
        }
    }

    /** Saves what the top activity shows (with a dialog on top of it, if one is showing). */
    public File shot() {
        Activity a = top();
        if (a == null || a.isFinishing()) return null;
        View root = a.getWindow().getDecorView();
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            dv.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.translate(w / 20, (h - dv.getMeasuredHeight()) / 2);
            dv.draw(canvas);
        }
        File f = new File("target/screens/" + prefix + "_" + ++shots + "_" + a.getClass().getSimpleName() + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return f;
    }
}
