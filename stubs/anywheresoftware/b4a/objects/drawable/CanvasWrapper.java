// Stand-in for B4A's anywheresoftware.b4a.objects.drawable.CanvasWrapper: draws on a view's background
// bitmap; BitmapWrapper is B4A's Bitmap type.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    private Canvas canvas;
    private View target;
    private Bitmap bitmap;

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws java.io.IOException {
            setObject(anywheresoftware.b4a.keywords.Common.LoadBitmap(dir, fileName).getObject());
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    /** Draws on a new bitmap of the view's size that becomes the view's background. */
    public void Initialize(View view) {
        target = view;
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = Math.max(1, view.getWidth() > 0 ? view.getWidth() : lp == null ? 1 : lp.width);
        int h = Math.max(1, view.getHeight() > 0 ? view.getHeight() : lp == null ? 1 : lp.height);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The view's old background is replaced outright, not drawn onto the new bitmap first as
        // B4A's Canvas does.
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, p);
        target.invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
