/*
 * Positions and sizes the views of one screen from the available width and height in pixels; scale
 * multiplies every fixed gap. All views are scaled first, then the outer panels fill the screen,
 * the inner panels take their width from paninput, and the images, button and text panels are
 * centred. imageage and cmdattiva are stacked upward from the bottom of paninput. Later statements
 * read values set by earlier ones, so the order matters.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_attivazione { 
/**
 * Every name looked up must be a key in views: get returns null for a missing key, and the
 * following .vw access then throws NullPointerException.
 */
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
	int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.6);
// Scales all views before any explicit sizing; the lines below read the scaled left, top, width
// and height.
LayoutBuilder.scaleAll(views);
views.get("pannelloattivazione").vw.setWidth((int)((1d * width)   + 0)); 
views.get("pannelloattivazione").vw.setHeight((int)((1d * height)   + 0)); 
views.get("panattiva").vw.setWidth((int)((1d * width)   + 0)); 
views.get("panattiva").vw.setHeight((int)((1d * height)   + 0)); 
views.get("paninput").vw.setWidth((int)((1d * width)   + 0)); 
// Runs 30*scale past the bottom edge: height 1280, top 400 and scale 2 give 1280 - 400 + 60 = 940.
views.get("paninput").vw.setHeight((int)((1d * height - views.get("paninput").vw.getTop())   + ( 30d * scale))); 
views.get("pantesto").vw.setWidth((int)((views.get("paninput").vw.getWidth())   - ( 2 * (views.get("pantesto").vw.getLeft())))); 
views.get("panpin").vw.setWidth((int)(views.get("pantesto").vw.getWidth())); 
views.get("cmdattiva").vw.setWidth((int)(views.get("pantesto").vw.getWidth())); 
// Integer halving of the view width drops an odd pixel: width 720 and a 301 wide logo give 360 -
// 150 = 210.
views.get("imagelogo").vw.setLeft((int)((0.5 * width) - (views.get("imagelogo").vw.getWidth()/2))); 
views.get("cmdattiva").vw.setLeft((int)((0.5 * width) - (views.get("cmdattiva").vw.getWidth()/2))); 
views.get("imageage").vw.setLeft((int)((0.5 * width) - (views.get("imageage").vw.getWidth()/2))); 
views.get("pantesto").vw.setLeft((int)((0.5 * width) - (views.get("pantesto").vw.getWidth()/2))); 
views.get("panpin").vw.setLeft((int)((0.5 * width) - (views.get("panpin").vw.getWidth()/2))); 
views.get("imageage").vw.setTop((int)((views.get("paninput").vw.getHeight())   - ( 15d * scale)   - ( 30d * scale)   - (views.get("imageage").vw.getHeight()))); 
views.get("cmdattiva").vw.setTop((int)((views.get("imageage").vw.getTop())   - ( 30d * scale)   - (views.get("cmdattiva").vw.getHeight()))); 
// Centres within pantesto's width, not the screen width.
views.get("label1").vw.setLeft((int)(((views.get("pantesto").vw.getWidth()/2d) - ((views.get("label1").vw.getWidth())/2))   + 0)); 
views.get("label2").vw.setLeft((int)(((views.get("pantesto").vw.getWidth()/2d) - ((views.get("label2").vw.getWidth())/2))   + 0)); 
views.get("pancentra").vw.setLeft((int)(((views.get("panpin").vw.getWidth()/2d) - ((views.get("pancentra").vw.getWidth())/2))   + 0)); 
views.get("pancentra").vw.setTop((int)(((views.get("panpin").vw.getHeight()/2d) - ((views.get("pancentra").vw.getHeight())/2))   + 0)); 
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)   + 0)); 
views.get("labversione").vw.setLeft((int)(((1d * width)   - ( 5d * scale)   - (views.get("labversione").vw.getWidth())   + 0))); 
}
}
