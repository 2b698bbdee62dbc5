/*
 * Stretches panfondo to the full width and gives panel1, panel2 and panlocale that width minus
 * twice panel1's left inset, so all three share panel1's margins. The two combos and lablocale
 * share one width taken from panel1, and imgricerca is right-aligned inside panlocale.
 */
package it.meldanex.mistert.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_rigaticketapparecchio
{
    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
    {
        LayoutBuilder.setScaleRate(0.3);
        views.get("panfondo").vw.setWidth((int)(1.0 * width));
        views.get("panel1").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panel2").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        views.get("panlocale").vw.setWidth((int)(views.get("panfondo").vw.getWidth() - views.get("panel1").vw.getLeft() * 2.0));
        // Takes only one and a half insets off panel1's width. For example, a 1000-wide panel1
        // with cmbapparecchio at left 40 gives 940.
        views.get("cmbapparecchio").vw.setWidth((int)(views.get("panel1").vw.getWidth() - views.get("cmbapparecchio").vw.getLeft() * 1.5));
        views.get("cmbtipo").vw.setWidth(views.get("cmbapparecchio").vw.getWidth());
        views.get("lablocale").vw.setWidth(views.get("cmbapparecchio").vw.getWidth());
        views.get("imgricerca").vw.setLeft((int)(views.get("panlocale").vw.getWidth() - 3.0 * scale - views.get("imgricerca").vw.getWidth()));
    }
}
