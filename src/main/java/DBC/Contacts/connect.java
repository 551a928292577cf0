/*
 * Shows one record from whichever directory the main module last opened, chosen by
 * main._lastaction being "DBA", "DCBA" or "EBA", and lets the user page through it, call, text,
 * email, locate, share or save it to the phone contacts. The Activity lifecycle half hosts the B4A
 * runtime: onCreate builds the process-wide BA once, WaitForLayout polls until the root layout has
 * a size, then afterFirstLayout runs _process_globals via main, _globals, _activity_create and
 * activity_resume in that order. Record data moves from the directory modules' static fields or a
 * per-ID SQL query into labels, and click handlers read those labels back. Paging clears the
 * directory coordinates so the location button then uses the latitude and longitude that
 * _loadrecord stored. Adding a contact is a resumable sub that waits for a dialog answer and then
 * for the permission result.
 */
package DBC.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.ContactsWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import seltator.b4a.miscUtil.miscUtil;

/**
 * Android Activity that also implements B4AActivity, so the B4A runtime can add menu items to it
 * and raise its subs by name.
 */
public class connect extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static subs act on; set in onCreate and onResume and cleared in
	 * onPause, so every handler reaches the widgets through it.
	 */
	public static connect mostCurrent;
	/**
	 * Shared with WaitForLayout: false until the root layout has been measured once for the
	 * current instance, which stops the poll from running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firsttime argument of activity_create and cleared after the first creation in
	 * this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazily cached answer to whether an activity_keypress sub exists; null means not yet looked
     * up, so subExists runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak handle to an instance paused without finishing; the next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    public static Accessibility.Accessibility2 fontScaler = null;
    /**
     * Folder that record images are loaded from, set by _process_globals.
     */
    public static String internalDir="";
    /**
     * Record-level values filled by _loadrecord from the Parent, Children and Image columns, plus
     * the note and the shown name it resets each time.
     */
    public static String parentId = "";
    public static String _childrenids = "";
    public static String imageName = "";
    public static boolean _recordsloaded = false;
    public static String pendingNote= "";
    public static String displayName = "";
    /**
     * Dependant name and mobile pairs 1 to 5, copied by _loadrecord from the Depend1..Depend5 and
     * Mob1..Mob5 columns.
     */
    public static String _depend_1 = "";
  	public static String _mob_1 = "";
  	public static String _depend_2 = "";
  	public static String _mob_2 = "";
  	public static String _depend_3 = "";
  	public static String _mob_3 = "";
  	public static String _depend_4 = "";
  	public static String _mob_4 = "";
  	public static String _depend_5 = "";
  	public static String _mob_5 = "";
  	
  	/**
  	 * Created in _process_globals and used by the add-contact flow to request the contacts write
  	 * permission.
  	 */
  	public static RuntimePermissions permissions = null;
  	
    /**
     * Returns this class so other modules can pass it to StartActivity.
     */
    public static Class<?> getObject() {
		return connect.class;
	}
	/**
	 * Replaces the stored intent so later getIntent calls see the newest one, then lets hooks
	 * react to it.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Creates the process BA only on the first launch in a process and loads the sub table and
     * display density; later launches reuse it and finish an older live instance instead.
     */
    @Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it survives across Activity instances until the process dies.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "DBC.Contacts", "DBC.Contacts.connect");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (connect).");
                p.finish();
			}
		}
        // Marks the activity paused until afterFirstLayout resumes it, so events are not delivered
        // to views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Drops the old activity BA reference; afterFirstLayout installs a new one once the layout
		// is ready.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout will run afterFirstLayout again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Posts the layout poll only when startFromActivity returns true; otherwise the starter
        // helper is given wl to run once it is ready.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout width is nonzero, then fixes the layout's width
	 * and height to the measured values and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // wait until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pinning the params to the measured size keeps percentage-based layouts stable once
			// the first pass is done.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process globals, then activity globals, then
	 * activity_create, and finally activity_resume; globals must come first because
	 * _activity_create uses the wrappers that _globals allocates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was pending; only mostCurrent
        // continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "DBC.Contacts", "DBC.Contacts.connect");
        
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view ID numbering for the layouts loaded by this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create event goes to the shell runtime first, and the activity wrapper
        // is then set up for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "DBC.Contacts.connect", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Delegates to main, which runs the process globals of every module, before this
        // activity's own globals are reset.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (connect) Create, isFirst = " + isFirst + " **");
        // The event is raised synchronously, so _activity_create has finished before isFirst is
        // cleared.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity and so replaced mostCurrent; then the
		// resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (connect) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called through reflection so
        // that older devices do not fail; any error is just printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	
    /**
     * Stores items until onCreateOptionsMenu turns them into real menu entries; the list is
     * created on first use.
     */
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}	
	/**
	 * Turns each stored B4AMenuItem into a menu entry with its icon and click listener; returns
	 * false when none were added so no menu shows.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // Enables the action bar home button only when the program handles its click;
            // reflection keeps older API levels working.
            if (processBA.subExists("activity_actionbarhomeclick")) {
			    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
			    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true has built the menu itself, so the default items are not added.
        if(processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, called by reflection because
				        // the method exists only from API 11.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lowercased with the runtime's locale because subs are looked up by
            // lowercase name, e.g. "Save" raises "save_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
    /**
     * The home button raises activity_actionbarhomeclick and consumes the selection; other items
     * go to the default handling.
     */
    @Override 
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    /**
     * Lets hooks change the menu before each display and always allows it to show.
     */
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
    /**
     * Forwards focus changes only when the program defines the sub, which avoids raising an
     * unhandled event.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as sender when a menu entry is tapped, and
	 * always reports the click as handled.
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
    /**
     * Hooks may consume the key first; then activity_keypress decides, and only unconsumed keys
     * reach the framework.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // The sub lookup is done once per instance and reused for later key presses.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // the back key is handled after the current event on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled synchronously so that their consumed result can be
                // returned to the framework.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Raises activity_keypress and turns its result into a consumed flag; as a Runnable it replays
     * a back key after the current event.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result counts as consumed, as does true; e.g. _activity_keypress returning
            // true while panel1 is open hides the panel and keeps the activity.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // An unconsumed back key closes the activity here because the event was already
                // reported as handled to the framework.
                finish();
                return true;
            }
            return false;
        }
    }
    /**
     * Same order as onKeyDown: hooks, then activity_keyup if it exists, then the framework; null
     * or true from the sub consumes the key.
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
    /**
     * Only the current, fully created instance raises activity_pause; it then gives up mostCurrent
     * so static subs cannot reach its views.
     */
    @Override
    public void onPause() {
        super.onPause();
        // A pause that arrives before afterFirstLayout has no wrapper and no BA to report to.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (connect) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Static subs that run after this point see no current activity until the next onResume.
        mostCurrent = null;
        // Kept only when the system paused without finishing, so a later onCreate can finish this
        // stale instance.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }
    /**
     * Clears the stale-instance handle so a destroyed activity is never finished again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    /**
     * Claims mostCurrent and posts the resume event; on the first launch activityBA is still null,
     * and afterFirstLayout raises resume instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Posting rather than raising directly lets the resume run after the current lifecycle
        // callback completes.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            connect mc = mostCurrent;
            // Skips a stale message, e.g. when another instance was resumed or this one paused
            // before the message ran.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (connect) Resume **");
            // Checked again after logging in case mostCurrent changed in between.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
    /**
     * Lets the runtime deliver results to waiting subs first, then passes the request and result
     * codes to hooks.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals sub, which is _globals, to allocate this activity's view wrappers and
     * reset its flags.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    /**
     * Raises one activity_permissionresult per permission, so a WaitFor on that event resumes with
     * a [permission, granted] pair.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so any other value is
            // passed on as false.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Activity-level wrappers allocated by _globals; the views come from the "Scvmain" and "connect"
 * layouts that _activity_create loads.
 */
public Common __c = null;
public ButtonWrapper _btnprevious = null;
public ButtonWrapper _btnnext = null;
public ButtonWrapper _btnfirst = null;
public ButtonWrapper _btnlast = null;
public EditTextWrapper _edtid = null;
public ScrollViewWrapper _scvtest = null;
public PanelWrapper _pnltest = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public LabelWrapper _label4 = null;
public LabelWrapper _label5 = null;
public ButtonWrapper _button3 = null;
public ButtonWrapper _button4 = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label7 = null;
public ButtonWrapper _button5 = null;
public ButtonWrapper _button6 = null;
public LabelWrapper _label8 = null;
public LabelWrapper _label9 = null;
public ButtonWrapper _button7 = null;
public ButtonWrapper _button8 = null;
public LabelWrapper _label19 = null;
public LabelWrapper _label10 = null;
public LabelWrapper _label11 = null;
public LabelWrapper _label17 = null;
public LabelWrapper _label18 = null;
public ButtonWrapper _button9 = null;
public ButtonWrapper _button10 = null;
public ButtonWrapper _button11 = null;
public ButtonWrapper _button12 = null;
public ButtonWrapper _button13 = null;
public ButtonWrapper _button14 = null;
public ButtonWrapper _button15 = null;
public ButtonWrapper _details1 = null;
public LabelWrapper _label12 = null;
public LabelWrapper _label13 = null;
public LabelWrapper _label14 = null;
public LabelWrapper _label15 = null;
public LabelWrapper _label16 = null;
public LabelWrapper _label22 = null;
public ButtonWrapper _locate = null;
public ButtonWrapper _addcontact = null;
/**
 * Helper and maps that _savecontact fills before creating the contact entry.
 */
public miscUtil contactUtil = null;
public ContactsWrapper.Contact contact = null;
/**
 * Reset by _globals and by _savecontact, which then uses label1's text as the contact name.
 */
public static boolean contactSaved = false;
public static String contactName = "";
/**
 * Maps keyed by contact data type or by address slot 0 to 3, refilled on every save.
 */
public Map homeAddress = null;
public Map workAddress = null;
public Map contactPhones = null;
public Map contactEmails = null;
public ButtonWrapper _cancel_contact = null;
public ButtonWrapper _save_contact = null;
public LabelWrapper _phone_number_label = null;
public ImageViewWrapper _imageview1 = null;
/**
 * Image file of the shown record, set as the record's Image value plus ".jpg" and reloaded by
 * _imageview1_click into the enlarged view.
 */
public static String imageFileName = "";
public ImageViewWrapper _imageview2 = null;
public PanelWrapper _panel1 = null;
public TypefaceWrapper typeface = null;
/**
 * References to the other modules, held as instance fields.
 */
public main _main = null;
public edit _edit = null;
public filter _filter = null;
public dba _dba = null;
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
 * True only when the record image loaded from internalDir; false after the fallback image, and
 * _imageview1_click reads it.
 */
public static boolean imageLoaded = false;
/**
 * Coordinates of the record loaded by _loadrecord; the location button prefers them over the
 * directory module's values.
 */
public static String latitude = "";
public static String longitude = "";


/**
 * Runs main's initializeProcessGlobals by reflection on the package name; any failure becomes an
 * unchecked exception, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
                
       }
/**
 * Loads the outer and inner layouts, copies the selected record from the directory module into the
 * labels, draws separators, sets button icons and picks the location icon.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Scvmain",mostCurrent.activityBA);
// The record layout goes inside the scroll view's panel, so all record fields scroll together.
mostCurrent._scvtest.getPanel().LoadLayout("connect",mostCurrent.activityBA);
// The scroll panel takes the height of the layout's main panel; without this the scroll view would
// have no content height to scroll through.
mostCurrent._scvtest.getPanel().setHeight(mostCurrent._pnltest.getHeight());
// show the record currently selected in the open directory
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
// DBA keeps its record in named fields; DCBA and EBA use numbered values that map to the same
// labels, e.g. value 17 goes to label18 and value 12 names the image.
case 0:
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("DBA DIRECTORY"));
_recordsloaded = true;
mostCurrent._label1.setText(BA.ObjectToCharSequence(dba._name));
mostCurrent._label3.setText(BA.ObjectToCharSequence(dba._mobile));
mostCurrent._label5.setText(BA.ObjectToCharSequence(dba._residence));
mostCurrent._label7.setText(BA.ObjectToCharSequence(dba._office));
mostCurrent._label9.setText(BA.ObjectToCharSequence(dba._indphone));
mostCurrent._label11.setText(BA.ObjectToCharSequence(dba._email));
mostCurrent._label18.setText(BA.ObjectToCharSequence(dba._phone2));
mostCurrent._label19.setText(BA.ObjectToCharSequence(dba._address));
mostCurrent._label12.setText(BA.ObjectToCharSequence(dba._officeaddress));
// The record's image name plus ".jpg" is the file looked up in internalDir, e.g. image "42" loads
// "42.jpg".
imageFileName = dba._image+".jpg";
try {
imageLoaded = true;
// The flag is set before the attempt, so any failure in loading leaves it false through the catch.
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
imageLoaded = false;
// Shows the bundled "noimage.jpg" at the view's size instead of leaving the view empty.
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"noimage.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 };
 break;
// Same display as the DBA case, read from dcba's selected values.
case 1:
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("DCBA DIRECTORY"));
_recordsloaded = true;
mostCurrent._label1.setText(BA.ObjectToCharSequence(dcba._selectedvalue1));
mostCurrent._label3.setText(BA.ObjectToCharSequence(dcba._selectedvalue2));
mostCurrent._label5.setText(BA.ObjectToCharSequence(dcba._selectedvalue3));
mostCurrent._label7.setText(BA.ObjectToCharSequence(dcba._selectedvalue4));
mostCurrent._label9.setText(BA.ObjectToCharSequence(dcba._selectedvalue5));
mostCurrent._label11.setText(BA.ObjectToCharSequence(dcba._selectedvalue6));
mostCurrent._label18.setText(BA.ObjectToCharSequence(dcba._selectedvalue17));
mostCurrent._label19.setText(BA.ObjectToCharSequence(dcba._selectedvalue7));
mostCurrent._label12.setText(BA.ObjectToCharSequence(dcba._selectedvalue8));
imageFileName = dcba._selectedvalue12+".jpg";
try {
imageLoaded = true;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
imageLoaded = false;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"noimage.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 };
 break;
// Same display again, read from eba's camel-case selected values.
case 2:
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("EBA DIRECTORY"));
_recordsloaded = true;
mostCurrent._label1.setText(BA.ObjectToCharSequence(eba.selectedValue1));
mostCurrent._label3.setText(BA.ObjectToCharSequence(eba.selectedValue2));
mostCurrent._label5.setText(BA.ObjectToCharSequence(eba.selectedValue3));
mostCurrent._label7.setText(BA.ObjectToCharSequence(eba.selectedValue4));
mostCurrent._label9.setText(BA.ObjectToCharSequence(eba.selectedValue5));
mostCurrent._label11.setText(BA.ObjectToCharSequence(eba.selectedValue6));
mostCurrent._label18.setText(BA.ObjectToCharSequence(eba.selectedValue17));
mostCurrent._label19.setText(BA.ObjectToCharSequence(eba.selectedValue7));
mostCurrent._label12.setText(BA.ObjectToCharSequence(eba.selectedValue8));
imageFileName = eba.selectedValue12+".jpg";
try {
imageLoaded = true;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
imageLoaded = false;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"noimage.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 };
 break;
}
;
// Captured after the switch, so with an unknown directory it is whatever label1 holds from the
// layout.
displayName = mostCurrent._label1.getText();
// Runs after the labels are filled and covers every view under the activity, including the scroll
// panel content.
_scaletextsizes((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))));
CanvasWrapper _cv = new CanvasWrapper();
// Drawing on pnltest paints the lines on that panel, so they scroll with the labels.
_cv.Initialize(mostCurrent._pnltest.getObject());
// separator lines above each field
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label1.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label1.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label3.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label3.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label5.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label5.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label7.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label7.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label18.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label18.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label9.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label9.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label11.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label11.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label19.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label19.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label12.getTop()-Common.DipToCurrent(4)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label12.getTop()-Common.DipToCurrent(4)),Colors.White,Common.DipToCurrent(0));
// The last line closes the list 105 dip below label12's top, at 100%x like the others.
_cv.DrawLine(Common.DipToCurrent(0),(float) (mostCurrent._label12.getTop()+Common.DipToCurrent(105)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(float) (mostCurrent._label12.getTop()+Common.DipToCurrent(105)),Colors.White,Common.DipToCurrent(0));
// One bitmap is loaded for each icon and shared by every button that uses it, e.g. Call.png on the
// five call buttons.
CanvasWrapper.BitmapWrapper _bmpcall = new CanvasWrapper.BitmapWrapper();
_bmpcall.Initialize(File.getDirAssets(),"Call.png");
mostCurrent._button1.SetBackgroundImageNew(_bmpcall.getObject());
mostCurrent._button3.SetBackgroundImageNew(_bmpcall.getObject());
mostCurrent._button5.SetBackgroundImageNew(_bmpcall.getObject());
mostCurrent._button7.SetBackgroundImageNew(_bmpcall.getObject());
mostCurrent._button10.SetBackgroundImageNew(_bmpcall.getObject());
CanvasWrapper.BitmapWrapper _bmpmsg = new CanvasWrapper.BitmapWrapper();
_bmpmsg.Initialize(File.getDirAssets(),"Msg.png");
mostCurrent._button2.SetBackgroundImageNew(_bmpmsg.getObject());
mostCurrent._button4.SetBackgroundImageNew(_bmpmsg.getObject());
mostCurrent._button6.SetBackgroundImageNew(_bmpmsg.getObject());
mostCurrent._button8.SetBackgroundImageNew(_bmpmsg.getObject());
mostCurrent._button11.SetBackgroundImageNew(_bmpmsg.getObject());
CanvasWrapper.BitmapWrapper _bmpemail = new CanvasWrapper.BitmapWrapper();
_bmpemail.Initialize(File.getDirAssets(),"Email.png");
mostCurrent._button9.SetBackgroundImageNew(_bmpemail.getObject());
// Left uninitialized here; the switch below loads whichever location icon fits the record.
CanvasWrapper.BitmapWrapper _bmplocation = new CanvasWrapper.BitmapWrapper();
CanvasWrapper.BitmapWrapper _bmpwhats = new CanvasWrapper.BitmapWrapper();
_bmpwhats.Initialize(File.getDirAssets(),"Whats.png");
mostCurrent._button13.SetBackgroundImageNew(_bmpwhats.getObject());
mostCurrent._button14.SetBackgroundImageNew(_bmpwhats.getObject());
CanvasWrapper.BitmapWrapper _bmpfirst = new CanvasWrapper.BitmapWrapper();
_bmpfirst.Initialize(File.getDirAssets(),"First.png");
mostCurrent._btnfirst.SetBackgroundImageNew(_bmpfirst.getObject());
CanvasWrapper.BitmapWrapper _bmpprev = new CanvasWrapper.BitmapWrapper();
_bmpprev.Initialize(File.getDirAssets(),"Prev.png");
mostCurrent._btnprevious.SetBackgroundImageNew(_bmpprev.getObject());
CanvasWrapper.BitmapWrapper _bmpnext = new CanvasWrapper.BitmapWrapper();
_bmpnext.Initialize(File.getDirAssets(),"Next.png");
mostCurrent._btnnext.SetBackgroundImageNew(_bmpnext.getObject());
CanvasWrapper.BitmapWrapper _bmplast = new CanvasWrapper.BitmapWrapper();
_bmplast.Initialize(File.getDirAssets(),"Last.png");
mostCurrent._btnlast.SetBackgroundImageNew(_bmplast.getObject());
// the location icon shows whether coordinates are known
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
// location1.png needs both coordinates non-null and non-empty; one missing value gives
// location.png.
if (dba._latitude!=null && dba._longitude!=null && dba._latitude.equals("") == false && dba._longitude.equals("") == false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
 break;
case 1:
if (dcba._selectedvalue10!=null && dcba._selectedvalue11!=null && dcba._selectedvalue10.equals("") == false && dcba._selectedvalue11.equals("") == false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
 break;
case 2:
if (eba.selectedValue10!=null && eba.selectedValue11!=null && eba.selectedValue10.equals("") == false && eba.selectedValue11.equals("") == false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
 break;
}
;
// A fade duration of 0 is passed to the scroll view through JavaObject.
_setscrollfadeduration((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._scvtest.getObject())),(int) (0));
return "";
}
/**
 * Returns true only when the back key closes the open enlarged-image panel; otherwise
 * HandleKeyDelayed sees false and a back key finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = false;
// back closes the enlarged image panel first
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._panel1.getVisible()) { 
mostCurrent._panel1.setVisible(false);
_consumed = true;
 };
return _consumed;
}
/**
 * Empty pause and resume handlers; the lifecycle code raises them regardless.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Starts the resumable add-contact flow; the call returns when the flow first waits for the
 * permission.
 */
public static void  _addcontact_click() throws Exception{
new ResumableSub_Addcontact_Click(null).resume(processBA, null);
}
/**
 * Add-contact flow as a state machine: each state number marks a step, and resume is called again
 * with the event result after each wait.
 */
public static class ResumableSub_Addcontact_Click extends BA.ResumableSub {
String _permission = "";
boolean _result = false;
connect parent;

public ResumableSub_Addcontact_Click(connect parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
// The loop runs states until one breaks out; state -1 ends the flow and state 13 is where the
// permission result is read.
while (true) {
switch (state) {
case -1:
break;
case 0:
state = 1;
continue;
case 1: {
state = 12;
// Modal Yes/No dialog; an empty cancel text means only the two answers are offered.
int response = Common.Msgbox2(BA.ObjectToCharSequence("Do you want to save the contact?"),BA.ObjectToCharSequence(""),"Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// NEGATIVE goes to state 3 and ends the flow; POSITIVE goes to state 5 to request the permission.
switch (BA.switchObjectToInt(response,DialogResponse.NEGATIVE,DialogResponse.POSITIVE)) {
case 0:
state = 3;
continue;
case 1:
state = 5;
continue;
default:
continue;
}
}
// "No" ends the flow through state 12.
case 3:
state = 12;
continue;
case 5:
state = 6;
// Asks for WRITE_CONTACTS; the answer arrives as activity_permissionresult, raised from
// onRequestPermissionsResult.
permissions.CheckAndRequest(processBA,"android.permission.WRITE_CONTACTS");
// Registers this sub to resume on the event; state is set to 13 right after so the resumed call
// reads the result first.
Common.WaitFor("activity_permissionresult", processBA, this, null);
// Breaking leaves the loop and returns, suspending the flow until the permission event arrives.
state = 13;
break;
case 6:
state = 11;
// A granted permission saves the contact in state 8, a denied one shows the long toast in state
// 10.
if (_result) { 
state = 8;
continue;
}
state = 10;
continue;
case 8:
state = 11;
_savecontact();
Common.ToastMessageShow(BA.ObjectToCharSequence("Contact Saved"),false);
continue;
case 10:
state = 11;
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission to access Contacts"),true);
continue;
case 11:
state = 12;
continue;
case 12:
state = -1;
continue;
// result[0] is the permission name and result[1] the granted flag, as raised by
// onRequestPermissionsResult.
case 13:
state = 6;
_permission = (String) result[0];
_result = (Boolean) result[1];
continue;
default:
continue;
}
return;
}
}
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Jumps to index 0 of the current directory's ID list and reloads; it also hides the enlarged
 * image and refreshes the location icon.
 */
public static String  _btnfirst_click() throws Exception{
// Clearing the directory coordinates makes the location button rely on the record coordinates that
// _loadrecord stores.
dba._latitude ="";
dba._longitude ="";
dcba._selectedvalue10 ="";
dcba._selectedvalue11 ="";
eba.selectedValue10 ="";
eba.selectedValue11 ="";
mostCurrent._panel1.setVisible(false);
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
// Set to 0 unconditionally, so the "First Record" toast always follows.
dba._selectedindex = (int) (0);
_loadrecord(dba._selectedindex);
if (dba._selectedindex==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"),true);
 };
 break;
case 1:
dcba._selectedindex = (int) (0);
_loadrecord(dcba._selectedindex);
if (dcba._selectedindex==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"),true);
 };
 break;
case 2:
eba.selectedIndex = (int) (0);
_loadrecord(eba.selectedIndex);
if (eba.selectedIndex==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"),true);
 };
 break;
}
;
// Picks the icon from the coordinates just loaded, e.g. an empty Lat column gives location.png.
CanvasWrapper.BitmapWrapper _bmplocation = new CanvasWrapper.BitmapWrapper();
if (latitude!=null && longitude!=null && latitude.equals("")==false && longitude.equals("")==false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
return "";
}
/**
 * Jumps to the last index of the directory's ID list; with 5 IDs the index becomes 4 and the "Last
 * Record" toast follows.
 */
public static String  _btnlast_click() throws Exception{
dba._latitude ="";
dba._longitude ="";
dcba._selectedvalue10 ="";
dcba._selectedvalue11 ="";
eba.selectedValue10 ="";
eba.selectedValue11 ="";
mostCurrent._panel1.setVisible(false);
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
// With an empty list the index becomes -1, and _loadrecord stops at its empty-list check before
// reading an ID.
dba._selectedindex = (int) (dba._idlist.getSize()-1);
_loadrecord(dba._selectedindex);
if (dba._selectedindex==dba._idlist.getSize()-1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"),true);
 };
 break;
case 1:
dcba._selectedindex = (int) (dcba._idlist.getSize()-1);
_loadrecord(dcba._selectedindex);
if (dcba._selectedindex==dcba._idlist.getSize()-1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"),true);
 };
 break;
case 2:
eba.selectedIndex = (int) (eba.recordIds.getSize()-1);
_loadrecord(eba.selectedIndex);
if (eba.selectedIndex==eba.recordIds.getSize()-1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"),true);
 };
 break;
}
;
CanvasWrapper.BitmapWrapper _bmplocation = new CanvasWrapper.BitmapWrapper();
if (latitude!=null && longitude!=null && latitude.equals("")==false && longitude.equals("")==false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
return "";
}
/**
 * Moves one record forward when the index is below rowcount minus 1, then toasts when the index is
 * the last position of the ID list.
 */
public static String  _btnnext_click() throws Exception{
dba._latitude ="";
dba._longitude ="";
dcba._selectedvalue10 ="";
dcba._selectedvalue11 ="";
eba.selectedValue10 ="";
eba.selectedValue11 ="";
mostCurrent._panel1.setVisible(false);
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
// E.g. rowcount 5 and index 3 gives index 4 and a reload; at index 4 nothing is reloaded.
if (dba._selectedindex<dba._rowcount-1) { 
dba._selectedindex = (int) (dba._selectedindex+1);
_loadrecord(dba._selectedindex);
 };
// Checked even when no move happened, so pressing Next on the last record repeats the toast.
if (dba._selectedindex==dba._idlist.getSize()-1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"),true);
 };
 break;
case 1:
if (dcba._selectedindex<dcba._rowcount-1) { 
dcba._selectedindex = (int) (dcba._selectedindex+1);
_loadrecord(dcba._selectedindex);
 };
if (dcba._selectedindex==dcba._idlist.getSize()-1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"),true);
 };
 break;
case 2:
if (eba.selectedIndex<eba.rowCount-1) { 
eba.selectedIndex = (int) (eba.selectedIndex+1);
_loadrecord(eba.selectedIndex);
 };
if (eba.selectedIndex==eba.recordIds.getSize()-1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Last Record"),true);
 };
 break;
}
;
CanvasWrapper.BitmapWrapper _bmplocation = new CanvasWrapper.BitmapWrapper();
if (latitude!=null && longitude!=null && latitude.equals("")==false && longitude.equals("")==false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
return "";
}
/**
 * Moves one record back when the index is above 0 and toasts at index 0, including repeated
 * presses there.
 */
public static String  _btnprevious_click() throws Exception{
dba._latitude ="";
dba._longitude ="";
dcba._selectedvalue10 ="";
dcba._selectedvalue11 ="";
eba.selectedValue10 ="";
eba.selectedValue11 ="";
mostCurrent._panel1.setVisible(false);
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
// E.g. index 1 becomes 0 and is reloaded; index 0 stays put.
if (dba._selectedindex>0) { 
dba._selectedindex = (int) (dba._selectedindex-1);
_loadrecord(dba._selectedindex);
 };
if (dba._selectedindex==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"),true);
 };
 break;
case 1:
if (dcba._selectedindex>0) { 
dcba._selectedindex = (int) (dcba._selectedindex-1);
_loadrecord(dcba._selectedindex);
 };
if (dcba._selectedindex==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"),true);
 };
 break;
case 2:
if (eba.selectedIndex>0) { 
eba.selectedIndex = (int) (eba.selectedIndex-1);
_loadrecord(eba.selectedIndex);
 };
if (eba.selectedIndex==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("First Record"),true);
 };
 break;
}
;
CanvasWrapper.BitmapWrapper _bmplocation = new CanvasWrapper.BitmapWrapper();
if (latitude!=null && longitude!=null && latitude.equals("")==false && longitude.equals("")==false) { 
_bmplocation.Initialize(File.getDirAssets(),"location1.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 }else {
_bmplocation.Initialize(File.getDirAssets(),"location.png");
mostCurrent._button12.SetBackgroundImageNew(_bmplocation.getObject());
 };
return "";
}
/**
 * Call and message buttons read the number from the label they sit beside and show a toast when it
 * is empty instead of starting an intent.
 */
public static String  _button1_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label3.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
// A VIEW intent on "tel:" opens the dialer with the number filled in, e.g. "tel:12345".
_i.Initialize("android.intent.action.VIEW","tel:"+mostCurrent._label3.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Call button for the second phone in label18.
 */
public static String  _button10_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label18.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","tel:"+mostCurrent._label18.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Message button for label18, using the "sms:" scheme.
 */
public static String  _button11_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label18.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","sms:"+mostCurrent._label18.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Opens a map intent for the record coordinates, or else for the directory module's; any exception
 * is recorded and swallowed.
 */
public static String  _button12_click() throws Exception{
IntentWrapper _intent1 = new IntentWrapper();
try {
// coordinates of the loaded record take precedence over the directory's
if (latitude!=null && longitude!=null && latitude.equals("")==false && longitude.equals("")==false) { 
// The URI has the form "geo:lat,long", e.g. "geo:12.9,77.6".
_intent1.Initialize("android.intent.action.VIEW","geo:"+latitude+","+longitude);
Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 }else {
// After a paging button the directory coordinates are empty, so this branch then shows "Location
// not Available".
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
if (dba._latitude!=null && dba._longitude!=null && dba._latitude.equals("") == false && dba._longitude.equals("") == false) { 
_intent1.Initialize("android.intent.action.VIEW","geo:"+dba._latitude+","+dba._longitude);
Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Location not Available"),false);
 };
 break;
case 1:
if (dcba._selectedvalue10!=null && dcba._selectedvalue11!=null && dcba._selectedvalue10.equals("") == false && dcba._selectedvalue11.equals("") == false) { 
_intent1.Initialize("android.intent.action.VIEW","geo:"+dcba._selectedvalue10+","+dcba._selectedvalue11);
Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Location not Available"),false);
 };
 break;
case 2:
if (eba.selectedValue10!=null && eba.selectedValue11!=null && eba.selectedValue10.equals("") == false && eba.selectedValue11.equals("") == false) { 
_intent1.Initialize("android.intent.action.VIEW","geo:"+eba.selectedValue10+","+eba.selectedValue11);
Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Location not Available"),false);
 };
 break;
}
;
 };
 } 
       catch (Exception e113) {
			// Failures such as no app handling the intent are stored as the last exception, and
			// the sub returns normally.
			processBA.setLastException(e113);
return "";
};
return "";
}
/**
 * Opens a send-message web link for label3's number with empty text.
 */
public static String  _button13_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label3.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
// SmartStringFormatter with an empty format turns each value into text, giving
// "...phone=<number>&text=".
_i.Initialize("android.intent.action.VIEW","https://api.whatsapp.com/send?phone="+Common.SmartStringFormatter("",(Object)(mostCurrent._label3.getText()))+"&text="+Common.SmartStringFormatter("",(Object)("")));
// Sets the component to the platform's resolver activity, so the system shows its choice of apps
// for this link.
_i.SetComponent("android/com.android.internal.app.ResolverActivity");
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
public static String  _button14_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label18.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","https://api.whatsapp.com/send?phone="+Common.SmartStringFormatter("",(Object)(mostCurrent._label18.getText()))+"&text="+Common.SmartStringFormatter("",(Object)("")));
_i.SetComponent("android/com.android.internal.app.ResolverActivity");
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Message button for the mobile number in label3.
 */
public static String  _button2_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label3.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","sms:"+mostCurrent._label3.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Call button for the residence number in label5.
 */
public static String  _button3_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label5.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","tel:"+mostCurrent._label5.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Message button for label5.
 */
public static String  _button4_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label5.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","sms:"+mostCurrent._label5.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Call button for the office number in label7.
 */
public static String  _button5_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label7.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","tel:"+mostCurrent._label7.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Message button for label7.
 */
public static String  _button6_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label7.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","sms:"+mostCurrent._label7.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Call button for the number in label9.
 */
public static String  _button7_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label9.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","tel:"+mostCurrent._label9.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Message button for label9.
 */
public static String  _button8_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label9.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","sms:"+mostCurrent._label9.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Email button: "mailto:" plus label11's address opens a mail composer, or a toast shows when it
 * is empty.
 */
public static String  _button9_click() throws Exception{
IntentWrapper _i = null;
if (mostCurrent._label11.getText().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Email not Available"),false);
 }else {
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW","mailto:"+mostCurrent._label11.getText());
Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Starts the details activity only when the current directory has a non-empty details value;
 * exceptions are recorded and swallowed.
 */
public static String  _details1_click() throws Exception{
try {
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
if (dba._detailslink!=null && dba._detailslink.equals("") == false) { 
// No data is passed in the intent; the details activity is started by its class.
Common.StartActivity(processBA,(Object)(details.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Details not Available"),false);
 };
 break;
case 1:
if (dcba._selectedvalue9!=null && dcba._selectedvalue9.equals("") == false) { 
Common.StartActivity(processBA,(Object)(details.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Details not Available"),false);
 };
 break;
case 2:
if (eba.selectedValue9!=null && eba.selectedValue9.equals("") == false) { 
Common.StartActivity(processBA,(Object)(details.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Details not Available"),false);
 };
 break;
}
;
 } 
       catch (Exception e55) {
			processBA.setLastException(e55);
return "";
};
return "";
}
/**
 * Allocates fresh, uninitialized wrappers for each view and resets per-activity flags; raised from
 * afterFirstLayout before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._btnprevious = new ButtonWrapper();
mostCurrent._btnnext = new ButtonWrapper();
mostCurrent._btnfirst = new ButtonWrapper();
mostCurrent._btnlast = new ButtonWrapper();
mostCurrent._edtid = new EditTextWrapper();
mostCurrent._scvtest = new ScrollViewWrapper();
mostCurrent._pnltest = new PanelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._button3 = new ButtonWrapper();
mostCurrent._button4 = new ButtonWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._button5 = new ButtonWrapper();
mostCurrent._button6 = new ButtonWrapper();
mostCurrent._label8 = new LabelWrapper();
mostCurrent._label9 = new LabelWrapper();
mostCurrent._button7 = new ButtonWrapper();
mostCurrent._button8 = new ButtonWrapper();
mostCurrent._label19 = new LabelWrapper();
mostCurrent._label10 = new LabelWrapper();
mostCurrent._label11 = new LabelWrapper();
mostCurrent._label17 = new LabelWrapper();
mostCurrent._label18 = new LabelWrapper();
mostCurrent._button9 = new ButtonWrapper();
mostCurrent._button10 = new ButtonWrapper();
mostCurrent._button11 = new ButtonWrapper();
mostCurrent._button12 = new ButtonWrapper();
mostCurrent._button13 = new ButtonWrapper();
mostCurrent._button14 = new ButtonWrapper();
mostCurrent._button15 = new ButtonWrapper();
mostCurrent._details1 = new ButtonWrapper();
mostCurrent._label12 = new LabelWrapper();
mostCurrent._label13 = new LabelWrapper();
mostCurrent._label14 = new LabelWrapper();
mostCurrent._label15 = new LabelWrapper();
mostCurrent._label16 = new LabelWrapper();
mostCurrent._label22 = new LabelWrapper();
mostCurrent._locate = new ButtonWrapper();
mostCurrent._addcontact = new ButtonWrapper();
// Contact data objects are replaced on each activity creation, so nothing from an earlier save
// survives.
mostCurrent.contactUtil = new miscUtil();
mostCurrent.contact = new ContactsWrapper.Contact();
contactSaved = false;
contactName = "";
mostCurrent.homeAddress = new Map();
mostCurrent.workAddress = new Map();
mostCurrent.contactPhones = new Map();
mostCurrent.contactEmails = new Map();
mostCurrent._cancel_contact = new ButtonWrapper();
mostCurrent._save_contact = new ButtonWrapper();
mostCurrent._phone_number_label = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
imageFileName = "";
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent.typeface = new TypefaceWrapper();
imageLoaded = false;
latitude = "";
longitude = "";
return "";
}
/**
 * Opens the enlarged-image panel when the record image loaded, otherwise toasts; then it always
 * tries to load the file into imageview2.
 */
public static String  _imageview1_click() throws Exception{
if (imageLoaded) { 
mostCurrent._panel1.setVisible(true);
mostCurrent._panel1.BringToFront();
 };
if (!imageLoaded) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Image not Available"),false);
 };
try {
// After the fallback image the file is missing or unreadable, so this load fails and the exception
// is recorded and ignored.
mostCurrent._imageview2.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview2.getWidth(),mostCurrent._imageview2.getHeight(),true).getObject());
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
return "";
};
return "";
}
/**
 * Tapping the name does the same as the details button.
 */
public static String  _label1_click() throws Exception{
try {
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
if (dba._detailslink!=null && dba._detailslink.equals("") == false) { 
Common.StartActivity(processBA,(Object)(details.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Details not Available"),false);
 };
 break;
case 1:
if (dcba._selectedvalue9!=null && dcba._selectedvalue9.equals("") == false) { 
Common.StartActivity(processBA,(Object)(details.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Details not Available"),false);
 };
 break;
case 2:
if (eba.selectedValue9!=null && eba.selectedValue9.equals("") == false) { 
Common.StartActivity(processBA,(Object)(details.getObject()));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Details not Available"),false);
 };
 break;
}
;
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
return "";
};
return "";
}
/**
 * Scrolls to the panel height, the bottom of the content; _scvtest_scrollchanged then hides this
 * hint label.
 */
public static String  _label22_click() throws Exception{
mostCurrent._scvtest.setScrollPosition(mostCurrent._scvtest.getPanel().getHeight());
return "";
}
/**
 * Tapping the enlarged image closes it, like the back key does.
 */
public static String  _panel1_click() throws Exception{
mostCurrent._panel1.setVisible(false);
return "";
}
/**
 * Per-process static state reset by the main module's initializeProcessGlobals; runs once per
 * process before any activity globals.
 */
public static String  _process_globals() throws Exception{
// Its GetUserFontScale result is used by _scaletextsizes.
fontScaler = new Accessibility.Accessibility2();
// Image folder built from the app's internal files directory, used by every record image load.
internalDir = File.getDirInternal()+BA.__b(new byte[] {},695314);
parentId = "";
_childrenids = "";
imageName = "";
_recordsloaded = false;
pendingNote = "";
displayName = "";
_depend_1 = "";
_mob_1 = "";
_depend_2 = "";
_mob_2 = "";
_depend_3 = "";
_mob_3 = "";
_depend_4 = "";
_mob_4 = "";
_depend_5 = "";
_mob_5 = "";
// Created per process so the add-contact flow's permission request works from any instance.
permissions = new RuntimePermissions();
return "";
}
/**
 * Walks a panel's children depth-first and divides each text size by the system font scale, so
 * text keeps the size set in the layout.
 */
public static String  _scaletextsizes(PanelWrapper _p) throws Exception{
ConcreteViewWrapper _cv = new ConcreteViewWrapper();
LabelWrapper _t = null;
SpinnerWrapper _lst = null;
// undo the user's system font scale on every text view, recursively
final int limit2 = _p.getSize();
for (int _i = 0;_i < limit2 ;_i++ ) {
_cv.setObject((View)(_p.Get(_i)));
// Spinners are views that contain other views, so they are excluded here and get their own branch
// below; other containers are handled recursively.
if (_cv.getObjectOrNull() instanceof ViewGroup && !(_cv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner)) { 
_scaletextsizes((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_cv.getObject()))));
 }else 
{ if (_cv.getObjectOrNull() instanceof TextView) { 
_t = new LabelWrapper();
_t.setObject((TextView)(_cv.getObject()));
// E.g. size 18 with a user font scale of 1.2 becomes 15, which the system scale renders at about
// the original size.
_t.setTextSize((float) (_t.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
 }else 
{ if (_cv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
_lst = new SpinnerWrapper();
_lst.setObject((SpinnerWrapper.B4ASpinner)(_cv.getObject()));
_lst.setTextSize((float) (_lst.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
 }}
;
 }
};
return "";
}
/**
 * Builds phone, email and address maps from the shown labels and passes them with the name to the
 * contact helper, then toasts.
 */
public static String  _savecontact() throws Exception{
// The flag is cleared just before the test, so the save block runs on every call.
contactSaved = false;
if (!contactSaved) { 
mostCurrent.contactUtil.Initialize(mostCurrent.activityBA);
// phone numbers keyed by contact phone type
mostCurrent.contactPhones.Initialize();
// Keys are the CommonDataKinds phone types: label3 is mobile, label5 home, label7 work, label18
// other and label9 pager.
mostCurrent.contactPhones.Put((Object)(CommonDataKinds.Phone.TYPE_MOBILE),(Object)(mostCurrent._label3.getText()));
mostCurrent.contactPhones.Put((Object)(CommonDataKinds.Phone.TYPE_HOME),(Object)(mostCurrent._label5.getText()));
mostCurrent.contactPhones.Put((Object)(CommonDataKinds.Phone.TYPE_WORK),(Object)(mostCurrent._label7.getText()));
mostCurrent.contactPhones.Put((Object)(CommonDataKinds.Phone.TYPE_OTHER),(Object)(mostCurrent._label18.getText()));
mostCurrent.contactPhones.Put((Object)(CommonDataKinds.Phone.TYPE_PAGER),(Object)(mostCurrent._label9.getText()));
mostCurrent.contactEmails.Initialize();
// label11 goes in as the work email; the home email is empty.
mostCurrent.contactEmails.Put((Object)(CommonDataKinds.Email.TYPE_WORK),(Object)(mostCurrent._label11.getText()));
mostCurrent.contactEmails.Put((Object)(CommonDataKinds.Email.TYPE_HOME),(Object)(""));
mostCurrent.homeAddress.Initialize();
// Both address maps get four empty slots, keys 0 to 3, so no address data is saved.
mostCurrent.homeAddress.Put((Object)(0),(Object)(""));
mostCurrent.homeAddress.Put((Object)(1),(Object)(""));
mostCurrent.homeAddress.Put((Object)(2),(Object)(""));
mostCurrent.homeAddress.Put((Object)(3),(Object)(""));
mostCurrent.workAddress.Initialize();
mostCurrent.workAddress.Put((Object)(0),(Object)(""));
mostCurrent.workAddress.Put((Object)(1),(Object)(""));
mostCurrent.workAddress.Put((Object)(2),(Object)(""));
mostCurrent.workAddress.Put((Object)(3),(Object)(""));
contactName = mostCurrent._label1.getText();
// No photo is passed, and the three string arguments are empty.
mostCurrent.contactUtil.createContactEntry2(contactName,(Bitmap)(Common.Null),mostCurrent.contactPhones,mostCurrent.contactEmails,"","","",mostCurrent.homeAddress,mostCurrent.workAddress);
 };
Common.ToastMessageShow(BA.ObjectToCharSequence("Contact Saved"),false);
return "";
}
/**
 * Shows the scroll hint until the bottom is reached; e.g. view height 600 at y 400 over a 1000
 * high panel gives 1000 >= 1000 and hides it.
 */
public static String  _scvtest_scrollchanged(int _y) throws Exception{
// hide the scroll hint once the bottom is reached
if (mostCurrent._scvtest.getHeight()+_y>=mostCurrent._scvtest.getPanel().getHeight()) { 
mostCurrent._label22.setVisible(false);
 }else {
mostCurrent._label22.setVisible(true);
 };
return "";
}
/**
 * Calls View.setScrollBarFadeDuration through JavaObject because the wrapper does not expose it.
 */
public static String  _setscrollfadeduration(ConcreteViewWrapper _view,int _duration) throws Exception{
JavaObject _x = new JavaObject();
_x.setObject(_view.getObject());
_x.RunMethod("setScrollBarFadeDuration",new Object[]{(Object)(_duration)});
return "";
}
/**
 * Shares the shown name, phones and email as plain text through a chooser titled "Share Contacts",
 * one "Field: value" per line.
 */
public static String  _share_click() throws Exception{
String _shardetail = "";
IntentWrapper _in = null;
_shardetail = "Name: "+mostCurrent._label1.getText()+"\nMob: "+mostCurrent._label3.getText()+"\nRes: "+mostCurrent._label5.getText()+"\nOff: "+mostCurrent._label7.getText()+"\nPhone2: "+mostCurrent._label18.getText()+"\nInd: "+mostCurrent._label9.getText()+"\nEmail: "+mostCurrent._label11.getText();
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_shardetail));
_in.WrapAsIntentChooser("Share Contacts");
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Loads the record at list position _i of the current directory by its ID, fills the labels and
 * the record-level statics, and loads its image with the bundled fallback.
 */
public static String  _loadrecord(int _i) throws Exception{
SQL.CursorWrapper _cursor = null;
int _id = 0;
_cursor = new SQL.CursorWrapper();
// Cleared on entry; an empty list or an unknown directory leaves it false.
_recordsloaded = false;
switch (BA.switchObjectToInt(main._lastaction,"DBA","DCBA","EBA")) {
case 0:
// nothing to show for an empty database
if (dba._idlist.getSize()==0) { 
 break;};
// _i must be a valid index of the list; the paging buttons keep it between 0 and size minus 1.
_id = (int) (BA.ObjectToNumber(dba._idlist.Get(_i)));
// The ID is inserted as a number, e.g. ID 7 runs "SELECT * FROM <table> WHERE ID = 7".
_cursor.setObject(dba._database.ExecQuery("SELECT * FROM "+dba._tablename+" WHERE ID = "+BA.NumberToString(_id)));
mostCurrent._edtid.setText(BA.ObjectToCharSequence(_id));
// Only the first row is read; IDs are taken from the list, so one row is expected.
_cursor.setPosition((int) (0));
mostCurrent._label1.setText(BA.ObjectToCharSequence(_cursor.GetString("Name")));
mostCurrent._label3.setText(BA.ObjectToCharSequence(_cursor.GetString("Mobile")));
mostCurrent._label5.setText(BA.ObjectToCharSequence(_cursor.GetString("Residence")));
mostCurrent._label7.setText(BA.ObjectToCharSequence(_cursor.GetString("Office")));
mostCurrent._label18.setText(BA.ObjectToCharSequence(_cursor.GetString("Phone2")));
mostCurrent._label9.setText(BA.ObjectToCharSequence(_cursor.GetString("IndPhone")));
mostCurrent._label11.setText(BA.ObjectToCharSequence(_cursor.GetString("Email")));
mostCurrent._label19.setText(BA.ObjectToCharSequence(_cursor.GetString("Address")));
mostCurrent._label12.setText(BA.ObjectToCharSequence(_cursor.GetString("OffAdd")));
// The image name is kept twice, in imageFileName for display and in imageName.
imageFileName = _cursor.GetString("Image")+".jpg";
// These coordinates drive the location icon refresh in the paging buttons and take precedence in
// _button12_click.
latitude = _cursor.GetString("Lat");
longitude = _cursor.GetString("Long");
parentId = _cursor.GetString("Parent");
_childrenids = _cursor.GetString("Children");
imageName = _cursor.GetString("Image")+".jpg";
_depend_1 = _cursor.GetString("Depend1");
_mob_1 = _cursor.GetString("Mob1");
_depend_2 = _cursor.GetString("Depend2");
_mob_2 = _cursor.GetString("Mob2");
_depend_3 = _cursor.GetString("Depend3");
_mob_3 = _cursor.GetString("Mob3");
_depend_4 = _cursor.GetString("Depend4");
_mob_4 = _cursor.GetString("Mob4");
_depend_5 = _cursor.GetString("Depend5");
_mob_5 = _cursor.GetString("Mob5");
// Per-record values are reset on each load so nothing from the previous record remains.
pendingNote = "";
displayName = mostCurrent._label1.getText();
try {
imageLoaded = true;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);
imageLoaded = false;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"noimage.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 };
// The cursor is closed only after the image step, whose exceptions are caught and do not skip the
// close.
_cursor.Close();
 break;
// Same load for DCBA, whose database object is dcba._db.
case 1:
if (dcba._idlist.getSize()==0) { 
 break;};
_id = (int) (BA.ObjectToNumber(dcba._idlist.Get(_i)));
_cursor.setObject(dcba._db.ExecQuery("SELECT * FROM "+dcba._tablename+" WHERE ID = "+BA.NumberToString(_id)));
mostCurrent._edtid.setText(BA.ObjectToCharSequence(_id));
_cursor.setPosition((int) (0));
mostCurrent._label1.setText(BA.ObjectToCharSequence(_cursor.GetString("Name")));
mostCurrent._label3.setText(BA.ObjectToCharSequence(_cursor.GetString("Mobile")));
mostCurrent._label5.setText(BA.ObjectToCharSequence(_cursor.GetString("Residence")));
mostCurrent._label7.setText(BA.ObjectToCharSequence(_cursor.GetString("Office")));
mostCurrent._label18.setText(BA.ObjectToCharSequence(_cursor.GetString("Phone2")));
mostCurrent._label9.setText(BA.ObjectToCharSequence(_cursor.GetString("IndPhone")));
mostCurrent._label11.setText(BA.ObjectToCharSequence(_cursor.GetString("Email")));
mostCurrent._label19.setText(BA.ObjectToCharSequence(_cursor.GetString("Address")));
mostCurrent._label12.setText(BA.ObjectToCharSequence(_cursor.GetString("OffAdd")));
imageFileName = _cursor.GetString("Image")+".jpg";
latitude = _cursor.GetString("Lat");
longitude = _cursor.GetString("Long");
parentId = _cursor.GetString("Parent");
_childrenids = _cursor.GetString("Children");
imageName = _cursor.GetString("Image")+".jpg";
_depend_1 = _cursor.GetString("Depend1");
_mob_1 = _cursor.GetString("Mob1");
_depend_2 = _cursor.GetString("Depend2");
_mob_2 = _cursor.GetString("Mob2");
_depend_3 = _cursor.GetString("Depend3");
_mob_3 = _cursor.GetString("Mob3");
_depend_4 = _cursor.GetString("Depend4");
_mob_4 = _cursor.GetString("Mob4");
_depend_5 = _cursor.GetString("Depend5");
_mob_5 = _cursor.GetString("Mob5");
pendingNote = "";
displayName = mostCurrent._label1.getText();
try {
imageLoaded = true;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 } 
       catch (Exception e60) {
			processBA.setLastException(e60);
imageLoaded = false;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"noimage.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 };
_cursor.Close();
 break;
// Same load for EBA, using its recordIds list, database and tableName fields.
case 2:
if (eba.recordIds.getSize()==0) { 
 break;};
_id = (int) (BA.ObjectToNumber(eba.recordIds.Get(_i)));
_cursor.setObject(eba.database.ExecQuery("SELECT * FROM "+eba.tableName+" WHERE ID = "+BA.NumberToString(_id)));
mostCurrent._edtid.setText(BA.ObjectToCharSequence(_id));
_cursor.setPosition((int) (0));
mostCurrent._label1.setText(BA.ObjectToCharSequence(_cursor.GetString("Name")));
mostCurrent._label3.setText(BA.ObjectToCharSequence(_cursor.GetString("Mobile")));
mostCurrent._label5.setText(BA.ObjectToCharSequence(_cursor.GetString("Residence")));
mostCurrent._label7.setText(BA.ObjectToCharSequence(_cursor.GetString("Office")));
mostCurrent._label18.setText(BA.ObjectToCharSequence(_cursor.GetString("Phone2")));
mostCurrent._label9.setText(BA.ObjectToCharSequence(_cursor.GetString("IndPhone")));
mostCurrent._label11.setText(BA.ObjectToCharSequence(_cursor.GetString("Email")));
mostCurrent._label19.setText(BA.ObjectToCharSequence(_cursor.GetString("Address")));
mostCurrent._label12.setText(BA.ObjectToCharSequence(_cursor.GetString("OffAdd")));
imageFileName = _cursor.GetString("Image")+".jpg";
latitude = _cursor.GetString("Lat");
longitude = _cursor.GetString("Long");
parentId = _cursor.GetString("Parent");
_childrenids = _cursor.GetString("Children");
imageName = _cursor.GetString("Image")+".jpg";
_depend_1 = _cursor.GetString("Depend1");
_mob_1 = _cursor.GetString("Mob1");
_depend_2 = _cursor.GetString("Depend2");
_mob_2 = _cursor.GetString("Mob2");
_depend_3 = _cursor.GetString("Depend3");
_mob_3 = _cursor.GetString("Mob3");
_depend_4 = _cursor.GetString("Depend4");
_mob_4 = _cursor.GetString("Mob4");
_depend_5 = _cursor.GetString("Depend5");
_mob_5 = _cursor.GetString("Mob5");
pendingNote = "";
displayName = mostCurrent._label1.getText();
try {
imageLoaded = true;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(internalDir,imageFileName,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 } 
       catch (Exception e92) {
			processBA.setLastException(e92);
imageLoaded = false;
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"noimage.jpg",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),true).getObject());
 };
_cursor.Close();
 break;
}
;
return "";
}
/**
 * Opens the upcontacts activity by class with no extra data.
 */
public static String  _updatecontacts_click() throws Exception{
Common.StartActivity(processBA,(Object)(upcontacts.getObject()));
return "";
}
}
