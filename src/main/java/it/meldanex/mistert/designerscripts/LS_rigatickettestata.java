/*
 * Stretches panfondo to the full width and gives the seven panels one shared width, inset on both
 * sides by panel1's left offset. Seven labels then get a single width derived from panel1. Every
 * panel uses panel1's inset rather than its own, so giving another panel a different left offset
 * does not change its width. The panel widths must be set before the label widths because
 * labapparecchio reads panel1's new width.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigatickettestata
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panfondo").vw.setWidth((int)(1.0 * width));
        // For example, a 1080-wide screen with panel1 at left 20 gives every panel 1080 - 40 =
        // 1040.
        views.get("panel1").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel2").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel3").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel4").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel7").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel5").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel6").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        // All the labels copy this width, so they share labapparecchio's inset in panel1 rather than
        // each using its own.
        views.get("labapparecchio").vw.setWidth((int)(views.get("panel1").vw.getWidth() - views.get("labapparecchio").vw.getLeft() * 2.0));
        // These copies must follow the line above, since they read labapparecchio's width only
        // after it has been set.
        views.get("labtecnico").vw.setWidth(views.get("labapparecchio").vw.getWidth());
        views.get("labstato").vw.setWidth(views.get("labapparecchio").vw.getWidth());
        views.get("labdata").vw.setWidth(views.get("labapparecchio").vw.getWidth());
        views.get("labdescrizione").vw.setWidth(views.get("labapparecchio").vw.getWidth());
        views.get("lablocale").vw.setWidth(views.get("labapparecchio").vw.getWidth());
        views.get("labtipologia").vw.setWidth(views.get("labapparecchio").vw.getWidth());
    }
}
