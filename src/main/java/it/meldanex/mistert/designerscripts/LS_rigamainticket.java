/*
 * Fits the panreport card to the given size with equal margins on every side. It then centres
 * panstato and imageseleziona vertically inside the card and right-aligns imageseleziona and the
 * two date labels. Every later step reads panreport's new size, so the first two steps must run
 * before the rest.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigamainticket
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panreport").vw.setWidth((int)(width * 1.0 - views.get("panreport").vw.getLeft() * 2.0));
        views.get("panreport").vw.setHeight((int)(height * 1.0 - views.get("panreport").vw.getTop() * 2.0));
        // The view's half-height uses integer division: a 201-high card and a 45-high panstato
        // give 100.5 - 22 = 78.5, truncated to 78.
        views.get("panstato").vw.setTop((int)(views.get("panreport").vw.getHeight() / 2.0 - views.get("panstato").vw.getHeight() / 2));
        views.get("labdescrizione").vw.setWidth((int)(views.get("panreport").vw.getWidth() - views.get("labdescrizione").vw.getLeft() - 50.0 * scale));
        views.get("labtipo").vw.setWidth(views.get("labdescrizione").vw.getWidth());
        views.get("imageseleziona").vw.setLeft(views.get("panreport").vw.getWidth() - views.get("imageseleziona").vw.getWidth());
        views.get("imageseleziona").vw.setTop((int)(views.get("panreport").vw.getHeight() / 2.0 - views.get("imageseleziona").vw.getHeight() / 2));
        views.get("labdatagiorno").vw.setLeft((int)(views.get("panreport").vw.getWidth() - scale * 27.0 - views.get("labdatagiorno").vw.getWidth()));
        views.get("labdatamese").vw.setLeft((int)(views.get("panreport").vw.getWidth() - scale * 27.0 - views.get("labdatamese").vw.getWidth()));
    }
}
