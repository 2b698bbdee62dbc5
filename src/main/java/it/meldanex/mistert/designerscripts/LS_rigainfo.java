/*
 * Scales the info row and right-aligns the version label 2*scale from the edge. It then pins the
 * separator to the row's bottom, inset by its left margin on both sides.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigainfo
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("labver").vw.setLeft((int)((1d * width - 2d * scale - views.get("labver").vw.getWidth())));
views.get("pansep").vw.setTop((int)((1d * height - views.get("pansep").vw.getHeight())));
views.get("pansep").vw.setWidth((int)((1d * width - 2d * (views.get("pansep").vw.getLeft()))));

}
}
