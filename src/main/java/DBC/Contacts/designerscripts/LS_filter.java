/*
 * Places the filter buttons 10*scale above the bottom edge, with btnfilter sharing
 * btnbooleanoperator's bottom line. scvfilter is then stretched to fill the area above them, with
 * 10*scale margins on every side.
 */
package DBC.Contacts.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_filter
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("btnbooleanoperator").vw.setTop((int)(100d / 100 * height - 10d * scale - views.get("btnbooleanoperator").vw.getHeight()));
views.get("btnfilter").vw.setTop(views.get("btnbooleanoperator").vw.getTop() + views.get("btnbooleanoperator").vw.getHeight() - views.get("btnfilter").vw.getHeight());
views.get("scvfilter").vw.setLeft((int)(10d * scale));
views.get("scvfilter").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("scvfilter").vw.setTop((int)(10d * scale));
// Needs btnbooleanoperator's top already set; for top 740 and scale 1, the height is 720, spanning
// 10 to 730.
views.get("scvfilter").vw.setHeight((int)(views.get("btnbooleanoperator").vw.getTop() - 10d * scale - 10d * scale));
}

}
