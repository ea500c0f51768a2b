/*
 * Drives the forgot-password screen under Robolectric against a mail server process started once
 * for the class, which writes each sent mail as a file into a temporary outbox directory. sendCode
 * presses send, pumps the main looper until the code input appears, then reads the newest outbox
 * file and pulls out the digits after "is: ". typeCode enters a code and confirms it. The first
 * test reaches the screen from the lock screen's forgot button after a passcode setup, and checks
 * that a wrong code only raises a toast while the mailed code leads on to setting a new passcode.
 * The second test covers the two intent extras under which a right code either finishes with
 * RESULT_OK or broadcasts success and starts setup.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivityTest;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Forgot password against the running mail server: the code in the outbox opens the way to a new password; a wrong code doesn't. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ForgotPassActivityTest {
    /**
     * One server process shared by every test in the class; startServer creates it and stopServer
     * destroys it.
     */
    private static Process server;
    private static File outbox;

    @BeforeClass
    public static void startServer() throws Exception {
        // A freshly created temporary directory starts empty, so the mail count in sendCode begins
        // at zero for the first mail of the run.
        outbox = Files.createTempDirectory("outbox").toFile();
        // The outbox path goes to the server launch as a -D system property argument; sendCode
        // then expects each sent mail as a new file in that directory.
        server = AppLauncher.startServer("-Dstub.outbox=" + outbox);
    }

    @AfterClass
    public static void stopServer() {
        // Kills the server process so it does not outlive the test class.
        server.destroy();
    }

    /**
     * Depth-first search of the view tree that returns the first view of the given type that is
     * shown and whose id matches, or null if none does. An id of 0 matches any id, so shown(decor,
     * PasscodeView.class, 0) returns the first visible PasscodeView.
     */
    private static View shown(View v, Class<?> type, int id) {
        // isShown is true only when the view and all its ancestors are visible, so hidden copies
        // of the same view in the tree are skipped.
        if (type.isInstance(v) && v.isShown() && (id == 0 || v.getId() == id)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sends the code, waits for the mail to reach the outbox, and returns the code it holds. */
    private static String sendCode(Activity a) throws Exception {
        // The count is taken before the click, so the assertion below demands exactly one new
        // mail.
        int before = outbox.list().length;
        a.findViewById(R.id.btn_send_code).performClick();
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds, and idles the main looper on
        // each pass so callbacks posted by the send request can run.
        for (int i = 0; i < 250 && !a.findViewById(R.id.layout_input_code).isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here when the code input never appeared within the polling budget.
        assertTrue(a.findViewById(R.id.layout_input_code).isShown());
        File[] mails = outbox.listFiles();
        assertEquals(before + 1, mails.length);
        File newest = mails[0];
        // Keeps the file with the latest modification time; because the comparison is >=, a tie
        // goes to the file listed later.
        for (File f : mails) if (f.lastModified() >= newest.lastModified()) newest = f;
        String mail = new String(Files.readAllBytes(newest.toPath()), "UTF-8");
        assertTrue(mail, mail.startsWith("To: me@example.com"));
        // The code is the first run of digits after "is: "; a body containing "is: 482913" gives
        // "482913".
        Matcher m = Pattern.compile("is: (\\d+)").matcher(mail);
        assertTrue(mail, m.find());
        return m.group(1);
    }

    private static void typeCode(Activity a, String code) {
        ((EditText) a.findViewById(R.id.edt_reset_code)).setText(code);
        // Confirming is followed by an idle so the toast or the next activity start queued by the
        // click has happened before callers assert.
        a.findViewById(R.id.btn_confirm_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mailedCodeLetsANewPasscodeBeSetAndAWrongCodeDoesNot() throws Exception {
        // A separate launcher completes a passcode setup first, so the second launcher opens the
        // app on its lock screen.
        AppLauncher first = new AppLauncher("forgot_setup");
        SetupActivityTest.setUpWithPasscode(first);
        AppLauncher launcher = new AppLauncher("forgot");
        Activity a = launcher.start();
        // Types 9999 into the first visible passcode view of the lock screen, then presses the
        // forgot button that is shown.
        SetupActivityTest.typePasscode(shown(a.getWindow().getDecorView(), PasscodeView.class, 0), "9999", true);
        shown(a.getWindow().getDecorView(), View.class, R.id.btn_forgot_pass).performClick();
        Activity forgot = launcher.settle();
        assertEquals(ForgotPassActivity.class, forgot.getClass());

        String code = sendCode(forgot);
        launcher.shot();
        // Picks a wrong code that cannot equal the mailed one: 654321 when the mail held 123456,
        // otherwise 123456.
        typeCode(forgot, code.equals("123456") ? "654321" : "123456");
        assertEquals(forgot.getString(R.string.msg_code_incorrect), ShadowToast.getTextOfLatestToast());
        // A wrong code must start no activity and leave the screen open; only the incorrect-code
        // toast appears.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(forgot.isFinishing());

        typeCode(forgot, code);
        Activity setup = launcher.settle();
        assertEquals(SetupActivity.class, setup.getClass());
        View pv = setup.findViewById(R.id.pv_setup_passcode);
        // The new passcode 5678 is entered twice, with differing flags, before setup is finished
        // with the restore mail.
        SetupActivityTest.typePasscode(pv, "5678", true);
        SetupActivityTest.typePasscode(pv, "5678", false);
        SetupActivityTest.finishSetup(launcher, "me@example.com");
        // The stored passcode reads back as the list form of its digits, so 5678 becomes "[5, 6,
        // 7, 8]".
        assertEquals("[5, 6, 7, 8]", ThemeModules.getInstance().getLockedPassword(setup));
    }

    @Test
    public void rightCodeConfirmsTheSecondPasswordOrClosesTheOverlay() throws Exception {
        // The restore address is saved directly because this test builds the screen itself;
        // sendCode asserts that the mail is addressed to it.
        ThemeModules.getInstance().saveRestoreEmail(RuntimeEnvironment.getApplication(), "me@example.com");
        Intent second = new Intent(RuntimeEnvironment.getApplication(), ForgotPassActivity.class)
                .putExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", true);
        // setup() takes the activity through create, start and resume before the send button is
        // pressed.
        ActivityController<ForgotPassActivity> c = Robolectric.buildActivity(ForgotPassActivity.class, second).setup();
        typeCode(c.get(), sendCode(c.get()));
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());

        Intent fromService = new Intent(RuntimeEnvironment.getApplication(), ForgotPassActivity.class)
                .putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        c = Robolectric.buildActivity(ForgotPassActivity.class, fromService).setup();
        typeCode(c.get(), sendCode(c.get()));
        boolean told = false;
        // Scans every broadcast the application sent; the |= keeps told true once the success
        // action has been seen.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS".equals(i.getAction());
        }
        assertTrue(told);
        // The success path must also start SetupActivity; getNextStartedActivity consumes the
        // intent it returns.
        assertEquals(SetupActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
