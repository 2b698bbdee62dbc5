/*
 * Scales all views of a setup screen, then centres pannellosetup and imageview1 horizontally and
 * stretches panel1, label6 and sfondo to the screen width, with sfondo also filling the full
 * height.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_configura { 
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
	int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Halves both terms as doubles, so truncation happens once at the cast: width 720 and panel 301
// give 360 - 150.5 = 209.5, cast to 209.
views.get("pannellosetup").vw.setLeft((int)((width*1d/2)   - (views.get("pannellosetup").vw.getWidth()/2d))); 
views.get("panel1").vw.setWidth((int)((width*1d)   + 0)); 
// Pinned to the top left corner so that, with the size below, it covers the whole screen.
views.get("sfondo").vw.setLeft((int)((0)   + 0)); 
views.get("sfondo").vw.setTop((int)((0)   + 0)); 
views.get("sfondo").vw.setHeight((int)((height*1d)   + 0)); 
views.get("sfondo").vw.setWidth((int)((width*1d)   + 0)); 
views.get("label6").vw.setWidth((int)((width*1d)   + 0)); 
views.get("imageview1").vw.setLeft((int)((width*1d/2)   - (views.get("imageview1").vw.getWidth()/2d))); 
}
}
