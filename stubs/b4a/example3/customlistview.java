// Stand-in for the B4A library class b4a.example3.customlistview: a vertical scrolling list of panels.
package b4a.example3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview {
    /** One row: the caller's panel, its top in the scrolled content and its value. */
    public static class _clvitem {
        public B4XViewWrapper Panel;
        public int Offset;
        public Object Value;
    }

    /** The scroll view; its only child holds the rows. */
    public B4XViewWrapper _sv;
    /** Sees every touch on the list before the rows do (clvswipe's pull to refresh); true consumes it. */
    public View.OnTouchListener touchHook;
    private BA ba;
    private String eventName;
    private BALayout base;
    private BALayout content;
    private final ArrayList<_clvitem> items = new ArrayList<>();
    private final int dividerSize = Common.DipToCurrent(2);

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return "";
    }

    /**
     * The stub ignores props and lbl: the divider is always 2dip with no colour, unlike the
     * library, which takes its divider height and colour from the designer properties.
     */
    public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
        this.base = (BALayout) base;
        ScrollView sv = new ScrollView(ba.context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (touchHook != null && touchHook.onTouch(this, ev)) {
                    // the rows that got the start of this touch let it go
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        content = new BALayout(ba.context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // the scroll view measures its child unbounded: the content is as tall as its rows
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
            }
        };
        sv.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // the designer script may resize the base after this: the scroll view fills it whatever its size
        this.base.addView(sv, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No ReachEnd event is raised here, unlike the library, which raises it when the list is
        // scrolled to its end.
        sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> ba.raiseEvent(this, eventName + "_scrollchanged", y));
        _sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
    }

    public B4XViewWrapper _asview() {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }

    /** Appends pnl below the last row, with the height it already has and the list's width. */
    public void _add(B4XViewWrapper pnl, Object value) {
        _clvitem item = new _clvitem();
        item.Panel = pnl;
        item.Value = value;
        if (!items.isEmpty()) {
            _clvitem last = items.get(items.size() - 1);
            item.Offset = last.Offset + last.Panel.getHeight() + dividerSize;
        }
        int height = pnl.getHeight();
        View v = (View) pnl.getObject();
        v.setOnClickListener(x -> ba.raiseEvent(this, eventName + "_itemclick", items.indexOf(item), item.Value));
        v.setOnLongClickListener(x -> {
            ba.raiseEvent(this, eventName + "_itemlongclick", items.indexOf(item), item.Value);
            return true;
        });
        content.addView(v, new BALayout.LayoutParams(0, item.Offset, ViewGroup.LayoutParams.MATCH_PARENT, height));
        items.add(item);
        _sv.setScrollViewContentHeight(item.Offset + height + dividerSize);
    }

    public void _clear() {
        content.removeAllViews();
        items.clear();
        _sv.setScrollViewContentHeight(0);
        ((ScrollView) _sv.getObject()).scrollTo(0, 0);
    }

    public int _getsize() {
        return items.size();
    }

    public Object _getvalue(int index) {
        return items.get(index).Value;
    }

    public _clvitem _getrawlistitem(int index) {
        return items.get(index);
    }

    public int _getdividersize() {
        return dividerSize;
    }
}
