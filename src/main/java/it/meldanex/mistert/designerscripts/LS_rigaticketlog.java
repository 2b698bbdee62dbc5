/*
 * Fits the panreport card to the given size with equal margins and places panbasso1 full-width
 * just above the card's bottom edge. It widens labinfopag with equal side insets and right-aligns
 * panstato and label2 13 scaled units from the card's right edge.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaticketlog
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panreport").vw.setWidth((int)(width * 1.0 - views.get("panreport").vw.getLeft() * 2.0));
        views.get("panreport").vw.setHeight((int)(height * 1.0 - views.get("panreport").vw.getTop() * 2.0));
        // Leaves a gap of 2 scaled units. For example, card height 300, scale 2 and a 50-high bar
        // give a top of 300 - 4 - 50 = 246.
        views.get("panbasso1").vw.setTop((int)(views.get("panreport").vw.getHeight() - scale * 2.0 - views.get("panbasso1").vw.getHeight()));
        views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
        views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
        views.get("labinfopag").vw.setWidth((int)(views.get("panreport").vw.getWidth() - views.get("labinfopag").vw.getLeft() * 2.0));
        views.get("panstato").vw.setLeft((int)(views.get("panreport").vw.getWidth() - scale * 13.0 - views.get("panstato").vw.getWidth()));
        views.get("label2").vw.setLeft((int)(views.get("panreport").vw.getWidth() - scale * 13.0 - views.get("label2").vw.getWidth()));
    }
}
