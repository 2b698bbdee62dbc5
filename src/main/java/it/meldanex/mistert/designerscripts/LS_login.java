/*
 * Lays out the login screen. The two activation panels fill the screen, and the input panel runs
 * from its top to 30*scale past the bottom edge. The text panel, login button and images are
 * centred, and the age image and login button are stacked upward from the input panel's bottom.
 * paninput's height must therefore be set before they are placed, and pantesto's width before
 * cmdaccedi and the labels that use it.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_login
{

/**
 * Login layout. It uses a 0.6 scale rate instead of the 0.8 used by most forms.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.6);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("pannelloattivazione").vw.setWidth((int)((1d * width)));
views.get("pannelloattivazione").vw.setHeight((int)((1d * height)));
views.get("panattiva").vw.setWidth((int)((1d * width)));
views.get("panattiva").vw.setHeight((int)((1d * height)));
views.get("paninput").vw.setWidth((int)((1d * width)));
views.get("paninput").vw.setHeight((int)((1d * height - views.get("paninput").vw.getTop() + 30d * scale)));
// Mirrors pantesto's left margin on the right inside paninput; e.g. 720 - 2*30 = 660.
views.get("pantesto").vw.setWidth((int)((views.get("paninput").vw.getWidth() - 2d * (views.get("pantesto").vw.getLeft()))));
views.get("cmdaccedi").vw.setWidth((int)((views.get("pantesto").vw.getWidth())));

views.get("imagelogo").vw.setLeft((int)((0.5d * width - (views.get("imagelogo").vw.getWidth()) / 2)));

views.get("cmdaccedi").vw.setLeft((int)((0.5d * width - (views.get("cmdaccedi").vw.getWidth()) / 2)));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw.getWidth()) / 2)));
views.get("pantesto").vw.setLeft((int)((0.5d * width - (views.get("pantesto").vw.getWidth()) / 2)));
// Places the image 45*scale above the input panel's bottom; e.g. paninput 1100, scale 2 and image
// 80 give 1100 - 90 - 80 = 930.
views.get("imageage").vw.setTop((int)((views.get("paninput").vw.getHeight() - 15d * scale - 30d * scale - views.get("imageage").vw.getHeight())));
// Stacks the button 30*scale above the image, so this step depends on the image top just set.
views.get("cmdaccedi").vw.setTop((int)((views.get("imageage").vw.getTop() - 30d * scale - views.get("cmdaccedi").vw.getHeight())));
// Centres relative to pantesto's width rather than the screen width.
views.get("label1").vw.setLeft((int)((views.get("pantesto").vw.getWidth() / (double)2 - (views.get("label1").vw.getWidth()) / 2)));
views.get("label2").vw.setLeft((int)((views.get("pantesto").vw.getWidth() / (double)2 - (views.get("label2").vw.getWidth()) / 2)));
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)));
views.get("labversione").vw.setLeft((int)((1d * width - 5d * scale - views.get("labversione").vw.getWidth())));
views.get("pannellologin").vw.setLeft((int)((views.get("pantesto").vw.getWidth() / (double)2 - (views.get("pannellologin").vw.getWidth()) / 2)));
// Aligns cmdsetup and lblversione vertically with the age image, offset slightly below its top.
views.get("cmdsetup").vw.setTop((int)((views.get("imageage").vw.getTop() + 5d * scale)));
views.get("lblversione").vw.setTop((int)((views.get("imageage").vw.getTop() + 3d * scale)));

}
}
