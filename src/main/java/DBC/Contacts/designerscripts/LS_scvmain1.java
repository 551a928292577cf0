/*
 * Scales every view at rate 0.3, then makes scvtest fill the whole layout. Its left and top are
 * zero, and its width and height equal the given width and height.
 */
package DBC.Contacts.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_scvmain1
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("scvtest").vw.setLeft((int)(0d / 100 * width));
views.get("scvtest").vw.setWidth((int)(100d / 100 * width - 0d / 100 * width));
views.get("scvtest").vw.setTop((int)(0d / 100 * width));
views.get("scvtest").vw.setHeight((int)(100d / 100 * height - 0d / 100 * width));
}
}
