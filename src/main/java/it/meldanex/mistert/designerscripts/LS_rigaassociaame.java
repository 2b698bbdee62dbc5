/*
 * Stretches the background panel to the row width and insets panel1 by its left margin on both
 * sides, without calling scaleAll.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaassociaame
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);


views.get("panfondo").vw.setWidth((int)((1d * width)));
views.get("panel1").vw.setWidth((int)((views.get("panfondo").vw.getWidth() - 2d * (views.get("panel1").vw.getLeft()))));

}
}
