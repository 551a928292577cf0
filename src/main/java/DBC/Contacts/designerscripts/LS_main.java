/*
 * Lays out the main screen. btnadd sits flush with the bottom edge, and btnedit, btnfilter and
 * btnsetfilter share its bottom line. lblselecteditem is inset 30*scale on both sides and 15*scale
 * from the bottom. wbvtable fills the full width, and seaclick and button1 are placed at fixed
 * distances from the right edge.
 */
package DBC.Contacts.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("btnadd").vw.setTop((int)(100d / 100 * height - views.get("btnadd").vw.getHeight()));
views.get("btnedit").vw.setTop(views.get("btnadd").vw.getTop() + views.get("btnadd").vw.getHeight() - views.get("btnedit").vw.getHeight());
views.get("btnfilter").vw.setTop(views.get("btnadd").vw.getTop() + views.get("btnadd").vw.getHeight() - views.get("btnfilter").vw.getHeight());
views.get("btnsetfilter").vw.setTop(views.get("btnadd").vw.getTop() + views.get("btnadd").vw.getHeight() - views.get("btnsetfilter").vw.getHeight());
views.get("lblselecteditem").vw.setLeft((int)(30d * scale));
views.get("lblselecteditem").vw.setWidth((int)(100d / 100 * width - 30d * scale - 30d * scale));
views.get("lblselecteditem").vw.setTop((int)(100d / 100 * height - 15d * scale - views.get("lblselecteditem").vw.getHeight()));
views.get("wbvtable").vw.setWidth((int)(100d / 100 * width));
// Depends on lblselecteditem's top from the line above and ends 50*scale short of it.
views.get("wbvtable").vw.setHeight((int)(views.get("lblselecteditem").vw.getTop() - 50d * scale));
// Left edges are the width minus a fixed offset: for width 480 and scale 1, seaclick sits at 357
// and button1 at 415.
views.get("seaclick").vw.setLeft((int)(100d / 100 * width - 123d * scale));
views.get("button1").vw.setLeft((int)(100d / 100 * width - 65d * scale));
}
}
