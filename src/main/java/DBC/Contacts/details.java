/*
 * Shows one contact's details in an Android activity run by the B4A runtime. The lifecycle methods
 * create a process-wide BA and a per-instance BA, wait until the root layout has a real size, then
 * raise the globals, activity_create and activity_resume events that the static
 * underscore-prefixed handlers below answer. _activity_create loads two layouts and picks a data
 * source from main's _lastaction. It then fills a photo, a header and five text/number rows,
 * hiding any row whose text or number is null or empty. Each row's two buttons either dial its
 * number or open a chat link for it. State is shared through static fields, above all mostCurrent,
 * which every handler dereferences, so the handlers work only while an instance is current.
 */
package DBC.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that hands its lifecycle, menu, key and permission callbacks to B4A events raised
 * through processBA, and also holds the static event handlers those events reach. Within this
 * class, instances talk to the handlers only through the static fields mostCurrent, processBA and
 * internalDirPath.
 */
public class details extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static handler reaches its views
	 * through it. WaitForLayout, afterFirstLayout and ResumeMessage compare it against their own
	 * instance to drop work meant for an instance that has since been replaced.
	 */
	public static details mostCurrent;
	/**
	 * False from onCreate until WaitForLayout first sees a non-zero layout width. Once true, later
	 * polls return at once, so the post-layout setup runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create raised in this process. It is passed to the handler
	 * as _firsttime and cleared right afterwards, so a recreated instance (after rotation, for
	 * example) receives false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance. All event
	 * lookups (subExists) and event raising go through it, so it must exist before any other
	 * callback runs.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout. It stays null while the activity waits for its
	 * first layout, and onResume uses that null to skip raising a resume event during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is a different object, so at most one paused-but-alive copy of this screen is left
     * behind.
     */
    public static WeakReference<Activity> previousOne;
    public static Accessibility.Accessibility2 accessibilityHelper = null;
    /**
     * Folder holding the contact photos that _activity_create loads. It is empty until
     * _process_globals assigns it.
     */
    public static String internalDirPath = "";
    /**
     * Caches whether an activity_keypress handler exists: null means not looked up yet, and the
     * first onKeyDown fills it so later key presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same caching as the field above, for the activity_keyup handler and onKeyUp.
     */
    private Boolean onKeyUpSubExist = null;
    
    public Common __c = null;
/**
 * View wrappers for the two layouts. _globals replaces each with a fresh wrapper before
 * activity_create loads the layouts, and _activity_create and the click handlers then read them
 * through mostCurrent.
 */
public ScrollViewWrapper _scvtest = null;
public ImageViewWrapper _imageview1 = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label4 = null;
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public ButtonWrapper _button3 = null;
public ButtonWrapper _button4 = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _label5 = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label10 = null;
public LabelWrapper _label11 = null;
public LabelWrapper _label12 = null;
public LabelWrapper _label7 = null;
public LabelWrapper _label8 = null;
public LabelWrapper _label9 = null;
public ButtonWrapper _button10 = null;
public ButtonWrapper _button5 = null;
public ButtonWrapper _button6 = null;
public ButtonWrapper _button7 = null;
public ButtonWrapper _button8 = null;
public ButtonWrapper _button9 = null;
/**
 * Module references used only to read their fields: main's _lastaction picks the source, connect's
 * _recordsloaded picks between the dba/dcba/eba selected values and connect's own parent, child
 * and depend/mob fields.
 */
public main mainModule = null;
public edit editModule = null;
public filter filterModule = null;
public connect connectModule = null;
public dba dbaModule = null;
public dcba dcbaModule = null;
public eba ebaModule = null;
public httputils2service httpUtilsService = null;
public actdba actDba = null;
public callog callLog = null;
public changelog changeLog = null;
public dbadetect dbaDetect = null;
public prayerdba prayerDba = null;
public upcontacts upContacts = null;
	/**
	 * Finds the class named after the application package plus ".main" by reflection and runs its
	 * static initializeProcessGlobals. For a package DBC.Contacts, that is DBC.Contacts.main. Any
	 * failure, whether the class is not found or the call throws, is rethrown unchecked, so
	 * activity setup stops rather than continuing without process globals.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
	
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first instance in a process builds processBA, loads this class's event subs into it
		// and records the display density that BALayout uses for scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "DBC.Contacts", "DBC.Contacts.details");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (details).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout marks it running again after
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Drops the shared link to the previous instance's activity BA, so nothing reaches a stale
		// BA before afterFirstLayout installs a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Only when startFromActivity returns true is the layout poll posted here, with a first
        // check 5 ms later.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the current instance's layout has been measured, then finishes
	 * creation once. It does nothing if creation already finished or no instance is current, for
	 * example because onPause cleared mostCurrent first.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means Android has not laid out the root view yet, so the check is
            // reposted instead of building views against a zero-sized screen.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the measured size. For example, a root measured at 1080 by
			// 1920 pixels keeps those values, which later percentage-based sizes in the layouts
			// are computed from.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation. It builds the activity BA and wrapper, runs process and instance
	 * globals, raises activity_create with isFirst, then resumes. Each step assumes this instance
	 * is still mostCurrent, which is checked before and after the create event.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "DBC.Contacts", "DBC.Contacts.details");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the counter for view ids so the views this instance creates are numbered
        // afresh.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Under the B4A shell runtime, the SHELL event is raised on the first creation only and
        // CREATE on every creation, and the activity wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "DBC.Contacts.details", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then per-instance globals, must both run before activity_create,
        // because that handler loads photos from internalDirPath and fills the wrappers created by
        // _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (details) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may lead to this instance being replaced, for example by starting
		// another activity. In that case resume is not raised for an instance that is no longer
		// current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (details) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during activity_create appear. A reflection failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items in call order for onCreateOptionsMenu, creating the list on first use. Adding
	 * the same item twice adds it to the menu twice.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself, so the collected items are skipped.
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
				            // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
				            // addToBar go to the action bar when space allows.
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the B4A culture, so an item registered with the
			// event name "Save" raises "save_click" when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
 /**
  * onStart and onStop only forward to their hooks after the default behaviour.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a matching handler exists, so screens without one pay no
     * event cost.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click from the UI thread with the item's title as sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Lets the B4A runtime obtain this activity's class when it starts or refers to this screen.
     */
    public static Class<?> getObject() {
		return details.class;
	}
    /**
     * Runs the activity_keypress handler for a key, either posted later for Back through run() or
     * at once through runDirectly. keyCode must be set before the object is posted, since run()
     * reads the field.
     */
    private class HandleKeyDelayed implements Runnable {
    	int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler returning nothing or True consumes the key. A handler returning False for
			// Back makes this method finish the activity itself, which matters when Back was
			// already consumed by the delayed path in onKeyDown.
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
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the handler runs from a posted
			// message; runDirectly then finishes the activity if the handler returns False. Other
			// keys run the handler immediately and fall through to the default handling when it
			// returns False.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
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
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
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
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		// Dismisses any open B4A message box so it does not outlive the paused screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (details) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
		// With mostCurrent cleared, posted WaitForLayout and ResumeMessage runs for this instance
		// do nothing until onResume sets it again.
		mostCurrent = null;
		// An instance paused but not finishing is remembered, so that a new instance created later
		// can finish it in onCreate.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        // Clears previousOne so the next onCreate has no instance to finish, then tells the hook.
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The message holds only a weak reference, so an instance that is finished before the
        	// message runs is not kept alive by it.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume from the message queue, but only if the instance it was created for
      * is still the current one when it runs.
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
            BA.LogInfo("** Activity (details) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	 /**
	  * Raising "globals" runs _globals below, which gives this instance fresh view wrappers.
	  */
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Raises one activity_permissionresult event per requested permission with the permission name
	 * and whether it was granted. A grant code of 0 is PackageManager.PERMISSION_GRANTED, so the
	 * codes 0 and -1 become true and false. Entries are paired by index, so grantResults is read
	 * at the same positions as permissions.
	 */
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

/**
 * Builds the details screen. It loads the outer scroll layout and the "Details" content, sets
 * icons, draws separators and fills the photo and labels from the source named by main's
 * _lastaction. Then it hides every row whose text or number is null or empty, and finally undoes
 * the user's font scaling on every text view.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
String _imagename = "";
// "Scvmain2" supplies the scroll view _scvtest, so it must load before "Details" is loaded into
// that scroll view's inner panel.
mostCurrent._activity.LoadLayout("Scvmain2",mostCurrent.activityBA);
mostCurrent._scvtest.getPanel().LoadLayout("Details",mostCurrent.activityBA);
// The inner panel takes panel1's height so the scroll range covers all of the "Details" content
// rather than the panel's default height.
mostCurrent._scvtest.getPanel().setHeight(mostCurrent._panel1.getHeight());
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Details"));
// Odd-numbered buttons get the Call.png icon and even-numbered ones Whats.png, matching their
// click handlers: odd buttons dial, even ones open the chat link.
mostCurrent._button1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Call.png").getObject()));
mostCurrent._button2.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Whats.png").getObject()));
mostCurrent._button3.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Call.png").getObject()));
mostCurrent._button4.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Whats.png").getObject()));
mostCurrent._button5.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Call.png").getObject()));
mostCurrent._button6.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Whats.png").getObject()));
mostCurrent._button7.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Call.png").getObject()));
mostCurrent._button8.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Whats.png").getObject()));
mostCurrent._button9.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Call.png").getObject()));
mostCurrent._button10.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Whats.png").getObject()));
 // separator lines drawn above each contact row and below the last one
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The canvas draws onto panel1, the "Details" content panel, so the lines scroll with the rows
// whose label tops they are measured from.
_cv.Initialize((android.view.View)(mostCurrent._panel1.getObject()));
// Each line runs from x 0 to the full activity width, PerXToCurrent(100). For example, at density
// 2 with label5's top at 300 px, the second line lies at 300 - 16 = 284 px. The first line sits 6
// dip above its label and the others 8 dip above theirs, all white.
_cv.DrawLine(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(float) (mostCurrent._label3.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))),(float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (mostCurrent._label3.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_cv.DrawLine(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(float) (mostCurrent._label5.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (mostCurrent._label5.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_cv.DrawLine(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(float) (mostCurrent._label7.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (mostCurrent._label7.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_cv.DrawLine(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(float) (mostCurrent._label9.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (mostCurrent._label9.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_cv.DrawLine(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(float) (mostCurrent._label11.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (mostCurrent._label11.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
// The closing line sits 58 dip below label11's top, under the fifth row.
_cv.DrawLine(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(float) (mostCurrent._label11.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))),(float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(float) (mostCurrent._label11.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
 // the selected source decides which data module fills the labels
switch (BA.switchObjectToInt(mostCurrent.mainModule._lastaction,"DBA","DCBA","EBA")) {
// DBA source. A value of _lastaction matching none of "DBA", "DCBA" and "EBA" enters no case, so
// no photo or text is set and only the font scaling below runs.
case 0: {
// When records are loaded, the photo file is the dba image field plus ".jpg", so an image value of
// "1234" gives "1234.jpg". Otherwise connect's imageName is used as it is.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
_imagename = mostCurrent.dbaModule._image+".jpg";
 };
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
_imagename = mostCurrent.connectModule.imageName;
 };
// Loads the photo from internalDirPath, scaled to the image view's size with the aspect ratio
// kept.
try {
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(internalDirPath,_imagename,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 } 
       catch (Exception e10) {
			// A photo that cannot be loaded, for example a missing file, is recorded as the last
			// exception and replaced by noimage.jpg from the assets.
			processBA.setLastException(e10);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg").getObject()));
 };
// First pass: label1 and the ten row labels are filled from the selected values 13 and 18 to 27,
// which pair up as text and number for rows one to five.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue13));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue18));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue19));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue20));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue21));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue22));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue23));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue24));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue25));
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue26));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue27));
 };
// When records are not loaded, connect's parentId and its depend_1..5 / mob_1..5 pairs fill the
// same labels.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent.connectModule.parentId));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_1));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_1));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_2));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_2));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_3));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_3));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_4));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_4));
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_5));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_5));
 };
// Second pass for loaded records: label2 shows selected value 14 or is hidden. Each row keeps its
// text and number only when both are non-null and non-empty; otherwise its two labels and two
// buttons are hidden and the label text is blanked.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent.dbaModule._selectedvalue14!= null && mostCurrent.dbaModule._selectedvalue14.equals("") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue14));
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 };
// Example: if value 18 is "A" and value 19 is "", row one (label3, label4, button1, button2) is
// hidden and label4 becomes "", so the even a hidden button would only show the "Number not
// Available" toast.
if (mostCurrent.dbaModule._selectedvalue18!= null && mostCurrent.dbaModule._selectedvalue19!= null && mostCurrent.dbaModule._selectedvalue18.equals("") == false && mostCurrent.dbaModule._selectedvalue19.equals("") == false) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue18));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue19));
 }else {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dbaModule._selectedvalue20!= null && mostCurrent.dbaModule._selectedvalue21!= null && mostCurrent.dbaModule._selectedvalue20.equals("") == false && mostCurrent.dbaModule._selectedvalue21.equals("") == false) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue20));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue21));
 }else {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dbaModule._selectedvalue22!= null && mostCurrent.dbaModule._selectedvalue23!= null && mostCurrent.dbaModule._selectedvalue22.equals("") == false && mostCurrent.dbaModule._selectedvalue23.equals("") == false) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue22));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue23));
 }else {
mostCurrent._label7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dbaModule._selectedvalue24!= null && mostCurrent.dbaModule._selectedvalue25!= null && mostCurrent.dbaModule._selectedvalue24.equals("") == false && mostCurrent.dbaModule._selectedvalue25.equals("") == false) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue24));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue25));
 }else {
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dbaModule._selectedvalue26!= null && mostCurrent.dbaModule._selectedvalue27!= null && mostCurrent.dbaModule._selectedvalue26.equals("") == false && mostCurrent.dbaModule._selectedvalue27.equals("") == false) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue26));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.dbaModule._selectedvalue27));
 }else {
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
mostCurrent._label12.setText(BA.ObjectToCharSequence(""));
 };
 };
// Same hiding rules for the fallback source: label2 shows connect's _childrenids, and each
// depend_n / mob_n pair must be non-null and non-empty to keep its row visible.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent.connectModule._childrenids!= null && mostCurrent.connectModule._childrenids.equals("") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._childrenids));
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_1!= null && mostCurrent.connectModule._mob_1!= null && mostCurrent.connectModule._depend_1.equals("") == false && mostCurrent.connectModule._mob_1.equals("") == false) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_1));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_1));
 }else {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_2!= null && mostCurrent.connectModule._mob_2!= null && mostCurrent.connectModule._depend_2.equals("") == false && mostCurrent.connectModule._mob_2.equals("") == false) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_2));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_2));
 }else {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_3!= null && mostCurrent.connectModule._mob_3!= null && mostCurrent.connectModule._depend_3.equals("") == false && mostCurrent.connectModule._mob_3.equals("") == false) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_3));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_3));
 }else {
mostCurrent._label7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_4!= null && mostCurrent.connectModule._mob_4!= null && mostCurrent.connectModule._depend_4.equals("") == false && mostCurrent.connectModule._mob_4.equals("") == false) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_4));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_4));
 }else {
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_5!= null && mostCurrent.connectModule._mob_5!= null && mostCurrent.connectModule._depend_5.equals("") == false && mostCurrent.connectModule._mob_5.equals("") == false) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_5));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_5));
 }else {
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
mostCurrent._label12.setText(BA.ObjectToCharSequence(""));
 };
 };
 break; }
// DCBA source: the same steps and row mapping as the DBA case, read from the dcba module, with the
// photo name taken from its selected value 12 plus ".jpg" when records are loaded.
case 1: {
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
_imagename = mostCurrent.dcbaModule._selectedvalue12+".jpg";
 };
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
_imagename = mostCurrent.connectModule.imageName;
 };
try {
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(internalDirPath,_imagename,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 } 
       catch (Exception e95) {
			processBA.setLastException(e95);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg").getObject()));
 };
// Loaded-record fill from dcba, with the same value-to-label mapping as the DBA case.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue13));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue18));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue19));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue20));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue21));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue22));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue23));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue24));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue25));
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue26));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue27));
 };
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent.connectModule.parentId));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_1));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_1));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_2));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_2));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_3));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_3));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_4));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_4));
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_5));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_5));
 };
// Hides empty dcba rows by the same rule as the DBA case: both values in a pair must be non-null
// and non-empty.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent.dcbaModule._selectedvalue14!= null && mostCurrent.dcbaModule._selectedvalue14.equals("") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue14));
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dcbaModule._selectedvalue18!= null && mostCurrent.dcbaModule._selectedvalue19!= null && mostCurrent.dcbaModule._selectedvalue18.equals("") == false && mostCurrent.dcbaModule._selectedvalue19.equals("") == false) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue18));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue19));
 }else {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dcbaModule._selectedvalue20!= null && mostCurrent.dcbaModule._selectedvalue21!= null && mostCurrent.dcbaModule._selectedvalue20.equals("") == false && mostCurrent.dcbaModule._selectedvalue21.equals("") == false) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue20));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue21));
 }else {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dcbaModule._selectedvalue22!= null && mostCurrent.dcbaModule._selectedvalue23!= null && mostCurrent.dcbaModule._selectedvalue22.equals("") == false && mostCurrent.dcbaModule._selectedvalue23.equals("") == false) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue22));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue23));
 }else {
mostCurrent._label7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dcbaModule._selectedvalue24!= null && mostCurrent.dcbaModule._selectedvalue25!= null && mostCurrent.dcbaModule._selectedvalue24.equals("") == false && mostCurrent.dcbaModule._selectedvalue25.equals("") == false) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue24));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue25));
 }else {
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.dcbaModule._selectedvalue26!= null && mostCurrent.dcbaModule._selectedvalue27!= null && mostCurrent.dcbaModule._selectedvalue26.equals("") == false && mostCurrent.dcbaModule._selectedvalue27.equals("") == false) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue26));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.dcbaModule._selectedvalue27));
 }else {
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
mostCurrent._label12.setText(BA.ObjectToCharSequence(""));
 };
 };
// Fallback fill and hiding from connect fields, identical to the DBA case.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent.connectModule._childrenids!= null && mostCurrent.connectModule._childrenids.equals("") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._childrenids));
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_1!= null && mostCurrent.connectModule._mob_1!= null && mostCurrent.connectModule._depend_1.equals("") == false && mostCurrent.connectModule._mob_1.equals("") == false) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_1));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_1));
 }else {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_2!= null && mostCurrent.connectModule._mob_2!= null && mostCurrent.connectModule._depend_2.equals("") == false && mostCurrent.connectModule._mob_2.equals("") == false) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_2));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_2));
 }else {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_3!= null && mostCurrent.connectModule._mob_3!= null && mostCurrent.connectModule._depend_3.equals("") == false && mostCurrent.connectModule._mob_3.equals("") == false) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_3));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_3));
 }else {
mostCurrent._label7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_4!= null && mostCurrent.connectModule._mob_4!= null && mostCurrent.connectModule._depend_4.equals("") == false && mostCurrent.connectModule._mob_4.equals("") == false) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_4));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_4));
 }else {
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_5!= null && mostCurrent.connectModule._mob_5!= null && mostCurrent.connectModule._depend_5.equals("") == false && mostCurrent.connectModule._mob_5.equals("") == false) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_5));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_5));
 }else {
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
mostCurrent._label12.setText(BA.ObjectToCharSequence(""));
 };
 };
 break; }
// EBA source: the same steps and row mapping again, read from the eba module's selectedValue
// fields, with the photo name taken from selectedValue12 plus ".jpg" when records are loaded.
case 2: {
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
_imagename = mostCurrent.ebaModule.selectedValue12+".jpg";
 };
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
_imagename = mostCurrent.connectModule.imageName;
 };
try {
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(internalDirPath,_imagename,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
 } 
       catch (Exception e180) {
			processBA.setLastException(e180);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg").getObject()));
 };
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue13));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue18));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue19));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue20));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue21));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue22));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue23));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue24));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue25));
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue26));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue27));
 };
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent.connectModule.parentId));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_1));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_1));
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_2));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_2));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_3));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_3));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_4));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_4));
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_5));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_5));
 };
// Hides empty eba rows by the same pair rule as the other two sources.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent.ebaModule.selectedValue14!= null && mostCurrent.ebaModule.selectedValue14.equals("") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue14));
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.ebaModule.selectedValue18!= null && mostCurrent.ebaModule.selectedValue19!= null && mostCurrent.ebaModule.selectedValue18.equals("") == false && mostCurrent.ebaModule.selectedValue19.equals("") == false) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue18));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue19));
 }else {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.ebaModule.selectedValue20!= null && mostCurrent.ebaModule.selectedValue21!= null && mostCurrent.ebaModule.selectedValue20.equals("") == false && mostCurrent.ebaModule.selectedValue21.equals("") == false) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue20));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue21));
 }else {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.ebaModule.selectedValue22!= null && mostCurrent.ebaModule.selectedValue23!= null && mostCurrent.ebaModule.selectedValue22.equals("") == false && mostCurrent.ebaModule.selectedValue23.equals("") == false) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue22));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue23));
 }else {
mostCurrent._label7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.ebaModule.selectedValue24!= null && mostCurrent.ebaModule.selectedValue25!= null && mostCurrent.ebaModule.selectedValue24.equals("") == false && mostCurrent.ebaModule.selectedValue25.equals("") == false) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue24));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue25));
 }else {
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.ebaModule.selectedValue26!= null && mostCurrent.ebaModule.selectedValue27!= null && mostCurrent.ebaModule.selectedValue26.equals("") == false && mostCurrent.ebaModule.selectedValue27.equals("") == false) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue26));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.ebaModule.selectedValue27));
 }else {
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
mostCurrent._label12.setText(BA.ObjectToCharSequence(""));
 };
 };
// Fallback fill and hiding from connect fields, identical to the other cases.
if (mostCurrent.connectModule._recordsloaded==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent.connectModule._childrenids!= null && mostCurrent.connectModule._childrenids.equals("") == false) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._childrenids));
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_1!= null && mostCurrent.connectModule._mob_1!= null && mostCurrent.connectModule._depend_1.equals("") == false && mostCurrent.connectModule._mob_1.equals("") == false) { 
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_1));
mostCurrent._label4.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_1));
 }else {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
mostCurrent._label4.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_2!= null && mostCurrent.connectModule._mob_2!= null && mostCurrent.connectModule._depend_2.equals("") == false && mostCurrent.connectModule._mob_2.equals("") == false) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_2));
mostCurrent._label6.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_2));
 }else {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
mostCurrent._label6.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_3!= null && mostCurrent.connectModule._mob_3!= null && mostCurrent.connectModule._depend_3.equals("") == false && mostCurrent.connectModule._mob_3.equals("") == false) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_3));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_3));
 }else {
mostCurrent._label7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText(BA.ObjectToCharSequence(""));
mostCurrent._label8.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_4!= null && mostCurrent.connectModule._mob_4!= null && mostCurrent.connectModule._depend_4.equals("") == false && mostCurrent.connectModule._mob_4.equals("") == false) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_4));
mostCurrent._label10.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_4));
 }else {
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button7.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button8.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label9.setText(BA.ObjectToCharSequence(""));
mostCurrent._label10.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent.connectModule._depend_5!= null && mostCurrent.connectModule._mob_5!= null && mostCurrent.connectModule._depend_5.equals("") == false && mostCurrent.connectModule._mob_5.equals("") == false) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._depend_5));
mostCurrent._label12.setText(BA.ObjectToCharSequence(mostCurrent.connectModule._mob_5));
 }else {
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button9.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setText(BA.ObjectToCharSequence(""));
mostCurrent._label12.setText(BA.ObjectToCharSequence(""));
 };
 };
 break; }
}
;
// Runs on the activity's whole view tree after both layouts are loaded, so every label and button
// in the scroll content is rescaled once.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
/**
 * Pause and resume handlers do nothing. They are the targets of the events raised by onPause,
 * afterFirstLayout and ResumeMessage.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Dials row one's number from label4 through a VIEW intent on a tel: URI, so the label text "555"
 * opens "tel:555". An empty label shows a short toast instead.
 */
public static String  _button1_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _call = null;
if (mostCurrent._label4.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_call = new anywheresoftware.b4a.objects.IntentWrapper();
_call.Initialize("android.intent.action.VIEW","tel:"+BA.ObjectToString(mostCurrent._label4.getText()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_call.getObject()));
 };
return "";
}
/**
 * Opens the chat link for row five's number from label12. The URL carries the label text as the
 * phone parameter and an empty text parameter.
 */
public static String  _button10_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _whatsapp = null;
if (mostCurrent._label12.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_whatsapp = new anywheresoftware.b4a.objects.IntentWrapper();
_whatsapp.Initialize(_whatsapp.ACTION_VIEW,"https://api.whatsapp.com/send?phone="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._label12.getText()))+"&text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("")));
// The intent targets the platform's ResolverActivity component, so the system resolver chooses the
// app that opens the URL.
_whatsapp.SetComponent("android/com.android.internal.app.ResolverActivity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_whatsapp.getObject()));
 };
return "";
}
/**
 * Chat link for row one's number in label4, built the same way as in the button10 handler.
 */
public static String  _button2_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _whatsapp = null;
if (mostCurrent._label4.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_whatsapp = new anywheresoftware.b4a.objects.IntentWrapper();
_whatsapp.Initialize(_whatsapp.ACTION_VIEW,"https://api.whatsapp.com/send?phone="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._label4.getText()))+"&text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("")));
_whatsapp.SetComponent("android/com.android.internal.app.ResolverActivity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_whatsapp.getObject()));
 };
return "";
}
/**
 * Dials row two's number from label6.
 */
public static String  _button3_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _call = null;
if (mostCurrent._label6.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_call = new anywheresoftware.b4a.objects.IntentWrapper();
_call.Initialize("android.intent.action.VIEW","tel:"+BA.ObjectToString(mostCurrent._label6.getText()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_call.getObject()));
 };
return "";
}
/**
 * Chat link for row two's number in label6.
 */
public static String  _button4_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _whatsapp = null;
if (mostCurrent._label6.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_whatsapp = new anywheresoftware.b4a.objects.IntentWrapper();
_whatsapp.Initialize(_whatsapp.ACTION_VIEW,"https://api.whatsapp.com/send?phone="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._label6.getText()))+"&text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("")));
_whatsapp.SetComponent("android/com.android.internal.app.ResolverActivity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_whatsapp.getObject()));
 };
return "";
}
/**
 * Dials row three's number from label8.
 */
public static String  _button5_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _call = null;
if (mostCurrent._label8.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_call = new anywheresoftware.b4a.objects.IntentWrapper();
_call.Initialize("android.intent.action.VIEW","tel:"+BA.ObjectToString(mostCurrent._label8.getText()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_call.getObject()));
 };
return "";
}
/**
 * Chat link for row three's number in label8.
 */
public static String  _button6_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _whatsapp = null;
if (mostCurrent._label8.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_whatsapp = new anywheresoftware.b4a.objects.IntentWrapper();
_whatsapp.Initialize(_whatsapp.ACTION_VIEW,"https://api.whatsapp.com/send?phone="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._label8.getText()))+"&text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("")));
_whatsapp.SetComponent("android/com.android.internal.app.ResolverActivity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_whatsapp.getObject()));
 };
return "";
}
/**
 * Dials row four's number from label10.
 */
public static String  _button7_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _call = null;
if (mostCurrent._label10.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_call = new anywheresoftware.b4a.objects.IntentWrapper();
_call.Initialize("android.intent.action.VIEW","tel:"+BA.ObjectToString(mostCurrent._label10.getText()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_call.getObject()));
 };
return "";
}
/**
 * Chat link for row four's number in label10.
 */
public static String  _button8_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _whatsapp = null;
if (mostCurrent._label10.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_whatsapp = new anywheresoftware.b4a.objects.IntentWrapper();
_whatsapp.Initialize(_whatsapp.ACTION_VIEW,"https://api.whatsapp.com/send?phone="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._label10.getText()))+"&text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("")));
_whatsapp.SetComponent("android/com.android.internal.app.ResolverActivity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_whatsapp.getObject()));
 };
return "";
}
/**
 * Dials row five's number from label12.
 */
public static String  _button9_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _call = null;
if (mostCurrent._label12.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Number not Available"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_call = new anywheresoftware.b4a.objects.IntentWrapper();
_call.Initialize("android.intent.action.VIEW","tel:"+BA.ObjectToString(mostCurrent._label12.getText()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_call.getObject()));
 };
return "";
}
/**
 * Runs on each creation through the "globals" event, before activity_create. It gives the new
 * instance unfilled wrappers instead of ones still tied to a destroyed instance's views.
 */
public static String  _globals() throws Exception{
mostCurrent._scvtest = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button9 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button10 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Process-level setup: creates the accessibility helper and sets internalDirPath, which the photo
 * loading in _activity_create depends on.
 */
public static String  _process_globals() throws Exception{
accessibilityHelper = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
// The path is the app's internal files directory followed by the string returned by BA.__b.
internalDirPath = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+BA.__b (new byte[] {},900346);
return "";
}
 // Divides the text size of every label and spinner by the user's font scale, recursing into nested panels.
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
// One ConcreteViewWrapper is reused for every child; it is repointed at each child in turn rather
// than created anew.
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _i1 = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spn = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step4 = 1;
// The loop covers children 0 to getSize() - 1. A panel with no children gives a limit of -1, so
// the body never runs.
final int limit4 = (int) (_p.getSize()-1);
for (_i1 = (int) (0) ; (step4 > 0 && _i1 <= limit4) || (step4 < 0 && _i1 >= limit4) ; _i1 = ((int)(0 + _i1 + step4)) ) {
_v.setObject((android.view.View)(_p.Get(_i1)));
// Containers are handled by recursion, except spinners, which are view groups too but whose text
// size is set directly by the last branch.
if (_v.getObjectOrNull() instanceof android.view.ViewGroup && !(_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject()))));
 }else if(_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_v.getObject()));
// The size is divided by the user's font scale: a 20 sp label under a 1.25 font scale becomes 16,
// so on screen it appears at its designed size.
_lbl.setTextSize((float) (_lbl.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale()));
 }else if(_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_spn = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spn.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_v.getObject()));
// Spinner text gets the same division as labels.
_spn.setTextSize((float) (_spn.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale()));
 };
 }
};
return "";
}
}
