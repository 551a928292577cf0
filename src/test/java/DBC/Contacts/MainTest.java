/*
 * Robolectric tests of the main activity's start-up: the password prompt, the drawn screen, a
 * wrong password, cancelling, and turning the prompt off in the settings. setUp resets module
 * state through Driver.newProcess so each test starts like a new process. Each test queues its
 * dialog answers before building the activity, because setup() already shows the prompt.
 */
package DBC.Contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.ListPreference;
import android.view.View;

import anywheresoftware.b4a.objects.preferenceactivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Calendar;

import server.ContactsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Only the screen test starts a server; tearDown stops it only when one was set.
     */
    private ContactsServer server;

    @Before
    public void setUp() throws Exception {
        Driver.newProcess();
    }

    @After
    public void tearDown() {
        // The screen test points the app's host at the local server through this property; it is
        // cleared so later tests don't use a stopped port.
        System.clearProperty("b4a.hostmap.www.contacts-host.example");
        if (server != null)
            server.stop();
    }

    /** The README's start command: the app against the stand-in server, its screen saved as target/main-screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensTheMainScreenAfterThePassword() throws Exception {
        // start(0) is paired with port(), which reads back the port actually in use for the host
        // mapping.
        server = ContactsServer.start(0);
        System.setProperty("b4a.hostmap.www.contacts-host.example", "http://127.0.0.1:" + server.port());
        Driver.answer("fellow123", DialogInterface.BUTTON_POSITIVE);
        main m = Robolectric.buildActivity(main.class).setup().get();
        // A non-empty label6 and a visible imageview2 show that the start-up network work has
        // finished, so the screen is complete before it is drawn.
        Driver.waitUntil(() -> m._label4.IsInitialized() && m._label6.getText().length() > 0 && m._imageview2.getVisible());
        assertEquals("Fellowship Directory", m.getTitle().toString());
        // The expected text is built from the current calendar year, so it stays valid each year.
        assertEquals("DIRECTORY " + Calendar.getInstance().get(Calendar.YEAR), m._label3.getText());
        assertEquals("Developed by Sam Carter  v1.0", m._label4.getText());
        assertTrue(m._label5.getText().length() > 0);
        assertEquals("Update Available!", m._label6.getText());
        View root = m.getWindow().getDecorView();
        // The decor view is drawn into an ARGB bitmap; the NATIVE graphics mode makes the drawing
        // produce real pixels. The PNG write fails if the target folder does not exist.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aWrongPasswordToastsAndAsksAgain() throws Exception {
        // The first prompt gets the wrong password; the prompt shown again gets the right one.
        Driver.answer("guess", DialogInterface.BUTTON_POSITIVE, "fellow123", DialogInterface.BUTTON_POSITIVE);
        main m = Robolectric.buildActivity(main.class).setup().get();
        Driver.waitUntil(() -> m._label4.IsInitialized() && m._label4.getText().length() > 0);
        assertTrue(ShadowToast.showedToast("Wrong password. Try Again"));
        // The activity is not finishing, so the second answer was accepted.
        assertFalse(m.isFinishing());
    }

    @Test
    public void cancelClosesTheApp() throws Exception {
        // the prompt comes from Activity_Create and again from Activity_Resume before the finishing activity pauses
        Driver.answer(null, DialogInterface.BUTTON_NEGATIVE, null, DialogInterface.BUTTON_NEGATIVE);
        main m = Robolectric.buildActivity(main.class).setup().get();
        Driver.waitUntil(m::isFinishing);
    }

    @Test
    public void settingsDisableThePassword() throws Exception {
        Driver.answer("fellow123", DialogInterface.BUTTON_POSITIVE);
        // The controller is kept so this activity can be paused, stopped and destroyed before the
        // simulated restart.
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        main m = c.get();
        Driver.waitUntil(() -> m._label4.IsInitialized() && m._label4.getText().length() > 0);
        RoboMenu menu = new RoboMenu(m);
        // A RoboMenu lets the test build the options menu and click its item without a real action
        // bar.
        m.onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.findMenuItem("Settings")).click();
        // The Settings click starts another activity, and Robolectric records its intent; the test
        // waits for it before taking it.
        Driver.waitUntil(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent settings = shadowOf(m).getNextStartedActivity();
        preferenceactivity p = Robolectric.buildActivity(preferenceactivity.class, settings).setup().get();
        assertEquals("Password Settings", p.getPreferenceScreen().getPreference(0).getTitle());
        ListPreference list = (ListPreference) p.findPreference("list2");
        assertEquals("Password Enable/Disable", list.getTitle());
        // ListPreference.setValue persists "Disable" under the key list2, and the next start reads
        // it back.
        list.setValue("Disable");
        c.pause().stop().destroy();
        // Resets the static state to simulate a new process before the second start.
        Driver.newProcess();
        // A prompt should not appear now; if one did, this cancel would close the app and make the
        // final assertion fail.
        Driver.answer(null, DialogInterface.BUTTON_NEGATIVE);
        main again = Robolectric.buildActivity(main.class).setup().get();
        Driver.waitUntil(() -> again._label4.IsInitialized() && again._label4.getText().length() > 0);
        assertFalse(again.isFinishing());
    }
}
