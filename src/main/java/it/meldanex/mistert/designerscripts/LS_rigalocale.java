/*
 * Lays out a list row without calling scaleAll. The report panel is inset by its designer left and
 * top margins on every side. The bottom panel, the labels and the status label are all sized from
 * the report panel, so it must be sized first.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigalocale
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);


views.get("panreport").vw.setWidth((int)((1d * width - 2d * (views.get("panreport").vw.getLeft()))));
views.get("panreport").vw.setHeight((int)((1d * height - 2d * (views.get("panreport").vw.getTop()))));
// Pins panbasso1 to panreport's bottom using the height just set.
views.get("panbasso1").vw.setTop((views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight()));
views.get("panbasso1").vw.setWidth((views.get("panreport").vw.getWidth()));
views.get("panel1").vw.setWidth((views.get("panbasso1").vw.getWidth()));
views.get("labinfopag").vw.setWidth((int)((views.get("panreport").vw.getWidth() - 2d * (views.get("labinfopag").vw.getLeft()))));
views.get("labnomelocale").vw.setWidth((int)((views.get("panreport").vw.getWidth() - 2d * (views.get("labnomelocale").vw.getLeft()))));
// Right-aligns the status label 5*scale inside panreport's width.
views.get("labstato").vw.setLeft((int)((views.get("panreport").vw.getWidth() - 5d * scale - views.get("labstato").vw.getWidth())));

}
}
