/*
 * Robolectric tests of the contact card screen (connect), reached the way a user reaches it, plus
 * its family-details and update-contacts screens and miscUtil's contact entry. openCard drives the
 * whole path: start a ContactsServer on a free port, point the host property at it, set the dialog
 * answer, start main and wait for its downloads, open the directory chosen by name, tap a row of
 * its WebView table and follow the selected-name button to the card. The Contacts provider is
 * registered under the contacts authority by the tests that save contacts; it keeps each insert in
 * a static list, or throws when refuse is set. Static state (rows, refuse, the host property, the
 * server) is cleared by the tests and by tearDown. click and tap wait through Driver after each
 * click so the handlers' effects are visible to the assertions.
 */
package DBC.Contacts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.WebViewWrapper;
import seltator.b4a.miscUtil.miscUtil;
import server.ContactsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact card, family details, update contacts and miscUtil's contact entry. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {
    /**
     * System property key; openCard sets it to the local server's address and tearDown clears it.
     */
    private static final String HOST = "b4a.hostmap.www.contacts-host.example";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started by openCard; stays null in tests that never open a card, hence the check in
     * tearDown.
     */
    private ContactsServer server;

    /** The phone's contacts provider: keeps what is inserted, or refuses it when told to. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test read the same list;
         * each test that uses it clears it first.
         */
        static final List<ContentValues> rows = new ArrayList<ContentValues>();
        /**
         * While true, every insert throws a SecurityException; the miscUtil test sets it and
         * resets it in finally.
         */
        static boolean refuse;
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues v) {
            if (refuse)
                throw new SecurityException("Permission Denial: writing contacts");
            rows.add(v);
            // The returned Uri ends in the row count, so the third insert returns the given Uri
            // plus "/3".
            return Uri.withAppendedPath(uri, "" + rows.size());
        }
        /**
         * Queries return null and updates and deletes report zero rows: only inserts are recorded.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public String getType(Uri u) { return null; }
    }

    @Before
    public void setUp() throws Exception {
        Driver.newProcess();
    }

    @After
    public void tearDown() {
        if (server != null)
            server.stop();
        System.clearProperty(HOST);
    }

    /** As a user would: the app started against the server (its pictures downloaded), the directory opened, the
     *  member's row tapped and the selected name clicked. */
    private ActivityController<connect> openCard(String dir, int index) throws Exception {
        // Started with 0; the port the server reports is the one written into the host property.
        server = ContactsServer.start(0);
        System.setProperty(HOST, "http://127.0.0.1:" + server.port());
        // The dialog answer is set before main starts, so it is in place when main asks for it.
        Driver.answer("fellow123", DialogInterface.BUTTON_POSITIVE);
        main home = Robolectric.buildActivity(main.class).setup().get();
        // Waits until the HTTP helper has no jobs left and a downloaded picture file has content.
        Driver.waitUntil(() -> httputils2service._taskidtojob.getSize() == 0
                && new java.io.File(app.getFilesDir(), "george.jpg").length() > 0);
        // The activity class comes from the lower-cased directory name, e.g. "DCBA" gives
        // DBC.Contacts.dcba.
        Class<? extends Activity> cls = Class.forName("DBC.Contacts." + dir.toLowerCase()).asSubclass(Activity.class);
        // "DBA" uses button1, "DCBA" button2, and any other name button3.
        ButtonWrapper button = dir.equals("DBA") ? home._button1 : dir.equals("DCBA") ? home._button2 : home._button3;
        Activity list = DirectoryTest.follow(home, button.getObject(), cls).get();
        // The three directory classes share the public fields _wbvtable and _lblselecteditem, read
        // here by reflection.
        WebView table = (WebView) ((WebViewWrapper) cls.getField("_wbvtable").get(list)).getObject();
        // Column 1 of the given row; index 0 is the first row.
        DirectoryTest.tap(table, 1, index);
        ButtonWrapper name = (ButtonWrapper) cls.getField("_lblselecteditem").get(list);
        return DirectoryTest.follow(list, name.getObject(), connect.class);
    }

    private static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) throws InterruptedException {
        v.getObject().performClick();
        // An always-true condition: the wait through Driver is the only step between the click and
        // the assertions that follow.
        Driver.waitUntil(() -> true);
    }

    private Intent started(ActivityController<?> c) {
        // Each call takes one start request off the activity's queue and returns null when the
        // click asked for none.
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void cardShowsTheSelectedMemberAndSteps() throws Exception {
        ActivityController<connect> c = openCard("DCBA", 0);
        connect m = c.get();
        assertEquals("DCBA DIRECTORY", m.getTitle().toString());
        assertEquals("David Samuel", m._label1.getText());
        assertEquals("9847000101", m._label3.getText());
        assertEquals("david@example.org", m._label11.getText());
        // imageLoaded is a static flag on connect, true here because this member has a picture.
        assertTrue(connect.imageLoaded);
        click(m._btnnext);
        assertEquals("Elizabeth George", m._label1.getText());
        assertFalse(connect.imageLoaded); // no picture: noimage.jpg
        assertNotNull(((ImageView) m._imageview1.getObject()).getDrawable());
        click(m._btnlast);
        assertEquals("Francis Joseph", m._label1.getText());
        // Stepping to the last record also raises the "Last Record" toast, and stepping to the
        // first raises "First Record".
        assertEquals("Last Record", ShadowToast.getTextOfLatestToast());
        click(m._btnprevious);
        assertEquals("Elizabeth George", m._label1.getText());
        click(m._btnfirst);
        assertEquals("David Samuel", m._label1.getText());
        assertEquals("First Record", ShadowToast.getTextOfLatestToast());
        // The id field reads "1" once the card is back on the first record.
        assertEquals("1", m._edtid.getText());
    }

    @Test
    public void buttonsStartTheirIntentsOrSayNotAvailable() throws Exception {
        ActivityController<connect> c = openCard("EBA", 0);
        connect m = c.get();
        assertEquals("George Kurian", m._label1.getText());
        click(m._button1);
        // Each call takes the request made by the click just before it, so the order of clicks and
        // checks must match.
        assertEquals("tel:9848000101", started(c).getDataString());
        click(m._button2);
        assertEquals("sms:9848000101", started(c).getDataString());
        click(m._button13);
        assertEquals("https://api.whatsapp.com/send?phone=9848000101&text=", started(c).getDataString());
        click(m._button3);
        assertEquals("tel:04812550101", started(c).getDataString());
        click(m._button9);
        assertEquals("mailto:george@example.org", started(c).getDataString());
        click(m._button12);
        assertEquals("geo:9.5916,76.5222", started(c).getDataString());
        click(m._button5);
        // This member has no number for button5, so it only toasts.
        assertEquals("Number not Available", ShadowToast.getTextOfLatestToast());
        click(m._button10);
        // button10 starts nothing for this member.
        assertEquals(null, started(c));
        click(m._btnnext); // Hannah Philip: no e-mail, no coordinates
        click(m._button9);
        assertEquals("Email not Available", ShadowToast.getTextOfLatestToast());
        click(m._button12);
        assertEquals("Location not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(c));
    }

    @Test
    public void photoOpensAndBackClosesIt() throws Exception {
        ActivityController<connect> c = openCard("DBA", 0);
        connect m = c.get();
        assertEquals("Abraham Mathew", m._label1.getText());
        assertEquals("9846000102", m._label18.getText());
        assertTrue(connect.imageLoaded);
        click(m._imageview1);
        // A click on the picture shows panel1 with the picture loaded into imageview2.
        assertTrue(m._panel1.getVisible());
        assertNotNull(((ImageView) m._imageview2.getObject()).getDrawable());
        // The first back press only hides the panel and leaves the activity running.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Driver.waitUntil(() -> true);
        assertFalse(m._panel1.getVisible());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press finishes the activity.
        Driver.waitUntil(m::isFinishing);
    }

    @Test
    public void shareSendsTheCardAsText() throws Exception {
        ActivityController<connect> c = openCard("DCBA", 0);
        // The share view has no field, so it is found by its tag.
        tap(c, "share");
        Intent chooser = started(c);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text gives one labelled line per
        // field, with nothing after the label when the field is empty.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Name: David Samuel\nMob: 9847000101\nRes: 04842550101\nOff: \nPhone2: \nInd: \nEmail: david@example.org",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps a view that the module keeps no field for. */
    private static void tap(ActivityController<?> c, String tag) throws InterruptedException {
        c.get().getWindow().getDecorView().findViewWithTag(tag).performClick();
        Driver.waitUntil(() -> true);
    }

    @Test
    public void saveAsksThenNeedsThePermission() throws Exception {
        // Inserts made through the contacts authority now land in Contacts.rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.rows.clear();
        ActivityController<connect> c = openCard("DCBA", 0);
        connect m = c.get();
        // Declining the confirmation must insert nothing and ask for no permission.
        Driver.answer(null, DialogInterface.BUTTON_NEGATIVE);
        click(m._addcontact);
        assertTrue(Contacts.rows.isEmpty());
        assertTrue(shadowOf(m).getLastRequestedPermission() == null);
        // refused
        Driver.answer(null, DialogInterface.BUTTON_POSITIVE);
        click(m._addcontact);
        // Confirming without the permission asks for WRITE_CONTACTS.
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with result -1 (PERMISSION_DENIED) must end in the toast with nothing
        // inserted.
        m.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_CONTACTS}, new int[] {-1});
        Driver.waitUntil(() -> "No permission to access Contacts".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Contacts.rows.isEmpty());
        // granted
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        Driver.answer(null, DialogInterface.BUTTON_POSITIVE);
        click(m._addcontact);
        Driver.waitUntil(() -> "Contact Saved".equals(ShadowToast.getTextOfLatestToast()));
        List<String> data = new ArrayList<String>();
        for (ContentValues v : Contacts.rows)
            data.add(v.getAsString("mimetype") + "|" + v.getAsString("data1") + "|" + v.getAsString("data2"));
        assertTrue(data.contains(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "|David Samuel|null"));
        // In ContactsContract phone type 2 is TYPE_MOBILE and 1 is TYPE_HOME; for e-mail, 2 is
        // TYPE_WORK.
        assertTrue(data.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "|9847000101|2"));
        assertTrue(data.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "|04842550101|1"));
        assertTrue(data.contains(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "|david@example.org|2"));
    }

    @Test
    public void detailsShowParentChildrenAndDependantsWithAMobile() throws Exception {
        ActivityController<connect> c = openCard("EBA", 0);
        click(c.get()._details1);
        // The details screen is started with the intent the card asked for.
        ActivityController<details> d = Robolectric.buildActivity(details.class, started(c)).setup();
        Driver.waitUntil(() -> details.mostCurrent != null && details.mostCurrent._label1 != null
                && details.mostCurrent._label1.IsInitialized());
        details x = d.get();
        assertEquals("Kurian Philip", x._label1.getText());
        assertFalse(x._label2.getVisible()); // no children
        assertEquals("Grace George", x._label3.getText());
        assertEquals("9848000103", x._label6.getText());
        assertFalse(x._label7.getVisible());
        assertFalse(x._button5.getVisible());
        // button1 dials a number of the family shown on the details screen.
        click(x._button1);
        assertEquals("tel:9848000102", shadowOf(x).getNextStartedActivity().getDataString());
        // stepped back to the same member: details come from the card's own record (Parent, Depend, Mob columns)
        // a dependant whose mobile is NULL is hidden like one whose mobile is empty
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getFilesDir() + "/persons.db", null, 0)) {
            // Clears Mob1 for row ID 1 straight in persons.db; try-with-resources closes the
            // database before the card reads it again.
            db.execSQL("UPDATE EBA SET Mob1 = NULL WHERE ID = 1");
        }
        // Stepping away and back makes the card load the member's record again, so the changed row
        // is used.
        click(c.get()._btnnext);
        click(c.get()._btnprevious);
        click(c.get()._details1);
        d = Robolectric.buildActivity(details.class, started(c)).setup();
        // Waits for label1 to have text, not just for it to exist.
        Driver.waitUntil(() -> details.mostCurrent != null && details.mostCurrent._label1.getText().length() > 0);
        x = d.get();
        assertEquals("Kurian Philip", x._label1.getText());
        // With Mob1 now NULL, label3 is hidden and label5 shows another dependant.
        assertFalse(x._label3.getVisible());
        assertEquals("Glory George", x._label5.getText());
        assertEquals("9848000103", x._label6.getText());
        assertFalse(x._label7.getVisible());
    }

    @Test
    public void updateContactsReachesTheServer() throws Exception {
        ActivityController<connect> c = openCard("DCBA", 0);
        // The update-contacts view has no field and is found by its tag.
        tap(c, "updatecontacts");
        ActivityController<upcontacts> u = Robolectric.buildActivity(upcontacts.class, started(c)).setup();
        Driver.waitUntil(() -> upcontacts.mostCurrent != null && upcontacts.mostCurrent._edtname.IsInitialized());
        upcontacts x = u.get();
        assertEquals("David Samuel", x._edtname.getText());
        x._edtnote.setText("New mobile 9847000999");
        click(x._btnsend);
        // Polls the server's Updates table until the typed note arrives.
        Driver.waitUntil(() -> server.query("SELECT Name, Note FROM Updates").toString().contains("New mobile 9847000999"));
        assertTrue(server.query("SELECT Name FROM Updates").toString().contains("David Samuel"));
        // The screen finishes once the note has been sent.
        assertTrue(x.isFinishing());
        // Runs the rest of the lifecycle before pendingNote is read.
        u.pause().stop().destroy();
        assertEquals("", connect.pendingNote); // sent, so not kept for the next time
    }

    @Test
    public void miscUtilSavesWithoutAddressesAndReportsARefusal() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.rows.clear();
        // miscUtil needs only a plain activity, wrapped in a BA.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        miscUtil util = new miscUtil();
        util.Initialize(new BA(c.get(), null, null, "", "test"));
        // One empty map stands for every map argument other than the phones.
        Map none = new Map();
        none.Initialize();
        Map phones = new Map();
        phones.Initialize();
        // The phone is stored under key 2.
        phones.Put(2, "9847000101");
        util.createContactEntry2("David Samuel", null, phones, none, "", "", "", none, none);
        // The row at index 1 holds the name as data1.
        assertEquals("David Samuel", Contacts.rows.get(1).getAsString("data1"));
        // With inserts refused, the SecurityException must come out of createContactEntry2 instead
        // of being swallowed.
        Contacts.refuse = true;
        try {
            util.createContactEntry2("Elizabeth George", null, phones, none, "", "", "", none, none);
            // Reached only if the call returned normally.
            throw new AssertionError("a refused insert must not pass as saved");
        } catch (SecurityException expected) {
        } finally {
            // Reset in finally because the flag is static and later inserts need it false.
            Contacts.refuse = false;
        }
    }
}
