/*
 * Stretches panbasso1 to fill the given width with equal margins on both sides, keeping its
 * current left inset, then gives panel1 that same width.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigalocalicoda
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panbasso1").vw.setWidth((int)(1.0 * width - 2.0 * views.get("panbasso1").vw.getLeft()));
        views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
    }
}
