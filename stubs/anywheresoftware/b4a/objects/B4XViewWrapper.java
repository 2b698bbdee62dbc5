// Stand-in for the B4A runtime: the cross-platform view wrapper, and XUI that creates panels.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    private PanelWrapper panel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject());
        return p;
    }

    private ViewWrapper<View> wrapper() {
        ViewWrapper<View> w = new ViewWrapper<View>() {
            protected View createView(BA ba) {
                return null;
            }
        };
        w.setObject(view());
        return w;
    }

    public static class XUI {
        public static final int Color_Red = 0xFFFF0000;
        public static final int Color_Green = 0xFF00FF00;
        public static final int Color_Blue = 0xFF0000FF;
        public static final int Color_Yellow = 0xFFFFFF00;
        public static final int Color_White = 0xFFFFFFFF;
        public static final int Color_Black = 0xFF000000;
        public static final int Color_Transparent = 0;

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        public boolean getIsB4J() {
            return false;
        }
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        wrapper().SetLayoutAnimated(duration, left, top, width, height);
    }

    public int getLeft() {
        return wrapper().getLeft();
    }

    public int getTop() {
        return wrapper().getTop();
    }

    public int getWidth() {
        return wrapper().getWidth();
    }

    public int getHeight() {
        return wrapper().getHeight();
    }

    public void setColor(int color) {
        view().setBackgroundColor(color);
    }

    public void setVisible(boolean visible) {
        wrapper().setVisible(visible);
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setText(CharSequence text) {
        ((TextView) view()).setText(text);
    }

    public String getText() {
        return ((TextView) view()).getText().toString();
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layout, ba, (ViewGroup) view());
    }

    public void AddView(View v, int left, int top, int width, int height) {
        panel().AddView(v, left, top, width, height);
    }

    public B4XViewWrapper getParent() {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view().getParent());
    }

    public int getScrollViewContentHeight() {
        return ((ScrollView) view()).getChildAt(0).getLayoutParams().height;
    }

    public void setScrollViewContentHeight(int height) {
        View content = ((ScrollView) view()).getChildAt(0);
        content.getLayoutParams().height = height;
        content.requestLayout();
    }
}
