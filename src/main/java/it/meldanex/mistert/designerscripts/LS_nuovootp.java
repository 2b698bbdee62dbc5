/*
 * Lays out a form screen. The panels span the screen and the bottom bar is pinned to the bottom
 * edge. The send button spans the width with its margin mirrored and is centred vertically.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_nuovootp
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("panprincipale").vw.setWidth((int)((1d * width)));
views.get("panprincipale").vw.setHeight((int)((1d * height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)));
views.get("pandati").vw.setWidth((int)((1d * width)));
// Extends pandati 30 unscaled pixels past the bottom edge; e.g. height 1280 and top 200 give 1110.
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop() + 30d)));
views.get("panbarrabasso").vw.setWidth((int)((1d * width)));
views.get("panbarrabasso").vw.setTop((int)((1d * height - views.get("panbarrabasso").vw.getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw.getWidth()) / 2)));
views.get("cmdinvia").vw.setWidth((int)((1d * width - 2d * (views.get("cmdinvia").vw.getLeft()))));
// Centres the button vertically on the whole screen, not within pandati; e.g. height 1280 and
// button 100 give 590.
views.get("cmdinvia").vw.setTop((int)((0.5d * height - (views.get("cmdinvia").vw.getHeight()) / 2)));

views.get("paneloggetto").vw.setLeft((int)((0.5d * width - (views.get("paneloggetto").vw.getWidth()) / 2)));
views.get("label1").vw.setWidth((int)((1d * width - 2d * (views.get("label1").vw.getLeft()))));

}
}
