// Stand-in for the B4A runtime: loads a layout file of the assets (this stand-in's own JSON, one entry a view),
// binds each view to the module's field of the same name, wires its events and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Scanner;

public class LayoutBuilder {
    /**
     * Holds only the wrapper in this stub, while B4A's class also carries the view's anchor
     * settings, which this stub never reads or keeps.
     */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** The layouts' sizes are already converted from dip: nothing is left to scale. */
    public static void setScaleRate(double rate) {
    }

    /**
     * Empty in this stub, so the views keep the sizes they were given, unlike B4A, where scaleAll
     * moves and resizes each view by the scale rate.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }

    public static void loadLayout(String layout, BA ba, ViewGroup root) throws Exception {
        String json;
        try (InputStream in = BA.applicationContext.getAssets().open(layout.toLowerCase(BA.cul) + ".json"); Scanner s = new Scanner(in, "UTF-8")) {
            json = s.useDelimiter("\\A").next();
        }
        JSONArray list = new JSONObject(json).getJSONArray("views");
        Object module = ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String name = j.getString("name").toLowerCase(BA.cul);
            String parentName = j.optString("parent", "");
            ViewGroup parent = parentName.length() == 0 ? root : (ViewGroup) views.get(parentName.toLowerCase(BA.cul)).vw.getObject();
            Field field = null;
            try {
                field = module == null ? null : module.getClass().getField("_" + name);
            } catch (NoSuchFieldException e) {
                // a view that no code reads
            }
            String eventName = j.optString("eventName", name);
            ViewWrapper<?> vw = create(j.getString("type"), ba);
            View v = vw.getObject();
            style(v, j);
            if (!j.getString("type").equals("CustomView"))
                vw.wireEvents(ba, eventName);
            parent.addView(v, new BALayout.LayoutParams(dip(j, "left"), dip(j, "top"), dip(j, "width"), dip(j, "height")));
            views.put(name, new ViewWrapperAndAnchor(vw));
            if (j.getString("type").equals("CustomView")) {
                Object custom = field.getType().getDeclaredConstructor().newInstance();
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                style(lbl.getObject(), j);
                Map props = new Map();
                props.Initialize();
                custom.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(custom, ba, module, eventName);
                custom.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(custom, v, lbl, props);
                field.set(module, custom);
            } else if (field != null) {
                if (field.getType().isInstance(vw))
                    field.set(module, vw);
                else
                    field.set(module, AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) field.getType().getDeclaredConstructor().newInstance(), v));
            }
        }
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : root.getWidth();
        int height = lp != null && lp.height > 0 ? lp.height : root.getHeight();
        String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + layout.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            return;
        }
        script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width, height, Common.Density);
    }

    private static ViewWrapper<?> create(String type, BA ba) {
        ViewWrapper<?> vw;
        switch (type) {
            case "Label": vw = new LabelWrapper(); break;
            case "Button": vw = new ButtonWrapper(); break;
            case "EditText": vw = new EditTextWrapper(); break;
            case "ImageView": vw = new ImageViewWrapper(); break;
            case "ProgressBar": vw = new ProgressBarWrapper(); break;
            case "CheckBox": vw = new CompoundButtonWrapper.CheckBoxWrapper(); break;
            case "Panel": case "CustomView": vw = new PanelWrapper(); break;
            default: throw new IllegalArgumentException("Unknown view type: " + type);
        }
        vw.Initialize(ba, "");
        return vw;
    }

    private static int dip(JSONObject j, String key) {
        return Common.DipToCurrent(j.optInt(key, 0));
    }

    private static void style(View v, JSONObject j) throws Exception {
        if (j.has("color"))
            v.setBackgroundColor(Color.parseColor(j.getString("color")));
        if (!j.optBoolean("visible", true))
            v.setVisibility(View.GONE);
        if (j.has("image")) {
            android.graphics.Bitmap b = Common.decodeBitmap(Common.File.getDirAssets(), j.getString("image"));
            if (v instanceof ImageView)
                ((ImageView) v).setImageBitmap(b);
            else
                v.setBackground(new android.graphics.drawable.BitmapDrawable(v.getResources(), b));
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(j.optString("text", ""));
            if (j.has("hint"))
                tv.setHint(j.getString("hint"));
            if (j.has("textColor"))
                tv.setTextColor(Color.parseColor(j.getString("textColor")));
            if (j.has("textSize"))
                tv.setTextSize((float) j.getDouble("textSize"));
            String g = j.optString("gravity", "left");
            tv.setGravity(Gravity.CENTER_VERTICAL | (g.equals("center") ? Gravity.CENTER_HORIZONTAL : g.equals("right") ? Gravity.RIGHT : Gravity.LEFT));
        }
    }
}
