/*
 * Resets the app modules' static state between tests and answers the app's modal dialogs while the
 * main looper runs. answer starts a daemon thread that posts a check to the main looper every 50
 * ms. Each check takes the newest showing AlertDialog not yet answered, types the next text into
 * its first EditText and clicks the next button. The posted checks run only when something runs
 * the main looper, such as waitUntil or a dialog's own message loop. Call answer before the code
 * that opens the dialogs, because the dialog already showing at that moment counts as answered.
 */
package DBC.Contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: answers its modal dialogs from another thread and lets the main looper run. */
public class Driver {
    /**
     * newProcess resets the static fields of the DBC.Contacts classes with these names; a name
     * with no such class makes Class.forName throw, so setup fails.
     */
    static final String[] MODULES = {"main", "edit", "filter", "connect", "dba", "dcba", "eba", "details", "actdba",
            "callog", "changelog", "prayerdba", "upcontacts", "dbadetect", "httputils2service"};

    private static final java.util.List<Thread> answerers = new java.util.ArrayList<Thread>();

    /** Every test starts a new process: the modules' static state goes back to its first values. */
    public static void newProcess() throws Exception {
        // Interrupting a previous test's answerer makes its sleep throw, and the thread then
        // returns instead of clicking this test's dialogs.
        for (Thread t : answerers)
            t.interrupt();
        answerers.clear();
        for (String m : MODULES) {
            Class<?> c = Class.forName("DBC.Contacts." + m);
            for (Field f : c.getDeclaredFields()) {
                // Only non-final static fields are touched.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                String n = f.getName();
                // Only fields with these six names get values; every other static field keeps what
                // the previous test left.
                if (n.equals("isFirst"))
                    f.set(null, true);
                else if (n.equals("processGlobalsRun") || n.equals("afterFirstLayout"))
                    f.set(null, false);
                else if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne"))
                    f.set(null, null);
            }
        }
    }

    /** Answers the next dialogs that open, in turn: for each, types the text (unless null) and presses the button (DialogInterface.BUTTON_*). */
    public static Thread answer(final Object... textsAndButtons) {
        // One-element arrays let the posted lambdas update these values; the dialog latest at call
        // time is treated as already answered.
        final Dialog[] last = {ShadowDialog.getLatestDialog()};
        final int[] step = {0};
        Thread t = new Thread(() -> {
            // The thread stops after 120 s of wall time even if some pairs were never used.
            long end = System.currentTimeMillis() + 120000;
            Handler main = new Handler(Looper.getMainLooper());
            while (step[0] < textsAndButtons.length && System.currentTimeMillis() < end) {
                // Dialogs and views are touched only on the main thread, so each check is posted
                // there rather than run on this thread.
                main.post(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // A check does nothing when all pairs are used, when no new dialog has opened
                    // since the last answer, or when the newest dialog is not a showing
                    // AlertDialog.
                    if (step[0] >= textsAndButtons.length || d == last[0] || !(d instanceof AlertDialog) || !d.isShowing())
                        return;
                    String text = (String) textsAndButtons[step[0]];
                    // Arguments come in pairs, so step 0 uses args 0 and 1 and step 2 uses args 2
                    // and 3. With ("guess", POSITIVE, "fellow123", POSITIVE), the second dialog
                    // gets the right password.
                    Button b = ((AlertDialog) d).getButton((Integer) textsAndButtons[step[0] + 1]);
                    // The dialog has no such button yet, so the same pair is tried again on the
                    // next post.
                    if (b == null)
                        return;
                    // The dialog is marked and the step advanced before the click, because the
                    // click can close the dialog and run further posted checks before performClick
                    // returns.
                    last[0] = d;
                    step[0] += 2;
                    EditText field = findEdit(d.getWindow().getDecorView());
                    if (text != null && field != null)
                        field.setText(text);
                    b.performClick();
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive after the tests end.
        t.setDaemon(true);
        t.start();
        answerers.add(t);
        return t;
    }

    /**
     * Searches depth-first in child order and returns the first EditText, or null if the tree has
     * none.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText)
            return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null)
                    return e;
            }
        }
        return null;
    }

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 120 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            // idleFor moves the looper clock forward 10 ms and runs the messages due by then,
            // including the answerer's checks and delayed tasks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached");
            // The real sleep gives the answerer and network threads time to make progress between
            // rounds.
            Thread.sleep(10);
        }
    }
}
