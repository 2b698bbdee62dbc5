/*
 * Stretches panfondo to the full width, then narrows panel1 and cmbcomboextra in turn by twice
 * their left offsets. Each step reads the width set by the previous one, so the order must hold.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaticketextracombo
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panfondo").vw.setWidth((int)(1.0 * width));
        views.get("panel1").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("cmbcomboextra").vw.setWidth((int)(views.get("panel1").vw.getWidth() - views.get("cmbcomboextra").vw.getLeft() * 2.0));
    }
}
