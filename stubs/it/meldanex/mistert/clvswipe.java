// Stand-in for the library module clvswipe: pull to refresh on a customlistview (no swipe actions: no module handles one).
package it.meldanex.mistert;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

public class clvswipe {
    public Map _actioncolors;
    private BA ba;
    private String eventName;
    private customlistview clv;
    private B4XViewWrapper pullPanel;
    private boolean refreshing, pulling;
    /** Where the touch went down with the list at its top; -1 when it did not. */
    private float startY = -1;

    public String _initialize(BA ba, customlistview clv, Object callback, String eventName) {
        this.ba = ba;
        this.clv = clv;
        this.eventName = eventName.toLowerCase(BA.cul);
        clv.touchHook = this::onListTouch;
        return "";
    }

    /** The panel is laid over the top of the list, hidden until the user pulls the list down. */
    public void _setpulltorefreshpanel(B4XViewWrapper pnl) {
        pullPanel = pnl;
        View v = (View) pnl.getObject();
        v.setVisibility(View.GONE);
        ((BALayout) clv._asview().getObject()).addView(v, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, pnl.getHeight()));
    }

    public void _refreshcompleted() {
        refreshing = false;
        if (pullPanel != null)
            pullPanel.setVisible(false);
    }

    public void _closelastswiped() {
        // no row is ever swiped open: no swipe actions are built
    }

    /**
     * Every touch on the list comes here first. A downward drag that starts with the list at its top shows the
     * panel; dragged as far as the panel's height, it raises <event>_refreshrequested. True consumes the touch.
     */
    private boolean onListTouch(View sv, MotionEvent ev) {
        if (pullPanel == null || refreshing)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = sv.getScrollY() == 0 ? ev.getY() : -1;
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (!pulling) {
                    if (startY < 0 || sv.getScrollY() != 0 || dy <= ViewConfiguration.get(sv.getContext()).getScaledTouchSlop())
                        return false;
                    pulling = true;
                    pullPanel.setVisible(true);
                }
                if (dy >= pullPanel.getHeight()) {
                    pulling = false;
                    startY = -1;
                    refreshing = true;
                    ba.raiseEvent(this, eventName + "_refreshrequested");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (!pulling)
                    return false;
                pulling = false;
                pullPanel.setVisible(false);
                return true;
            default:
                return pulling;
        }
    }
}
