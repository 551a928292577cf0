/*
 * Runs the main screen of a contacts directory app on the B4A runtime. Android lifecycle callbacks
 * are forwarded to the process-wide BA as named events, and the underscore static methods handle
 * those events: create loads the layout, prepares local files and the SQLite database, reads the
 * stored password, and starts HTTP jobs for connectivity, version info and file downloads. Every
 * finished job returns through _jobdone, which branches on the job name. State is shared through
 * static fields and the instance held in mostCurrent, so handlers that touch views need a current
 * instance. The update path runs in order: the GetP reply sets label6, an Update click starts
 * Job1, Job1 starts Job3, and Job3 records the new versions.
 */
package DBC.Contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The live instance. It is set in onCreate and onResume and cleared in onPause, and static
	 * handlers reach every view through it, so it is null between a pause and the next resume.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width, and reset in every onCreate so
	 * each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised; it is passed as
	 * FirstTime so the one-time setup runs once per process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of every module are set only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate and reused by later instances; all event dispatch in this
	 * class goes through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that was paused without finishing; the next onCreate finishes it so only
     * one instance remains.
     */
    public static WeakReference<Activity> previousOne;
    public static Accessibility.Accessibility2 fontScaler= null;
    /**
     * Records which directory button was pressed last: "DBA", "DCBA" or "EBA".
     */
    public static String _lastaction = "";
    public static String _appdir = "";
    public static String _internaldir = "";
    public static String _externaldir = "";
    public static preferenceactivity.PreferenceManager _pref_man = null;
    public static preferenceactivity.PreferenceScreenWrapper _pref_screen = null;
    public static String _countries_list = "";
    public static httpjob _httpjob = null;
    /**
     * Holds Key_0 of Section1 in setup.ini, read during activity create.
     */
    public static String _setup_value = "";
    /**
     * _globals points both name pairs at persons.db in the internal directory, so the ver table
     * and the Verses table live in one database file.
     */
    public static String _dbdirname2 = "";
    public static String _dbname2 = "";
    public static String _tablename2 = "";
    public static String _dbdirname = "";
    public static String _dbname = "";
    public static String _tablename = "";
    /**
     * These values are set in _globals; _columnnames[1] names the column that _showrandomverse
     * reads.
     */
    public static int _selectedindex = 0;
    public static int _rowcount = 0;
    public static int _columncount = 0;
    public static String[] _columnnames = null;
    public static String[] _columntitles = null;
    /**
     * The app* values come from the local ver table and the on* values from the server reply;
     * _jobdone compares each pair to choose between update and upgrade.
     */
    public static String _appupver = "";
    public static String _onupver = "";
    public static String _appugver = "";
    public static String _onugver = "";
    public static String _appversion = "";
    public static String _onupdate = "";
    /**
     * Holds the first line of logpass.txt, read on every create; _checkpassword compares the
     * dialog input against it.
     */
    public static String _pword = "";
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Creates the process BA and sets the device scale on the first run; otherwise it finishes
        // a paused previous instance. It then installs a fresh BALayout and defers all event
        // raising to afterFirstLayout, which runs once the layout has a measured size.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "DBC.Contacts", "DBC.Contacts.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout or a ResumeMessage clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// Clears the old activity BA reference until afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resets the flag so WaitForLayout for this instance does not return early.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout poll is posted here after 5 ms only when startFromActivity returns
        // true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // Builds the activity BA and wrapper, runs the global initializers, raises activity_create
        // with isFirst, then clears the paused flag and raises activity_resume.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "DBC.Contacts", "DBC.Contacts.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views loaded for this instance are numbered from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "DBC.Contacts.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run once per process; activity globals run on every create. Both run
        // before activity_create so the handlers see fresh wrappers.
        initializeProcessGlobals();
		initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If this instance stopped being current during activity_create (for example, onPause
		// nulls mostCurrent), the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection on API 11 and above, so the menu is rebuilt
        // with the items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use; onCreateOptionsMenu turns it into real menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override 
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Enables the home button when a handler exists. A hook returning true takes over; with no
		// collected items the method returns false and no menu is shown.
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
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so the item added as "Settings" raises
			// settings_click and "Update" raises update_click, which _settings_click and
			// _update_click handle.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id raises activity_actionbarhomeclick and is consumed; any other item goes to the
    // platform handler.
    if (item.getItemId() == 16908332) {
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
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The menu item's title is passed as the sender of "<event>_click".
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class that StartActivity and httpjob._initialize use to name this module as the
     * target of events.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Each handler lookup is cached on the first key event and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook gets first refusal. When a keypress handler exists, the back key on API 18 and
        // above is posted to run later and is consumed at once; other keys run directly. For
        // example, a back press posts HandleKeyDelayed, and if the handler returns false the
        // activity finishes.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result from the handler consumes the key; false lets the platform
			// handle it.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Storing the intent makes later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout, while _activity is still null, or for a stale
        // instance. Otherwise it raises activity_pause with isFinishing as UserClosed, clears
        // mostCurrent, and keeps a weak reference when the activity is not finishing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate finds no instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before create has run, activityBA is null and afterFirstLayout raises the resume itself;
        // after that, the resume event is posted to the handler.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    	      android.content.Intent data) {
    	// The result goes to the process BA first; the hook receives only the request and result
    	// codes.
    	processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
		// Raises the "globals" event, which _globals handles.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Raises one event per permission; grantResults and permissions are indexed together. A
        // grant code of 0, PackageManager.PERMISSION_GRANTED, is sent as true and any other code
        // as false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public static boolean isAnyActivityVisible() {
    // ORs the mostCurrent of every listed module, so the result is true when any of them has a
    // current instance.
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (edit.mostCurrent != null);
vis = vis | (filter.mostCurrent != null);
vis = vis | (connect.mostCurrent != null);
vis = vis | (dba.mostCurrent != null);
vis = vis | (dcba.mostCurrent != null);
vis = vis | (eba.mostCurrent != null);
vis = vis | (details.mostCurrent != null);
vis = vis | (actdba.mostCurrent != null);
vis = vis | (callog.mostCurrent != null);
vis = vis | (changelog.mostCurrent != null);
vis = vis | (prayerdba.mostCurrent != null);
vis = vis | (upcontacts.mostCurrent != null);
return vis;}
/**
 * These instance fields are reached through mostCurrent; _globals recreates them on every create.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The two handles open the same persons.db; _jobdone closes both before overwriting that file.
 */
public anywheresoftware.b4a.sql.SQL _database = null;
public anywheresoftware.b4a.sql.SQL _versiondatabase = null;
public anywheresoftware.b4a.objects.collections.List _idlist = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _idialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public flm.b4a.archiver.ArchiverForB4A _archiver = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public DBC.Contacts.edit _edit = null;
public DBC.Contacts.filter _filter = null;
public DBC.Contacts.connect _connect = null;
public DBC.Contacts.dba _dba = null;
public DBC.Contacts.dcba _dcba = null;
public DBC.Contacts.eba _eba = null;
public DBC.Contacts.details _details = null;
public DBC.Contacts.httputils2service _httputils2service = null;
public DBC.Contacts.actdba _actdba = null;
public DBC.Contacts.callog _callog = null;
public DBC.Contacts.changelog _changelog = null;
public DBC.Contacts.dbadetect _dbadetect = null;
public DBC.Contacts.prayerdba _prayerdba = null;
public DBC.Contacts.upcontacts _upcontacts = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads Main1 before any view is used. The view setup includes label3, which shows "DIRECTORY"
// followed by the current year.
try {
mostCurrent._activity.LoadLayout("Main1",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Fellowship Directory"));
mostCurrent._label3.setText(BA.ObjectToCharSequence("DIRECTORY "+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))));
// Starts the connectivity check, which returns at its first wait so create continues at once.
_checkconected();
// Shows a non-cancelable progress dialog; _jobdone hides it when the GetP reply or a failed job
// arrives.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."),false);
if (_firsttime) { 
if (!File.Exists(_appdir,"")) { 
File.MakeDir(_appdir,"");
 };
 };
if (_firsttime) { 
if (!File.Exists(_externaldir,"")) { 
File.MakeDir(_externaldir,"");
 };
 };
if (_firsttime) { 
// On the first run, logpass.txt is copied from assets only when absent, so a copy already written
// by the GetP handler is kept.
if (!File.Exists(File.getDirInternal(),"logpass.txt")) { 
File.Copy(File.getDirAssets(),"logpass.txt",File.getDirInternal(),"logpass.txt");
 };
 };
File.TextReaderWrapper _in1 = new File.TextReaderWrapper();
_in1.Initialize(File.OpenInput(File.getDirInternal(),"logpass.txt").getObject());
// Only the first line of the file is used as the password.
_pword = _in1.ReadLine();
_in1.Close();
if (_firsttime) { 
_setuppasswordpreference();
// Defaults are written only when no preference has been saved, so the user's choice survives
// restarts.
if (_pref_man.GetAll().getSize()==0) { 
_setdefaultsettings();
 };
 };
if (_firsttime) { 
// The bundled database is copied from assets only when no local copy exists.
if (!File.Exists(_dbdirname,_dbname)) { 
File.Copy(File.getDirAssets(),_dbname,_dbdirname,_dbname);
mostCurrent._database.Initialize(_dbdirname,_dbname,true);
 }else {
mostCurrent._database.Initialize(_dbdirname,_dbname,true);
mostCurrent._versiondatabase.Initialize(_dbdirname2,_dbname2,true);
 };
if (!File.Exists(File.getDirInternal(),"calllog.txt")) { 
File.Copy(File.getDirAssets(),"calllog.txt",File.getDirInternal(),"calllog.txt");
 };
if (!File.Exists(File.getDirInternal(),"setup.ini")) { 
File.Copy(File.getDirAssets(),"setup.ini",File.getDirInternal(),"setup.ini");
 };
 };
// Local versions are read before the server query is sent; the asynchronous GetP reply is later
// compared against them.
_check_version();
_fetchversioninfo();
// The shared job named InsertC is used for the log count post. The switch in _jobdone has no
// branch for InsertC, so its reply is only logged and released.
_httpjob._initialize(processBA,"InsertC",main.getObject());
// The names Settings and Update become settings_click and update_click in onCreateOptionsMenu.
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Settings"),"Settings",Common.LoadBitmap(File.getDirAssets(),"settings.png").getObject());
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Check for Updates"),"Update",Common.LoadBitmap(File.getDirAssets(),"update.png").getObject());
mostCurrent._label4.setText(BA.ObjectToCharSequence("Developed by Sam Carter  "+_appversion));
// Unzips the existing pic.zip right away, so pictures from the last download are available before
// Job4 finishes.
mostCurrent._archiver.AsyncUnZip(processBA,_appdir,"pic.zip",_appdir,"");
httpjob _job2 = new httpjob();
_job2._initialize(processBA,"Job2",main.getObject());
_job2._download("https://www.contacts-host.example/contacts/DBA/persons.db");
httpjob _job4 = new httpjob();
_job4._initialize(processBA,"Job4",main.getObject());
_job4._download("https://www.contacts-host.example/contacts/DBA/pic.zip");
httpjob _job5 = new httpjob();
_job5._initialize(processBA,"Job5",main.getObject());
_job5._download("https://www.contacts-host.example/contacts/DBA/setup.ini");
// Reads the setup.ini already on disk before Job5 replaces it. "Key_0" starts with a letter, so
// _inireader looks it up by name rather than by position.
_setup_value = _inireader(File.getDirInternal(),"setup.ini","Section1","Key_0");
// Scaling starts at the activity's root view and covers every nested view.
_scalefonts((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
// The password check runs last, after every job has been started; Cancel finishes the activity.
_checkpassword();
 }catch (Exception e77) {
			processBA.setLastException(e77);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 1"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
try {
_checkconected();
// Reopens the database if needed, because _jobdone closes it while replacing persons.db.
if (!mostCurrent._database.IsInitialized()) { 
mostCurrent._database.Initialize(_dbdirname,_dbname,true);
 };
_showrandomverse();
// Rebuilt on every resume so the preference summary reflects the current password.
_setuppasswordpreference();
_checkpassword();
 }catch (Exception e9) {
			processBA.setLastException(e9);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 8"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static String  _button1_click() throws Exception{
// Records the chosen directory before starting its activity.
_lastaction = "DBA";
Common.StartActivity(processBA,dba.getObject());
return "";
}
public static String  _button2_click() throws Exception{
_lastaction = "DCBA";
Common.StartActivity(processBA,dcba.getObject());
return "";
}
public static String  _button3_click() throws Exception{
_lastaction = "EBA";
Common.StartActivity(processBA,eba.getObject());
return "";
}
public static String  _calllog_click() throws Exception{
// Starts the activity by module name rather than by class.
Common.StartActivity(processBA,(Object)("callog"));
return "";
}
public static String  _changelog_click() throws Exception{
Common.StartActivity(processBA,(Object)("changelog"));
return "";
}
public static String  _check_version() throws Exception{
// Closes and reopens the version handle so it reads the current file, which a download may have
// replaced. It reads the first row of the ver table; an empty table makes setPosition fail, and
// the error is caught as "Unexpected Error 5".
String[] _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
try {
_c = new String[]{"","appupver","appugver","version"};
mostCurrent._versiondatabase.Close();
mostCurrent._versiondatabase.Initialize(_dbdirname2,_dbname2,true);
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curs.setObject(mostCurrent._versiondatabase.ExecQuery("SELECT "+_c[1]+","+_c[2]+","+_c[3]+" FROM "+_tablename2));
_curs.setPosition(0);
_appupver = _curs.GetString(_c[1]);
_appugver = _curs.GetString(_c[2]);
_appversion = _curs.GetString(_c[3]);
_curs.Close();
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 5"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static void  _checkconected() throws Exception{
// Starts the resumable sub with no parent; control returns here at its first wait.
ResumableSub_CheckConected rsub = new ResumableSub_CheckConected(null);
rsub.resume(processBA, null);
}
/**
 * A state machine. State 0 starts a download with a 2000 ms timeout and waits for its jobdone; 7
 * resumes with the job; 1 branches on Success; 3 hides the offline image; 5 shows it; 6 releases
 * the job; -1 ends. A failed request runs 0, 7, 1, 5, 6, -1.
 */
public static class ResumableSub_CheckConected extends BA.ResumableSub {
public ResumableSub_CheckConected(DBC.Contacts.main parent) {
this.parent = parent;
}
DBC.Contacts.main parent;
DBC.Contacts.httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_job = new DBC.Contacts.httpjob();
_job._initialize(main.processBA,"",main.getObject());
_job.getClient().setTimeout(2000);
_job._download("https://www.google.com");
Common.WaitFor("jobdone", main.processBA, this, _job);
// The state is set before returning so the next resume continues in state 7.
this.state = 7;
return;
case 7:
this.state = 1;
_job = (DBC.Contacts.httpjob) result[0];
break;

case 1:
this.state = 6;
if (_job.Success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
Common.LogImpl("",_job.GetString(),0);
main.mostCurrent._imageview2.setVisible(false);
break;

case 5:
this.state = 6;
Common.LogImpl("","Sin Conexión",0);
main.mostCurrent._imageview2.setVisible(true);
break;

case 6:
this.state = -1;
_job.Release();
break;

default:
break;
}
}
}
}

public static String  _checkpassword() throws Exception{
// Runs only when list2 is "Enable". Bit.Or adds the password variation while keeping the existing
// input type. The loop returns at once when the stored input already matches, so a correct earlier
// entry skips the dialog on later resumes.
if (_pref_man.GetString("list2").equals("Enable")) { 
mostCurrent._idialog.setInputType(Bit.Or(mostCurrent._idialog.getInputType(),android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
mostCurrent._idialog.setPasswordMode(true);
while (true) {
if (mostCurrent._idialog.getInput().equals(_pword)) { 
return "";
 };
// Show returns only after the user responds. Cancel finishes the activity; OK with wrong text
// shows a toast and the loop asks again. For example, with a stored password of "abc", typing
// "abd" shows the toast and a new dialog.
int _result = mostCurrent._idialog.Show("Please enter the password","Password","OK","","Cancel",mostCurrent.activityBA,(Bitmap) Common.Null);
if (_result==DialogResponse.NEGATIVE) { 
mostCurrent._activity.Finish();
return "";
 };
if (mostCurrent._idialog.getResponse()==DialogResponse.POSITIVE) { 
if (!mostCurrent._idialog.getInput().equals(_pword)) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Wrong password. Try Again"),false);
 };
 };
}
 };
return "";
}
public static String  _executeremotequery(String _query,String _countries) throws Exception{
// Posts the query text as the body of a job named GetP; the reply arrives in the GetP branch of
// _jobdone.
try {
httpjob _job = new httpjob();
_job._initialize(processBA,"GetP",main.getObject());
_job._poststring("https://www.contacts-host.example/contacts/countries.php",_query);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 3"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static String  _fetchversioninfo() throws Exception{
try {
// Requests the five fields that the GetP branch of _jobdone reads.
_executeremotequery("SELECT onupver, onmsg, onugver, logcount, loginp FROM DBAver where ID = 1",_countries_list);
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 2"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}

public static String  _globals() throws Exception{
// Recreates the per-activity wrappers and clears the version strings on every create, so
// _check_version must run after this to fill the app* values.
mostCurrent._database = new anywheresoftware.b4a.sql.SQL();
mostCurrent._versiondatabase = new anywheresoftware.b4a.sql.SQL();
_dbdirname2 = File.getDirInternal();
_dbname2 = "persons.db";
_tablename2 = "ver";
_dbdirname = File.getDirInternal();
_dbname = "persons.db";
_tablename = "Verses";
_selectedindex = (int) (-1);
_rowcount = (int) (0);
_columncount = (int) (2);
// Both arrays have two entries, and index 1 holds "Name", the column that _showrandomverse reads.
_columnnames = new String[_columncount];
java.util.Arrays.fill(_columnnames,"");
_columnnames[0] = "";
_columnnames[1] = "Name";
_columntitles = new String[_columncount];
java.util.Arrays.fill(_columntitles,"");
_columntitles[0] = "";
_columntitles[1] = "Name";
mostCurrent._idlist = new List();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._button3 = new ButtonWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
_appupver = "";
_onupver = "";
_appugver = "";
_onugver = "";
_appversion = "";
_onupdate = "";
mostCurrent._idialog = new InputDialog();
_pword = "";
mostCurrent._label4 = new LabelWrapper();
mostCurrent._archiver = new ArchiverForB4A();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
return "";
}
public static String  _hidekeyboard() throws Exception{
IME _ime = null;
_ime = new IME();
_ime.Initialize("");
_ime.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _jobdone(DBC.Contacts.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int _logcount = 0;
String _response = "";
JSONParser _parser = null;
List _records = null;
String _onmsg = "";
Map _item = null;
String _upver = "";
String _ugver = "";
String _logincode = "";
try {
// Logs each finished job and parses the response as JSON on success, although only GetP reads the
// parser. Failures hide the progress dialog and show "Update Failed" while an update is pending.
// The job is released on every path, including the catch block.
Common.LogImpl("","JobName = "+_job.JobName+", Success = "+BA.ObjectToString(_job.Success),0);
if (_job.Success) { 
_response = _job.GetString();
Common.LogImpl("","Response from server: "+_response,0);
_parser = new JSONParser();
_parser.Initialize(_response);
// The index follows the listed names: Job1 0, Job2 1, Job3 2, CheckJob 3, GetP 4, InsertC 5 (no
// branch), Job4 6, Job5 7.
switch (BA.switchObjectToInt(_job.JobName,"Job1","Job2","Job3","CheckJob","GetP","InsertC","Job4","Job5")) {
case 0: {
// Job1 acts only while label6 shows an update. It overwrites persons.db with the download (append
// false), then starts Job3 for the pictures.
if (mostCurrent._label6.getText().equals("Update Available!")) { 
// the file is replaced with no handle open on it
mostCurrent._database.Close();
mostCurrent._versiondatabase.Close();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirInternal(),"persons.db",false);
File.Copy2(_job.GetInputStream().getObject(),_out.getObject());
_out.Close();
Common.LogImpl("","FILE DOWNLOADED ! ",0);
// the pictures come after the database, so Job3 records the new versions last
httpjob _job3 = new httpjob();
_job3._initialize(processBA,"Job3",main.getObject());
_job3._download("https://www.contacts-host.example/contacts/DBA/pic.zip");
 };
 break; }
case 1: {
// the file is replaced with no handle open on it
mostCurrent._database.Close();
mostCurrent._versiondatabase.Close();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirInternal(),"persons.db",false);
File.Copy2(_job.GetInputStream().getObject(),_out.getObject());
_out.Close();
// the server's copy carries its own ver row: keep the versions this install has recorded
mostCurrent._versiondatabase.Initialize(_dbdirname2,_dbname2,true);
// The two placeholders are filled in order from appupver and appugver, and only the row with ID 1
// is changed.
mostCurrent._versiondatabase.ExecNonQuery2("UPDATE ver Set appupver = ?, appugver = ? WHERE ID = 1",Common.ArrayToList(new String[]{_appupver,_appugver}));
Common.LogImpl("","FILE DOWNLOADED ! ",0);
 break; }
case 2: {
// Job3 saves and unzips the pictures, hides the dialog and writes the server versions into ver.
// For example, after writing onupver "5", the next create reads "5" into appupver; it matches the
// server, so label6 stays empty.
if (mostCurrent._label6.getText().equals("Update Available!")) { 
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(_appdir,"pic.zip",false);
File.Copy2(_job.GetInputStream().getObject(),_out.getObject());
_out.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Updated Successfully"),true);
Common.ProgressDialogHide();
mostCurrent._archiver.AsyncUnZip(processBA,_appdir,"pic.zip",_appdir,"");
mostCurrent._versiondatabase.Close();
mostCurrent._versiondatabase = new SQL();
// Opened on the _dbdirname/_dbname pair, which _globals points at the same file as the version
// pair.
mostCurrent._versiondatabase.Initialize(_dbdirname,_dbname,true);
mostCurrent._versiondatabase.ExecNonQuery2("UPDATE ver Set appupver = ?, appugver = ? WHERE ID = 1",Common.ArrayToList(new String[]{_onupver,_onugver}));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
 break; }
case 3: {
// A CheckJob reply sets the visibility of the offline indicator image.
if (_job.JobName.equals("CheckJob") && !_job.Success) { 
mostCurrent._imageview2.setVisible(true);
 }else {
mostCurrent._imageview2.setVisible(false);
 };
 break; }
case 4: {
// The reply is a JSON array of rows. Each row's fields are copied in turn, so with several rows
// the last row wins, and loginp overwrites logpass.txt, which the next create reads as the
// password.
_records = new List();
_onmsg = "";
_records = _parser.NextArray();
if (_records.getSize()!=0) { 
final int limit52 = _records.getSize()-1;
for (int _i = 0;_i <= limit52 ;_i++ ) {
_item = new Map();
_item.setObject((Map.MyMap)(_records.Get(_i)));
_upver = BA.ObjectToString(_item.Get("onupver"));
_onmsg = BA.ObjectToString(_item.Get("onmsg"));
_ugver = BA.ObjectToString(_item.Get("onugver"));
_logcount = (int) (BA.ObjectToNumber(_item.Get("logcount")));
_logincode = BA.ObjectToString(_item.Get("loginp"));
_onupver = _upver;
_onugver = _ugver;
File.WriteString(File.getDirInternal(),"logpass.txt",_logincode);
 }
 };
Common.ProgressDialogHide();
// A nonzero count is posted incremented: a logcount of 41 sends "42".
if (_logcount!=0) { 
_logcount = (int) (_logcount+1);
_httpjob._post("https://www.contacts-host.example/contacts/LogCount.php",new String[]{"action","Insertcount","countL",BA.NumberToString(_logcount)});
 };
// Equal upgrade versions clear label6 unless the update versions differ and onmsg is "update",
// which shows "Update Available!". Differing upgrade versions show "Upgrade Available!" for onmsg
// "upgrade" and clear the label for an empty onmsg; any other onmsg leaves the label unchanged.
if (_onugver.equals(_appugver)) { 
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
if (_onupver.equals(_appupver)) { 
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 }else {
if (_onmsg.equals("")) { 
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 }else {
if (_onmsg.equals("update")) { 
mostCurrent._label6.setText(BA.ObjectToCharSequence("Update Available!"));
 }};
 };
 }else {
if (_onmsg.equals("")) { 
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 }else {
if (_onmsg.equals("upgrade")) { 
mostCurrent._label6.setText(BA.ObjectToCharSequence("Upgrade Available!"));
 }};
 };
 break; }
case 6: {
// Job4 replaces pic.zip and unzips it without checking label6.
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(_appdir,"pic.zip",false);
File.Copy2(_job.GetInputStream().getObject(),_out.getObject());
_out.Close();
mostCurrent._archiver.AsyncUnZip(processBA,_appdir,"pic.zip",_appdir,"");
 break; }
case 7: {
// Job5 replaces setup.ini; the new file is read on the next create.
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirInternal(),"setup.ini",false);
File.Copy2(_job.GetInputStream().getObject(),_out.getObject());
_out.Close();
Common.LogImpl("","JOb5.........FILE DOWNLOADED ! ",0);
 break; }
}
;
 }else {
// A failed job still ends the progress wait, and it reports failure only while an update is
// pending.
Common.ProgressDialogHide();
if (mostCurrent._label6.getText().equals("Update Available!")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Update Failed"),true);
 };
 };
_job.Release();
 }catch (Exception e169) {
			processBA.setLastException(e169);
// a failed write or parse: close the file, end the wait, say so for an update and free the job
if (_out != null && _out.IsInitialized()) { 
_out.Close();
 };
Common.ProgressDialogHide();
if (mostCurrent._label6.getText().equals("Update Available!")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Update Failed"),true);
 };
_job.Release();
 };
return "";
}
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a failing run is not repeated; any exception is
    // rethrown unchecked. Each module's process globals run in the listed order.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            edit._process_globals();
            filter._process_globals();
            connect._process_globals();
            dba._process_globals();
            dcba._process_globals();
            eba._process_globals();
            details._process_globals();
            httputils2service._process_globals();
            actdba._process_globals();
            callog._process_globals();
            changelog._process_globals();
            dbadetect._process_globals();
            prayerdba._process_globals();
            upcontacts._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public static String  _process_globals() throws Exception{
// Each directory path is a base directory joined with the string that BA.__b returns.
fontScaler = new Accessibility.Accessibility2();
_lastaction = "";
_appdir = File.getDirInternal()+BA.__b(new byte[]{}, 478325);
_internaldir = File.getDirInternal()+BA.__b(new byte[]{}, 765155);
_externaldir = File.getDirRootExternal()+BA.__b(new byte[]{}, 539637);
_pref_man = new preferenceactivity.PreferenceManager();
_pref_screen = new preferenceactivity.PreferenceScreenWrapper();
_countries_list = BA.__b(new byte[]{}, 883766);
_httpjob = new httpjob();
_setup_value = "";
return "";
}
public static String  _inireader(String _dir,String _filename,String _section,String _key) throws Exception{
File.TextReaderWrapper _reader = new File.TextReaderWrapper();
// Named lookup returns the text after the first "=", trimmed, from the first section line starting
// with the key. Index lookup returns the n-th non-empty entry counted from 0. An empty key joins
// all entries with newlines. For example, "Key_0 = yes ; note" under [Section1] yields "yes".
_reader.Initialize(File.OpenInput(_dir,_filename).getObject());
String _result = "";
int _index;
// a key that starts with a digit selects the n-th entry of the section instead of a named key
if (_key != null && !_key.equals("") && _key.compareTo(":") < 0) {
    if (_key.compareTo("/") > 0) {
        _index = (int) Double.parseDouble(_key);
    } else {
        _index = -1;
    }
} else {
    _index = -1;
}
String _line = "";
while (_line != null) {
    // Comments are stripped before testing. Only [..] header lines are examined until the wanted
    // section appears, and EOF ends the loop because ReadLine returns null.
    _line = _removecomment(_reader.ReadLine());
    if (_line == null || !_line.startsWith("[") || !_line.endsWith("]")) {
        continue;
    }
    // An [END] header met before the section returns "Error 00".
    if (_line.equals("[END]")) {
        _reader.Close();
        _result = "Error 00";
        return _result;
    }
    if (!_line.equals("[" + _section + "]")) {
        continue;
    }
    String _entry = _removecomment(_reader.ReadLine());
    String _counter = BA.NumberToString(0);
    for (; _entry != null && !_entry.startsWith("["); _entry = _removecomment(_reader.ReadLine())) {
        if (_key != null && !_key.equals("") && _index == -1) {
            // The match is a prefix test, so the first line that begins with the key text is
            // taken.
            if (_entry.startsWith(_key)) {
                if (_entry.indexOf("=") != -1) {
                    _result = _entry.substring(_entry.indexOf("=") + 1).trim();
                    // An empty value gives "Error 01", and a matching line without "=" gives
                    // "Error 02".
                    if (!_result.equals("")) {
                        _reader.Close();
                        return _result;
                    }
                    _reader.Close();
                    return "Error 01";
                }
                _reader.Close();
                return "Error 02";
            }
        } else {
            String _value = _removecomment(_entry);
            if (_value != null && !_value.equals("")) {
                if (_index == -1) {
                    _result = _result + _value + "\n";
                } else {
                    if (_counter.equals(BA.NumberToString(_index))) {
                        _reader.Close();
                        return _value;
                    }
                    _counter = BA.NumberToString(Double.parseDouble(_counter) + 1.0);
                }
            }
        }
    }
    // Leaving the section without a result gives "Error 03" for a missing key, "Error 05" for an
    // empty section, or "Error 06" for an index past the last entry.
    if (_key != null && !_key.equals("") && _index == -1) {
        _reader.Close();
        _result = "Error 03";
    } else {
        _reader.Close();
        if (_index == -1) {
            if (_result.equals("")) {
                _result = "Error 05";
            }
        } else {
            _result = "Error 06";
        }
    }
    return _result;
}
_reader.Close();
// The section was never found before end of file.
_result = "Error 04";
return _result;
}
public static String  _removecomment(String _line) throws Exception{
// Cuts at the first ";" and trims, so "a = 1 ; x" becomes "a = 1". Lines without ";" are returned
// untrimmed, and null passes through for end of file.
return _line != null && _line.indexOf(";") != -1 ? _line.substring(0, _line.indexOf(";")).trim() : _line;
}
public static String  _scalefonts(PanelWrapper _panel) throws Exception{
// undo the user's font scale so the layout keeps its designed text sizes
ConcreteViewWrapper _view = new ConcreteViewWrapper();
// Spinners are ViewGroups, so they are kept out of the recursion and resized in their own branch.
// For example, a text size of 18 with a font scale of 1.5 is set to 12.
int _count = _panel.getSize();
for (int _i = 0; _i < _count; _i++) {
    _view.setObject((View) _panel.Get(_i));
    if (_view.getObjectOrNull() instanceof ViewGroup && !(_view.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner)) {
        _scalefonts((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _view.getObject()));
    } else if (_view.getObjectOrNull() instanceof TextView) {
        LabelWrapper _label = new LabelWrapper();
        _label.setObject((TextView) _view.getObject());
        double _size = _label.getTextSize();
        _label.setTextSize((float) (_size / Accessibility.Accessibility2.GetUserFontScale()));
    } else if (_view.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
        SpinnerWrapper _spinner = new SpinnerWrapper();
        _spinner.setObject((SpinnerWrapper.B4ASpinner) _view.getObject());
        double _size = _spinner.getTextSize();
        _spinner.setTextSize((float) (_size / Accessibility.Accessibility2.GetUserFontScale()));
    }
}
return "";
}
public static String  _showrandomverse() throws Exception{
// ORDER BY RANDOM() LIMIT 1 picks one random row of the Verses table, and its Name column goes to
// label5.
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_cursor.setObject(mostCurrent._database.ExecQuery("SELECT "+_columnnames[1]+" FROM "+_tablename+" ORDER BY RANDOM() LIMIT 1"));
_cursor.setPosition(0);
mostCurrent._label5.setText(BA.ObjectToCharSequence(_cursor.GetString(_columnnames[1])));
_cursor.Close();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 4"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static String  _setdefaultsettings() throws Exception{
// These values match the list2 choices that _setuppasswordpreference offers.
_pref_man.SetString("list1","20 sec");
_pref_man.SetString("list2","Enable");
return "";
}
public static String  _settings_click() throws Exception{
// Opens the preference screen built by _setuppasswordpreference.
Common.StartActivity(processBA,_pref_screen.CreateIntent());
return "";
}
public static String  _setuppasswordpreference() throws Exception{
preferenceactivity.PreferenceCategoryWrapper _category = null;
try {
// The screen is rebuilt on each call, and the summary shows the current password.
_pref_screen.Initialize("Settings","");
_category = new preferenceactivity.PreferenceCategoryWrapper();
_category.Initialize("Password Settings");
_category.AddList("list2","Password Enable/Disable","Password - "+_pword,"",Common.ArrayToList(new String[]{"Enable","Disable"}));
_pref_screen.AddPreferenceCategory(_category);
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 9"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
public static String  _upcontacts_click() throws Exception{
Common.StartActivity(processBA,upcontacts.getObject());
return "";
}
public static String  _update_click() throws Exception{
IntentWrapper _in = null;
int _result = 0;
try {
httpjob _job1 = new httpjob();
// Empty label6 means no update. "Update Available!" starts Job1 and shows the progress dialog.
// "Upgrade Available!" asks, and on Yes opens the package download in a view intent.
if (mostCurrent._label6.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("No Updates Available"),true);
 }else {
if (mostCurrent._label6.getText().equals("Update Available!")) { 
_job1._initialize(processBA,"Job1",main.getObject());
_job1._download("https://www.contacts-host.example/contacts/DBA/persons.db");
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Updating Please Wait..."),false);
 }else {
if (mostCurrent._label6.getText().equals("Upgrade Available!")) { 
_result = Common.Msgbox2(BA.ObjectToCharSequence("Do you want to Upgrade?"),BA.ObjectToCharSequence(""),"Yes","","No",(Bitmap) Common.Null,mostCurrent.activityBA);
if (_result==DialogResponse.POSITIVE) { 
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"https://www.contacts-host.example/contacts/DBA/DBC.apk");
Common.StartActivity(processBA,_in.getObject());
 };
 }}
;
 };
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
Common.Msgbox(BA.ObjectToCharSequence("Unexpected Error 6"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
private static class ResumeMessage implements Runnable {
	/**
	 * Holds the activity weakly so a posted message does not keep a finished instance alive.
	 */
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
    public void run() {
		// Raises resume only when the posted instance is still current, and checks again after
		// clearing the paused flag.
		main mc = mostCurrent;
		if (mc == null || mc != activity.get())
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
		if (mc != mostCurrent)
			return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
	}
}
static class WaitForLayout implements Runnable {
	public void run() {
		// Runs once: it re-posts itself every 5 ms while the width is 0, then pins the layout
		// params to the measured size and calls afterFirstLayout.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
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
private class HandleKeyDelayed implements Runnable {int kc; public void run(){runDirectly(kc);}
/**
 * A null or true result consumes the key. False with the back key finishes the activity; false
 * with any other key returns false for default handling.
 */
public boolean runDirectly(int keyCode) {
Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
if (res == null || res == true) {
    return true;
}
else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
    finish();
    return true;
}
return false;
}
}
}
