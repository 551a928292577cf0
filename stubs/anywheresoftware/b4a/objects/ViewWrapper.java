// Stand-in for B4A's anywheresoftware.b4a.objects.ViewWrapper: the base of the view types. Position and
// size are the view's layout parameters (pixels); events run the subs <eventname>_<event> of the module.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Makes the view unless it came from a layout file, then wires its events to the module's subs. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        if (!keepOldObject)
            setObject(createView(ba.context));
        // Only the click event is wired in this stub, while B4A's views also raise
        // <eventname>_longclick when that sub exists.
        if (ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, eventName + "_click");
                }
            });
        }
    }

    protected View createView(Context context) {
        return new View(context);
    }

    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, -2, -2);
            getObject().setLayoutParams(lp);
        }
        return lp;
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) lp).left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) lp).top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return lp().width;
    }

    public void setWidth(int width) {
        lp().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return lp().height;
    }

    public void setHeight(int height) {
        lp().height = height;
        getObject().requestLayout();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    /** The image as the background; while pressed it shows darker, so a button of an image alone still answers a tap. */
    public void SetBackgroundImageNew(android.graphics.Bitmap bitmap) {
        android.graphics.drawable.BitmapDrawable pressed = new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap);
        pressed.setColorFilter(0x48000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
        getObject().setBackground(states);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void RemoveView() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null)
            parent.removeView(getObject());
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }
}
