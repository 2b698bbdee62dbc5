/*
 * Fits the panfondod card to the given size with equal margins, right-aligns imageseleziona and
 * both date labels inside it, and centres imagestatodoc vertically. The title and info labels
 * share one width, derived from the card and the icon.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigamessaggio
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panfondod").vw.setWidth((int)(width * 1.0 - views.get("panfondod").vw.getLeft() * 2.0));
        views.get("panfondod").vw.setHeight((int)(height * 1.0 - views.get("panfondod").vw.getTop() * 2.0));
        // Subtracts twice imageseleziona's width plus 20 scaled units. For example, a 1000-wide
        // card, a 60-wide icon and scale 2 give 1000 - 120 - 40 = 840.
        views.get("labtitolo").vw.setWidth((int)(views.get("panfondod").vw.getWidth() - views.get("imageseleziona").vw.getWidth() * 2.0 - 20.0 * scale));
        views.get("labinfolavoro").vw.setWidth(views.get("labtitolo").vw.getWidth());
        views.get("imageseleziona").vw.setLeft(views.get("panfondod").vw.getWidth() - views.get("imageseleziona").vw.getWidth());
        views.get("labdatagiorno").vw.setLeft((int)(views.get("panfondod").vw.getWidth() - scale * 27.0 - views.get("labdatagiorno").vw.getWidth()));
        views.get("labdatamese").vw.setLeft((int)(views.get("panfondod").vw.getWidth() - scale * 27.0 - views.get("labdatamese").vw.getWidth()));
        views.get("imagestatodoc").vw.setTop((int)(views.get("panfondod").vw.getHeight() / 2.0 - views.get("imagestatodoc").vw.getHeight() / 2));
    }
}
