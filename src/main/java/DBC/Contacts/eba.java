/*
 * An Android activity, run by the B4A runtime, that shows a local SQLite contacts table as an HTML
 * table in a WebView. It lets the user search, filter and pick a row, then opens the edit, filter
 * or connect activities. The lifecycle code (onCreate, WaitForLayout, afterFirstLayout, onResume
 * with ResumeMessage, onPause) builds the per-activity BA and raises named events such as
 * "globals", "activity_create" and "activity_resume", which reach the static underscore methods
 * below by name. Those methods share state through static fields: the open database, the parallel
 * column arrays, recordIds, selectedIndex and the selectedValueN strings. A table click goes
 * through _wbvtable_overrideurl to _loadselectedrecord, which indexes recordIds, so the IDs must
 * come from the same query that rendered the table.
 */
package DBC.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items. Instance fields hold the view
 * wrappers of the current layout; static fields outlive any single instance and carry data across
 * rotation and re-creation.
 */
public class eba extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause;
	 * WaitForLayout, afterFirstLayout and ResumeMessage check it so that a stale instance does
	 * nothing.
	 */
	public static eba mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout and reset to false by every onCreate, so each
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firstTime flag of activity_create; it stays true only until the first create
	 * in this process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, created by the first onCreate and reused by every later
	 * instance.
	 */
	public static BA processBA;
    /**
     * Per-instance context, built only in afterFirstLayout; until then it is null, which onResume
     * relies on to skip the resume message.
     */
    BA activityBA;
	
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it still exists.
     */
    public static WeakReference<Activity> previousOne;
    public static Accessibility.Accessibility2 accessibility = null;
    /**
     * Looked up lazily on the first key press and then cached, so subExists runs once per
     * instance; onKeyUpSubExist works the same way for key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common common = null;
    /**
     * The view wrappers are replaced by fresh, unbound ones in _globals before LoadLayout("Main")
     * runs; _lblselecteditem is a button whose text shows the chosen name.
     */
    public WebViewWrapper _wbvtable = null;
    public ButtonWrapper _btnadd = null;
    public ButtonWrapper _btnedit = null;
    public ButtonWrapper _btnfilter = null;
    public ButtonWrapper _btnsetfilter = null;
    public ButtonWrapper _lblselecteditem = null;
    /**
     * The single connection used by every query. It is opened in _activity_create or
     * _activity_resume and closed in _activity_pause only when the user closes the activity.
     */
    public static SQL database = null;
    public static String databaseDir = "";
    public static String databaseFileName = "";
    public static String tableName = "";
    /**
     * Position in recordIds of the chosen table row, not a database ID; -1 means no row is chosen.
     */
    public static int selectedIndex = 0;
    /**
     * Updated only when a query returns rows; an empty result leaves the previous count in place.
     */
    public static int rowCount = 0;
    public static int columnCount = 0;
    /**
     * columnNames, columnTitles and columnTypes are parallel arrays indexed 0 to columnCount-1 and
     * filled in _process_globals.
     */
    public static String[] columnNames = null;
    public static String[] columnTitles = null;
    public static String[] columnTypes = null;
    /**
     * Maps table row position to record ID; row r of the rendered table is looked up as
     * recordIds.Get(r).
     */
    public static anywheresoftware.b4a.objects.collections.List recordIds = null;
    /**
     * selectedValueN holds column N of the selected record, as filled by _loadselectedrecord; for
     * example, selectedValue17 comes from columnNames[17].
     */
    public static String selectedValue1 = "";
    public static String selectedValue2 = "";
    public static String selectedValue3 = "";
    public static String selectedValue4 = "";
    public static String selectedValue5 = "";
    public static String selectedValue6 = "";
    public static String selectedValue7 = "";
    public static String selectedValue8 = "";
    public static String selectedValue9 = "";
    public static String selectedValue10 = "";
    public static String selectedValue11 = "";
    public static String selectedValue12 = "";
    public static String selectedValue13 = "";
    public static String selectedValue14 = "";
    public static String selectedValue15 = "";
    public static String selectedValue16 = "";
    public static String selectedValue17 = "";
    public static String selectedValue18 = "";
    public static String selectedValue19 = "";
    public static String selectedValue20 = "";
    public static String selectedValue21 = "";
    public static String selectedValue22 = "";
    public static String selectedValue23 = "";
    public static String selectedValue24 = "";
    public static String selectedValue25 = "";
    public static String selectedValue26 = "";
    public static String selectedValue27 = "";
    public static String databasePath = "";
    /**
     * Stylesheet embedded into each page that _renderhtmltable builds; it is set in _globals.
     */
    public static String tableCss = "";
 public EditTextWrapper _edittext1 = null;
 public ButtonWrapper _seaclick = null;
/**
 * References to the program's other modules; the code below reads members through them, such as
 * filterModule._filterapplied and editModule._currentmode.
 */
public main mainModule = null;
public edit editModule = null;
public filter filterModule = null;
public connect connectModule = null;
public dba dbaModule = null;
public dcba dcbaModule = null;
public details detailsModule = null;
public httputils2service httpUtilsModule = null;
public actdba actdbaModule = null;
public callog callogModule = null;
public changelog changelogModule = null;
public dbadetect dbadetectModule = null;
public prayerdba prayerdbaModule = null;
public upcontacts upcontactsModule = null;

/**
 * Only the first instance in the process creates processBA; a later instance instead finishes any
 * lingering paused one. It then installs an empty BALayout and keeps the activity paused until
 * afterFirstLayout, so no B4A code runs before the layout has a size.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			// loadHtSubs registers this class's methods with the runtime, so events raised by name
			// can find the matching underscore methods.
			processBA = new BA(this.getApplicationContext(), null, null, "DBC.Contacts", "");
            processBA.loadHtSubs(this.getClass());
            // The screen density, for example 2.0, becomes the global scale used to convert dip
            // values.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A previous instance that is still alive and is not this one is finished, so only one
			// copy of the screen stays on the stack.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (eba).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity's BA reference; the new one is installed only after layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to startFromActivity and is also posted after 5 ms when that
        // call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
		}
    
    /**
     * Polls every 5 ms until the layout has a non-zero width, then pins its layout params to the
     * measured size, for example 1080 by 1794, and continues the start-up in afterFirstLayout.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if layout already completed or if the instance was paused in the meantime,
			// which clears mostCurrent.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here: process globals, then globals, then activity_create. _activity_create
	 * reads database and databaseDir from _process_globals and the wrappers created by _globals.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "DBC.Contacts", "");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the runtime's view id counter so that ids for this layout start again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create event is also raised to the shell, and SHELL only on the very
        // first create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);		
			processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Calls initializeProcessGlobals on the package's main class by reflection; any failure is
        // rethrown as a RuntimeException and stops the start-up.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (eba) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one skips the resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (eba) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the menu is rebuilt through reflection, so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are gathered lazily in the order added and turned into real menu entries by
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when an activity_actionbarhomeclick handler exists. A hook
	 * returning true takes over the whole menu; with no menuItems the method returns false and
	 * Android shows no menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
		for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar
				        // go into the action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with the runtime culture; a click on item "Save"
            // raises "save_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action-bar home button, which is routed to its own event and
    // consumed.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, so there is no cost otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Other modules pass this class to StartActivity to open this screen, in the same way this
     * code uses editModule.getObject().
     */
    public static Class<?> getObject() {
		return eba.class;
	}
	/**
	 * A hook can consume the key first. Otherwise, when activity_keypress exists, Back on API 18
	 * and above is posted to the handler and consumed at once, while other keys are handled
	 * synchronously and fall through to Android only if not consumed.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A handler result of true or null consumes the key. False on KEYCODE_BACK finishes the
		 * activity and still reports the key as handled. False on any other key returns false so
		 * Android's default runs.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown: the hook first, then activity_keyup, where a true or null result
     * consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // An instance whose layout never completed has no _activity and nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing tells a user close apart from a rotation or backgrounding, and is passed on
        // as UserClosed to _activity_pause.
        BA.LogInfo("** Activity (eba) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance paused without finishing is remembered, so a new onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference lets a new instance start without finishing anything.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, and ResumeMessage raises it only if this
        	// instance is still current when the message runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Holds its activity weakly so a queued message does not keep a destroyed instance alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (eba) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		 // The result goes to the runtime first, which passes it to whoever started the child
		 // activity; hooks only see the codes.
		 processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which the runtime routes by name to _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * One activity_permissionresult event per permission, with grant result 0 (PERMISSION_GRANTED)
     * turned into true; a request for two permissions raises two events.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }

/**
 * Opens the database only on the first create of the process, then on every create loads layout
 * "Main", sets the title and scales fonts. On a later create the connection stays open from
 * before, or _activity_resume reopens it if a user close had shut it.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
try {
if (_firsttime) { 
// When the file is already in the internal folder the copy is skipped, so a database changed by
// the user is kept.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(databaseDir,databaseFileName))) { 
// first start: copy the bundled database out of the assets
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),databaseFileName,databaseDir,databaseFileName);
// The third argument lets Initialize create the file if it is still missing.
database.Initialize(databaseDir,databaseFileName,anywheresoftware.b4a.keywords.Common.True);
 }else {
database.Initialize(databaseDir,databaseFileName,anywheresoftware.b4a.keywords.Common.True);
 };
 };
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("SAMPLE DIRECTORY"));
// The activity's root view is wrapped as a panel so _scalefonts can walk every child view.
_scalefonts((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())));
 } 
       catch (Exception e) {
			// Each handler stores the exception and shows a generic message whose number, 1 to 8,
			// names the method that failed.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 1"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * The connection stays open across rotation and is closed only when the user leaves, which is why
 * _activity_resume checks IsInitialized.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
database.Close();
 };
return "";
}
/**
 * Reopens the database if needed, then shows either the filtered list or the search results, but
 * not both, and restyles the search box and the selection button.
 */
public static String  _activity_resume() throws Exception{
ColorDrawable _cd = null;
try {
if (anywheresoftware.b4a.keywords.Common.Not(database.IsInitialized())) { 
database.Initialize(databaseDir,databaseFileName,anywheresoftware.b4a.keywords.Common.True);
 };
// a filtered list comes back filtered, else the list follows the search box
if (mostCurrent.filterModule._filterapplied) { 
_refreshtable();
 };
_cd = new ColorDrawable();
// A white background with a corner radius of 1 pixel for the search box.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (1));
mostCurrent._edittext1.setBackground((_cd.getObject()));
_cd = new ColorDrawable();
// Dark gray with a 15 dip corner radius, so the selection button looks rounded.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._lblselecteditem.setBackground((_cd.getObject()));
// The label is emptied whenever a row index is held, so _lblselecteditem_click asks the user to
// pick a contact again.
if (selectedIndex>=0) { 
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.filterModule._filterapplied)) { 
_searchcontacts();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 2"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * The mode is stored before the edit activity starts, since that activity reads _currentmode;
 * _btnedit_click does the same with "Edit".
 */
public static String  _btnadd_click() throws Exception{
mostCurrent.editModule._currentmode  = "Add";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.editModule.getObject()));
return "";
}
public static String  _btnedit_click() throws Exception{
mostCurrent.editModule._currentmode  = "Edit";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.editModule.getObject()));
return "";
}
/**
 * Toggles the filter and redraws the table. For example, false becomes true, _refreshtable appends
 * _filterwhere to the query, and the button then reads "UnFilter".
 */
public static String  _btnfilter_click() throws Exception{
mostCurrent.filterModule._filterapplied  = anywheresoftware.b4a.keywords.Common.Not(mostCurrent.filterModule._filterapplied);
_refreshtable();
return "";
}
public static String  _btnsetfilter_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.filterModule.getObject()));
return "";
}
public static String  _button1_click() throws Exception{
_refreshtable();
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Builds "CREATE TABLE EBA(ID <type 0>, Name <type 1>, ...)", with index 0 written before the loop
 * and indices 1 to columnCount-1, which is 27, added with leading commas.
 */
public static String  _createtable() throws Exception{
int _i = 0;
String _query = "";
_query = "CREATE TABLE "+tableName+"("+columnNames[(int) (0)]+" "+columnTypes[(int) (0)];
final int limit = (int) (columnCount-1);
for (_i = 1; _i <= limit; _i++) {
_query = _query+", "+columnNames[_i]+" "+columnTypes[_i];
 }
_query = _query+")";
database.ExecNonQuery(_query);
return "";
}
/**
 * Each edit of the search box re-runs the search and redraws the table.
 */
public static String  _edittext1_textchanged(String _oldtext,String _newtext) throws Exception{
_searchcontacts();
return "";
}
/**
 * Gives every view field a new, unbound wrapper before the layout binds the views, and sets the
 * table stylesheet.
 */
public static String  _globals() throws Exception{
mostCurrent._wbvtable = new WebViewWrapper();
mostCurrent._btnadd = new ButtonWrapper();
mostCurrent._btnedit = new ButtonWrapper();
mostCurrent._btnfilter = new ButtonWrapper();
mostCurrent._btnsetfilter = new ButtonWrapper();
mostCurrent._lblselecteditem = new ButtonWrapper();
tableCss = "";
// The stylesheet gives the header a blue background, shades rows with class 'odd' and shows links
// as plain black text.
tableCss = "table {width: 100%;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; white-space: nowrap }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }a { text-decoration:none; color: #000;}";
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._seaclick = new ButtonWrapper();
return "";
}
/**
 * With no name shown, a toast asks for a choice. Otherwise it queries columns 1 to 3 of the record
 * at selectedIndex and then opens the connect activity.
 */
public static String  _lblselecteditem_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _query = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
if ((mostCurrent._lblselecteditem.getText().equals(""))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Select a Contact"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The ID is looked up by position, so selectedIndex must be a valid index into the current
// recordIds.
_query = "SELECT "+columnNames[(int) (1)]+", "+columnNames[(int) (2)]+", "+columnNames[(int) (3)]+" FROM "+tableName+" WHERE ID = "+BA.ObjectToString(recordIds.Get(selectedIndex));
_rs.setObject(database.ExecQuery(_query));
_rs.setPosition((int) (0));
_rs.Close();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.connectModule.getObject()));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 7"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Sets the database location, the table name and the 28-column metadata. This runs before _globals
 * and _activity_create, which depend on it.
 */
public static String  _process_globals() throws Exception{
accessibility = new Accessibility.Accessibility2();
database = new anywheresoftware.b4a.sql.SQL();
databaseDir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
databaseFileName = "persons.db";
tableName = "EBA";
selectedIndex = -1;
rowCount = 0;
// The value 28 sizes every column array, giving valid indices 0 to 27.
columnCount = 28;
columnNames = new String[columnCount];
// Each slot starts as an empty string; the assignments below then cover every index, some of them
// out of order.
java.util.Arrays.fill(columnNames,"");
columnNames[0] = "ID";
columnNames[1] = "Name";
columnNames[2] = "Mobile";
columnNames[3] = "Residence";
columnNames[4] = "Office";
columnNames[5] = "IndPhone";
columnNames[6] = "Email";
columnNames[7] = "Address";
columnNames[8] = "OffAdd";
columnNames[9] = "Details";
columnNames[12] = "Image";
columnNames[13] = "Parent";
columnNames[14] = "Children";
columnNames[15] = "Spouse";
columnNames[16] = "Remarks";
columnNames[17] = "Phone2";
columnNames[10] = "Lat";
columnNames[11] = "Long";
columnNames[18] = "Depend1";
columnNames[19] = "Mob1";
columnNames[20] = "Depend2";
columnNames[21] = "Mob2";
columnNames[22] = "Depend3";
columnNames[23] = "Mob3";
columnNames[24] = "Depend4";
columnNames[25] = "Mob4";
columnNames[26] = "Depend5";
columnNames[27] = "Mob5";
columnTitles = new String[columnCount];
java.util.Arrays.fill(columnTitles,"");
columnTitles[0] = "ID";
columnTitles[1] = "Name";
columnTitles[2] = "Mobile";
columnTitles[3] = "Residence";
columnTitles[4] = "Office";
columnTitles[5] = "Ind Phone";
columnTitles[6] = "Email";
columnTitles[7] = "Address";
columnTitles[8] = "Office Address";
columnTitles[9] = BA.__b(new byte[]{}, 772170);
columnTitles[12] = BA.__b(new byte[]{}, 87846);
columnTitles[13] = BA.__b(new byte[]{}, 220528);
columnTitles[14] = BA.__b(new byte[]{}, 955364);
columnTitles[15] = BA.__b(new byte[]{}, 883688);
columnTitles[16] = BA.__b(new byte[]{}, 406257);
columnTitles[17] = BA.__b(new byte[]{}, 288971);
columnTitles[10] = BA.__b(new byte[]{}, 569269);
columnTitles[11] = BA.__b(new byte[]{}, 808126);
columnTitles[18] = BA.__b(new byte[]{}, 897041);
columnTitles[19] = BA.__b(new byte[]{}, 838965);
columnTitles[20] = BA.__b(new byte[]{}, 677656);
columnTitles[21] = BA.__b(new byte[]{}, 925055);
columnTitles[22] = BA.__b(new byte[]{}, 815300);
columnTitles[23] = BA.__b(new byte[]{}, 691458);
columnTitles[24] = BA.__b(new byte[]{}, 689681);
columnTitles[25] = BA.__b(new byte[]{}, 724198);
columnTitles[26] = BA.__b(new byte[]{}, 179923);
columnTitles[27] = BA.__b(new byte[]{}, 471312);
columnTypes = new String[columnCount];
java.util.Arrays.fill(columnTypes,"");
// The column types are used only by _createtable to build the CREATE TABLE statement.
columnTypes[0] = BA.__b(new byte[]{}, 937053);
columnTypes[1] = BA.__b(new byte[]{}, 339866);
columnTypes[2] = BA.__b(new byte[]{}, 843550);
columnTypes[3] = BA.__b(new byte[]{}, 186120);
columnTypes[4] = BA.__b(new byte[]{}, 866525);
columnTypes[5] = BA.__b(new byte[]{}, 955316);
columnTypes[6] = BA.__b(new byte[]{}, 625655);
columnTypes[7] = BA.__b(new byte[]{}, 229553);
columnTypes[8] = BA.__b(new byte[]{}, 536233);
columnTypes[9] = BA.__b(new byte[]{}, 13796);
columnTypes[12] = BA.__b(new byte[]{}, 940955);
columnTypes[13] = BA.__b(new byte[]{}, 331274);
columnTypes[14] = BA.__b(new byte[]{}, 818645);
columnTypes[15] = BA.__b(new byte[]{}, 206913);
columnTypes[16] = BA.__b(new byte[]{}, 576093);
columnTypes[17] = BA.__b(new byte[]{}, 601749);
columnTypes[10] = BA.__b(new byte[]{}, 581137);
columnTypes[11] = BA.__b(new byte[]{}, 708768);
columnTypes[18] = BA.__b(new byte[]{}, 724295);
columnTypes[19] = BA.__b(new byte[]{}, 130588);
columnTypes[20] = BA.__b(new byte[]{}, 159338);
columnTypes[21] = BA.__b(new byte[]{}, 713317);
columnTypes[22] = BA.__b(new byte[]{}, 14882);
columnTypes[23] = BA.__b(new byte[]{}, 935856);
columnTypes[24] = BA.__b(new byte[]{}, 102982);
columnTypes[25] = BA.__b(new byte[]{}, 996494);
columnTypes[26] = BA.__b(new byte[]{}, 767750);
columnTypes[27] = BA.__b(new byte[]{}, 852038);
// An empty list whose real contents come from _loadsearchids or _loadfilteredids.
recordIds = new anywheresoftware.b4a.objects.collections.List();
selectedValue1 = "";
selectedValue2 = "";
selectedValue3 = "";
selectedValue4 = "";
selectedValue6 = "";
selectedValue7 = "";
selectedValue8 = "";
selectedValue9 = "";
selectedValue5 = "";
selectedValue12 = "";
selectedValue13 = "";
selectedValue14 = "";
selectedValue15 = "";
selectedValue16 = "";
selectedValue17 = "";
selectedValue10 = "";
selectedValue11 = "";
selectedValue18 = "";
selectedValue19 = "";
selectedValue20 = "";
selectedValue21 = "";
selectedValue22 = "";
selectedValue23 = "";
selectedValue24 = "";
selectedValue25 = "";
selectedValue26 = "";
selectedValue27 = "";
// The path is built from the internal folder plus a suffix returned by BA.__b.
databasePath = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+BA.__b(new byte[]{}, 606453);
return "";
}
/**
 * Rebuilds recordIds from the same FROM and optional filter clause that _refreshtable renders, so
 * that row positions match. With no rows, recordIds is left empty from the first Initialize,
 * selectedIndex becomes -1 and a toast is shown.
 */
public static String  _loadfilteredids() throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
recordIds.Initialize();
// _filterwhere is appended right after the table name, so it must carry its own leading space and
// WHERE.
if ((mostCurrent.filterModule._filterapplied ==anywheresoftware.b4a.keywords.Common.False)) { 
_rs.setObject(database.ExecQuery("SELECT "+columnNames[(int) (0)]+" FROM "+tableName));
 }else {
_rs.setObject(database.ExecQuery("SELECT "+columnNames[(int) (0)]+" FROM "+tableName+mostCurrent.filterModule._filterwhere));
 };
if (_rs.getRowCount()>0) { 
rowCount = _rs.getRowCount();
recordIds.Initialize();
final int limit = (int) (rowCount-1);
for (_i = 0; _i <= limit; _i++) {
_rs.setPosition(_i);
// IDs are stored as integers read from column 0, in row order.
recordIds.Add((Object)(_rs.GetInt(columnNames[(int) (0)])));
 }
// The first row becomes the default selection whenever any rows exist.
selectedIndex = (int) (0);
 }else {
selectedIndex = (int) (-1);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No contacts found"),anywheresoftware.b4a.keywords.Common.False);
 };
_rs.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 6"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Reads columns 1 to 27 of the record at selectedIndex, shows its name on the selection button and
 * copies column N into selectedValueN.
 */
public static String  _loadselectedrecord() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _query = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_query = "SELECT "+columnNames[(int) (1)]+", "+columnNames[(int) (2)]+", "+columnNames[(int) (3)]+", "+columnNames[(int) (4)]+", "+columnNames[(int) (5)]+", "+columnNames[(int) (6)]+", "+columnNames[(int) (7)]+", "+columnNames[(int) (8)]+", "+columnNames[(int) (9)]+", "+columnNames[(int) (10)]+", "+columnNames[(int) (11)]+", "+columnNames[(int) (12)]+", "+columnNames[(int) (13)]+", "+columnNames[(int) (14)]+", "+columnNames[(int) (15)]+", "+columnNames[(int) (16)]+", "+columnNames[(int) (17)]+", "+columnNames[(int) (18)]+", "+columnNames[(int) (19)]+", "+columnNames[(int) (20)]+", "+columnNames[(int) (21)]+", "+columnNames[(int) (22)]+", "+columnNames[(int) (23)]+", "+columnNames[(int) (24)]+", "+columnNames[(int) (25)]+", "+columnNames[(int) (26)]+", "+columnNames[(int) (27)]+" FROM "+tableName+" WHERE ID = "+BA.ObjectToString(recordIds.Get(selectedIndex));
_rs.setObject(database.ExecQuery(_query));
// The query filters on the ID, so position 0 is the only row expected.
_rs.setPosition((int) (0));
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_rs.GetString(columnNames[(int) (1)])));
selectedValue1 = _rs.GetString(columnNames[(int) (1)]);
selectedValue2 = _rs.GetString(columnNames[(int) (2)]);
selectedValue3 = _rs.GetString(columnNames[(int) (3)]);
selectedValue4 = _rs.GetString(columnNames[(int) (4)]);
selectedValue6 = _rs.GetString(columnNames[(int) (6)]);
selectedValue7 = _rs.GetString(columnNames[(int) (7)]);
selectedValue8 = _rs.GetString(columnNames[(int) (8)]);
selectedValue9 = _rs.GetString(columnNames[(int) (9)]);
selectedValue5 = _rs.GetString(columnNames[(int) (5)]);
selectedValue12 = _rs.GetString(columnNames[(int) (12)]);
selectedValue13 = _rs.GetString(columnNames[(int) (13)]);
selectedValue14 = _rs.GetString(columnNames[(int) (14)]);
selectedValue15 = _rs.GetString(columnNames[(int) (15)]);
selectedValue16 = _rs.GetString(columnNames[(int) (16)]);
selectedValue17 = _rs.GetString(columnNames[(int) (17)]);
selectedValue10 = _rs.GetString(columnNames[(int) (10)]);
selectedValue11 = _rs.GetString(columnNames[(int) (11)]);
selectedValue18 = _rs.GetString(columnNames[(int) (18)]);
selectedValue19 = _rs.GetString(columnNames[(int) (19)]);
selectedValue20 = _rs.GetString(columnNames[(int) (20)]);
selectedValue21 = _rs.GetString(columnNames[(int) (21)]);
selectedValue22 = _rs.GetString(columnNames[(int) (22)]);
selectedValue23 = _rs.GetString(columnNames[(int) (23)]);
selectedValue24 = _rs.GetString(columnNames[(int) (24)]);
selectedValue25 = _rs.GetString(columnNames[(int) (25)]);
selectedValue26 = _rs.GetString(columnNames[(int) (26)]);
selectedValue27 = _rs.GetString(columnNames[(int) (27)]);
_rs.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 8"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Renders columns 0 to 8 and 17 as clickable cells, with the filter clause appended when active,
 * and sets the button text to match. It then reloads recordIds so that a click maps to the right
 * record.
 */
public static String  _refreshtable() throws Exception{
String _query = "";
try {
_query = "SELECT "+columnNames[(int) (0)]+","+columnNames[(int) (1)]+","+columnNames[(int) (2)]+","+columnNames[(int) (3)]+","+columnNames[(int) (4)]+","+columnNames[(int) (5)]+","+columnNames[(int) (6)]+","+columnNames[(int) (7)]+","+columnNames[(int) (8)]+","+columnNames[(int) (17)]+" FROM "+tableName;
if ((mostCurrent.filterModule._filterapplied ==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._btnfilter.setText(BA.ObjectToCharSequence("Filter"));
 }else {
_query = _query+mostCurrent.filterModule._filterwhere;
mostCurrent._btnfilter.setText(BA.ObjectToCharSequence("UnFilter"));
 };
// A limit of 0 means no row cap, and Null arguments make _renderhtmltable use plain ExecQuery.
mostCurrent._wbvtable.LoadHtml(_renderhtmltable(database,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.True));
_loadfilteredids();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 3"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Runs the query and builds a complete HTML page: one header cell per result column name, then one
 * row per record. Even rows are plain and odd rows get class 'odd'. For 3 rows, rows 0 and 2 are
 * plain and row 1 is shaded.
 */
public static String  _renderhtmltable(anywheresoftware.b4a.sql.SQL _sql1,String _query,String[] _args,int _limit,boolean _makeclickable) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _defrows = 0;
int _row = 0;
int _col = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _html = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// With arguments, ExecQuery2 binds them to the query's placeholders.
if (_args!= anywheresoftware.b4a.keywords.Common.Null) { 
_rs.setObject(_sql1.ExecQuery2(_query,_args));
 }else {
_rs.setObject(_sql1.ExecQuery(_query));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("","ExecuteHtml: "+_query,0);
_defrows = _rs.getRowCount();
// an optional limit caps the number of rows rendered
if (_limit>0) { 
// For example, a limit of 50 with 200 rows renders 50, while 0 keeps all 200.
_defrows = (int) (anywheresoftware.b4a.keywords.Common.Min(_limit,_defrows));
 };
_html = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_html.Initialize();
_html.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<style type='text/css'>").Append(tableCss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_html.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
final int headerLimit = (int) (_rs.getColumnCount()-1);
for (_col = 0; _col <= headerLimit; _col++) {
// Header text is the result column name, so the AS [title] aliases in _searchcontacts appear here
// as the headings.
_html.Append("<th>").Append(_rs.GetColumnName(_col)).Append("</th>");
 }
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
final int rowLimit = (int) (_defrows-1);
for (_row = 0; _row <= rowLimit; _row++) {
_rs.setPosition(_row);
if (_row%2==0) { 
_html.Append("<tr>");
 }else {
_html.Append("<tr class='odd'>");
 };
final int cellLimit = (int) (_rs.getColumnCount()-1);
for (_col = 0; _col <= cellLimit; _col++) {
_html.Append("<td>");
if (_makeclickable) { 
// the link target encodes the cell as http://<column>.<row>.com (a host of digits only would come back as a numeric address)
_html.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_html.Append(BA.NumberToString(_row));
_html.Append(".com'>").Append(_rs.GetString2(_col)).Append("</a>");
 }else {
_html.Append(_rs.GetString2(_col));
 };
_html.Append("</td>");
 }
_html.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
_rs.Close();
_html.Append("</table></body></html>");
return _html.ToString();
}
/**
 * Walks a view tree recursively and divides each text size by the user font scale, undoing the
 * system's font enlargement. Size 18 at scale 1.2 becomes 15.
 */
public static String  _scalefonts(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.SpinnerWrapper _sp = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
final int count = _p.getSize();
for (_i = 0; _i < count; _i++) {
_cv.setObject((android.view.View)(_p.Get(_i)));
// Spinners are view groups too, so they are kept out of the recursion and handled by the third
// branch.
if (_cv.getObjectOrNull() instanceof android.view.ViewGroup && !(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)) { 
_scalefonts((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cv.getObject())));
 }else if(_cv.getObjectOrNull() instanceof android.widget.TextView) { 
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_cv.getObject()));
_l.setTextSize((float) (_l.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale()));
 }else if(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_sp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_sp.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cv.getObject()));
_sp.setTextSize((float) (_sp.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale()));
 };
 }
return "";
}
/**
 * Runs the same search as typing does, then hides the soft keyboard.
 */
public static String  _seaclick_click() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
_searchcontacts();
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("");
_ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Renders columns 0 to 8 under their titles for rows where any of columns 1 to 8 or 17 contains
 * the search text, then reloads recordIds with the same condition. An empty box gives LIKE '%%',
 * which matches every row with a non-null value in any of those columns.
 */
public static String  _searchcontacts() throws Exception{
String _searchparam = "";
int _i = 0;
String _query = "";
try {
// quotes are doubled so the search text stays inside the SQL string literals
_searchparam = mostCurrent._edittext1.getText().trim().replace("'", "''");
// The selection is cleared because the old row position no longer fits the new result.
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
_query = "SELECT ";
// columnCount-20 is 28-20 = 8, so the loop covers indices 0 to 8, and only the last one, index 8,
// is written without a trailing comma.
final int limit = (int) (columnCount-20);
for (_i = 0; _i <= limit; _i++) {
if ((_i<columnCount-20)) { 
_query = _query+columnNames[_i]+" AS ["+columnTitles[_i]+"], ";
 }else {
_query = _query+columnNames[_i]+" AS ["+columnTitles[_i]+"] ";
 };
 }
_query = _query+" FROM "+tableName+" WHERE "+columnNames[(int) (1)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (2)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (3)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (4)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (5)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (6)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (7)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (8)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (17)]+" LIKE '%"+_searchparam+"%'";
mostCurrent._wbvtable.LoadHtml(_renderhtmltable(database,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.True));
// The IDs must be rebuilt with the same WHERE clause so that row r of the table is
// recordIds.Get(r).
_loadsearchids();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 4"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Repeats the search condition of _searchcontacts, selecting only the IDs, and fills recordIds in
 * row order. No match leaves recordIds as it was, sets selectedIndex to -1 and shows a toast.
 */
public static String  _loadsearchids() throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _searchparam = "";
String _query = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// quotes are doubled so the search text stays inside the SQL string literals
_searchparam = mostCurrent._edittext1.getText().trim().replace("'", "''");
_query = "SELECT "+columnNames[(int) (0)]+" FROM "+tableName+" WHERE "+columnNames[(int) (1)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (2)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (3)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (4)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (5)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (6)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (7)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (8)]+" LIKE '%"+_searchparam+"%' OR "+columnNames[(int) (17)]+" LIKE '%"+_searchparam+"%'";
_rs.setObject(database.ExecQuery(_query));
if (_rs.getRowCount()>0) { 
rowCount = _rs.getRowCount();
recordIds.Initialize();
final int limit = (int) (rowCount-1);
for (_i = 0; _i <= limit; _i++) {
_rs.setPosition(_i);
recordIds.Add((Object)(_rs.GetInt(columnNames[(int) (0)])));
 }
selectedIndex = (int) (0);
 }else {
selectedIndex = (int) (-1);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No contacts found"),anywheresoftware.b4a.keywords.Common.False);
 };
_rs.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 5"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
String[] _parts = null;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// the clicked link has the form http://<column>.<row>.com
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",_url.substring((int) (7)));
// parseDouble followed by a cast turns the digit text into an int.
int _columnindex = (int)(Double.parseDouble(_parts[(int) (0)]));
selectedIndex = (int)(Double.parseDouble(_parts[(int) (1)]));
_loadselectedrecord();
return true;
}
}
