// Stand-in for B4A's anywheresoftware.b4a.keywords.LayoutBuilder: loads a layout. The B4A layout "Name" is
// res/layout/name.xml; each view's B4A name is its android:tag. The loader sets the module's field _name,
// wires the view's events to the module's subs, then runs the designer script LS_name when there is one.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static double autoScale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view's place, size and text by the screen's size against the 320 x 430 dip design screen. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double factor = 1 + scaleRate * (autoScale - 1);
        if (factor == 1)
            return;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.setLeft((int) (w.getLeft() * factor));
            w.setTop((int) (w.getTop() * factor));
            if (w.getWidth() > 0)
                w.setWidth((int) (w.getWidth() * factor));
            if (w.getHeight() > 0)
                w.setHeight((int) (w.getHeight() * factor));
            if (w instanceof TextViewWrapper)
                ((TextViewWrapper<?>) w).setTextSize((float) (((TextViewWrapper<?>) w).getTextSize() * factor));
        }
    }

    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String file, BA ba, ViewGroup parent, int width,
            int height) throws Exception {
        String name = file.toLowerCase(BA.cul);
        // B4A loads a layout from its .bal file in the assets; this stub looks the name up as an
        // Android layout resource instead, so a layout with no res/layout file throws here.
        int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout file not found: " + file);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null);
        ArrayList<View> top = new ArrayList<View>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            root.removeViewAt(0);
            top.add(v);
        }
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        Object owner = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Class<?> module = owner != null ? owner.getClass() : Class.forName(ba.className);
        for (View v : top) {
            parent.addView(v);
            bind(v, ba, owner, module, views);
        }
        float density = BALayout.getDeviceScale();
        autoScale = (width + height) / density / (320 + 430);
        try {
            Class<?> script = Class.forName(module.getPackage().getName() + ".designerscripts.LS_" + name);
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width,
                    height, density);
        } catch (ClassNotFoundException e) {
            // a layout without a designer script
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        return views;
    }

    private static void bind(View v, BA ba, Object owner, Class<?> module, LinkedHashMap<String, ViewWrapperAndAnchor> views)
            throws Exception {
        if (v.getTag() instanceof String) {
            String name = ((String) v.getTag()).toLowerCase(BA.cul);
            Field f = null;
            try {
                f = module.getField("_" + name);
            } catch (NoSuchFieldException e) {
                // a view that the module does not keep
            }
            ViewWrapper<?> w;
            if (f != null && ViewWrapper.class.isAssignableFrom(f.getType()))
                w = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
            else
                w = v instanceof TextView ? new TextViewWrapper<TextView>() : new ConcreteViewWrapper();
            w.setObject(v);
            w.innerInitialize(ba, name, true);
            if (f != null && ViewWrapper.class.isAssignableFrom(f.getType()))
                f.set(Modifier.isStatic(f.getModifiers()) ? null : owner, w);
            views.put(name, new ViewWrapperAndAnchor(w));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), ba, owner, module, views);
        }
    }
}
