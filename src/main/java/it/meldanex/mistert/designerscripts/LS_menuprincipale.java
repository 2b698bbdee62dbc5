/*
 * Lays out the main menu. The first row holds three equal-width tiles: panawp on the left,
 * panchange centred and panaccessori on the right. A second row (pannuovot, panmessaggio,
 * panticket) is 5*scale narrower, with labels and images centred by tile width. The tile width is
 * computed once for panawp and copied to the others, so it must come first. The list fills the
 * data panel above the bottom bar.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menuprincipale
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


views.get("panprincipale").vw.setWidth((int)((1d * width)));
views.get("panprincipale").vw.setHeight((int)((1d * height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1d * width)));
// Right-aligns the profile image using its top as the right margin, so its gaps to the top and
// right edges match.
views.get("imageprofilo").vw.setLeft((int)((1d * width - views.get("imageprofilo").vw.getTop() - views.get("imageprofilo").vw.getWidth())));
// Splits the width into three tiles with 2.5 left margins of spacing; e.g. width 720 and left 15
// give (720 - 37.5) / 3 = 227.5, cast to 227.
views.get("panawp").vw.setWidth((int)(((1d * width - views.get("panawp").vw.getLeft() * 2.5) / (double)3)));
views.get("panaccessori").vw.setWidth((views.get("panawp").vw.getWidth()));
views.get("panchange").vw.setWidth((views.get("panawp").vw.getWidth()));
// Mirrors panawp's left margin on the right edge.
views.get("panaccessori").vw.setLeft((int)((1d * width - views.get("panawp").vw.getLeft() - views.get("panaccessori").vw.getWidth())));
views.get("panchange").vw.setLeft((int)((0.5d * width - (views.get("panchange").vw.getWidth()) / 2)));
// Leaves room for the profile image and for the label's left margin on both sides.
views.get("labnomelocale").vw.setWidth((int)((1d * width - views.get("imageprofilo").vw.getWidth() - 2d * (views.get("labnomelocale").vw.getLeft()))));
views.get("pandati").vw.setWidth((int)((1d * width)));
views.get("pandati").vw.setHeight((int)((1d * height - views.get("pandati").vw.getTop())));
views.get("pannuovot").vw.setWidth((int)((views.get("panawp").vw.getWidth() - 5d * scale)));

views.get("panmessaggio").vw.setWidth((int)((views.get("panawp").vw.getWidth() - 5d * scale)));

views.get("panticket").vw.setWidth((int)((views.get("panawp").vw.getWidth() - 5d * scale)));

// Uses panaccessori's width; after the copies above, all three first-row tiles share it, so the
// offset is the same as for panawp.
views.get("labaccessori").vw.setLeft((int)((views.get("panaccessori").vw.getWidth() / (double)2 - (views.get("labaccessori").vw.getWidth()) / 2)));

views.get("labchange").vw.setLeft((int)((views.get("panaccessori").vw.getWidth() / (double)2 - (views.get("labchange").vw.getWidth()) / 2)));

views.get("labawp").vw.setLeft((int)((views.get("panaccessori").vw.getWidth() / (double)2 - (views.get("labawp").vw.getWidth()) / 2)));

views.get("labnumticket").vw.setLeft((int)((views.get("panawp").vw.getWidth() / (double)2 - (views.get("labnumticket").vw.getWidth()) / 2)));

views.get("lablocaliaperti").vw.setLeft((int)((views.get("panawp").vw.getWidth() / (double)2 - (views.get("lablocaliaperti").vw.getWidth()) / 2)));

views.get("labaree").vw.setLeft((int)((views.get("panawp").vw.getWidth() / (double)2 - (views.get("labaree").vw.getWidth()) / 2)));
// Right-aligns panticket using pannuovot's left as the margin, mirroring the left tile.
views.get("panticket").vw.setLeft((int)((1d * width - views.get("pannuovot").vw.getLeft() - views.get("panticket").vw.getWidth())));
views.get("panmessaggio").vw.setLeft((int)((0.5d * width - (views.get("panmessaggio").vw.getWidth()) / 2)));
views.get("panbarrabasso").vw.setWidth((int)((1d * width)));
views.get("panbarrabasso").vw.setTop((int)((1d * height - views.get("panbarrabasso").vw.getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw.getWidth()) / 2)));
views.get("clvlista").vw.setWidth((int)((1d * width - 2d * (views.get("clvlista").vw.getLeft()))));
// Reads pandati's height set earlier, so this step must stay after it.
views.get("clvlista").vw.setHeight(((views.get("pandati").vw.getHeight() - views.get("clvlista").vw.getTop() - views.get("panbarrabasso").vw.getHeight())));

views.get("labdata").vw.setWidth((views.get("panticket").vw.getWidth()));

// Centres on pannuovot's width; e.g. tile 217 and image 100 give 108.5 - 50 = 58.5, cast to 58.
views.get("imageview1").vw.setLeft((int)((views.get("pannuovot").vw.getWidth() / (double)2 - (views.get("imageview1").vw.getWidth()) / 2)));
views.get("imageview2").vw.setLeft((int)((views.get("pannuovot").vw.getWidth() / (double)2 - (views.get("imageview2").vw.getWidth()) / 2)));

}
}
