// Stand-in for the B4A runtime: check boxes, raising <event>_checkedchange(checked).
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        protected CheckBox createView(BA ba) {
            return new CheckBox(ba.context);
        }

        @Override
        public void wireEvents(final BA ba, String eventName) {
            super.wireEvents(ba, eventName);
            final String e = eventName.toLowerCase(BA.cul) + "_checkedchange";
            if (ba.subExists(e))
                getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(this, e, checked));
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
