/*
 * Builds a screen with one labelled text box per directory column and turns what the user types
 * into a SQL WHERE clause for the directory to use. onCreate installs a layout, and WaitForLayout
 * polls until that layout has a size. afterFirstLayout then builds activityBA and raises the
 * events named globals, activity_create and activity_resume on processBA. The platform callbacks
 * below pass pause, resume, key, menu and permission events to processBA by name. The static
 * handlers reach views through mostCurrent. _initfilter picks _columnnames from main._lastaction,
 * and _btnfilter_click walks those same indexes to set _filterwhere and _filterapplied before
 * closing the screen.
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
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class filter extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause; the static handlers below reach every
     * view through it, so they need a live instance.
     */
    public static filter mostCurrent;
    /**
     * Reset by each onCreate and set by WaitForLayout once the layout has a width, so the create
     * sequence runs once for each created instance.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create of the process has been raised; every later create
     * passes false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Built once per process, by the first onCreate that finds it null, and shared by every later
     * instance.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Set by onPause only when the instance is not finishing, and cleared in onDestroy; a later
     * onCreate finishes whatever instance it still holds.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * null means not looked up yet; onKeyDown and onKeyUp each fill theirs once per instance and
     * reuse the answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * The results of this screen: _btnfilter_click sets both, and _process_globals resets them.
     * _filterwhere is either empty or starts with " WHERE ".
     */
    public static boolean _filterapplied = false;
    public static String _filterwhere = "";
    /**
     * Filled by _initfilter from _directorycolumns. Index 0 never gets a row, and _btnfilter_click
     * relies on the array being the same one the text boxes were built for.
     */
    public static String[] _columnnames = null;
    public Common __c = null;
    public ScrollViewWrapper _scvfilter = null;
    public ButtonWrapper _btnbooleanoperator = null;
    public ButtonWrapper _btnfilter = null;
    /**
     * Sized to _columnnames.length but filled only from index 1, so element 0 of each array stays
     * null.
     */
    public LabelWrapper[] _lblfilter = null;
    public EditTextWrapper[] _edtfilter = null;
    public main _main = null;
    public dba _dba = null;
    public dcba _dcba = null;
    public eba _eba = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // On the first instance in the process, this creates processBA and sets the device scale.
        // A later instance instead finishes an older one still held in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "DBC.Contacts", "");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            // A reference that has already been collected, or one that points to this same
            // instance, is left alone.
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (filter).");
                previous.finish();
            }
        }
        // Stays marked paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Left empty until afterFirstLayout publishes the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout poll is posted here only when startFromActivity returns true; 5L is the
        // poll delay in milliseconds.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // Another instance became current while this one waited for layout, so the setup is left
        // to that instance.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "DBC.Contacts", "");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create of the process, and then CREATE
        // is raised with the new context objects.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then per-activity globals, so the wrappers made in _globals
        // exist before activity_create loads the layout.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (filter) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because mostCurrent may have moved to another instance while
        // activity_create ran; in that case resume is not raised here.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (filter) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is looked up by reflection; any
        // failure is printed and setup carries on.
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
        // Created on first use. Items only become menu entries later, in onCreateOptionsMenu.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely, so no items from menuItems are
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // When no items were ever added, returning false leaves the options menu unshown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM; it is set by reflection on API 11
                        // and later.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased, so a click raises "<name>_click" in lower case.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button; every other item falls through to the
        // platform.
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
        // Raised only when a handler exists, so no event is sent otherwise.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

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
        return filter.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hook is tried first. After that, the activity_keypress lookup is done once and
        // cached in onKeySubExist.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the back key is answered with true at once, and the handler runs
            // later from a posted HandleKeyDelayed, whose answer can still finish the activity.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys, and back on older API levels, use the handler's answer right away;
                // false falls through to the platform.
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
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled. For example, a handler returning false for
            // KEYCODE_BACK leads to finish() and true, while false for any other key returns false
            // so the platform acts on it.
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
            // Unlike onKeyDown there is no special case for back here: a null or true result
            // consumes the key.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity stays null until afterFirstLayout has run, so a pause during the first layout
        // wait raises nothing.
        if (_activity == null)
            return;
        // An instance that is no longer current raises no pause event.
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (filter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so WaitForLayout and ResumeMessage do nothing until onResume sets it again.
        mostCurrent = null;
        // Kept only when the activity is paused rather than closing, so the next onCreate can
        // finish it.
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

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // On later resumes the resume event is posted instead of raised here, and
            // ResumeMessage checks that this instance is still current when it runs.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            filter current = mostCurrent;
            // The message is dropped if another instance is current or this one has been
            // collected.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (filter) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // 0 is PackageManager.PERMISSION_GRANTED. Each permission raises its own
            // activity_permissionresult event with its name and a granted flag; requestCode is not
            // passed on.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls <package>.main.initializeProcessGlobals by reflection; any failure, including
            // a missing class or method, is rethrown as an unchecked exception.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The layout has to be loaded before _initfilter runs, because _initfilter reads
        // _scvfilter's panel and width.
        mostCurrent._activity.LoadLayout("Filter", mostCurrent.activityBA);
        // For example, a main._lastaction of DCBA gives the title "DCBA FILTER".
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(main._lastaction + " FILTER"));
        _initfilter();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btnbooleanoperator_click() throws Exception {
        // Any text other than exactly "AND" switches the button to "AND".
        if (mostCurrent._btnbooleanoperator.getText().equals("AND")) {
            mostCurrent._btnbooleanoperator.setText(BA.ObjectToCharSequence("OR"));
        } else {
            mostCurrent._btnbooleanoperator.setText(BA.ObjectToCharSequence("AND"));
        }
        return "";
    }

    public static String _btnfilter_click() throws Exception {
        // The operator is padded with spaces on both sides, giving " AND " or " OR ".
        String _operator = " " + mostCurrent._btnbooleanoperator.getText() + " ";
        String _where = "";
        // Index 0 is skipped to match the rows built in _initfilter. An empty column array gives a
        // limit of -1, so the loop does not run.
        int limit = _columnnames.length - 1;
        for (int _i = 1; _i <= limit; _i++) {
            // The text is trimmed, and each single quote is doubled so it stays inside the SQL
            // string literal.
            String _text = mostCurrent._edtfilter[_i].getText().trim().replace("'", "''");
            // Blank boxes add no condition, and the operator goes only between two conditions.
            if (!_text.equals("")) {
                if (!_where.equals("")) {
                    _where = _where + _operator;
                }
                // Example: edtfilter[1] holds O'Neil, edtfilter[2] is blank and edtfilter[3] holds
                // 5, with AND selected. That gives _columnnames[1] + " LIKE '%O''Neil%' AND " +
                // _columnnames[3] + " LIKE '%5%'".
                _where = _where + _columnnames[_i] + " LIKE '%" + _text + "%'";
            }
        }
        // When every box is blank, _filterwhere stays empty, but _filterapplied below is still
        // set.
        if (_where.equals("")) {
            _filterwhere = "";
        } else {
            _filterwhere = " WHERE " + _where;
        }
        // The directory comes back filtered; its "UnFilter" button lists every member again
        _filterapplied = Common.True;
        mostCurrent._activity.Finish();
        return "";
    }

    public static String[] _directorycolumns() throws Exception {
        // The three labels map in order to cases 0 to 2; any other main._lastaction returns an
        // empty array.
        switch (BA.switchObjectToInt(main._lastaction, "DBA", "DCBA", "EBA")) {
            case 0:
                return dba._columnnames;
            case 1:
                return dcba._columnnames;
            case 2:
                return eba.columnNames;
        }
        return new String[0];
    }

    public static String _globals() throws Exception {
        // Only these three wrappers are made here; the label and text box arrays are built per
        // column by _initfilter.
        mostCurrent._scvfilter = new ScrollViewWrapper();
        mostCurrent._btnbooleanoperator = new ButtonWrapper();
        mostCurrent._btnfilter = new ButtonWrapper();
        return "";
    }

    public static String _initfilter() throws Exception {
        // Stored statically so that _btnfilter_click later walks the same indexes.
        _columnnames = _directorycolumns();
        mostCurrent._lblfilter = new LabelWrapper[_columnnames.length];
        mostCurrent._edtfilter = new EditTextWrapper[_columnnames.length];
        PanelWrapper _pnl = mostCurrent._scvfilter.getPanel();
        int _width = mostCurrent._scvfilter.getWidth();
        // Rows start 5 dip from the top. Each row has a 90 dip label at x 5 and a text box at x
        // 100 that spans the width minus 105 dip, both 40 dip tall.
        int _top = Common.DipToCurrent(5);
        int limit = _columnnames.length - 1;
        for (int _i = 1; _i <= limit; _i++) {
            mostCurrent._lblfilter[_i] = new LabelWrapper();
            mostCurrent._lblfilter[_i].Initialize(mostCurrent.activityBA, "");
            mostCurrent._lblfilter[_i].setText(BA.ObjectToCharSequence(_columnnames[_i]));
            mostCurrent._lblfilter[_i].setGravity(Gravity.CENTER);
            _pnl.AddView((View) mostCurrent._lblfilter[_i].getObject(), Common.DipToCurrent(5), _top, Common.DipToCurrent(90), Common.DipToCurrent(40));
            mostCurrent._edtfilter[_i] = new EditTextWrapper();
            mostCurrent._edtfilter[_i].Initialize(mostCurrent.activityBA, "");
            _pnl.AddView((View) mostCurrent._edtfilter[_i].getObject(), Common.DipToCurrent(100), _top, _width - Common.DipToCurrent(105), Common.DipToCurrent(40));
            // The rows are 45 dip apart, which leaves a 5 dip gap between the 40 dip rows.
            _top = _top + Common.DipToCurrent(45);
        }
        // Example: 4 columns build rows 1 to 3, so the panel height is 5 + 3 × 45 = 140 dip,
        // scaled by DipToCurrent, which lets the scroll view reach every row.
        _pnl.setHeight(_top);
        return "";
    }

    public static String _process_globals() throws Exception {
        // The starting state: no filter applied and an empty clause.
        _filterapplied = Common.False;
        _filterwhere = "";
        return "";
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // The poll stops once the create sequence has run or when no instance is current.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet, so it polls again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is fixed into the layout params before afterFirstLayout adds any
            // views.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
