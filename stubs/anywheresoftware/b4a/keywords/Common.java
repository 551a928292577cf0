// Stand-in for B4A's anywheresoftware.b4a.keywords.Common: the language's keywords (dialogs, toasts,
// StartActivity, bitmaps, dip scaling, Wait For), written from this project's callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
    public static final Regex Regex = null;
    private static WeakReference<ProgressDialog> progress;

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    private static float density() {
        return BA.applicationContext.getResources().getDisplayMetrics().density;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * density());
    }

    /** x percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    public static void LogImpl(String line, String text, int color) {
        Log.i("B4A", text);
    }

    /**
     * The format argument is ignored, so every value prints as its plain string; B4A's formatter
     * applies it instead, for example "1.2" giving a number at most two decimals, or "xml"
     * escaping the text.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.Initialize();
        l.getObject().addAll(Arrays.asList(items));
        return l;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an activity: a module class, a module's name or an Intent. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent intent;
        if (activity instanceof Intent)
            intent = (Intent) activity;
        else {
            Class<?> cls = activity instanceof Class ? (Class<?>) activity
                    : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul));
            intent = new Intent(BA.applicationContext, cls);
        }
        Context from = ba.currentActivity();
        if (from == null) {
            from = ba.context;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** A modal question: returns DialogResponse.POSITIVE, CANCEL or NEGATIVE. Empty button texts are left out. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        return Msgbox.showModal(new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title), positive,
                cancel, negative, icon);
    }

    public static void DoEvents() {
        Msgbox.doEvents();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = ba.currentActivity();
        ProgressDialog d = new ProgressDialog(a);
        d.setMessage(text);
        d.setCancelable(cancelable);
        d.show();
        progress = new WeakReference<ProgressDialog>(d);
    }

    public static void ProgressDialogHide() {
        ProgressDialog d = progress == null ? null : progress.get();
        if (d != null && d.isShowing())
            d.dismiss();
        progress = null;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        try {
            bw.setObject(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
        return bw;
    }

    /** Loads a picture scaled to width x height (keeping its ratio inside that box when asked). */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper bw = LoadBitmap(dir, fileName);
        Bitmap b = bw.getObject();
        if (width > 0 && height > 0 && b.getWidth() > 0 && b.getHeight() > 0) {
            if (keepRatio) {
                double r = Math.min(width / (double) b.getWidth(), height / (double) b.getHeight());
                width = Math.max(1, (int) (b.getWidth() * r));
                height = Math.max(1, (int) (b.getHeight() * r));
            }
            bw.setObject(Bitmap.createScaledBitmap(b, width, height, true));
        }
        return bw;
    }

    /** Wait For: the next event of that name from sender resumes rs. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.registerWaitFor(event, ba, rs, sender);
    }

    /** Raises sub on a module (its class) or on a class module instance, after the current message. */
    public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object argument) {
        // This only posts the call, and the target must already be running because its processBA
        // is read as it stands; B4A's CallSubDelayed2 instead starts a stopped service or activity
        // and waits until it can take the call.
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    BA target = component instanceof anywheresoftware.b4a.B4AClass
                            ? ((anywheresoftware.b4a.B4AClass) component).getBA()
                            : (BA) ((Class<?>) component).getField("processBA").get(null);
                    target.raiseEvent2(argument, true, sub, false, argument);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
