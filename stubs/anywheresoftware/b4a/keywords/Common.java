// Stand-in for the B4A runtime: the keywords that the generated code calls as Common.X.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1f;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    public static final Colors Colors = new Colors();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final DialogResponse DialogResponse = new DialogResponse();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /**
     * id and color are ignored in this stub and the message only goes to the Android log under the
     * B4A tag; the B4A runtime also passes the color on to the IDE's log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (w * percent / 100);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, Charset.forName(charset.equalsIgnoreCase("utf8") ? "UTF-8" : charset));
    }

    /**
     * The format is ignored in this stub and the value is only turned into text; in B4A smart
     * strings the format applies number, date, time or XML formatting.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat();
        f.setDecimalFormatSymbols(java.text.DecimalFormatSymbols.getInstance(BA.cul));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.Initialize();
        for (Object o : array)
            l.Add(o);
        return l;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.Initialize(dir, fileName);
        return bw;
    }

    /** Opens a file of a folder, or of the assets when the folder is File.getDirAssets(). */
    public static InputStream openInput(String dir, String fileName) throws Exception {
        if (dir.equals(File.getDirAssets()))
            return BA.applicationContext.getAssets().open(fileName);
        return new java.io.FileInputStream(new java.io.File(dir, fileName));
    }

    public static Bitmap decodeBitmap(String dir, String fileName) throws Exception {
        try (InputStream in = openInput(dir, fileName)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] answered = {false};
        DialogInterface.OnClickListener listener = (d, which) -> {
            result[0] = which;
            answered[0] = true;
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setCancelable(false);
        if (positive.length() > 0)
            b.setPositiveButton(positive, listener);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, listener);
        if (negative.length() > 0)
            b.setNegativeButton(negative, listener);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        Msgbox.showAndWait(b.create(), answered);
        return result[0];
    }

    public static void StartActivity(BA ba, Object component) throws ClassNotFoundException {
        // Anything that is not a Class is taken as a module name here, so an Intent passed in is
        // not started as the B4A keyword would start it.
        Class<?> c = component instanceof Class ? (Class<?>) component : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(component).toLowerCase(BA.cul));
        Intent i = new Intent(ba.context, c);
        if (!(ba.context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(i);
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = BA.getComponentBA(component);
        return target == null || target.isActivityPaused();
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callDelayed(component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callDelayed(component, sub, argument);
    }

    /** Raises sub on the module once the current event is over and the module is in front; the sender is the first argument. */
    private static void callDelayed(final Object component, final String sub, final Object... args) {
        BA.handler.post(() -> {
            final BA target = BA.getComponentBA(component);
            if (target == null && component instanceof Class && android.app.Service.class.isAssignableFrom((Class<?>) component)) {
                // a service that is not running is started; the call waits for its process BA
                BA.runWhenCreated(((Class<?>) component).getName(), () -> callDelayed(component, sub, args));
                BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) component));
                return;
            }
            // A module with no process BA, such as an activity that never ran, is only logged here
            // and the call is dropped; B4A would start that activity and run the sub once it is in
            // front.
            if (target == null) {
                BA.LogInfo("CallSubDelayed: " + component + " is not running, " + sub + " ignored");
                return;
            }
            // A paused activity makes the call wait here until it resumes on its own, whereas B4A
            // brings a paused target activity to the front.
            target.runWhenActive(() -> target.raiseEvent2(args.length > 0 ? args[0] : null, true, sub, false, args));
        });
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> ba.runWhenActive(() -> resume(rs, ba, null)), Math.max(0, milliseconds));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof AbsObjectWrapper)
            sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
        BA.addWaiter(event, sender, ba, rs);
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(() -> BA.resumeWaiter("complete", rs, new Object[] {value}));
    }

    private static void resume(BA.ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
