/*
 * Stretches panfondo to the full width, then insets panel1 in panfondo and txtdescrizione in
 * panel1 by twice their own left offsets. The order matters because each width reads the one set
 * before it.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaticketdescrizione
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panfondo").vw.setWidth((int)(1.0 * width));
        views.get("panel1").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("txtdescrizione").vw.setWidth((int)(views.get("panel1").vw.getWidth() - views.get("txtdescrizione").vw.getLeft() * 2.0));
    }
}
