/*
 * Positions the views of one layout after scaling them all. panel1 spans the full width, and
 * imageview1, label1 and label2 get 10*scale margins on both sides. Five rows follow, each a pair
 * of labels: the odd label starts at the left margin and the even label fills the gap up to a
 * button. The buttons are not moved here, so their current left edges decide where each even label
 * ends.
 */
package DBC.Contacts.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_details
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
// Set before scaleAll so that the scaling pass uses this rate.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setLeft((int)(0d / 100 * width));
views.get("panel1").vw.setWidth((int)(100d / 100 * width - 0d / 100 * width));
views.get("imageview1").vw.setLeft((int)(10d * scale));
// Full width minus both margins: for width 480 and scale 1.5 this is 480 - 15 - 15 = 450.
views.get("imageview1").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("label1").vw.setLeft((int)(10d * scale));
views.get("label1").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("label2").vw.setLeft((int)(10d * scale));
views.get("label2").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("label3").vw.setLeft((int)(10d * scale));
// Reads label3's left just set above, so this line must follow it; label4 starts at label3's right
// edge.
views.get("label4").vw.setLeft(views.get("label3").vw.getLeft() + views.get("label3").vw.getWidth());
// Width runs from label3's right edge to button1's left edge, and comes out zero or negative if
// button1 starts at or before that edge.
views.get("label4").vw.setWidth(views.get("button1").vw.getLeft() - (views.get("label3").vw.getLeft() + views.get("label3").vw.getWidth()));
views.get("label5").vw.setLeft((int)(10d * scale));
// Same pattern as label3 and label4, ending at button3; the rows that follow end at button5,
// button7 and button9.
views.get("label6").vw.setLeft(views.get("label5").vw.getLeft() + views.get("label5").vw.getWidth());
views.get("label6").vw.setWidth(views.get("button3").vw.getLeft() - (views.get("label5").vw.getLeft() + views.get("label5").vw.getWidth()));
views.get("label7").vw.setLeft((int)(10d * scale));
views.get("label8").vw.setLeft(views.get("label7").vw.getLeft() + views.get("label7").vw.getWidth());
views.get("label8").vw.setWidth(views.get("button5").vw.getLeft() - (views.get("label7").vw.getLeft() + views.get("label7").vw.getWidth()));
views.get("label9").vw.setLeft((int)(10d * scale));
views.get("label10").vw.setLeft(views.get("label9").vw.getLeft() + views.get("label9").vw.getWidth());
views.get("label10").vw.setWidth(views.get("button7").vw.getLeft() - (views.get("label9").vw.getLeft() + views.get("label9").vw.getWidth()));
views.get("label11").vw.setLeft((int)(10d * scale));
views.get("label12").vw.setLeft(views.get("label11").vw.getLeft() + views.get("label11").vw.getWidth());
views.get("label12").vw.setWidth(views.get("button9").vw.getLeft() - (views.get("label11").vw.getLeft() + views.get("label11").vw.getWidth()));
}
}
