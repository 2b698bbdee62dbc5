/*
 * Scales the row's views, then stretches the verify button across the row with its left margin
 * mirrored on the right; e.g. width 720 and left 20 give 680.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigabottone
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("cmdverifica").vw.setWidth((int)((1d * width - 2d * (views.get("cmdverifica").vw.getLeft()))));

}
}
