/*
 * Fits the panreport card to the given size with equal margins and docks panbasso1 full-width
 * along its bottom. It lines up panel2, panstato and imagepuntini at offsets from the card's right
 * edge, and labdescrizione takes the width left beside panstato. Everything after the first two
 * steps reads panreport's new size, so those two must come first.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaticket
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panreport").vw.setWidth((int)(1.0 * width - 2.0 * views.get("panreport").vw.getLeft()));
        views.get("panreport").vw.setHeight((int)(1.0 * height - 2.0 * views.get("panreport").vw.getTop()));
        views.get("panbasso1").vw.setTop(views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight());
        views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
        views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
        views.get("labinfopag").vw.setWidth((int)(views.get("panreport").vw.getWidth() - 2.0 * views.get("labinfopag").vw.getLeft()));
        views.get("panel2").vw.setLeft((int)(views.get("panreport").vw.getWidth() - 13.0 * scale - views.get("panel2").vw.getWidth()));
        // Puts panstato 20 scaled units further left than panel2. With a 1000-wide card, scale 2
        // and a 40-wide view, left = 1000 - 26 - 40 - 40 = 894.
        views.get("panstato").vw.setLeft((int)(views.get("panreport").vw.getWidth() - 13.0 * scale - 20.0 * scale - views.get("panstato").vw.getWidth()));
        views.get("imagepuntini").vw.setLeft((int)(views.get("panreport").vw.getWidth() - 10.0 * scale - views.get("imagepuntini").vw.getWidth()));
        views.get("labdescrizione").vw.setWidth((int)(views.get("panreport").vw.getWidth() - 2.0 * views.get("labdescrizione").vw.getLeft() - views.get("panstato").vw.getWidth() - 20.0 * scale));
    }
}
