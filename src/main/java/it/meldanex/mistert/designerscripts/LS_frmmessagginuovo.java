/*
 * Lays out a message compose page. After scaling, the panels span the screen and panbarrabasso is
 * pinned to the bottom. panfondo and the txtmessaggio box inside it are inset by their own left
 * and top, the two date labels are right-aligned, and cmdinvia sits just above the bar. Several
 * sizes read values set earlier, so the statement order matters.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmmessagginuovo { 
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
	int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.8);
LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1d * width)   + 0)); 
views.get("panprincipale").vw.setHeight((int)((1d * height)   + 0)); 
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)   + 0)); 
// Leaves room for the date labels: width 720, left 20 and labdatagiorno 80 give 720 - 40 - 120 =
// 560.
views.get("txttitolo").vw.setWidth((int)((1d * width   - ( 2 * (views.get("txttitolo").vw.getLeft())))   - ( 1.5 * views.get("labdatagiorno").vw.getWidth()))); 
views.get("pandati").vw.setWidth((int)((1d * width)   + 0)); 
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop())   + ( 30))); 
views.get("panbarrabasso").vw.setWidth((int)((1d * width)   + 0)); 
views.get("panbarrabasso").vw.setTop((int)((1d * height)   - (views.get("panbarrabasso").vw.getHeight()))); 
views.get("imageage").vw.setLeft((int)((0.5 * width) - (views.get("imageage").vw.getWidth()/2))); 
views.get("panfondo").vw.setWidth((int)((1d * width)   - ( 2 * (views.get("panfondo").vw.getLeft())))); 
// Subtracts 1.8 bar heights rather than one, leaving extra space at the bottom: 1000 - 80 - 216 =
// 704 for a bar 120 high.
views.get("panfondo").vw.setHeight((int)((views.get("pandati").vw.getHeight())   - (views.get("panfondo").vw.getTop())   - ( 1.8 * views.get("panbarrabasso").vw.getHeight()))); 
// Must follow panfondo's sizing; txtmessaggio's scaled left and top become equal insets on both
// sides inside panfondo.
views.get("txtmessaggio").vw.setWidth((int)((views.get("panfondo").vw.getWidth())   - ( 2 * (views.get("txtmessaggio").vw.getLeft())))); 
views.get("txtmessaggio").vw.setHeight((int)((views.get("panfondo").vw.getHeight())   - ( 2 * (views.get("txtmessaggio").vw.getTop())))); 
// Right-aligns the label 27*scale from pandati's right edge, which is why pandati's width is set
// first.
views.get("labdatagiorno").vw.setLeft((int)((views.get("pandati").vw.getWidth())   - ( 27d * scale)   - (views.get("labdatagiorno").vw.getWidth()))); 
views.get("labdatamese").vw.setLeft((int)((views.get("pandati").vw.getWidth())   - ( 27d * scale)   - (views.get("labdatamese").vw.getWidth()))); 
views.get("cmdinvia").vw.setWidth((int)(1d * width   - ( 2 * (views.get("cmdinvia").vw.getLeft())))); 
views.get("cmdinvia").vw.setTop((int)((views.get("panbarrabasso").vw.getTop())   - ( 10d * scale)   - (views.get("cmdinvia").vw.getHeight())   - ( 0))); 
views.get("paneloggetto").vw.setWidth((int)(views.get("panfondo").vw.getWidth())); 
}
}
