// Stand-in for the B4A runtime: a progress bar.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    protected ProgressBar createView(BA ba) {
        return new ProgressBar(ba.context);
    }
}
