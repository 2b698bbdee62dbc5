/*
 * Lays out an area row. The technical area panel is inset by its designer left and top margins on
 * every side, and its title fills the top half. The description overlaps the title by 15*scale,
 * and the number panel sits in the bottom-right corner.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaarea
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("panareatecnica").vw.setWidth((int)((1d * width - 2d * (views.get("panareatecnica").vw.getLeft()))));
views.get("labtitoloarea").vw.setWidth((views.get("panareatecnica").vw.getWidth()));
views.get("labdescrizione").vw.setWidth((views.get("panareatecnica").vw.getWidth()));
// Mirrors the top margin at the bottom; the title and description heights below depend on this
// value.
views.get("panareatecnica").vw.setHeight((int)((1d * height - 2d * (views.get("panareatecnica").vw.getTop()))));
views.get("pannum").vw.setTop((int)((views.get("panareatecnica").vw.getHeight() - 5d * scale - views.get("pannum").vw.getHeight())));
views.get("pannum").vw.setLeft((int)((views.get("panareatecnica").vw.getWidth() - 5d * scale - views.get("pannum").vw.getWidth())));
views.get("labtitoloarea").vw.setTop((0));

views.get("labtitoloarea").vw.setHeight((int)((views.get("panareatecnica").vw.getHeight() / (double)2)));
views.get("labdescrizione").vw.setHeight((views.get("labtitoloarea").vw.getHeight()));
// Starts the description 15*scale above the title's bottom; e.g. panel 200 and scale 2 give title
// height 100 and top 100 - 30 = 70.
views.get("labdescrizione").vw.setTop((int)(((views.get("labtitoloarea").vw.getHeight() + views.get("labtitoloarea").vw.getTop() - 15d * scale))));

}
}
