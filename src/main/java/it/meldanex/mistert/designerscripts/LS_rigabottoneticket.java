/*
 * Stretches the save button across the row with its left margin mirrored on the right; unlike the
 * plain button row, it skips scaleAll.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigabottoneticket
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);


views.get("cmdsalvaticket").vw.setWidth((int)((1d * width - 2d * (views.get("cmdsalvaticket").vw.getLeft()))));

}
}
