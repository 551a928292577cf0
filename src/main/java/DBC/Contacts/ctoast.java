/*
 * Shows a toast-style message as a coloured panel laid over an activity, sized to fit its text.
 * `_initialize` must run first: it builds the panel, the message label and a hidden measuring
 * label, and adds them to the activity. `_showmessage` measures the text, then sizes, places and
 * shows the panel. The panel is hidden either by the `TTime` timer after a set number of seconds,
 * or by a tap on the label when auto-hide is off. `_showing` is the flag shared between
 * `_showmessage` and the click handler.
 */
package DBC.Contacts;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class ctoast extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table, static and so shared by every instance; it is loaded from the first
     * instance's class and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, then runs `_class_globals` to create the views and
     * timer; `_initialize` calls it first, so no field is used before it exists.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "DBC.Contacts.ctoast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode `_class_globals` is called directly by reflection; otherwise it goes
        // through BA's event dispatch.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", DBC.Contacts.ctoast.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _messagelabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _measurelabel = null;
    public anywheresoftware.b4a.objects.Timer _timer = null;
    public int _screenheight = 0;
    public int _screenwidth = 0;
    public String _text = "";
    public Object _owner = null;
    /**
     * While false, a tap on the message label hides the panel. It is set false only by a non-auto
     * `_showmessage`.
     */
    public boolean _showing = false;
    public DBC.Contacts.main _main = null;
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
public String  _class_globals() throws Exception{
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_messagelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_measurelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_timer = new anywheresoftware.b4a.objects.Timer();
_screenheight = 0;
_screenwidth = 0;
_text = "";
_owner = new Object();
_showing = false;
return "";
}
/**
 * Hides at once by running the same steps as a timer tick.
 */
public String  _hide() throws Exception{
_ttime_tick();
return "";
}
/**
 * Handler for the timer created with event name `TTime`. Disabling the timer stops it from firing
 * again on a panel that is already hidden.
 */
public String  _ttime_tick() throws Exception{
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _owner1,int _height,int _width) throws Exception{
innerInitialize(_ba);
_showing = anywheresoftware.b4a.keywords.Common.True;
_screenheight = _height;
_screenwidth = _width;
_owner = _owner1;
_messagelabel.Initialize(ba,"TMS2lab");
_panel.Initialize(ba,"TMS2pan");
// Placeholder positions and sizes; `_showmessage` overwrites them every time before the panel is
// shown.
_activity.AddView((android.view.View)(_panel.getObject()),(int) (100),(int) (50),(int) (200),(int) (50));
_panel.AddView((android.view.View)(_messagelabel.getObject()),(int) (100),(int) (50),(int) (200),(int) (40));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_measurelabel.Initialize(ba,"TMS2text");
// The measuring label stays on the activity for reuse and is only shown while text is being
// measured.
_activity.AddView((android.view.View)(_measurelabel.getObject()),(int) (0),(int) (0),(int) (100),(int) (60));
return "";
}
public String  _starttimer(int _dur) throws Exception{
// Stops any running countdown before re-initializing, so a new message restarts the full duration.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// duration is given in seconds
_timer.Initialize(ba,"TTime",(long) (_dur*1000));
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Fires only for a non-auto message. Setting the flag back to true makes a second tap do nothing.
 */
public String  _tms2lab_click() throws Exception{
if (_showing==anywheresoftware.b4a.keywords.Common.False) { 
_showing = anywheresoftware.b4a.keywords.Common.True;
_ttime_tick();
 };
return "";
}
public String  _showmessage(String _msg,int _dur,int _y,int _x,String _backimg,long _lightcolor,long _colour,int _fontsize,boolean _auto) throws Exception{
int _px = 0;
int _py = 0;
// measure the text with a transparent, auto-sized label
_measurelabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_measurelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_measurelabel.setText(BA.ObjectToCharSequence(_msg));
_measurelabel.setTextSize((float) (_fontsize));
// -2 is Android's WRAP_CONTENT, so the label grows to fit the text at the given font size.
_measurelabel.setWidth(-2);
_measurelabel.setHeight(-2);
// Lets the layout pass run, so the reflected `getWidth` and `getHeight` return the wrapped size
// rather than the old one.
anywheresoftware.b4a.keywords.Common.DoEvents();
_reflector.Target = (Object)(_measurelabel.getObject());
_px = (int)(BA.ObjectToNumber(_reflector.RunMethod("getWidth")));
_py = (int)(BA.ObjectToNumber(_reflector.RunMethod("getHeight")));
_measurelabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_messagelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_messagelabel.setTextSize((float) (_fontsize));
_messagelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_panel.setColor((int) (_colour));
// An empty name, or an asset file that does not exist, leaves only the plain colour set above.
if ((_backimg).equals("") == false) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_backimg)) { 
_panel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_backimg).getObject()));
 };
 };
_messagelabel.setText(BA.ObjectToCharSequence(_msg));
_panel.BringToFront();
// y and x are percentages of the screen size
if (_y>0 && _y<91) { 
_panel.setTop((int) (_screenheight*(_y/(double)100)));
 }else {
_panel.setTop((int) (_screenheight*.1));
 };
if (_x>0 && _x<91) { 
// x marks the panel's horizontal centre. For example, width 480, x=50 and px=140 give a panel
// width of 200 and left = 240 − 100 = 140.
_panel.setLeft((int) ((_screenwidth*(_x/(double)100))-((_px+60)/(double)2)));
 }else {
_panel.setLeft((int) ((_screenwidth/(double)2)-((_px+60)/(double)2)));
 };
_messagelabel.setLeft((int) (30));
_messagelabel.setTop((int) (5));
// The extra 60 is padding of 30 on each side of the label, matching its left of 30.
_panel.setWidth((int) (_px+60));
_messagelabel.setWidth((int) (_px));
// Adds half the text size below the measured text height as bottom padding.
_panel.setHeight((int) (_py+(_measurelabel.getTextSize()/(double)2.0)));
_messagelabel.setHeight((int) (_py));
anywheresoftware.b4a.keywords.Common.DoEvents();
// A value of 0 keeps the dark grey text colour.
if (_lightcolor!=0) { 
_messagelabel.setTextColor((int) (_lightcolor));
 };
_messagelabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
// With auto off there is no timer; the panel stays up until the label is tapped or `_hide` is
// called.
if (_auto==anywheresoftware.b4a.keywords.Common.False) { 
_showing = anywheresoftware.b4a.keywords.Common.False;
 }else {
_starttimer(_dur);
 };
return "";
}
/**
 * Stores the sender for the BA runtime and reports that no sub matches here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
