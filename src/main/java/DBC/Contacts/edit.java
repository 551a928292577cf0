/*
 * Shows one row of a database table as a column-by-column form and lets the user add, update,
 * delete or step through rows. _selectdirectory copies the table, its column names, the list of
 * row keys and the start position into static fields that every handler shares. It takes them from
 * the dba, dcba or eba module chosen by main._lastaction. Android lifecycle calls go through
 * processBA, which runs the static _activity_create, _activity_resume and button _click methods by
 * event name. Creation waits for the first layout pass: WaitForLayout polls until the root layout
 * has a width, then afterFirstLayout raises globals, activity_create and activity_resume in that
 * order. When _currentmode is "Add", no row is loaded and only the add button shows; otherwise the
 * row at _index is loaded and the edit and navigation buttons show.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts both as the Android activity and as the B4A module whose underscore-prefixed public methods
 * processBA finds as event handlers. The view wrappers live on the current instance, while the
 * table state lives in statics that outlive it.
 */
public class edit extends Activity implements B4AActivity {
    /**
     * The instance now in the foreground: set in onCreate and onResume and cleared in onPause. The
     * static handlers reach views only through it, so they must run while it is non-null.
     */
    public static edit mostCurrent;
    /**
     * Set once WaitForLayout has handed over to afterFirstLayout and reset by each onCreate, so
     * later polls do nothing after the hand-over.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised; it is passed to that
     * handler as the firstTime flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide BA made by the first onCreate. Its sub table maps lowercase event names to this
     * class's underscore methods, e.g. "btnadd_click" to _btnadd_click.
     */
    public static BA processBA;
    /**
     * Per-instance BA, null until afterFirstLayout; onResume relies on that null to leave the
     * first resume to afterFirstLayout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak link to an instance paused without finishing, such as one being recreated, so the next
     * onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answer to whether an activity_keypress handler exists; null means not yet
     * asked. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * The value "Add" switches the screen to insert mode; any other value means edit mode.
     */
    public static String _currentmode = "";
    public static SQL _db = null;
    public static String _tablename = "";
    /**
     * Element 0 is the key column; element i names the column shown in _lbledit[i] and edited in
     * _edtedit[i].
     */
    public static String[] _columnnames = null;
    /**
     * Key values of the rows that can be shown, in navigation order. It is the same List object as
     * the chosen module's, so removals here change it there too.
     */
    public static List _idlist = null;
    /**
     * Position in _idlist of the row on screen.
     */
    public static int _index = 0;
    public Common __c = null;
    public ScrollViewWrapper _scvedit = null;
    public ButtonWrapper _btnadd = null;
    public ButtonWrapper _btnupdate = null;
    public ButtonWrapper _btndelete = null;
    public ButtonWrapper _btnfirst = null;
    public ButtonWrapper _btnprevious = null;
    public ButtonWrapper _btnnext = null;
    public ButtonWrapper _btnlast = null;
    /**
     * Built by _initfields with one element per column, in the order of _columnnames.
     */
    public LabelWrapper[] _lbledit = null;
    public EditTextWrapper[] _edtedit = null;
    public main _main = null;
    public dba _dba = null;
    public dcba _dcba = null;
    public eba _eba = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and reads the device density;
        // later instances reuse it and finish an older instance that is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "DBC.Contacts", "");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (edit).");
                previous.finish();
            }
        }
        // The process counts as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the earlier instance's BA; afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout has no size yet, so the create events wait. When the starter helper returns
        // true, WaitForLayout is polled from here every 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // An instance replaced while it waited for layout does nothing.
        if (this != mostCurrent)
            return;
        // Builds the instance BA over the sized layout, sharing processBA's sub table, and
        // publishes it weakly so process code can find the showing activity.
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
        // Runs the process globals of main, then this module's _globals, both before
        // activity_create, because _activity_create reads wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (edit) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Flipped after the first create so later instances get firstTime false. The second
        // mostCurrent check skips resume when another instance took over during create.
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (edit) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API level 11; calling it by reflection rebuilds the
        // menu from the items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items collect here while the handlers run and become real menu entries in
        // onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists. It
            // is called through reflection, and any failure, such as having no action bar, is only
            // printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false tells Android not to show a menu when no items were added.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM: the item goes on the action bar
                        // when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the US locale to match the lowercase keys of the
            // sub table.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button; its click goes to
        // activity_actionbarhomeclick and counts as handled.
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
        // Raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Each click posts eventName plus "_click" to the main thread with the item title as sender,
     * e.g. "save" raises "save_click".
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
        return edit.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook may consume the key first; otherwise the activity_keypress handler, when present,
        // decides.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API level 18 the back key is consumed at once and answered later from a posted
            // HandleKeyDelayed, so the default back action never runs here. HandleKeyDelayed
            // finishes the activity itself when the handler returns false.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys ask the handler now and fall through to the default handling when it
                // returns false.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // The handler's result decides: null or true consumes the key, false for back finishes
            // the activity by hand, and false for any other key returns false so the caller can
            // use the default.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as for key down: a null or true result consumes the key.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing to pause before afterFirstLayout has run, or for an instance already replaced.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // UserClosed is isFinishing(): true when the activity is going away, false when it is only
        // hidden or being recreated.
        BA.LogInfo("** Activity (edit) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending ResumeMessage and WaitForLayout runs from acting on
        // this instance.
        mostCurrent = null;
        // Kept only when not finishing, so a recreated instance can finish this one in onCreate.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears previousOne whatever instance it points to, so the next onCreate finishes
        // nothing.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Resume is posted so it runs after onResume returns; ResumeMessage drops it if this
            // instance is no longer current by then.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            // Held weakly so a queued message does not keep a closed activity alive.
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            edit current = mostCurrent;
            // Skipped when the activity paused again (mostCurrent null) or another instance took
            // over before the message ran.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (edit) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when its grant
        // result is 0, PackageManager.PERMISSION_GRANTED. For example, two permissions asked
        // together give two events, each posted to the main thread.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up the main class of the app package by name and runs its
            // initializeProcessGlobals; any failure becomes a RuntimeException that ends the
            // create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void initializeGlobals() {
        // Raised with allowDuringPause true, because the process is still marked paused at this
        // point; it runs _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Order matters: the layout must load before the scroll view is sized, and
        // _selectdirectory must fill _columnnames before _initfields builds one row per column.
        // The scroll view ends 5 dip above the First button, e.g. First at 600 px, scroll view top
        // at 100 px, density 2: 600 - 100 - 10 = 490 px.
        mostCurrent._activity.LoadLayout("Edit", mostCurrent.activityBA);
        mostCurrent._scvedit.setHeight(mostCurrent._btnfirst.getTop() - mostCurrent._scvedit.getTop() - Common.DipToCurrent(5));
        _selectdirectory();
        _initfields();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Runs on every resume, not only after create, so mode, buttons and the shown row are
        // refreshed each time the screen returns.
        boolean _adding = _currentmode.equals("Add");
        // The title is the directory name plus the mode, e.g. "DBA ADD MEMBER" or "DBA EDIT
        // MEMBER".
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(main._lastaction + (_adding ? " ADD MEMBER" : " EDIT MEMBER")));
        mostCurrent._btnadd.setVisible(_adding);
        mostCurrent._btnupdate.setVisible(Common.Not(_adding));
        mostCurrent._btndelete.setVisible(Common.Not(_adding));
        mostCurrent._btnfirst.setVisible(Common.Not(_adding));
        mostCurrent._btnprevious.setVisible(Common.Not(_adding));
        mostCurrent._btnnext.setVisible(Common.Not(_adding));
        mostCurrent._btnlast.setVisible(Common.Not(_adding));
        if (_adding) {
            return "";
        }
        // Edit mode needs at least one row; with none the screen shows a toast and closes.
        if (_idlist.getSize() == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Select a Contact"), false);
            mostCurrent._activity.Finish();
            return "";
        }
        // An index left out of range, e.g. 3 with only 3 rows, falls back to the first row.
        if (_index < 0 || _index >= _idlist.getSize()) {
            _index = 0;
        }
        _showrecord();
        return "";
    }

    public static String _btnadd_click() throws Exception {
        try {
            // The key column 0 is left out of the insert; columns 1 to the last get one ?
            // placeholder each, filled from the matching trimmed edit text. For example, columns
            // ID, Name, Phone give INSERT INTO table (Name, Phone) VALUES (?, ?) with two
            // arguments.
            String _query = "INSERT INTO " + _tablename + " (" + _columnnames[1];
            String _values = "?";
            List _args = new List();
            _args.Initialize();
            _args.Add(mostCurrent._edtedit[1].getText().trim());
            int limit = _columnnames.length - 1;
            for (int _i = 2; _i <= limit; _i++) {
                _query = _query + ", " + _columnnames[_i];
                _values = _values + ", ?";
                _args.Add(mostCurrent._edtedit[_i].getText().trim());
            }
            _db.ExecNonQuery2(_query + ") VALUES (" + _values + ")", _args);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Member added"), false);
            mostCurrent._activity.Finish();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 9"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _btnupdate_click() throws Exception {
        try {
            // Sets every column except the key from the trimmed edit texts and matches the row by
            // its key, taken from _idlist at _index. For example, UPDATE table SET Name = ?, Phone
            // = ? WHERE ID = 7. The screen stays on the same row.
            String _query = "UPDATE " + _tablename + " SET " + _columnnames[1] + " = ?";
            List _args = new List();
            _args.Initialize();
            _args.Add(mostCurrent._edtedit[1].getText().trim());
            int limit = _columnnames.length - 1;
            for (int _i = 2; _i <= limit; _i++) {
                _query = _query + ", " + _columnnames[_i] + " = ?";
                _args.Add(mostCurrent._edtedit[_i].getText().trim());
            }
            _db.ExecNonQuery2(_query + " WHERE " + _columnnames[0] + " = " + BA.ObjectToString(_idlist.Get(_index)), _args);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Member updated"), false);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 10"), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _btndelete_click() throws Exception {
        // Msgbox2 waits for the answer; only Yes, DialogResponse.POSITIVE, deletes. The prompt
        // names the row by the untrimmed text of the first non-key field.
        int _answer = Common.Msgbox2(BA.ObjectToCharSequence("Do you want to delete " + mostCurrent._edtedit[1].getText() + "?"),
                BA.ObjectToCharSequence("Delete"), "Yes", "", "No", null, mostCurrent.activityBA);
        if (_answer == DialogResponse.POSITIVE) {
            // Deletes the row by key, removes its key from the shared list, then closes the
            // screen.
            _db.ExecNonQuery("DELETE FROM " + _tablename + " WHERE " + _columnnames[0] + " = " + BA.ObjectToString(_idlist.Get(_index)));
            _idlist.RemoveAt(_index);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Member deleted"), false);
            mostCurrent._activity.Finish();
        }
        return "";
    }

    public static String _btnfirst_click() throws Exception {
        // Jumps to the first key; the Previous and Next handlers stop at the ends with a toast
        // instead of moving.
        _index = 0;
        _showrecord();
        return "";
    }

    public static String _btnprevious_click() throws Exception {
        if (_index > 0) {
            _index = _index - 1;
            _showrecord();
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"), false);
        }
        return "";
    }

    public static String _btnnext_click() throws Exception {
        // Moves on only while a next key exists, e.g. with 5 keys, index 4 shows "Last Record".
        if (_index < _idlist.getSize() - 1) {
            _index = _index + 1;
            _showrecord();
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"), false);
        }
        return "";
    }

    public static String _btnlast_click() throws Exception {
        // Jumps to the last key, e.g. index 4 when the list has 5 keys.
        _index = _idlist.getSize() - 1;
        _showrecord();
        return "";
    }

    public static String _globals() throws Exception {
        // Creates only the scroll view and button wrappers; the field arrays depend on
        // _columnnames and are built later by _initfields.
        mostCurrent._scvedit = new ScrollViewWrapper();
        mostCurrent._btnadd = new ButtonWrapper();
        mostCurrent._btnupdate = new ButtonWrapper();
        mostCurrent._btndelete = new ButtonWrapper();
        mostCurrent._btnfirst = new ButtonWrapper();
        mostCurrent._btnprevious = new ButtonWrapper();
        mostCurrent._btnnext = new ButtonWrapper();
        mostCurrent._btnlast = new ButtonWrapper();
        return "";
    }

    public static String _initfields() throws Exception {
        // Builds one label and one edit text per column on the scroll view's inner panel, each row
        // 40 dip high and 45 dip below the last. The label sits at x 5 dip and is 90 dip wide; the
        // edit text runs from x 100 dip to 5 dip short of the right edge. For example, three
        // columns sit at tops 5, 50 and 95 dip.
        mostCurrent._lbledit = new LabelWrapper[_columnnames.length];
        mostCurrent._edtedit = new EditTextWrapper[_columnnames.length];
        PanelWrapper _pnl = mostCurrent._scvedit.getPanel();
        int _width = mostCurrent._scvedit.getWidth();
        int _top = Common.DipToCurrent(5);
        int limit = _columnnames.length - 1;
        for (int _i = 0; _i <= limit; _i++) {
            mostCurrent._lbledit[_i] = new LabelWrapper();
            mostCurrent._lbledit[_i].Initialize(mostCurrent.activityBA, "");
            mostCurrent._lbledit[_i].setText(BA.ObjectToCharSequence(_columnnames[_i]));
            _pnl.AddView((View) mostCurrent._lbledit[_i].getObject(), Common.DipToCurrent(5), _top, Common.DipToCurrent(90), Common.DipToCurrent(40));
            mostCurrent._edtedit[_i] = new EditTextWrapper();
            mostCurrent._edtedit[_i].Initialize(mostCurrent.activityBA, "");
            _pnl.AddView((View) mostCurrent._edtedit[_i].getObject(), Common.DipToCurrent(100), _top, _width - Common.DipToCurrent(105), Common.DipToCurrent(40));
            _top = _top + Common.DipToCurrent(45);
        }
        // the ID is the table's key: shown, never typed
        mostCurrent._edtedit[0].setEnabled(Common.False);
        // The panel grows to the bottom of the last row, 5 dip plus 45 dip per column, e.g. 140
        // dip for three columns, so the scroll view can scroll through all fields.
        _pnl.setHeight(_top);
        return "";
    }

    public static String _process_globals() throws Exception {
        // Resets mode, table name and index only; the database, column names and key list keep
        // whatever was last assigned.
        _currentmode = "";
        _tablename = "";
        _index = 0;
        return "";
    }

    // The directory in use is main._lastaction; each directory module keeps its own database, table and list
    public static String _selectdirectory() throws Exception {
        // switchObjectToInt gives 0, 1 or 2 for "DBA", "DCBA" or "EBA" and -1 for any other value,
        // which matches no case and leaves the previous settings. The fields take the same objects
        // the module holds, so changes to the key list are shared.
        switch (BA.switchObjectToInt(main._lastaction, "DBA", "DCBA", "EBA")) {
            case 0:
                _db = dba._database;
                _tablename = dba._tablename;
                _columnnames = dba._columnnames;
                _idlist = dba._idlist;
                _index = dba._selectedindex;
                break;
            case 1:
                _db = dcba._db;
                _tablename = dcba._tablename;
                _columnnames = dcba._columnnames;
                _idlist = dcba._idlist;
                _index = dcba._selectedindex;
                break;
            case 2:
                _db = eba.database;
                _tablename = eba.tableName;
                _columnnames = eba.columnNames;
                _idlist = eba.recordIds;
                _index = eba.selectedIndex;
                break;
        }
        return "";
    }

    public static String _showrecord() throws Exception {
        SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
        // Loads the row whose key is at _index and copies each column into its edit text by column
        // name.
        _cursor1.setObject(_db.ExecQuery("SELECT * FROM " + _tablename + " WHERE " + _columnnames[0] + " = "
                + BA.ObjectToString(_idlist.Get(_index))));
        // With no matching row the fields keep the text they had.
        if (_cursor1.getRowCount() > 0) {
            _cursor1.setPosition(0);
            int limit = _columnnames.length - 1;
            for (int _i = 0; _i <= limit; _i++) {
                mostCurrent._edtedit[_i].setText(BA.ObjectToCharSequence(_cursor1.GetString(_columnnames[_i])));
            }
        }
        // The cursor is closed even when no row was found.
        _cursor1.Close();
        return "";
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes the layout's parameters to
     * the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            // Stops polling if the activity paused before its first layout.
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
