/*
 * Lays out a list page whose title row holds labinformazioni and the imageadd icon at the right.
 * After scaling, the panels stretch to the screen width, panbarrabasso is pinned to the bottom,
 * and clvlista fills the height of pandati above the bar. labinformazioni is sized from imageadd's
 * scaled top and width, so its width does not depend on where imageadd is placed afterwards.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmlistaticket { 
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
	int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.8);
LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1d * width)   + 0)); 
views.get("panprincipale").vw.setHeight((int)((1d * height)   + 0)); 
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)   + 0)); 
views.get("labtitolo").vw.setWidth((int)((1d * width)   + 0)); 
// Ends the label where the icon begins: width 720, icon top 10, icon width 50 and label left 20
// give 720 - 10 - 50 - 20 = 640.
views.get("labinformazioni").vw.setWidth((int)((1d * width   - views.get("imageadd").vw.getTop()   - views.get("imageadd").vw.getWidth())   - ( views.get("labinformazioni").vw.getLeft()))); 
// Right gap is imageadd's top, where labinformazioni ends: width 720, top 10, icon 50 gives left 660.
views.get("imageadd").vw.setLeft((int)((1d * width   - ( views.get("imageadd").vw.getTop())   - views.get("imageadd").vw.getWidth())   + 0)); 
views.get("pandati").vw.setWidth((int)((1d * width)   + 0)); 
// Runs 30 plain pixels past the bottom edge, not scaled by density.
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop())   + ( 30))); 
views.get("panbarrabasso").vw.setWidth((int)((1d * width)   + 0)); 
// Top is the screen height minus the bar height, so the bar sits flush with the bottom.
views.get("panbarrabasso").vw.setTop((int)((1d * height)   - (views.get("panbarrabasso").vw.getHeight()))); 
views.get("imageage").vw.setLeft((int)((0.5 * width) - (views.get("imageage").vw.getWidth()/2))); 
views.get("clvlista").vw.setWidth((int)((1d * width)   - ( 2 * (views.get("clvlista").vw.getLeft())))); 
views.get("clvlista").vw.setHeight((int)((views.get("pandati").vw.getHeight())   - (views.get("clvlista").vw.getTop())   - (views.get("panbarrabasso").vw.getHeight()))); 
}
}
