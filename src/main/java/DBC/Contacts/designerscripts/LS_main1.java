/*
 * Scales all views at rate 0.3, then stacks them from both ends. label4 is flush with the bottom,
 * with button3, button2 and button1 stacked upward above it at 5*scale gaps. label1, label2,
 * label3 and imageview1 are stacked down from 25*scale at the top. label5 then fills the space
 * between imageview1's bottom and button1's top, so both stacks must be placed before it.
 */
package DBC.Contacts.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main1
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Raised to 0.5 only after scaleAll has already run with 0.3.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
views.get("label4").vw.setTop((int)(100d / 100 * height - views.get("label4").vw.getHeight()));
views.get("label4").vw.setLeft((int)(40d * scale));
views.get("label4").vw.setWidth((int)(100d / 100 * width - 40d * scale - 40d * scale));
views.get("button3").vw.setLeft((int)(30d * scale));
views.get("button3").vw.setWidth((int)(100d / 100 * width - 30d * scale - 30d * scale));
// Each button's top is read from the view below it, so these lines must stay in bottom-to-top
// order.
views.get("button3").vw.setTop((int)(views.get("label4").vw.getTop() - 5d * scale - views.get("button3").vw.getHeight()));
views.get("button2").vw.setLeft((int)(30d * scale));
views.get("button2").vw.setWidth((int)(100d / 100 * width - 30d * scale - 30d * scale));
views.get("button2").vw.setTop((int)(views.get("button3").vw.getTop() - 5d * scale - views.get("button2").vw.getHeight()));
views.get("button1").vw.setLeft((int)(30d * scale));
views.get("button1").vw.setWidth((int)(100d / 100 * width - 30d * scale - 30d * scale));
views.get("button1").vw.setTop((int)(views.get("button2").vw.getTop() - 5d * scale - views.get("button1").vw.getHeight()));
views.get("label1").vw.setLeft((int)(10d * scale));
views.get("label1").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("label1").vw.setTop((int)(25d * scale));
views.get("label2").vw.setLeft((int)(40d * scale));
views.get("label2").vw.setWidth((int)(100d / 100 * width - 40d * scale - 40d * scale));
views.get("label2").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 2d * scale));
views.get("label3").vw.setLeft((int)(10d * scale));
views.get("label3").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("label3").vw.setTop((int)(views.get("label2").vw.getTop() + views.get("label2").vw.getHeight() + 2d * scale));
views.get("imageview1").vw.setLeft((int)(90d * scale));
// The margins are uneven: for width 480 and scale 1.5, left is 135 and width is 480 - 165 - 135 =
// 180.
views.get("imageview1").vw.setWidth((int)(100d / 100 * width - 110d * scale - 90d * scale));
// Top sits 1*scale above label3's bottom, so the two views overlap slightly.
views.get("imageview1").vw.setTop((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() - 1d * scale));
views.get("label5").vw.setLeft((int)(10d * scale));
views.get("label5").vw.setWidth((int)(100d / 100 * width - 10d * scale - 10d * scale));
views.get("label5").vw.setTop(views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight());
// Height spans from imageview1's bottom to 5*scale above button1's top.
views.get("label5").vw.setHeight((int)(views.get("button1").vw.getTop() - 5d * scale - (views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight())));
// 0 percent of width is 0, which pins both views to the top edge.
views.get("label6").vw.setTop((int)(0d / 100 * width));
views.get("imageview2").vw.setTop((int)(0d / 100 * width));
}
}
