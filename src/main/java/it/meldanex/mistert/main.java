/*
 * Runs the app's entry screen as an Android activity that passes each lifecycle, menu, key and
 * permission callback to subs looked up by name through the shared process BA. onCreate installs a
 * BALayout and schedules WaitForLayout, which polls until the layout has a width; afterFirstLayout
 * then builds the activity BA, runs the globals and raises activity_create and activity_resume.
 * The static mostCurrent and previousOne fields track the live instance, so stale instances are
 * ignored or finished. The subs at the end open or create the local database, upgrade it when
 * needed and start frmprincipale.
 */
package it.meldanex.mistert;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; static handlers
	 * reach the activity through it, and deferred work returns early when it is null or points to
	 * another instance.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a size; a
	 * queued WaitForLayout that runs after that does nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, so the sub's firsttime
	 * argument is true once per process.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its list at most once per process, including when opzioni
     * reaches it through reflection.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate only and kept across instances; later creations reuse it and
	 * finish previousOne instead.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout and null until then; onResume uses this to tell the first resume
	 * from later ones.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * When true, onPause still raises activity_pause but leaves the process BA unpaused and
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Points to an instance that was paused without finishing, so the next onCreate can finish it;
     * the weak reference does not keep it from being collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached results of the key sub lookups; null means the lookup has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;


public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Connection created in _process_globals and opened there when the file already exists, or in
 * _activity_create when it is still closed.
 */
public static anywheresoftware.b4a.sql.SQL _accessnolo = null;
public static String _percorso = "";
public static String _dbfilename = "";
public static String _dirinternal = "";
/**
 * Stored schema version; stays 0 when DBVersion returns no row, which makes any positive
 * _versionedb trigger the upgrade.
 */
public static int _versione = 0;
/**
 * Schema version this code expects; a stored _versione below it runs database._updatedatabase.
 */
public static int _versionedb = 0;
public static String _versioneserver = "";
public static String _apikey = "";
public static String _sitekey = "";
public static String _nomeserverbase = "";
public static String _nomeserverbasemodalita = "";
public static String _indirizzosede = "";
public static int _numerodecimali = 0;
public static String _freshtokenfirebase = "";
public static boolean _chiudi = false;
public b4a.example.dateutils _dateutils = null;
public it.meldanex.mistert.starter _starter = null;
public it.meldanex.mistert.frmprincipale _frmprincipale = null;
public it.meldanex.mistert.database _database = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds the process BA, loads its sub table from
        // this class and records the screen density.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.mistert", "it.meldanex.mistert.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            // A new instance finishes the one that was paused without finishing, so only one main
            // instance stays alive.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout or a ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must be called before setContentView, which Android enforces by throwing.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the old activity BA reference until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout check is posted 5 ms later only when startFromActivity returns true;
        // otherwise this method posts nothing and waitForLayout is left with startFromActivity.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    /**
     * Polls until the layout has a nonzero width, then fixes its size and runs afterFirstLayout
     * once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // A width of 0 means the view is not measured yet; the check is reposted every 5 ms
            // until it is.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured size into the layout params as fixed pixel values.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; only
        // mostCurrent goes on.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "it.meldanex.mistert", "it.meldanex.mistert.main");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first creation, CREATE hands over both BAs
        // and the activity, and the wrapper is rebuilt.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be in place before the globals sub and activity_create run, since
        // _activity_create reads _percorso, _dbfilename and _accessnolo.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst becomes the firsttime argument: the first main screen in the process gets true,
        // any later recreation gets false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may lead to a newer instance; activity_resume is raised only if this one
        // is still mostCurrent.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11; calling it by reflection rebuilds the menu
        // with items added during activity_create, and a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects items added by the subs; onCreateOptionsMenu turns them into Android menu items.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; the
            // ActionBar calls go through reflection and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has handled the menu, and the item list is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items added, false is returned and no menu is shown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A click raises the lowercased event name plus _click with the title as sender; an
            // event name of Opt reaches opt_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when the sub exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Turns a menu click into its named event and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Returns this activity's class, the value StartActivity is given for a screen.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above the back key is posted and reported handled at once; any other
            // key, or back on older APIs, calls the sub directly and reaches the default handling
            // only when the sub returns false.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                // the back key is handled after the current event completes
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress for one key code, either directly or after being posted for the
     * back key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result means the key was consumed; false on back finishes the
            // activity here, because a posted back key has already been reported handled and the
            // default handling will not run.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as activity_keypress: null or true consumes the key-up, false leaves it to
            // Android.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent for later reads.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout, so a pause during the layout wait raises no
        // event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Closes any open message box before the pause event.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume, when afterFirstLayout raises activity_resume
        // itself; later resumes post a ResumeMessage.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume after onResume returns, only if the instance it was made for is still
     * mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The full result goes to processBA; the hook gets only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Runs this activity's globals sub for the new instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // permissions and grantResults are parallel arrays; each index raises one
        // activity_permissionresult.
        for (int i = 0; i < permissions.length; i++) {
            // Each permission is reported as a pair of name and granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Runs every module's _process_globals in a fixed order with main first, so main's values are
     * set before the others run; any exception is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            // Set before the calls, so a failure part way still blocks any second attempt.
            processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                frmprincipale._process_globals();
                database._process_globals();
                localiaperti._process_globals();
                opzioni._process_globals();
                rc4._process_globals();
                ticketnuovo._process_globals();
                dettaglioticket._process_globals();
                areaticket._process_globals();
                firebasemessaging._process_globals();
                funz._process_globals();
                listaticket._process_globals();
                ricercalocali._process_globals();
                toast._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

/**
 * Record with public fields: ids, a type, a code, a text field wrapper and a combo box.
 */
public static class _valorelista {
public int id;
public int Tipo;
public int pk;
public String codice = "";
public anywheresoftware.b4a.objects.EditTextWrapper ValoreTesto;
public it.meldanex.mistert.b4xcombobox cmb1;
}
/**
 * Record holding a message id.
 */
public static class _valorelistam {
public int idMessaggio;
}
/**
 * Opens the local database: a new file gets the base schema, a stored version below _versionedb
 * gets the upgrade. Then the main menu is started.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
// A missing file is left to database._creadatabase; an existing file whose connection is still
// closed is opened with create set to true.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_percorso,_dbfilename)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._database._creadatabase(mostCurrent.activityBA);
 }else if (_accessnolo.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_accessnolo.Initialize(_percorso,_dbfilename,anywheresoftware.b4a.keywords.Common.True);
 };
// Reads the stored schema version; only the first row counts.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _accessnolo.ExecQuery("select version from DBVersion"));
if (_rs.NextRow()) { 
_versione = _rs.GetInt("version");
 };
_rs.Close();
// A stored 15 against _versionedb 17 runs _updatedatabase once and writes 17 back, so the next
// start skips it; equal or higher versions skip it too.
if (_versione<_versionedb) { 
mostCurrent._database._updatedatabase(mostCurrent.activityBA);
_accessnolo.ExecNonQuery2("update DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_versionedb)}));
_versione = _versionedb;
 };
// main loads no layout itself and hands over to frmprincipale.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._frmprincipale.getObject()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Back here from the main menu with _chiudi set, the app closes.
 */
public static String  _activity_resume() throws Exception{
if (_chiudi) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// Created empty; opened below only when the database file already exists.
_accessnolo = new anywheresoftware.b4a.sql.SQL();
_percorso = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_dbfilename = "mistert.db";
_dirinternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// A process started by a service (a push message) finds the database open too.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_percorso,_dbfilename)) { 
_accessnolo.Initialize(_percorso,_dbfilename,anywheresoftware.b4a.keywords.Common.True);
 };
_versione = 0;
// Raising this value makes existing installs run _updatedatabase on their next start.
_versionedb = 17;
_versioneserver = "";
_apikey = "";
_sitekey = "";
// The ticket server: the one setting that points the app at it.
_nomeserverbase = "http://127.0.0.1:8765";
_nomeserverbasemodalita = "S";
// Derived from the base, so API paths follow the server base with /api appended.
_indirizzosede = _nomeserverbase+"/api";
_numerodecimali = 2;
_freshtokenfirebase = "";
_chiudi = false;
return "";
}
}
