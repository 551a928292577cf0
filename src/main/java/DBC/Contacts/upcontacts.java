/*
 * Shows a form filled from connect.displayName and connect.pendingNote, with the name and the
 * unsent note. Each pause saves the note box back into connect.pendingNote. On send, both fields
 * are trimmed, stored back in connect and passed to main._httpjob._post. The note is then cleared
 * and the screen closes. The lifecycle works as in filter: onCreate installs a layout, and
 * WaitForLayout polls until it is measured. afterFirstLayout then raises globals, activity_create
 * and activity_resume, and the static handlers reach the views through mostCurrent.
 */
package DBC.Contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class upcontacts extends Activity implements B4AActivity{
	/**
	 * The static handlers below read the form through this field; it is null from onPause until
	 * the next onResume.
	 */
	public static upcontacts mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds a paused instance that has not finished so the next onCreate can finish it; onDestroy
     * clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static Class<?> getObject() {
		return upcontacts.class;
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent instead of the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// There is one processBA per process. A later onCreate reuses it and instead finishes any
		// older instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "DBC.Contacts", "DBC.Contacts.upcontacts");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (upcontacts).");
                p.finish();
			}
		}
        // Held as paused until afterFirstLayout raises the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the poll below runs the create sequence again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity decides whether the first poll is posted here; after that the poll
        // repeats every 5 ms until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Nothing is done once the create sequence has run or when no instance is current.
			if (afterFirstLayout || mostCurrent == null)
				return;
            // wait until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The measured height and width are fixed into the layout params before the views are
			// added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // If a newer instance became current during the layout wait, it does the setup instead of
        // this one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "DBC.Contacts", "DBC.Contacts.upcontacts");
        
		// Only a weak reference is published, so processBA does not keep this activity alive.
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "DBC.Contacts.upcontacts", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the activity globals, and both run before activity_create,
        // because _activity_create writes into the wrappers made by _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (upcontacts) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later creates in this process report isFirst as false.
		isFirst = false;
		// Checked again after activity_create in case another instance took mostCurrent in the
		// meantime; then resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (upcontacts) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection because it only exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use and read only by onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
			    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
			    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true replaces the item loop below.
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
				        // Asks for the item to be shown in the action bar when there is room, on
				        // API 11 and later.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
    @Override 
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button raises activity_actionbarhomeclick; other items go to the platform.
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
			// Each menu item raises its own lower-cased "<event>_click" name.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // The handler lookup is done once per instance and then reused.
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
                // Keys other than back, and back below API 18, take the handler's answer
                // immediately.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key. False for back closes the screen and still
            // consumes it, and false for any other key lets the platform handle it.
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as keypress, except a false result for back does not close the screen.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Still null while the first layout is pending, so a pause at that point raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (upcontacts) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so the posted ResumeMessage and WaitForLayout calls do nothing while paused.
        mostCurrent = null;
        // Only an activity that is not finishing is remembered for the next onCreate to finish.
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
        // activityBA is null during the first create, when afterFirstLayout raises the resume
        // itself.
        if (activityBA != null) {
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
            upcontacts mc = mostCurrent;
            // Dropped if this instance was collected or is no longer current.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (upcontacts) Resume **");
            // Checked again so that no resume event reaches an instance that lost mostCurrent in
            // between.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
          // processBA gets the full result first; the hook then sees only the request and result
          // codes.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission gets its own event carrying its name and whether its result equals
            // PERMISSION_GRANTED (0).
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public Common __c = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public EditTextWrapper _edtname = null;
public EditTextWrapper _edtnote = null;
public ButtonWrapper _btnsend = null;
public main _main = null;
public connect _connect = null;
public httputils2service _httputils2service = null;

public static void initializeProcessGlobals() {
             try {
                // Runs <package>.main.initializeProcessGlobals by reflection and rethrows any
                // failure unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
       }
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded before the boxes are filled, and the wrappers themselves come from
// _globals.
mostCurrent._activity.LoadLayout("upcontacts",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Update Contacts"));
// the member whose card was open, and the note not sent yet
mostCurrent._edtname.setText(BA.ObjectToCharSequence(connect.displayName));
mostCurrent._edtnote.setText(BA.ObjectToCharSequence(connect.pendingNote));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Saves the raw, untrimmed text at every pause, including when the screen closes, so that
// reopening restores it.
connect.pendingNote = mostCurrent._edtnote.getText();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnsend_click() throws Exception{
// Both values are trimmed and written back to connect before sending, so the next open shows the
// trimmed name.
connect.displayName = mostCurrent._edtname.getText().trim();
connect.pendingNote = mostCurrent._edtnote.getText().trim();
// main's InsertC job posts them to the server's Updates table
main._httpjob._post("https://www.contacts-host.example/contacts/InsertC.php",new String[]{"action","InsertC","name",connect.displayName,"note",connect.pendingNote});
// Cleared straight after the post so the sent note is not kept in connect.
connect.pendingNote = "";
// the note is sent: empty the box, whose text the pause keeps as connect.pendingNote
mostCurrent._edtnote.setText(BA.ObjectToCharSequence(""));
// Shows a short toast and then closes the screen, which triggers the pause that saves the
// now-empty box.
Common.ToastMessageShow(BA.ObjectToCharSequence("Update sent"),false);
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Creates the wrappers that _activity_create fills, so the globals event has to run before it.
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._edtname = new EditTextWrapper();
mostCurrent._edtnote = new EditTextWrapper();
mostCurrent._btnsend = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// This screen keeps no process-wide state of its own; the name and note live in connect.
return "";
}
}
