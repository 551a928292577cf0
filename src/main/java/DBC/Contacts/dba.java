/*
 * Lists contacts from the DBA table of the SQLite file persons.db in a WebView table, and lets the
 * user search, filter and pick one. On the first create the database is copied from the assets if
 * it is missing and then opened. Each resume reopens it if needed and rebuilds the table, either
 * through the filter's WHERE clause or from the search box. Every cell is a link that encodes its
 * column and row; _wbvtable_overrideurl takes the row as an index into _idlist, and _loadcontact
 * copies that record into public static fields. Rendering and id loading run matching selections
 * in pairs, so row numbers line up with _idlist positions.
 */
package DBC.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class dba extends Activity implements B4AActivity {
    /**
     * The live instance; the static subs reach views and activityBA only through it, and onPause
     * sets it to null.
     */
    public static dba mostCurrent;
    /**
     * Reset by each onCreate and set by WaitForLayout once the layout has a size, so
     * afterFirstLayout runs once per create.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as firstTime, so the database is opened in _activity_create only
     * on the first create of the process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created by the first onCreate and kept for the process; the static subs raise events and
     * record exceptions through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * A paused instance that was not finishing; a later onCreate finishes it, and onDestroy clears
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether activity_keypress exists; the next field
     * does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static Accessibility.Accessibility2 _fonthelper = null;
    /**
     * One SQL connection for the process. It is opened in _activity_create or _activity_resume and
     * closed only when the user closes this screen.
     */
    public static SQL _database = null;
    /**
     * Set in _process_globals to the internal folder; _dbname becomes persons.db.
     */
    public static String _dbdir = "";
    public static String _dbname = "";
    public static String _tablename = "";
    /**
     * Row position in the last loaded result, or -1 when that query found nothing. A tapped link
     * sets it, and it indexes _idlist.
     */
    public static int _selectedindex = 0;
    /**
     * Row count of the last non-empty id query; a query without rows leaves it unchanged.
     */
    public static int _rowcount = 0;
    public static int _columncount = 0;
    /**
     * Column names of the DBA table by position, 28 in all; every query here addresses columns
     * through these indexes.
     */
    public static String[] _columnnames = null;
    /**
     * Only indexes 0 to 8 get titles; the rest stay empty.
     */
    public static String[] _columntitles = null;
    /**
     * Record ids in the order of the rows last rendered, so a row number maps to an id.
     */
    public static List _idlist = null;
    /**
     * Filled by _loadcontact from the chosen record, one column per field.
     */
    public static String _name = "";
    public static String _mobile = "";
    public static String _residence = "";
    public static String _office = "";
    public static String _email = "";
    public static String _address = "";
    public static String _officeaddress = "";
    public static String _detailslink = "";
    public static String _indphone = "";
    public static String _image = "";
    /**
     * Each numbered field holds the column of that index, for example _selectedvalue13 holds
     * column 13, Parent.
     */
    public static String _selectedvalue13 = "";
    public static String _selectedvalue14 = "";
    public static String _selectedvalue15 = "";
    public static String _selectedvalue16 = "";
    public static String _phone2 = "";
    public static String _latitude = "";
    public static String _longitude = "";
    public static String _selectedvalue18 = "";
    public static String _selectedvalue19 = "";
    public static String _selectedvalue20 = "";
    public static String _selectedvalue21 = "";
    public static String _selectedvalue22 = "";
    public static String _selectedvalue23 = "";
    public static String _selectedvalue24 = "";
    public static String _selectedvalue25 = "";
    public static String _selectedvalue26 = "";
    public static String _selectedvalue27 = "";
    /**
     * Style sheet inserted into every rendered page; the odd class shades alternate rows.
     */
    public static String _cssstyle = "";
    public Common __c = null;
    public WebViewWrapper _wbvtable = null;
    public ButtonWrapper _btnadd = null;
    public ButtonWrapper _btnedit = null;
    public ButtonWrapper _btnfilter = null;
    public ButtonWrapper _btnsetfilter = null;
    /**
     * Declared as a button, it shows the chosen contact's name; empty text means nothing has been
     * chosen since the list was last reset.
     */
    public ButtonWrapper _lblselecteditem = null;
    public EditTextWrapper _edittext1 = null;
    public ButtonWrapper _seaclick = null;
    public main _main = null;
    public edit _edit = null;
    public filter _filter = null;
    public connect _connect = null;
    public dcba _dcba = null;
    public eba _eba = null;
    public details _details = null;
    public httputils2service _httputils2service = null;
    public actdba _actdba = null;
    public callog _callog = null;
    public changelog _changelog = null;
    public dbadetect _dbadetect = null;
    public prayerdba _prayerdba = null;
    public upcontacts _upcontacts = null;

    /**
     * Prepares the shared BA and an empty layout, then waits through WaitForLayout; no sub runs
     * until afterFirstLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "DBC.Contacts", "");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (dba).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared until afterFirstLayout publishes the new activity BA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the starter helper returns true, polling starts after 5 ms on the main handler.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the activity BA, then raises globals, activity_create and activity_resume in that
     * order, since each step needs what the previous one set up.
     */
    private void afterFirstLayout() {
        // If a newer instance was created while the poll was pending, this one skips setup.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "DBC.Contacts", "");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // The main module's process globals run before this screen's; _globals then creates the
        // view wrappers the later subs use.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (dba) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The resume step is skipped if activity_create moved on to another instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (dba) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection so items added during create appear; failures
        // are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores items for onCreateOptionsMenu; the list is created on the first add.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * The BA gets the full result; the hook gets only the two codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Enables the action bar home button when activity_actionbarhomeclick exists. A hook returning
     * true takes over menu building, and with no stored items no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each click raises the lower-cased event name followed by _click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A press on the action bar home item raises activity_actionbarhomeclick and is consumed;
        // other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a sub for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Keeps one item's event name; the clicked item's title becomes the event sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return dba.class;
    }

    /**
     * A hook returning true consumes the key. With a keypress sub, Back on SDK 18 and later is
     * posted to the main handler and reported as handled at once, while other keys are raised
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        // Reached with no keypress sub, or when the sub returned false for a key other than Back.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress for one key, later through run or at once through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result means the sub consumed the key.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                // When the sub returns false for Back, the screen closes and the key counts as
                // handled.
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * activity_keyup, when present, consumes the key unless it returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Skipped before the wrapper exists or when another instance is current. Otherwise it raises
     * activity_pause with UserClosed from isFinishing, which decides in _activity_pause whether
     * the database closes.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (dba) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a pause that is not finishing leaves this instance for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Later resumes raise activity_resume through a posted ResumeMessage; the first resume event
     * comes from afterFirstLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the resuming instance weakly, and raises activity_resume only while that instance is
     * still mostCurrent, checked before and after the paused flag is cleared.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            dba current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (dba) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A grant result of 0 becomes true and any other value false; each permission raises
            // its own activity_permissionresult.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Invokes initializeProcessGlobals on the package's main class by reflection; any failure is
     * rethrown as an unchecked exception.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Raises "globals", which reaches _globals before activity_create.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        try {
            // Only the first create in the process opens the database; later creates leave that to
            // _activity_resume, which reopens it when it is closed.
            if (_firsttime) {
                // Copy the bundled database out of the assets on the first run
                if (!File.Exists(_dbdir, _dbname)) {
                    File.Copy(File.getDirAssets(), _dbname, _dbdir, _dbname);
                    // The true flag lets the open create the file if it is still missing.
                    _database.Initialize(_dbdir, _dbname, true);
                } else {
                    _database.Initialize(_dbdir, _dbname, true);
                }
            }
            mostCurrent._activity.LoadLayout("Main", mostCurrent.activityBA);
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("DBA DIRECTORY"));
            // Runs once on the freshly loaded views; a second pass over the same views would
            // shrink their text again.
            _applyfontscale((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._activity.getObject()));
        } catch (Exception e) {
            processBA.setLastException(e);
            // Any failure, such as a failed copy, is recorded and reported as "Unexpected Error
            // 1".
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 1"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Closes the database only when the user closes the screen; a pause to open another screen
     * keeps it open.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (_userclosed) {
            _database.Close();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        try {
            // After a user-closed pause the connection is closed, so it is reopened before any
            // query runs.
            if (!_database.IsInitialized()) {
                _database.Initialize(_dbdir, _dbname, true);
            }
            // a filtered list comes back filtered, else the list follows the search box
            if (filter._filterapplied) {
                _refreshlist();
            }
            ColorDrawable _defaultclr = new ColorDrawable();
            // Gives the search box a plain white background on each resume.
            _defaultclr.Initialize(Colors.White, 1);
            mostCurrent._edittext1.setBackground(_defaultclr.getObject());
            ColorDrawable _cd = new ColorDrawable();
            // The selected-name label gets a dark gray background with 15 dip rounded corners.
            _cd.Initialize(Colors.DarkGray, Common.DipToCurrent(15));
            mostCurrent._lblselecteditem.setBackground(_cd.getObject());
            // When the last list had rows, the shown name is cleared, so the label stays empty
            // until a row is tapped again.
            if (_selectedindex >= 0) {
                mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
            }
            // Without a filter the list is rebuilt from the search box, so a resume reruns the
            // current search.
            if (!filter._filterapplied) {
                _searchcontacts();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 2"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _btnadd_click() throws Exception {
        // Sets the mode field on edit and then starts that screen; the add and edit buttons differ
        // only in this value.
        edit._currentmode = "Add";
        Common.StartActivity(processBA, edit.getObject());
        return "";
    }

    public static String _btnedit_click() throws Exception {
        edit._currentmode = "Edit";
        Common.StartActivity(processBA, edit.getObject());
        return "";
    }

    public static String _btnfilter_click() throws Exception {
        // Flips the filter on or off and reloads; the clause itself is kept by the filter screen.
        filter._filterapplied = Common.Not(filter._filterapplied);
        _refreshlist();
        return "";
    }

    public static String _btnsetfilter_click() throws Exception {
        Common.StartActivity(processBA, filter.getObject());
        return "";
    }

    public static String _button1_click() throws Exception {
        // Reloads the list, filtered if a filter is on, and then empties the search box.
        _refreshlist();
        mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _edittext1_textchanged(String _old, String _new) throws Exception {
        // Every change to the text reruns the search, so the table follows each keystroke.
        _searchcontacts();
        return "";
    }

    /**
     * Runs the query, with bound arguments when _args is not null, and returns an HTML page. The
     * page has one header row of result column names and one table row per result row. With
     * _clickable, each cell is a link whose host encodes its column and row index.
     */
    public static String _renderhtml(SQL _sql1, String _query, String[] _args, int _maxrows, boolean _clickable) throws Exception {
        SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
        if (_args != null) {
            _cursor1.setObject(_sql1.ExecQuery2(_query, _args));
        } else {
            _cursor1.setObject(_sql1.ExecQuery(_query));
        }
        Common.LogImpl("", "ExecuteHtml: " + _query, 0);
        // A positive _maxrows caps the rows, and 0 or less renders all of them; with _maxrows 50
        // and 12 result rows, 12 rows are written.
        int _rowstorender = _maxrows > 0 ? (int) Common.Min(_maxrows, _cursor1.getRowCount()) : _cursor1.getRowCount();
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("<html><body>").Append("\n");
        _sb.Append("<style type='text/css'>").Append(_cssstyle).Append("</style>").Append("\n");
        _sb.Append("<table><tr>").Append("\n");
        int limit6 = _cursor1.getColumnCount() - 1;
        for (int _ix = 0; _ix <= limit6; _ix++) {
            // Header cells use the result column names, so aliases such as Office Address appear
            // as headers.
            _sb.Append("<th>").Append(_escapehtml(_cursor1.GetColumnName(_ix))).Append("</th>");
        }
        _sb.Append("</tr>").Append("\n");
        int limit11 = _rowstorender - 1;
        for (int _index = 0; _index <= limit11; _index++) {
            _cursor1.setPosition(_index);
            // Rows 1, 3, 5 and so on get the odd class and are shaded by the style sheet.
            if (_index % 2 == 0) {
                _sb.Append("<tr>");
            } else {
                _sb.Append("<tr class='odd'>");
            }
            int limit19 = _cursor1.getColumnCount() - 1;
            for (int _ix = 0; _ix <= limit19; _ix++) {
                _sb.Append("<td>");
                if (_clickable) {
                    // Each cell links to "http://column.row.com" so a tap can be decoded in _wbvtable_overrideurl
                    // (a host of digits only would reach it rewritten as a numeric address)
                    _sb.Append("<a href='http://").Append(BA.NumberToString(_ix)).Append(".");
                    _sb.Append(BA.NumberToString(_index));
                    _sb.Append(".com'>").Append(_escapehtml(_cursor1.GetString2(_ix))).Append("</a>");
                } else {
                    _sb.Append(_escapehtml(_cursor1.GetString2(_ix)));
                }
                _sb.Append("</td>");
            }
            _sb.Append("</tr>").Append("\n");
        }
        // The cursor is closed once every row has been written.
        _cursor1.Close();
        _sb.Append("</table></body></html>");
        return _sb.ToString();
    }

    /**
     * Replaces the five HTML special characters with entities so cell text shows literally; "A<B &
     * C" becomes "A&lt;B &amp; C". Null is returned unchanged.
     */
    private static String _escapehtml(String _text) {
        if (_text == null)
            return _text;
        StringBuilder _out = new StringBuilder(_text.length());
        for (int _i = 0; _i < _text.length(); _i++) {
            char _ch = _text.charAt(_i);
            switch (_ch) {
                case '&': _out.append("&amp;"); break;
                case '<': _out.append("&lt;"); break;
                case '>': _out.append("&gt;"); break;
                case '"': _out.append("&quot;"); break;
                case '\'': _out.append("&#39;"); break;
                default: _out.append(_ch);
            }
        }
        return _out.toString();
    }

    /**
     * Creates new wrappers on each create and sets the table style sheet.
     */
    public static String _globals() throws Exception {
        mostCurrent._wbvtable = new WebViewWrapper();
        mostCurrent._btnadd = new ButtonWrapper();
        mostCurrent._btnedit = new ButtonWrapper();
        mostCurrent._btnfilter = new ButtonWrapper();
        mostCurrent._btnsetfilter = new ButtonWrapper();
        mostCurrent._lblselecteditem = new ButtonWrapper();
        _cssstyle = "";
        _cssstyle = "table {width: 100%;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; white-space: nowrap }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }a { text-decoration:none; color: #000;}";
        mostCurrent._edittext1 = new EditTextWrapper();
        mostCurrent._seaclick = new ButtonWrapper();
        return "";
    }

    /**
     * Shows a toast when no contact is chosen. Otherwise it queries the name, mobile and residence
     * for the chosen id, closes the cursor and opens the connect screen. Errors show "Unexpected
     * Error 7".
     */
    public static String _lblselecteditem_click() throws Exception {
        SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
        try {
            // Empty text means no row has been tapped since the list was last reset.
            if (mostCurrent._lblselecteditem.getText().equals("")) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Select a Contact"), false);
            } else {
                String _query = "SELECT " + _columnnames[1] + ", " + _columnnames[2] + ", " + _columnnames[3] + " FROM " + _tablename
                        + " WHERE ID = " + BA.ObjectToString(_idlist.Get(_selectedindex));
                _cursor1.setObject(_database.ExecQuery(_query));
                _cursor1.setPosition(0);
                _cursor1.Close();
                Common.StartActivity(processBA, connect.getObject());
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 7"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Runs once for the process and sets the database location, table name, column layout and
     * empty contact fields.
     */
    public static String _process_globals() throws Exception {
        _fonthelper = new Accessibility.Accessibility2();
        _database = new SQL();
        _dbdir = File.getDirInternal();
        _dbname = "persons.db";
        _tablename = "DBA";
        // -1 marks that no row is chosen.
        _selectedindex = -1;
        _rowcount = 0;
        // 28 columns; _searchcontacts derives how many it selects from this value.
        _columncount = 28;
        _columnnames = new String[_columncount];
        // Entries start as empty strings; indexes 10 and 11 are filled out of order below.
        Arrays.fill(_columnnames, "");
        _columnnames[0] = "ID";
        _columnnames[1] = "Name";
        _columnnames[2] = "Mobile";
        _columnnames[3] = "Residence";
        _columnnames[4] = "Office";
        _columnnames[5] = "IndPhone";
        _columnnames[6] = "Email";
        _columnnames[7] = "Address";
        _columnnames[8] = "OffAdd";
        _columnnames[9] = "Details";
        _columnnames[12] = "Image";
        _columnnames[13] = "Parent";
        _columnnames[14] = "Children";
        _columnnames[15] = "Spouse";
        _columnnames[16] = "Remarks";
        _columnnames[17] = "Phone2";
        _columnnames[10] = "Lat";
        _columnnames[11] = "Long";
        _columnnames[18] = "Depend1";
        _columnnames[19] = "Mob1";
        _columnnames[20] = "Depend2";
        _columnnames[21] = "Mob2";
        _columnnames[22] = "Depend3";
        _columnnames[23] = "Mob3";
        _columnnames[24] = "Depend4";
        _columnnames[25] = "Mob4";
        _columnnames[26] = "Depend5";
        _columnnames[27] = "Mob5";
        // Titles cover only the nine columns the search list shows.
        _columntitles = new String[_columncount];
        Arrays.fill(_columntitles, "");
        _columntitles[0] = "ID";
        _columntitles[1] = "Name";
        _columntitles[2] = "Mobile";
        _columntitles[3] = "Residence";
        _columntitles[4] = "Office";
        _columntitles[5] = "Ind Phone";
        _columntitles[6] = "Email";
        _columntitles[7] = "Address";
        _columntitles[8] = "Office Address";
        _idlist = new List();
        _name = "";
        _mobile = "";
        _residence = "";
        _office = "";
        _email = "";
        _address = "";
        _officeaddress = "";
        _detailslink = "";
        _indphone = "";
        _image = "";
        _selectedvalue13 = "";
        _selectedvalue14 = "";
        _selectedvalue15 = "";
        _selectedvalue16 = "";
        _phone2 = "";
        _latitude = "";
        _longitude = "";
        _selectedvalue18 = "";
        _selectedvalue19 = "";
        _selectedvalue20 = "";
        _selectedvalue21 = "";
        _selectedvalue22 = "";
        _selectedvalue23 = "";
        _selectedvalue24 = "";
        _selectedvalue25 = "";
        _selectedvalue26 = "";
        _selectedvalue27 = "";
        return "";
    }

    /**
     * Rebuilds _idlist from the same table and filter that _refreshlist renders, so each rendered
     * row's index finds its id. With no rows, the index becomes -1, a toast appears and the list
     * stays empty. Errors show "Unexpected Error 6".
     */
    public static String _loadids() throws Exception {
        SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
        try {
            _idlist.Initialize();
            if (!filter._filterapplied) {
                _cursor1.setObject(_database.ExecQuery("SELECT " + _columnnames[0] + " FROM " + _tablename));
            } else {
                // filter._filterwhere is appended directly after the table name, so it has to
                // begin with a space and a WHERE clause.
                _cursor1.setObject(_database.ExecQuery("SELECT " + _columnnames[0] + " FROM " + _tablename + filter._filterwhere));
            }
            if (_cursor1.getRowCount() > 0) {
                _rowcount = _cursor1.getRowCount();
                _idlist.Initialize();
                int limit12 = _rowcount - 1;
                for (int _ix = 0; _ix <= limit12; _ix++) {
                    _cursor1.setPosition(_ix);
                    _idlist.Add(_cursor1.GetInt(_columnnames[0]));
                }
                // A non-empty list makes row 0 the current index.
                _selectedindex = 0;
            } else {
                _selectedindex = -1;
                Common.ToastMessageShow(BA.ObjectToCharSequence("No contacts found"), false);
            }
            _cursor1.Close();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 6"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    // Undoes the user's font scale on every label and spinner inside the panel, recursively
    public static String _applyfontscale(PanelWrapper _p) throws Exception {
        // One wrapper is reused for every child, and its object is replaced on each pass.
        ConcreteViewWrapper _v = new ConcreteViewWrapper();
        int size = _p.getSize();
        for (int _i = 0; _i < size; _i++) {
            _v.setObject((View) _p.Get(_i));
            // Spinners are view groups too, so they are kept out of the recursion and handled by
            // the last branch; other containers are walked recursively.
            if (_v.getObjectOrNull() instanceof ViewGroup && !(_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner)) {
                _applyfontscale((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _v.getObject()));
            } else if (_v.getObjectOrNull() instanceof TextView) {
                LabelWrapper _l = new LabelWrapper();
                _l.setObject((TextView) _v.getObject());
                // Divides the text size by the user's font scale, so 18 at a scale of 1.5 becomes
                // 12; buttons and edit texts are TextViews and are scaled here as well.
                _l.setTextSize((float) (_l.getTextSize() / Accessibility.Accessibility2.GetUserFontScale()));
            } else if (_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                SpinnerWrapper _s = new SpinnerWrapper();
                _s.setObject((SpinnerWrapper.B4ASpinner) _v.getObject());
                _s.setTextSize((float) (_s.getTextSize() / Accessibility.Accessibility2.GetUserFontScale()));
            }
        }
        return "";
    }

    /**
     * Runs the search, then hides the keyboard.
     */
    public static String _seaclick_click() throws Exception {
        _searchcontacts();
        IME _ime = new IME();
        _ime.Initialize("");
        _ime.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    /**
     * Lists the contacts whose name, phones, email or addresses contain the search text, then
     * reloads the matching ids. Errors show "Unexpected Error 4".
     */
    public static String _searchcontacts() throws Exception {
        try {
            // Trims the text and doubles each single quote so it stays inside the SQL string
            // literal; O'Neil becomes O''Neil.
            String _searchphrase = mostCurrent._edittext1.getText().trim().replace("'", "''");
            mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
            // With 28 columns this is 8, so columns 0 to 8 are selected with their titles as
            // aliases.
            int limit6 = _columncount - 20;
            String _selectcontacts = "SELECT ";
            for (int _ix = 0; _ix <= limit6; _ix++) {
                // Columns 0 to 7 end with a comma and column 8 does not, giving SELECT ID AS [ID],
                // ..., OffAdd AS [Office Address]. Only titled columns may fall in this range.
                if (_ix < _columncount - 20) {
                    _selectcontacts = _selectcontacts + _columnnames[_ix] + " AS [" + _columntitles[_ix] + "], ";
                } else {
                    _selectcontacts = _selectcontacts + _columnnames[_ix] + " AS [" + _columntitles[_ix] + "] ";
                }
            }
            // Matches the phrase anywhere in columns 1 to 8 and in Phone2. An empty phrase gives
            // LIKE '%%', which matches any row where at least one of these columns is not null.
            _selectcontacts = _selectcontacts + " FROM " + _tablename + " WHERE " + _columnnames[1] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[2]
                    + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[3] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[4] + " LIKE '%" + _searchphrase
                    + "%' OR " + _columnnames[5] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[6] + " LIKE '%" + _searchphrase + "%' OR "
                    + _columnnames[7] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[8] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[17]
                    + " LIKE '%" + _searchphrase + "%'";
            mostCurrent._wbvtable.LoadHtml(_renderhtml(_database, _selectcontacts, (String[]) Common.Null, 0, true));
            // Uses the same WHERE as the rendered table, so _idlist positions line up with the
            // table rows.
            _searchids();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 4"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Runs the id query for the current search text and refills _idlist. When nothing matches, the
     * index becomes -1, a toast appears and the list is not refilled. Errors show "Unexpected
     * Error 5".
     */
    public static String _searchids() throws Exception {
        SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
        try {
            String _searchphrase = mostCurrent._edittext1.getText().trim().replace("'", "''");
            String _query = "SELECT " + _columnnames[0] + " FROM " + _tablename + " WHERE " + _columnnames[1] + " LIKE '%" + _searchphrase + "%' OR "
                    + _columnnames[2] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[3] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[4]
                    + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[5] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[6] + " LIKE '%" + _searchphrase
                    + "%' OR " + _columnnames[7] + " LIKE '%" + _searchphrase + "%' OR " + _columnnames[8] + " LIKE '%" + _searchphrase + "%' OR "
                    + _columnnames[17] + " LIKE '%" + _searchphrase + "%'";
            _cursor1.setObject(_database.ExecQuery(_query));
            if (_cursor1.getRowCount() > 0) {
                _rowcount = _cursor1.getRowCount();
                _idlist.Initialize();
                int limit14 = _rowcount - 1;
                for (int _ix = 0; _ix <= limit14; _ix++) {
                    _cursor1.setPosition(_ix);
                    _idlist.Add(_cursor1.GetInt(_columnnames[0]));
                }
                // A non-empty result starts at row 0.
                _selectedindex = 0;
            } else {
                _selectedindex = -1;
                Common.ToastMessageShow(BA.ObjectToCharSequence("No contacts found"), false);
            }
            _cursor1.Close();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 5"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Shows ID, the eight contact columns and Phone2 for every row, or only for rows passing
     * filter._filterwhere when the filter is on. The filter button's caption names the action a
     * press would take, and _loadids then rebuilds the ids. Errors show "Unexpected Error 3".
     */
    public static String _refreshlist() throws Exception {
        try {
            String _query = "SELECT " + _columnnames[0] + "," + _columnnames[1] + "," + _columnnames[2] + "," + _columnnames[3] + "," + _columnnames[4]
                    + "," + _columnnames[5] + "," + _columnnames[6] + "," + _columnnames[7] + "," + _columnnames[8] + "," + _columnnames[17]
                    + " FROM " + _tablename;
            if (!filter._filterapplied) {
                mostCurrent._btnfilter.setText(BA.ObjectToCharSequence("Filter"));
            } else {
                _query = _query + filter._filterwhere;
                mostCurrent._btnfilter.setText(BA.ObjectToCharSequence("UnFilter"));
            }
            // Without aliases, the table header shows the raw column names.
            mostCurrent._wbvtable.LoadHtml(_renderhtml(_database, _query, (String[]) Common.Null, 0, true));
            _loadids();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 3"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Reads columns 1 to 27 of the record whose id is at _selectedindex in _idlist. It shows the
     * name in the label and copies each column into the matching public static field. Errors show
     * "Unexpected Error 8".
     */
    public static String _loadcontact() throws Exception {
        SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
        try {
            String _query = "SELECT " + _columnnames[1] + ", " + _columnnames[2] + ", " + _columnnames[3] + ", " + _columnnames[4] + ", " + _columnnames[5]
                    + ", " + _columnnames[6] + ", " + _columnnames[7] + ", " + _columnnames[8] + ", " + _columnnames[9] + ", " + _columnnames[10]
                    + ", " + _columnnames[11] + ", " + _columnnames[12] + ", " + _columnnames[13] + ", " + _columnnames[14] + ", " + _columnnames[15]
                    + ", " + _columnnames[16] + ", " + _columnnames[17] + ", " + _columnnames[18] + ", " + _columnnames[19] + ", " + _columnnames[20]
                    + ", " + _columnnames[21] + ", " + _columnnames[22] + ", " + _columnnames[23] + ", " + _columnnames[24] + ", " + _columnnames[25]
                    + ", " + _columnnames[26] + ", " + _columnnames[27] + " FROM " + _tablename + " WHERE ID = "
                    + BA.ObjectToString(_idlist.Get(_selectedindex));
            _cursor1.setObject(_database.ExecQuery(_query));
            // Only the first returned row is read.
            _cursor1.setPosition(0);
            mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_cursor1.GetString(_columnnames[1])));
            _name = _cursor1.GetString(_columnnames[1]);
            _mobile = _cursor1.GetString(_columnnames[2]);
            _residence = _cursor1.GetString(_columnnames[3]);
            _office = _cursor1.GetString(_columnnames[4]);
            _email = _cursor1.GetString(_columnnames[6]);
            _address = _cursor1.GetString(_columnnames[7]);
            _officeaddress = _cursor1.GetString(_columnnames[8]);
            _detailslink = _cursor1.GetString(_columnnames[9]);
            _indphone = _cursor1.GetString(_columnnames[5]);
            _image = _cursor1.GetString(_columnnames[12]);
            _selectedvalue13 = _cursor1.GetString(_columnnames[13]);
            _selectedvalue14 = _cursor1.GetString(_columnnames[14]);
            _selectedvalue15 = _cursor1.GetString(_columnnames[15]);
            _selectedvalue16 = _cursor1.GetString(_columnnames[16]);
            _phone2 = _cursor1.GetString(_columnnames[17]);
            _latitude = _cursor1.GetString(_columnnames[10]);
            _longitude = _cursor1.GetString(_columnnames[11]);
            _selectedvalue18 = _cursor1.GetString(_columnnames[18]);
            _selectedvalue19 = _cursor1.GetString(_columnnames[19]);
            _selectedvalue20 = _cursor1.GetString(_columnnames[20]);
            _selectedvalue21 = _cursor1.GetString(_columnnames[21]);
            _selectedvalue22 = _cursor1.GetString(_columnnames[22]);
            _selectedvalue23 = _cursor1.GetString(_columnnames[23]);
            _selectedvalue24 = _cursor1.GetString(_columnnames[24]);
            _selectedvalue25 = _cursor1.GetString(_columnnames[25]);
            _selectedvalue26 = _cursor1.GetString(_columnnames[26]);
            _selectedvalue27 = _cursor1.GetString(_columnnames[27]);
            _cursor1.Close();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 8"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Handles a tap on a table link: the row part becomes _selectedindex and that record is
     * loaded.
     */
    public static boolean _wbvtable_overrideurl(String _url) throws Exception {
        String[] _parts = new String[0];
        Arrays.fill(_parts, "");
        // The link has the form "http://column.row.com"; skip the scheme and split on the dots
        _parts = Regex.Split("[.]", _url.substring(7));
        int _column = (int) Double.parseDouble(_parts[0]);
        _selectedindex = (int) Double.parseDouble(_parts[1]);
        _loadcontact();
        // Returning true reports the link as handled.
        return true;
    }

    /**
     * Polls every 5 ms on the main handler until the layout has a width, then fixes the layout
     * parameters to the measured size and calls afterFirstLayout. It stops if setup already ran or
     * no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
