/*
 * Lays out a full-screen list page. After scaling, the panels and title stretch to the screen
 * width, panbarrabasso is pinned to the bottom, and clvlista fills the height of pandati left
 * above the bar. clvlista's height reads the sizes of pandati and panbarrabasso, so it must come
 * last.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmareaticket { 
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
	int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.8);
LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1d * width)   + 0)); 
views.get("panprincipale").vw.setHeight((int)((1d * height)   + 0)); 
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)   + 0)); 
views.get("labtitolo").vw.setWidth((int)((1d * width)   + 0)); 
// Keeps the scaled left as an equal margin on both sides: width 720 and left 20 give 680.
views.get("labinformazioni").vw.setWidth((int)((1d * width)   - ( 2 * (views.get("labinformazioni").vw.getLeft())))); 
views.get("pandati").vw.setWidth((int)((1d * width)   + 0)); 
// The added 30 is plain pixels, not multiplied by scale, so pandati runs 30 pixels past the bottom
// edge at any density.
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop())   + ( 30))); 
views.get("panbarrabasso").vw.setWidth((int)((1d * width)   + 0)); 
// Anchors the bar's bottom to the screen's bottom: height 1280 and a bar 120 high give top 1160.
views.get("panbarrabasso").vw.setTop((int)((1d * height)   - (views.get("panbarrabasso").vw.getHeight()))); 
views.get("imageage").vw.setLeft((int)((0.5 * width) - (views.get("imageage").vw.getWidth()/2))); 
views.get("clvlista").vw.setWidth((int)((1d * width)   - ( 2 * (views.get("clvlista").vw.getLeft())))); 
// Height 1000, top 50, bar 120 and scale 2 give 1000 - 50 - 120 - 60 = 770.
views.get("clvlista").vw.setHeight((int)((views.get("pandati").vw.getHeight())   - (views.get("clvlista").vw.getTop())   - (views.get("panbarrabasso").vw.getHeight())   - ( 30d * scale))); 
}
}
