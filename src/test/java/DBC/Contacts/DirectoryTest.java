/*
 * Robolectric tests of the three directory screens (dba, dcba, eba) opened from main's buttons:
 * each shows its members as an HTML table loaded into a WebView, with a search box, a filter
 * screen and an edit screen that changes persons.db. setUp starts a new process, sets the dialog
 * answer and waits until main shows text in label4. The static helpers click, follow, html, tap,
 * back and count are also used by ContactCardTest. tap stands in for a link press by building the
 * address a browser would send and handing it to the WebView's client; count reads persons.db
 * read-only so the tests can check what the screens wrote.
 */
package DBC.Contacts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The directories DBA, DCBA and EBA opened from the main screen; their filter and edit screens. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    /**
     * Started in setUp; button1, button2 and button3 open dba, dcba and eba.
     */
    main home;

    @Before
    public void setUp() throws Exception {
        Driver.newProcess();
        Driver.answer("fellow123", DialogInterface.BUTTON_POSITIVE);
        home = Robolectric.buildActivity(main.class).setup().get();
        Driver.waitUntil(() -> main.mostCurrent != null && main.mostCurrent._label4.IsInitialized()
                && main.mostCurrent._label4.getText().length() > 0);
    }

    /** Clicks the view and returns the activity start that the click asked for. */
    static Intent click(Activity from, android.view.View v, Class<?> cls) {
        v.performClick();
        // Idling lets the click's handler run and queue its activity start.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with a NullPointerException if the click asked for no activity, otherwise checks
        // that it asked for cls.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Clicks the view, then starts the activity that the click asked for. */
    static <T extends Activity> ActivityController<T> follow(Activity from, android.view.View v, Class<T> cls) throws Exception {
        Intent i = click(from, v, cls);
        // setup() runs the lifecycle, and 500 ms of looper time lets work the screen posted, such
        // as loading its table, finish.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return c;
    }

    static String html(Object wbv) {
        // The HTML of the last loadDataWithBaseURL call, which is how the tables are loaded.
        return shadowOf((WebView) wbv).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the link of a cell: the WebView hands on its address as a browser writes it (a host of digits and
     *  dots becomes an IPv4 address, and the path "/" is added). */
    static boolean tap(WebView w, int column, int row) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href='http://(" + column + "\\." + row + "(\\.[^']*)?)'").matcher(html(w));
        assertTrue(m.find());
        String host = m.group(1).matches("[0-9.]+") ? java.net.InetAddress.getByName(m.group(1)).getHostAddress() : m.group(1);
        // Returns what the client's shouldOverrideUrlLoading returns, true when it handled the
        // address itself.
        return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://" + host + "/");
    }

    /** The directory comes back to the front after the screen it opened has finished. */
    static void back(ActivityController<?> c) {
        // Pausing and resuming stands for the return to the front, so the screen's resume code
        // runs again.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static int count(String sql) {
        // Opens the database read-only and closes it in finally, after the cursor is closed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(RuntimeEnvironment.getApplication().getFilesDir(), "persons.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            // First column of the first row, so sql is expected to be a single-value query such as
            // COUNT(*).
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void eachDirectoryListsItsMembers() throws Exception {
        ActivityController<dba> a = follow(home, home._button1.getObject(), dba.class);
        assertEquals("DBA DIRECTORY", a.get().getTitle().toString());
        String h = html(a.get()._wbvtable.getObject());
        // Checks the header cells, the 'odd' row class and a row link built from column 1 and row
        // 0.
        assertTrue(h.contains("<th>Name</th>") && h.contains("<th>Office Address</th>"));
        assertTrue(h.contains("<tr class='odd'>") && h.contains("<a href='http://1.0.com'>Abraham Mathew</a>"));
        assertTrue(h.contains("Beena Thomas") && h.contains("Charles David"));
        ActivityController<dcba> d = follow(home, home._button2.getObject(), dcba.class);
        assertEquals("DCBA DIRECTORY", d.get().getTitle().toString());
        h = html(d.get()._wbvtable.getObject());
        assertTrue(h.contains("David Samuel") && h.contains("Elizabeth George") && h.contains("Francis Joseph"));
        ActivityController<eba> e = follow(home, home._button3.getObject(), eba.class);
        h = html(e.get()._wbvtable.getObject());
        assertTrue(h.contains("George Kurian") && h.contains("Hannah Philip") && h.contains("Isaac Varghese"));
    }

    @Test
    public void searchNarrowsTheListAndATappedCellOpensThatMembersCard() throws Exception {
        dba d = follow(home, home._button1.getObject(), dba.class).get();
        // Before a row is chosen, the selected-item label only toasts.
        d._lblselecteditem.getObject().performClick();
        assertEquals("Select a Contact", ShadowToast.getTextOfLatestToast());
        // Setting the search text filters the table straight away; no match toasts and leaves an
        // empty table.
        d._edittext1.setText("zzz");
        assertEquals("No contacts found", ShadowToast.getTextOfLatestToast());
        assertFalse(html(d._wbvtable.getObject()).contains("Abraham"));
        d._edittext1.setText("Thomas");
        String h = html(d._wbvtable.getObject());
        assertTrue(h.contains("Beena Thomas") && !h.contains("Abraham") && !h.contains("Charles"));
        // Clearing the search brings back every row, so row 0 is the first member again.
        d._edittext1.setText("");
        WebView w = d._wbvtable.getObject();
        assertTrue(tap(w, 1, 0));
        assertEquals("Abraham Mathew", d._lblselecteditem.getText());
        // Tapping a row also fills dba's static fields with that row's other columns.
        assertEquals("9846000102", dba._phone2);
        assertEquals("abraham", dba._image);
        assertEquals("Anna Abraham", dba._selectedvalue18);
        // With a row chosen, the label now opens the card.
        click(d, d._lblselecteditem.getObject(), connect.class);
    }

    ActivityController<filter> setFilter(Activity e, String op, String name, String mobile) throws Exception {
        // Each directory has a public _btnsetfilter field, read by reflection.
        android.view.View setfilter = ((anywheresoftware.b4a.objects.ButtonWrapper) e.getClass().getField("_btnsetfilter").get(e)).getObject();
        ActivityController<filter> f = follow(e, setfilter, filter.class);
        filter s = f.get();
        // Clicked once only when its text isn't op, so the helper relies on one click bringing it
        // to op.
        if (!s._btnbooleanoperator.getText().equals(op))
            s._btnbooleanoperator.getObject().performClick();
        // Filter field 1 takes the name and field 2 the mobile.
        s._edtfilter[1].setText(name);
        s._edtfilter[2].setText(mobile);
        s._btnfilter.getObject().performClick();
        // Applying the filter finishes the filter screen.
        assertTrue(s.isFinishing());
        return f;
    }

    @Test
    public void filterOnColumnsNarrowsTheListAndUnFilterRestoresIt() throws Exception {
        ActivityController<eba> c = follow(home, home._button3.getObject(), eba.class);
        eba e = c.get();
        setFilter(e, "AND", "Hannah", "");
        // The list shows the filter only after the directory is back at the front.
        back(c);
        // While a filter is active the button reads "UnFilter", and a click on it clears the
        // filter.
        assertEquals("UnFilter", e._btnfilter.getText());
        String h = html(e._wbvtable.getObject());
        assertTrue(h.contains("Hannah Philip") && !h.contains("George Kurian") && !h.contains("Isaac"));
        e._btnfilter.getObject().performClick();
        assertEquals("Filter", e._btnfilter.getText());
        assertTrue(html(e._wbvtable.getObject()).contains("George Kurian"));

        // AND with a name and a mobile that belong to different rows matches nothing; OR with the
        // same values matches both rows.
        setFilter(e, "AND", "George", "9848000201");
        back(c);
        assertEquals("No contacts found", ShadowToast.getTextOfLatestToast());
        assertFalse(html(e._wbvtable.getObject()).contains("Hannah"));
        setFilter(e, "OR", "George", "9848000201");
        back(c);
        h = html(e._wbvtable.getObject());
        assertTrue(h.contains("George Kurian") && h.contains("Hannah Philip") && !h.contains("Isaac"));

        // the DBA and DCBA lists come back filtered too
        ActivityController<dba> b = follow(home, home._button1.getObject(), dba.class);
        setFilter(b.get(), "AND", "Beena", "");
        back(b);
        h = html(b.get()._wbvtable.getObject());
        assertTrue(h.contains("Beena Thomas") && !h.contains("Abraham") && "UnFilter".equals(b.get()._btnfilter.getText()));
        ActivityController<dcba> d = follow(home, home._button2.getObject(), dcba.class);
        setFilter(d.get(), "AND", "Francis", "");
        back(d);
        h = html(d.get()._wbvtable.getObject());
        assertTrue(h.contains("Francis Joseph") && !h.contains("David Samuel"));
    }

    @Test
    public void addUpdateAndDeleteChangeTheDatabaseAndTheList() throws Exception {
        ActivityController<dcba> c = follow(home, home._button2.getObject(), dcba.class);
        dcba d = c.get();
        edit a = follow(d, d._btnadd.getObject(), edit.class).get();
        // The edit screen opened by the add button is in "Add" mode, held in a static field.
        assertEquals("Add", edit._currentmode);
        a._edtedit[1].setText("Zacharias Mathew");
        a._edtedit[2].setText("9847000401");
        a._btnadd.getObject().performClick();
        assertTrue(a.isFinishing());
        // The new row must be in the DCBA table with the typed name and mobile.
        assertEquals(1, count("SELECT COUNT(*) FROM DCBA WHERE Name = 'Zacharias Mathew' AND Mobile = '9847000401'"));
        back(c);
        assertTrue(html(d._wbvtable.getObject()).contains("Zacharias Mathew"));

        WebView w = d._wbvtable.getObject();
        // Row 3 is the fourth row, the one just added after the three present at the start.
        tap(w, 1, 3);
        edit ed = follow(d, d._btnedit.getObject(), edit.class).get();
        assertEquals("Zacharias Mathew", ed._edtedit[1].getText());
        // Next on the last record only toasts; previous on the first does the same.
        ed._btnnext.getObject().performClick();
        assertEquals("Last Record", ShadowToast.getTextOfLatestToast());
        ed._btnfirst.getObject().performClick();
        assertEquals("David Samuel", ed._edtedit[1].getText());
        ed._btnprevious.getObject().performClick();
        assertEquals("First Record", ShadowToast.getTextOfLatestToast());
        ed._btnnext.getObject().performClick();
        assertEquals("Elizabeth George", ed._edtedit[1].getText());
        // From the last record, the mobile is changed and written back with update.
        ed._btnlast.getObject().performClick();
        ed._edtedit[2].setText("9847000499");
        ed._btnupdate.getObject().performClick();
        assertEquals(1, count("SELECT COUNT(*) FROM DCBA WHERE Name = 'Zacharias Mathew' AND Mobile = '9847000499'"));
        // The positive answer confirms the delete dialog.
        Driver.answer(null, DialogInterface.BUTTON_POSITIVE);
        ed._btndelete.getObject().performClick();
        assertTrue(ed.isFinishing());
        assertEquals(0, count("SELECT COUNT(*) FROM DCBA WHERE Name = 'Zacharias Mathew'"));
        // Only the three rows present at the start remain.
        assertEquals(3, count("SELECT COUNT(*) FROM DCBA"));
        back(c);
        String h = html(d._wbvtable.getObject());
        assertTrue(h.contains("Francis Joseph") && !h.contains("Zacharias"));
    }
}
