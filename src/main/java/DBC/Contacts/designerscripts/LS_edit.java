/*
 * Anchors the edit screen's two button rows to the bottom. btnadd sits 5*scale above the bottom
 * edge, and btndelete and btnupdate share its bottom line. btnfirst sits directly on top of
 * btnadd, and btnprevious, btnnext and btnlast share btnfirst's bottom line.
 */
package DBC.Contacts.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_edit
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// With height 800, scale 1 and a 50-pixel button, the top is 800 - 5 - 50 = 745.
views.get("btnadd").vw.setTop((int)(100d / 100 * height - 5d * scale - views.get("btnadd").vw.getHeight()));
views.get("btndelete").vw.setTop(views.get("btnadd").vw.getTop() + views.get("btnadd").vw.getHeight() - views.get("btndelete").vw.getHeight());
views.get("btnupdate").vw.setTop(views.get("btnadd").vw.getTop() + views.get("btnadd").vw.getHeight() - views.get("btnupdate").vw.getHeight());
// btnfirst's bottom edge meets btnadd's top, so btnadd must be placed first.
views.get("btnfirst").vw.setTop(views.get("btnadd").vw.getTop() - views.get("btnfirst").vw.getHeight());
views.get("btnprevious").vw.setTop(views.get("btnfirst").vw.getTop() + views.get("btnfirst").vw.getHeight() - views.get("btnprevious").vw.getHeight());
views.get("btnnext").vw.setTop(views.get("btnfirst").vw.getTop() + views.get("btnfirst").vw.getHeight() - views.get("btnnext").vw.getHeight());
views.get("btnlast").vw.setTop(views.get("btnfirst").vw.getTop() + views.get("btnfirst").vw.getHeight() - views.get("btnlast").vw.getHeight());
}
}
