/*
 * Robolectric tests of the caller-ID path: a boot broadcast asks for the detection service,
 * ringing phone-state broadcasts for known numbers raise a toast and add a line to calllog.txt,
 * and the call-log screen then shows those lines with the newest first. A further test checks a
 * small message panel (ctoast) and the change-log screen. Each test starts from
 * Driver.newProcess() with the "list2" preference set in setUp. The helpers ring and open drain
 * the main looper after each step, so broadcasts, clicks and activity starts have been handled
 * before the assertions run.
 */
package DBC.Contacts;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.keywords.constants.Colors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {
    /**
     * Set in setUp after the new process; used to send broadcasts and to find the files directory.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        Driver.newProcess();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the preference is stored before any activity or
        // service reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list2", "Disable").commit();
    }

    /** The app's first run: main copies the bundled files into internal storage. */
    private main startMain() throws Exception {
        // setup() takes the activity through create, start and resume; non-empty text in label4 is
        // then taken as the sign that the first run has finished.
        Robolectric.buildActivity(main.class).setup();
        Driver.waitUntil(() -> main.mostCurrent != null && main.mostCurrent._label4.IsInitialized()
                && main.mostCurrent._label4.getText().length() > 0);
        return main.mostCurrent;
    }

    /**
     * Builds the system's phone-state broadcast with a call state and an incoming number.
     */
    private void ring(String state, String number) {
        Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        i.putExtra(TelephonyManager.EXTRA_STATE, state);
        i.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(i);
        // Idling the main looper delivers the broadcast to its receivers, so the caller can check
        // the toast and the log straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String callLog() throws Exception {
        // Reads the whole call log as UTF-8; throws if the file has not been written yet.
        return new String(Files.readAllBytes(new java.io.File(app.getFilesDir(), "calllog.txt").toPath()), "UTF-8");
    }

    /**
     * Clicks the view carrying the given tag in main's window, checks that the click asked for
     * cls, and starts that activity with the same intent; the lookup fails if no view has the tag
     * or no activity was asked for.
     */
    private <T extends android.app.Activity> T open(main m, String button, Class<T> cls) throws Exception {
        m.getWindow().getDecorView().findViewWithTag(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void bootStartsCallerIdWhichLogsRingingMembersShownByTheCallLogScreen() throws Exception {
        main m = startMain();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // to the receiver the manifest declares
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a service start instead of running it, so the test checks the
        // request and then creates the service and delivers onStartCommand itself (flags 0, start
        // id 1).
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(dbadetect.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(dbadetect.class, service).create().startCommand(0, 1);

        // Pairs of number and expected name, rung in this order.
        String[][] calls = {{"9846000101", "Abraham Mathew"}, {"9848000101", "George Kurian"}, {"9847000101", "David Samuel"}};
        for (String[] c : calls) {
            ring("RINGING", c[0]);
            assertEquals("DBA Directory Contact: " + c[1], ShadowToast.getTextOfLatestToast());
            // Each ring must put a new first line of the form "name - number - NN/NN/NNNN - rest";
            // the whole log is the failure message.
            assertTrue(callLog(), callLog().split("\n")[0].matches(c[1] + " - " + c[0] + " - \\d\\d/\\d\\d/\\d{4} - .+"));
        }
        // An unknown number and an OFFHOOK state must leave the log as it was and add no toast, so
        // exactly three toasts remain, one per known ringing number.
        String log = callLog();
        ring("RINGING", "5550001234");
        ring("OFFHOOK", "9846000101");
        assertEquals(log, callLog());
        assertEquals(3, ShadowToast.shownToastCount());

        callog screen = open(m, "calllog", callog.class);
        Driver.waitUntil(() -> screen._lbltext.IsInitialized() && screen._lbltext.getText().length() > 0);
        // Newest first: the number rung last heads the text, and the first one rung appears
        // further down.
        assertTrue(screen._lbltext.getText().startsWith("David Samuel - 9847000101"));
        assertTrue(screen._lbltext.getText().contains("Abraham Mathew - 9846000101"));
        // The scroll view's inner panel must be taller than the label's own view.
        assertTrue(screen._scvtest.getPanel().getHeight() > screen._lbltext.getObject().getHeight());
    }

    @Test
    public void callerIdBeforeTheAppsFirstRunCopiesTheBundledDirectory() throws Exception {
        // No main activity is started here, so the first ring must still find the member after the
        // service alone has run.
        Robolectric.buildService(dbadetect.class).create().startCommand(0, 1);
        ring("RINGING", "9846000101");
        assertEquals("DBA Directory Contact: Abraham Mathew", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeLogScreenShowsTheNotesAndCtoastShowsAndHidesAMessage() throws Exception {
        main m = startMain();
        ctoast toast = new ctoast();
        // Initialized with main's activity and its height and width.
        toast._initialize(m.activityBA, m._activity, m, m._activity.getHeight(), m._activity.getWidth());
        toast._showmessage("Welcome to the directory", 2, 50, 50, "", 0, Colors.White, 16, true);
        assertTrue(toast._panel.getVisible());
        assertEquals("Welcome to the directory", toast._messagelabel.getText());
        // The panel is 60 wider than its message label, whose width is above zero.
        assertEquals(toast._messagelabel.getObject().getWidth() + 60, toast._panel.getWidth());
        assertTrue(toast._messagelabel.getObject().getWidth() > 0);
        // Three seconds of looper time pass, after which the first message must have hidden
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(toast._panel.getVisible());
        // This message, shown with zeros and an image name, stays up until its label is clicked.
        toast._showmessage("Tap to close", 0, 0, 0, "noimage.jpg", 0xFF0000FF, Colors.White, 16, false);
        assertTrue(toast._panel.getVisible());
        toast._messagelabel.getObject().performClick();
        assertFalse(toast._panel.getVisible());

        // The change-log screen opens from the view tagged "changelog" and must show the notes
        // text.
        changelog notes = open(m, "changelog", changelog.class);
        Driver.waitUntil(() -> notes._lbltext.IsInitialized() && notes._lbltext.getText().length() > 0);
        assertTrue(notes._lbltext.getText().contains("Caller ID for fellowship members"));
    }
}
