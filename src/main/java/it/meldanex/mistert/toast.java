package it.meldanex.mistert;

import android.app.ProgressDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module. _pd is one dialog for the whole process, whichever activity showed it.
 */
public class toast {
private static toast mostCurrent = new toast();
// the progress dialog on screen, or null
public static ProgressDialog _pd = null;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
_pd = null;
return "";
}
/**
 * Hides the progress dialog. Hiding it when none is shown does nothing.
 */
public static String  _progressdialoghide_(BA _ba) throws Exception{
if (_pd != null) { 
if (_pd.isShowing()) { 
_pd.dismiss();};
// Cleared even when already hidden, so the next show always builds a new dialog.
_pd = null;
 };
return "";
}
/**
 * Shows a progress dialog with the text on the caller's activity, in place of any dialog already
 * shown. A caller without an activity (a service) shows nothing.
 */
public static String  _progressdialogshow_(BA _ba,String _testo) throws Exception{
_progressdialoghide_(_ba);
if (_ba.activity == null) { 
return "";};
_pd = new ProgressDialog(_ba.activity);
_pd.setMessage(_testo);
// Not cancelable: only _progressdialoghide_ closes it.
_pd.setCancelable(false);
_pd.show();
return "";
}
public static String  _toastmessageshow_(BA _ba,String _testo,boolean _lungo) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(_testo),_lungo);
return "";
}
}
