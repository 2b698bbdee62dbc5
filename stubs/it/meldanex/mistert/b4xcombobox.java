// Stand-in for the library module b4xcombobox: a custom view holding a spinner, raising <event>_selectedindexchanged.
package it.meldanex.mistert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xcombobox {
    public SpinnerWrapper _cmbbox;
    private BA ba;
    private String eventName;
    /** The index the code last gave the spinner: the spinner reporting it back is not a user's pick. */
    private int shown = -1;
    /** SelectedIndex was set to -1: nothing is selected, whatever item the spinner shows. */
    private boolean cleared;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return "";
    }

    public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
        _cmbbox = new SpinnerWrapper();
        _cmbbox.Initialize(ba, "");
        _cmbbox.getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the spinner also reports the index the code set and its own first selection: only a pick is an event
                if (position == shown || shown < 0 && position == 0) {
                    shown = position;
                    return;
                }
                shown = position;
                cleared = false;
                ba.raiseEvent(b4xcombobox.this, eventName + "_selectedindexchanged", position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((BALayout) base).addView(_cmbbox.getObject(), new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the items and selects the first one. */
    public void _setitems(List items) {
        _cmbbox.Clear();
        _cmbbox.AddAll(items);
        _setselectedindex(items.getSize() > 0 ? 0 : -1);
    }

    public int _getselectedindex() {
        if (cleared || _cmbbox.getSize() == 0)
            return -1;
        // items added straight to _cmbbox: the spinner shows the first one once laid out
        return Math.max(0, _cmbbox.getSelectedIndex());
    }

    public void _setselectedindex(int index) {
        if (index >= _cmbbox.getSize())
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _cmbbox.getSize());
        cleared = index < 0;
        if (index >= 0) {
            shown = index;
            _cmbbox.setSelectedIndex(index);
        }
    }

    public String _getselecteditem() {
        int i = _getselectedindex();
        return i < 0 ? "" : _cmbbox.GetItem(i);
    }
}
