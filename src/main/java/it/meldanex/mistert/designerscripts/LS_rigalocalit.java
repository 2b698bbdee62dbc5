/*
 * Sizes the panreport card to the given width with equal side margins and places panbasso1 along
 * its bottom at the card's full width. panel1 follows panbasso1's width, and labnome and
 * labindirizzo share one width inset inside the card.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigalocalit
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panreport").vw.setWidth((int)(1.0 * width - views.get("panreport").vw.getLeft() * 2.0));
        // Reads panreport's height, which this method never changes, so panbasso1's bottom edge
        // lands at that height.
        views.get("panbasso1").vw.setTop(views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight());
        views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
        views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
        views.get("labnome").vw.setWidth((int)(views.get("panreport").vw.getWidth() - views.get("labnome").vw.getLeft() * 2.0));
        views.get("labindirizzo").vw.setWidth(views.get("labnome").vw.getWidth());
    }
}
