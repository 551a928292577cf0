// Stand-in for B4A's anywheresoftware.b4a.Msgbox: modal dialogs. A modal dialog runs the main looper's
// messages itself until the user has answered, so the sub that opened it goes on with the answer.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    /** Remembers which button closed the dialog; -3 (cancel) when it was closed otherwise. */
    static class DialogResult implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        public int which = -3;
        boolean done;

        public void onClick(DialogInterface d, int which) {
            this.which = which;
        }

        public void onDismiss(DialogInterface d) {
            done = true;
        }
    }

    /** Adds the buttons whose text is not empty and the icon, shows the dialog and returns when it is closed,
     *  with the button that closed it (DialogResponse). */
    public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative, Bitmap icon) {
        final DialogResult result = new DialogResult();
        if (positive.length() > 0)
            builder.setPositiveButton(positive, result);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, result);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, result);
        if (icon != null)
            builder.setIcon(new BitmapDrawable(builder.getContext().getResources(), icon));
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(result);
        open.add(dialog);
        dialog.show();
        runMessagesUntil(() -> result.done);
        open.remove(dialog);
        return result.which;
    }

    /** Runs the main looper's messages until done holds. */
    static void runMessagesUntil(BooleanSupplier done) {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (!done.getAsBoolean()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    return;
                Handler target = m.getTarget();
                if (target != null)
                    target.dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the messages that are waiting now, then returns. */
    public static void doEvents() {
        final boolean[] reached = {false};
        BA.handler.post(new Runnable() {
            public void run() {
                reached[0] = true;
            }
        });
        runMessagesUntil(() -> reached[0]);
    }

    public static void dismiss(boolean onlyMsgbox) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(open))
            d.dismiss();
    }
}
