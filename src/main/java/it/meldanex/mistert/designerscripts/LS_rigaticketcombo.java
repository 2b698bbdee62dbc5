/*
 * Stretches panfondo to the full width, then insets panel2 within it and cmbtipo within panel2.
 * Each is inset by twice its own left offset, so its right margin matches its left.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaticketcombo
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panfondo").vw.setWidth((int)(1.0 * width));
        views.get("panel2").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel2").vw.getLeft() * 2.0));
        views.get("cmbtipo").vw.setWidth((int)(views.get("panel2").vw.getWidth() - views.get("cmbtipo").vw.getLeft() * 2.0));
    }
}
