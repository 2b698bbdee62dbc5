/*
 * Lays out the ticket detail screen for the actual screen size. It scales every view, stretches
 * the main, header, title and data panels to full width, and pins the bottom bar to the screen's
 * bottom edge. It then sizes the list and the save button from the data panel's height. Later
 * steps read sizes that earlier steps set, so pandati must get its height before clvlista and
 * cmdsalvaticket are placed.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmticketdettaglio
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("panprincipale").vw.setWidth((int)((1d * width)));
views.get("panprincipale").vw.setHeight((int)((1d * height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)));
views.get("labtitolo").vw.setWidth((int)((1d * width)));
views.get("cmdsalvaticket").vw.setWidth((int)((1d * width - 2d * (views.get("cmdsalvaticket").vw.getLeft()))));
views.get("pandati").vw.setWidth((int)((1d * width)));
// Extends pandati 30 unscaled pixels past the bottom edge; e.g. height 1280 and top 200 give 1110.
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop() + 30d)));
views.get("pannome").vw.setLeft((int)((1d * width - 5d * scale - views.get("pannome").vw.getWidth())));
views.get("panbarrabasso").vw.setWidth((int)((1d * width)));
views.get("panbarrabasso").vw.setTop((int)((1d * height - views.get("panbarrabasso").vw.getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw.getWidth()) / 2)));
views.get("clvlista").vw.setWidth((int)((1d * width - 2d * (views.get("clvlista").vw.getLeft()))));
// Leaves room below the list for the bar and two button heights; e.g. pandati 1110, top 50, bar
// 100 and button 80 give 1110 - 50 - 260 = 800.
views.get("clvlista").vw.setHeight((int)((views.get("pandati").vw.getHeight() - views.get("clvlista").vw.getTop() - (views.get("panbarrabasso").vw.getHeight() + views.get("cmdsalvaticket").vw.getHeight() * 2))));
// Puts the button 30*scale above the bar; with scale 2 the same numbers give 1110 - (100 + 60 +
// 80) = 870.
views.get("cmdsalvaticket").vw.setTop((int)((views.get("pandati").vw.getHeight() - (views.get("panbarrabasso").vw.getHeight() + 30d * scale + views.get("cmdsalvaticket").vw.getHeight()))));

}
}
