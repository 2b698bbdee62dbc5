/*
 * Lays out the new-ticket screen with the same steps as the closed detail screen. It scales the
 * views, stretches the panels to the width, right-aligns the name panel, pins the bottom bar, and
 * fills the data panel with the list.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmticketnuovo
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("panprincipale").vw.setWidth((int)((1d * width)));
views.get("panprincipale").vw.setHeight((int)((1d * height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)));
views.get("labtitolo").vw.setWidth((int)((1d * width)));
views.get("pandati").vw.setWidth((int)((1d * width)));
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop())));
views.get("pannome").vw.setLeft((int)((1d * width - 5d * scale - views.get("pannome").vw.getWidth())));
views.get("panbarrabasso").vw.setWidth((int)((1d * width)));
views.get("panbarrabasso").vw.setTop((int)((1d * height - views.get("panbarrabasso").vw.getHeight())));
// Centres the image; the int division of its width rounds down, so width 720 and image 201 give
// 360 - 100 = 260.
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw.getWidth()) / 2)));
views.get("clvlista").vw.setWidth((int)((1d * width - 2d * (views.get("clvlista").vw.getLeft()))));
views.get("clvlista").vw.setHeight(((views.get("pandati").vw.getHeight() - views.get("clvlista").vw.getTop() - views.get("panbarrabasso").vw.getHeight())));

}
}
