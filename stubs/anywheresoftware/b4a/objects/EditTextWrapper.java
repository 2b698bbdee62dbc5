// Stand-in for the B4A runtime: an edit text, raising <event>_textchanged(old, new) and <event>_enterpressed.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_DECIMAL_NUMBERS = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    protected EditText createView(BA ba) {
        return new EditText(ba.context);
    }

    @Override
    public void wireEvents(final BA ba, String eventName) {
        super.wireEvents(ba, eventName);
        final String e = eventName.toLowerCase(BA.cul);
        if (ba.subExists(e + "_textchanged"))
            getObject().addTextChangedListener(new TextWatcher() {
                String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(EditTextWrapper.this, e + "_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(e + "_enterpressed"))
            getObject().setOnEditorActionListener((v, action, ev) -> {
                ba.raiseEvent(EditTextWrapper.this, e + "_enterpressed");
                return false;
            });
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
