/*
 * Scales all views, then makes the splash view cover the whole screen. It centres imageview1
 * horizontally with its bottom edge at 93% of the height.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_splash
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        // Replaces the 0.3 rate set above, so scaleAll uses 0.9.
        LayoutBuilder.setScaleRate(0.9);
        LayoutBuilder.scaleAll(views);
        views.get("splash").vw.setTop(0);
        views.get("splash").vw.setLeft(0);
        views.get("splash").vw.setHeight((int)(height * 1.0));
        views.get("splash").vw.setWidth((int)(width * 1.0));
        views.get("imageview1").vw.setLeft((int)(0.5 * width - views.get("imageview1").vw.getWidth() / 2));
        // For example, a 1000-high screen and a 200-high image give a top of 930 - 200 = 730.
        views.get("imageview1").vw.setTop((int)(0.93 * (height * 1.0) - views.get("imageview1").vw.getHeight()));
    }
}
