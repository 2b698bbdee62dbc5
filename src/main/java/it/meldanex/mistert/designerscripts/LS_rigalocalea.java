/*
 * Lays out a list row without calling scaleAll. panbasso1 is inset horizontally by its left margin
 * and extends 30*scale below the row, and panel1 copies its width. panel3 is inset within
 * panbasso1 and pinned to the row bottom, and panel2 is right-aligned 5*scale against panbasso1's
 * width.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigalocalea
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);


views.get("panbasso1").vw.setWidth((int)((1d * width - 2d * (views.get("panbasso1").vw.getLeft()))));
views.get("panbasso1").vw.setHeight((int)((1d * height + 30d * scale)));
views.get("panel1").vw.setWidth((views.get("panbasso1").vw.getWidth()));
views.get("panel3").vw.setWidth((int)((views.get("panbasso1").vw.getWidth() - 2d * (views.get("panel3").vw.getLeft()))));
// Uses the row height, not panbasso1's, so panel3 ends at the row's bottom edge.
views.get("panel3").vw.setTop((int)((1d * height - views.get("panel3").vw.getHeight())));
views.get("panel2").vw.setLeft((int)((views.get("panbasso1").vw.getWidth() - 5d * scale - views.get("panel2").vw.getWidth())));

}
}
