/*
 * Tests the version check, the "Check for Updates" menu item and the start-up sync against a local
 * ContactsServer. setUp resets the module state, starts a server and maps the app's host to the
 * server's port; tearDown undoes both. start() answers the password and waits until three things
 * hold: the server's login count has risen by one, george.jpg has been downloaded, and setup.ini
 * has arrived. Helpers read the server database (logcount), files in the internal directory
 * (internal, read) and the first value of a query on the local persons.db (one).
 */
package DBC.Contacts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ContactsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check, "Check for Updates" and the start-up sync, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static final String HOST = "b4a.hostmap.www.contacts-host.example";
    ContactsServer server;

    @Before
    public void setUp() throws Exception {
        Driver.newProcess();
        server = ContactsServer.start(0);
        System.setProperty(HOST, "http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty(HOST);
        // Only the failed-download test sets contacts.server.dir, so it is cleared here and later
        // servers start without it.
        System.clearProperty("contacts.server.dir");
        if (server != null)
            server.stop();
    }

    /** Starts main as a user would and waits for the start-up jobs: version check, login count, downloads, unzip. */
    main start() throws Exception {
        // The count is read before the start because a completed start raises it by exactly one.
        int count = logcount();
        Driver.answer("fellow123", DialogInterface.BUTTON_POSITIVE);
        main m = Robolectric.buildActivity(main.class).setup().get();
        // read returns "" for a file that is missing, so the wait keeps polling instead of
        // throwing while setup.ini downloads.
        Driver.waitUntil(() -> logcount() == count + 1 && internal("george.jpg").length() > 0
                && read("setup.ini").contains("DBA-server"));
        return m;
    }

    int logcount() {
        // Reads the first row's logcount and converts whatever Number comes back to an int.
        return ((Number) server.query("SELECT logcount FROM DBAver").get(0).get("logcount")).intValue();
    }

    static File internal(String name) {
        return new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), name);
    }

    static String read(String name) {
        try {
            return new String(Files.readAllBytes(internal(name).toPath()), "UTF-8");
        } catch (Exception e) {
            // A missing or unreadable file reads as "", so wait conditions just stay false.
            return "";
        }
    }

    static String one(String sql) {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(internal("persons.db").getPath(), null, 0);
             Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            // Returns the first column of the first row; an empty result makes getString throw.
            return c.getString(0);
        }
    }

    /** Picks "Check for Updates" in the options menu. */
    static void checkForUpdates(Activity a) throws Exception {
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        MenuItem item = menu.findMenuItem("Check for Updates");
        ((RoboMenuItem) item).click();
        // A condition that is already true runs the main looper once for 10 ms, so the work the
        // click posted starts, and then returns.
        Driver.waitUntil(() -> true);
    }

    @Test
    public void versionCheckShowsUpdateStoresPasswordAndCountsTheLogin() throws Exception {
        // start() then checks that this server value ends up in logpass.txt.
        server.exec("UPDATE DBAver SET loginp = 'secret7'");
        main m = start();
        assertEquals("Update Available!", m._label6.getText());
        assertEquals("secret7", read("logpass.txt"));
        // start() waits for the count to rise by one, so 6 here means the server's count started
        // at 5.
        assertEquals(6, logcount());
    }

    @Test
    public void versionCheckShowsUpgradeOrNothing() throws Exception {
        server.exec("UPDATE DBAver SET onugver = '2', onmsg = 'upgrade'");
        main m = start();
        assertEquals("Upgrade Available!", m._label6.getText());
        server.exec("UPDATE DBAver SET onupver = '1', onugver = '1', onmsg = 'update'");
        // Runs the version check again without a restart; it adds another login, so a count of 7
        // marks it done.
        main._fetchversioninfo();
        Driver.waitUntil(() -> logcount() == 7);
        assertEquals("", m._label6.getText());
    }

    @Test
    public void checkForUpdatesWithNothingNew() throws Exception {
        server.exec("UPDATE DBAver SET onupver = '1'");
        main m = start();
        checkForUpdates(m);
        assertEquals("No Updates Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForUpdatesDownloadsAndRecordsTheUpdate() throws Exception {
        main m = start();
        // The four pictures are deleted so their return proves the update downloaded them;
        // assertTrue fails if any was already missing.
        for (String p : new String[] {"abraham.jpg", "charles.jpg", "david.jpg", "george.jpg"})
            assertTrue(internal(p).delete());
        checkForUpdates(m);
        // Right after the click, the latest dialog is the progress dialog the update shows.
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Updating Please Wait...", shadowOf(d).getMessage().toString());
        Driver.waitUntil(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast())
                && internal("george.jpg").exists());
        assertTrue(internal("abraham.jpg").exists() && internal("david.jpg").exists());
        // After the update, the local ver row holds appupver 2 and appugver 1.
        assertEquals("2", one("SELECT appupver FROM ver WHERE ID = 1"));
        assertEquals("1", one("SELECT appugver FROM ver WHERE ID = 1"));
        assertEquals("", m._label6.getText());
        assertTrue(!d.isShowing());
        // the next start's sync brings the server's persons.db again and keeps the update recorded
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(internal("persons.db").getPath(), null, 0)) {
            // Row 4 is deleted locally so its return after the restart proves that the sync
            // replaced persons.db.
            db.execSQL("DELETE FROM DBA WHERE ID = 4");
        }
        Driver.newProcess();
        m = start();
        Driver.waitUntil(() -> "Daniel Joseph".equals(one("SELECT Name FROM DBA WHERE ID = 4")));
        assertEquals("2", one("SELECT appupver FROM ver WHERE ID = 1"));
        assertEquals("", m._label6.getText());
    }

    @Test
    public void checkForUpdatesOffersTheUpgrade() throws Exception {
        server.exec("UPDATE DBAver SET onugver = '2', onmsg = 'upgrade'");
        main m = start();
        // The positive answer is queued before the click so it answers the upgrade question that
        // the click opens.
        Driver.answer(null, DialogInterface.BUTTON_POSITIVE);
        checkForUpdates(m);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Accepting the upgrade opens this APK URL with ACTION_VIEW.
        assertEquals("https://www.contacts-host.example/contacts/DBA/DBC.apk", i.getDataString());
    }

    @Test
    public void checkForUpdatesToastsAFailedDownload() throws Exception {
        main m = start();
        server.stop();
        // Set to null so tearDown does not stop the server a second time.
        server = null;
        checkForUpdates(m);
        Driver.waitUntil(() -> "Update Failed".equals(ShadowToast.getTextOfLatestToast()));

        // only persons.db fails: the pictures are not fetched and no update is recorded
        File dir = Files.createTempDirectory("server").toFile();
        new File(dir, "files/DBA").mkdirs();
        Files.copy(new File("stubs/server/server.sql").toPath(), new File(dir, "server.sql").toPath());
        Files.copy(new File("stubs/server/files/DBA/pic.zip").toPath(), new File(dir, "files/DBA/pic.zip").toPath());
        // Set before start so the new server reads this directory.
        System.setProperty("contacts.server.dir", dir.getPath());
        server = ContactsServer.start(0);
        // The new server has a new port, so the host mapping is set again.
        System.setProperty(HOST, "http://127.0.0.1:" + server.port());
        // The toasts are reset so the count below covers only this second attempt.
        ShadowToast.reset();
        checkForUpdates(m);
        // The test waits until httputils2service has no HTTP jobs left, so every download has
        // ended.
        Driver.waitUntil(() -> httputils2service._taskidtojob.getSize() == 0);
        assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());
        // Only one toast appears, and the pictures are not fetched after persons.db fails.
        assertEquals(1, ShadowToast.shownToastCount());
        // No update is recorded: appupver stays 1 and the label still offers the update.
        assertEquals("1", one("SELECT appupver FROM ver WHERE ID = 1"));
        assertEquals("Update Available!", m._label6.getText());
    }

    @Test
    public void startUpSyncDownloadsTheServersFiles() throws Exception {
        start();
        assertEquals("Daniel Joseph", one("SELECT Name FROM DBA WHERE ID = 4"));
        for (String p : new String[] {"abraham.jpg", "charles.jpg", "david.jpg", "george.jpg"})
            assertTrue(p, internal(p).length() > 0);
        // Key_0 of Section1 in the downloaded setup.ini reads DBA-server.
        assertEquals("DBA-server", main._inireader(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "setup.ini", "Section1", "Key_0"));
    }

    @Test
    public void iniReaderFindsKeysEntriesAndReportsWhatIsMissing() throws Exception {
        File dir = Files.createTempDirectory("ini").toFile();
        // The file has a comment line, an [Other] section, and a [Section1] with a trailing
        // comment on Key_0, an empty Key_2 and a Key_3 without "=". It ends with [END].
        Files.write(new File(dir, "a.ini").toPath(),
                "; settings\n[Other]\nx = 1\n[Section1]\nKey_0 = DBA ; main\nKey_1 = DCBA\nKey_2 =\nKey_3\n[END]\n"
                        .getBytes("UTF-8"));
        String d = dir.getPath();
        assertEquals("DCBA", main._inireader(d, "a.ini", "Section1", "Key_1"));
        // "DBA ; main" gives "DBA": the text after ";" and the surrounding spaces are dropped.
        assertEquals("DBA", main._inireader(d, "a.ini", "Section1", "Key_0"));
        // A numeric key returns the whole entry at that index in the section, with its comment
        // removed.
        assertEquals("Key_0 = DBA", main._inireader(d, "a.ini", "Section1", "0"));
        assertEquals("Key_1 = DCBA", main._inireader(d, "a.ini", "Section1", "1"));
        // Section1 has four entries, so index 9 gives Error 06.
        assertEquals("Error 06", main._inireader(d, "a.ini", "Section1", "9"));
        // An empty value gives Error 01, a line without "=" gives Error 02, a missing key gives
        // Error 03 and a missing section gives Error 00.
        assertEquals("Error 01", main._inireader(d, "a.ini", "Section1", "Key_2"));
        assertEquals("Error 02", main._inireader(d, "a.ini", "Section1", "Key_3"));
        assertEquals("Error 03", main._inireader(d, "a.ini", "Section1", "Key_9"));
        assertEquals("Error 00", main._inireader(d, "a.ini", "Nope", "Key_0"));
        Files.write(new File(dir, "b.ini").toPath(), "; settings\n[Section1]\nKey_0 = DBA\n".getBytes("UTF-8"));
        // b.ini has no [END] line, and there a missing section gives Error 04 instead of Error 00.
        assertEquals("Error 04", main._inireader(d, "b.ini", "Nope", "Key_0"));
        // A file without a leading comment line is read the same way.
        Files.write(new File(dir, "c.ini").toPath(), "[Section1]\nKey_0 = DBA\n".getBytes("UTF-8"));
        assertEquals("DBA", main._inireader(d, "c.ini", "Section1", "Key_0"));
    }
}
