/*
 * Runs the main menu screen of a ticket app on the B4A runtime. The Android lifecycle callbacks
 * create processBA once per process and an activityBA per instance. They then raise the globals,
 * activity_create and activity_resume events, which the static underscore-prefixed handlers
 * answer. At start the screen loads its layout, starts a five-second clock timer, wires swipe and
 * pull-to-refresh to the list, and queues _aggiornadati. That sub posts a JSON getdata request,
 * replaces the local tables from the answer, then queues AggiornaListe, which fills the header,
 * three counters and the open-ticket rows built by _creariga from the local database. Every static
 * handler reaches its views through mostCurrent, and long work runs as resumable subs: state
 * machines that return at each WaitFor or Sleep and continue in the same switch when resumed.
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

public class frmprincipale extends Activity implements B4AActivity{
	/**
	 * The instance in front, set in onCreate and onResume and set to null in onPause unless
	 * dontPause is true. The static event handlers below reach every view through this field, so
	 * they depend on it being set while they run.
	 */
	public static frmprincipale mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero width and called afterFirstLayout. onCreate
	 * resets it, so each new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared right after that event. Only
	 * the first instance created in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances. Events, hooks,
	 * the paused flag and delayed calls all go through it.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout around the content layout and null until then.
	 * onResume checks it to tell whether afterFirstLayout has already raised the first resume
	 * event.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into menu entries in onCreateOptionsMenu. It stays null
     * while no item was added; the menu build then returns false and no options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * When true, onPause still raises activity_pause, but it leaves the process unpaused and
     * leaves mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so the older instance does not stay next to the new one. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether an activity_keypress handler exists; the lookup runs on the first key press
     * only. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _descrizionetabella = "";
/**
 * Set to localiaperti by _panchange_click just before it starts the localiaperti activity.
 */
public static String _tipodati = "";
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * When true, the next _aggiornadati request carries subset ALL. activity_create sets it, and the
 * sub clears it once the request map is built, so later pulls and refreshes send no subset.
 */
public static boolean _aggiornamentofull = false;
/**
 * Initialized in activity_create with event prefix Tempo and a 5000 ms interval, so _tempo_tick
 * runs every five seconds.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * When true, activity_resume queues a full _aggiornadati instead of only rereading the local
 * tables. _aggiornadati clears it as its first step.
 */
public static boolean _aggiornamentoforzato = false;
/**
 * Swipe helper bound to _clvlista in activity_create. Its RefreshRequested event reaches
 * _swipe_refreshrequested, and list scrolls and clicks call its _closelastswiped.
 */
public it.meldanex.mistert.clvswipe _swipe = null;
/**
 * Holds the open-ticket rows. Ticket rows carry a _valorelista as their value, which lets
 * _clvlista_itemclick tell them from stub and placeholder rows.
 */
public b4a.example3.customlistview _clvlista = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdbusta = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsetup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageprofilo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview5 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labaccessori = null;
public anywheresoftware.b4a.objects.LabelWrapper _labawp = null;
public anywheresoftware.b4a.objects.LabelWrapper _labchange = null;
public anywheresoftware.b4a.objects.LabelWrapper _labnome = null;
public anywheresoftware.b4a.objects.LabelWrapper _labnomelocale = null;
public anywheresoftware.b4a.objects.PanelWrapper _panaccessori = null;
public anywheresoftware.b4a.objects.PanelWrapper _panawp = null;
public anywheresoftware.b4a.objects.PanelWrapper _panbarrabasso = null;
public anywheresoftware.b4a.objects.PanelWrapper _panbonifici = null;
public anywheresoftware.b4a.objects.PanelWrapper _panchange = null;
public anywheresoftware.b4a.objects.PanelWrapper _pandati = null;
public anywheresoftware.b4a.objects.PanelWrapper _panincassi = null;
public anywheresoftware.b4a.objects.PanelWrapper _panmessaggio = null;
public anywheresoftware.b4a.objects.PanelWrapper _pannuovot = null;
public anywheresoftware.b4a.objects.PanelWrapper _panprincipale = null;
public anywheresoftware.b4a.objects.PanelWrapper _pansfumaturaalta = null;
public anywheresoftware.b4a.objects.PanelWrapper _panstatistiche = null;
public anywheresoftware.b4a.objects.PanelWrapper _panticket = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageseleziona = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdatagiorno = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdatamese = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdescrizione = null;
public anywheresoftware.b4a.objects.LabelWrapper _labtipo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panreport = null;
public anywheresoftware.b4a.objects.PanelWrapper _panstato = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagestatodoc = null;
public anywheresoftware.b4a.objects.LabelWrapper _labinfolavoro = null;
public anywheresoftware.b4a.objects.LabelWrapper _labtitolo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfondod = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpulltorefresh = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
/**
 * _labaree, _lablocaliaperti and _labnumticket show the three counts from AggiornaListe.
 * _labnumticket is also moved to each row's label while _creariga runs.
 */
public anywheresoftware.b4a.objects.LabelWrapper _labaree = null;
public anywheresoftware.b4a.objects.LabelWrapper _lablocaliaperti = null;
public anywheresoftware.b4a.objects.LabelWrapper _labnumticket = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
public b4a.example.dateutils _dateutils = null;
public it.meldanex.mistert.main _main = null;
public it.meldanex.mistert.starter _starter = null;
public it.meldanex.mistert.database _database = null;
public it.meldanex.mistert.localiaperti _localiaperti = null;
public it.meldanex.mistert.opzioni _opzioni = null;
public it.meldanex.mistert.serverotp _serverotp = null;
public it.meldanex.mistert.rc4 _rc4 = null;
public it.meldanex.mistert.ticketnuovo _ticketnuovo = null;
public it.meldanex.mistert.dettaglioticket _dettaglioticket = null;
public it.meldanex.mistert.areaticket _areaticket = null;
public it.meldanex.mistert.configurazione _configurazione = null;
public it.meldanex.mistert.dbutils _dbutils = null;
public it.meldanex.mistert.firebasemessaging _firebasemessaging = null;
public it.meldanex.mistert.funz _funz = null;
public it.meldanex.mistert.listaticket _listaticket = null;
public it.meldanex.mistert.ricercalocali _ricercalocali = null;
public it.meldanex.mistert.statemanager _statemanager = null;
public it.meldanex.mistert.toast _toast = null;
public it.meldanex.mistert.xuiviewsutils _xuiviewsutils = null;
public it.meldanex.mistert.httputils2service _httputils2service = null;
public it.meldanex.mistert.b4xcollections _b4xcollections = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and sets the device scale. Later
        // instances reuse processBA and finish the paused instance kept in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.mistert", "it.meldanex.mistert.frmprincipale");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmprincipale).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout or a ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to come before setContentView, because Android throws once content
        // has been added.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Clears the shared activity reference until afterFirstLayout installs this instance's
        // activityBA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait starts only when startFromActivity returns true, and its first check
        // runs 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    /**
     * Polls every 5 ms until the current instance's layout has a width. It then copies the
     * measured width and height into the layout params and runs afterFirstLayout once. It stops
     * early when a pass has already finished or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds this instance's activityBA and activity wrapper, then raises the process globals,
     * globals, activity_create with isFirst, and activity_resume, in that order. _globals creates
     * the view wrappers the other two handlers use, so it has to run first.
     */
    private void afterFirstLayout() {
        // An instance replaced before its layout was ready does nothing here.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "it.meldanex.mistert", "it.meldanex.mistert.frmprincipale");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.frmprincipale", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the instance globals. A failure inside
        // initializeProcessGlobals becomes a RuntimeException that stops the rest of this method.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (frmprincipale) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If another instance became current during activity_create, this one skips the pause flag
        // and the resume event.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmprincipale) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only from API 11, so the menu is
        // rebuilt now that activity_create may have added items.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the list on first use. An item added after the menu was built shows only after the
     * menu is rebuilt, which afterFirstLayout requests.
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
            // Enables the action bar home button only when an activity_actionbarhomeclick handler
            // exists. Reflection is used for the call, and any exception is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default menu build completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction is called through reflection and only on API 11 and later, with
            // SHOW_AS_ACTION_IF_ROOM for items flagged addToBar.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased once here. Each click raises that name plus _click,
            // with the item title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is consumed. Every other item
        // goes to the framework, because entries built from menuItems use their own click
        // listeners.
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
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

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
     * Used as the target class whenever events and delayed calls are addressed to this activity,
     * as in CallSubDelayed, the httpjob initialization and the swipe helper.
     */
    public static Class<?> getObject() {
        return frmprincipale.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order of handling: hooks first, then activity_keypress when a handler exists, and the
        // framework only for keys neither consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key returns true at once and its handler runs from the message
            // queue. Other keys, and back on older APIs, run the handler inline and pass the key
            // on only when it returns false.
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
     * Raises activity_keypress and maps its result. Null or true consumes the key; false finishes
     * the activity for the back key and lets any other key fall through. With _activity_keypress
     * below, answering Si returns false and so closes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        // Same pattern as onKeyDown without the delayed back handling: a null or true result from
        // activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later calls to getIntent return it instead of the intent that
        // started the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // An instance paused before afterFirstLayout, or one that is no longer current, raises no
        // pause event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmprincipale) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmprincipale) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Without dontPause the process is marked paused and mostCurrent cleared, so static
        // handlers stop reaching this instance's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference, so a later onCreate has no older instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume activityBA is still null, and the resume event comes from
        // afterFirstLayout instead. Later resumes post a ResumeMessage, so activity_resume runs
        // after this framework callback returns.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs. A pause or a newer instance in between drops the event.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            frmprincipale mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmprincipale) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to processBA first; the hook then receives only the request and result
        // codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, which _globals below handles by creating a fresh wrapper for each
     * view field.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // Each permission is reported as a pair of name and granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
     * including a missing class or method, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Runs once per instance after globals. It loads MenuPrincipale, marks the next download as full,
 * starts the clock timer and wires swipe and pull-to-refresh to _clvlista. It then queues
 * _aggiornadati, which starts only after this event and the resume event that afterFirstLayout
 * raises next have both returned.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
mostCurrent._activity.LoadLayout("MenuPrincipale",mostCurrent.activityBA);
_aggiornamentofull = anywheresoftware.b4a.keywords.Common.True;
// Needs the layout loaded first, because _tiledbackground does nothing while _panprincipale is not
// initialized.
_tiledbackground();
_timer1.Initialize(processBA,"Tempo",(long) (5000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._swipe._initialize(mostCurrent.activityBA,mostCurrent._clvlista,frmprincipale.getObject(),"Swipe");
mostCurrent._swipe._actioncolors = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Delete"),(Object)(_xui.Color_Red),(Object)("Do Something Else"),(Object)(_xui.Color_Green),(Object)("Action 1"),(Object)(_xui.Color_Red),(Object)("Action 2"),(Object)(_xui.Color_Blue),(Object)("Action 3"),(Object)(_xui.Color_Yellow)});
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(processBA,"");
// The pull-to-refresh panel spans 100% of the activity width and is 70 dip high. It loads the
// PullToRefresh layout before being handed to the swipe helper.
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
_pnl.LoadLayout("PullToRefresh",mostCurrent.activityBA);
mostCurrent._swipe._setpulltorefreshpanel(_pnl);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,frmprincipale.getObject(),"aggiornadati");
// _firsttime is isFirst from afterFirstLayout, so the Firebase token check runs once per process,
// not once per instance.
if (_firsttime) {
_verificatokenfirebase();};
return "";
}
/**
 * Returns false to let HandleKeyDelayed finish the activity, and true to keep it. Back shows a
 * modal Si/No dialog with an icon from assets: Si sets main._chiudi and returns false, No returns
 * true. Any other key returns false, so onKeyDown passes it to the framework.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _p1 = null;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_p1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_p1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"interrogativo.png");
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),BA.ObjectToCharSequence("Uscita"),"Si","","No",_p1.getObject(),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._main._chiudi = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, including the first one raised from afterFirstLayout. Unless
 * _aggiornamentoforzato is set, the first resume fills the list from the tables as stored, and the
 * list is filled again once the queued download succeeds.
 */
public static String  _activity_resume() throws Exception{
if (_aggiornamentoforzato) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,frmprincipale.getObject(),"aggiornadati");
 }else {
_aggiornaliste();
 };
return "";
}
/**
 * Starts the download sub. The call returns when the sub first waits for the HTTP job or, with no
 * stored token, when the sub has already finished.
 */
public static void  _aggiornadati() throws Exception{
ResumableSub_aggiornadati rsub = new ResumableSub_aggiornadati(null);
rsub.resume(processBA, null);
}
// Downloads all data from the server and replaces the local tables.
public static class ResumableSub_aggiornadati extends BA.ResumableSub {
public ResumableSub_aggiornadati(it.meldanex.mistert.frmprincipale parent) {
this.parent = parent;
}
it.meldanex.mistert.frmprincipale parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _p1 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
it.meldanex.mistert.httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _mm = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _rows = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
boolean _success = false;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";
anywheresoftware.b4a.objects.collections.List _ticket_cfg_extra_field = null;
anywheresoftware.b4a.objects.collections.List _ticket_log = null;
anywheresoftware.b4a.objects.collections.List _ticket = null;
anywheresoftware.b4a.objects.collections.List _ticket_extra = null;
anywheresoftware.b4a.objects.collections.List _ticket_cfg_tecnici = null;
anywheresoftware.b4a.objects.collections.List _ticket_cfg_area = null;
anywheresoftware.b4a.objects.collections.List _locali1 = null;
anywheresoftware.b4a.objects.collections.Map _profilo = null;
anywheresoftware.b4a.objects.collections.List _profilo1 = null;
anywheresoftware.b4a.objects.collections.List _ticket_cfg_tipologia = null;
anywheresoftware.b4a.objects.collections.List _apparecchi = null;
anywheresoftware.b4a.objects.collections.List _info = null;
anywheresoftware.b4a.objects.collections.List _ticket_cfg_status = null;
anywheresoftware.b4a.objects.collections.List _ticket_cfg_status_flusso = null;
/**
 * Step and upper bound of the loop over the answer's rows. They are kept as fields, so the loop
 * continues correctly across the states of the switch.
 */
int step62;
int limit62;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case runs one step and sets the next state. A return inside a case suspends the sub at
    // a WaitFor, and the next resume call continues from the saved state.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Cleared first, so any resume during this download only rereads the local tables instead of
// queuing another download.
parent._aggiornamentoforzato = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("41966082","Aggiornamento dati",0);
// The progress dialog stays up until the HTTP answer arrives in state 133 or, without a token,
// until state 132.
parent.mostCurrent._toast._progressdialogshow_(mostCurrent.activityBA,"Dati in aggiornamento attendere..");
if (true) break;

case 1:
this.state = 4;
// The profile picture is loaded only when FotoProfilo.png exists in main._dirinternal.
// AggiornaListe repeats the same check.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._main._dirinternal,"FotoProfilo.png")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_p1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_p1 = anywheresoftware.b4a.keywords.Common.LoadBitmap(parent.mostCurrent._main._dirinternal,"FotoProfilo.png");
parent.mostCurrent._imageprofilo.setBitmap((android.graphics.Bitmap)(_p1.getObject()));
if (true) break;

case 4:
this.state = 5;
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Only the first row of rtm_token is used. Without a row the sub skips the request and goes to
// state 131.
_rst = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from rtm_token")));
 if (true) break;

case 5:
this.state = 132;
if (_rst.NextRow()) { 
this.state = 7;
}else {
this.state = 131;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("41966097","token ok",0);
_job = new it.meldanex.mistert.httpjob();
_job._initialize(processBA,"folders",frmprincipale.getObject());
if (true) break;

case 8:
this.state = 25;
// Mode G adds a sitekey field: main._sitekey and the current time in ms joined by |, encrypted by
// funz._encrypttext. Either mode adds subset ALL while _aggiornamentofull is set, which gives four
// possible request maps.
if ((parent.mostCurrent._main._nomeserverbasemodalita).equals("G")) { 
this.state = 10;
}else {
this.state = 18;
}if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 16;
if (parent._aggiornamentofull) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
_mm = new anywheresoftware.b4a.objects.collections.Map();
_mm = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("subset"),(Object)("ALL"),(Object)("sitekey"),(Object)(parent.mostCurrent._funz._encrypttext(mostCurrent.activityBA,parent.mostCurrent._main._sitekey+"|"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))});
 if (true) break;

case 15:
this.state = 16;
_mm = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("sitekey"),(Object)(parent.mostCurrent._funz._encrypttext(mostCurrent.activityBA,parent.mostCurrent._main._sitekey+"|"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))});
 if (true) break;

case 16:
this.state = 25;
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 24;
if (parent._aggiornamentofull) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
_mm = new anywheresoftware.b4a.objects.collections.Map();
_mm = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("subset"),(Object)("ALL")});
 if (true) break;

case 23:
this.state = 24;
_mm = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token"))});
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 26;
// Cleared before the post whatever the outcome, so a failed full download is not repeated as a
// full one.
parent._aggiornamentofull = anywheresoftware.b4a.keywords.Common.False;
_rst.Close();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_mm);
anywheresoftware.b4a.keywords.Common.LogImpl("41966122",parent.mostCurrent._main._indirizzosede,0);
_job._poststring(parent.mostCurrent._main._indirizzosede,_jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (20000));
// Posts the JSON to main._indirizzosede as application/json with a 20000 ms timeout. WaitFor
// returns from resume, and the jobdone event for this job resumes at state 133 with the job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 133;
return;
case 133:
this.state = 26;
_job = (it.meldanex.mistert.httpjob) result[0];
// Hidden as soon as the answer arrives, before parsing, whether or not the job succeeded.
parent.mostCurrent._toast._progressdialoghide_(mostCurrent.activityBA);
 if (true) break;

case 26:
this.state = 129;
// From here, exceptions not caught by an inner block go to state 128, which reports the raw answer
// text.
this.catchState = 128;
this.state = 28;
if (true) break;

case 28:
this.state = 29;
this.catchState = 128;
anywheresoftware.b4a.keywords.Common.LogImpl("41966136","1",0);
 if (true) break;

case 29:
this.state = 126;
// A failed HTTP job skips parsing and goes to state 126, which only releases the job. No message
// is shown in that case.
if (_job._success) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
_strreturn = "";
anywheresoftware.b4a.keywords.Common.LogImpl("41966139",_job._getstring(),0);
_strreturn = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("41966141","2",0);
 if (true) break;

case 32:
this.state = 125;
if ((_job._jobname).equals("folders")) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_i = (int) (0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_strreturn = _job._getstring();
// The answer is wrapped in [ and ], so NextArray also accepts a single JSON object. For example,
// {"success":true} becomes a one-element list whose element state 40 reads as a Map.
_parser.Initialize("["+_strreturn+"]");
_rows = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.LogImpl("41966148","3",0);
_rows = _parser.NextArray();
 if (true) break;

case 35:
this.state = 124;
// An empty array skips all table work and ends at state 126.
if (_rows.getSize()>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("41966154","4",0);
_i = (int) (0);
 if (true) break;

case 38:
this.state = 123;
step62 = 1;
limit62 = (int) (_rows.getSize()-1);
_i = (int) (0) ;
this.state = 134;
if (true) break;

case 134:
this.state = 123;
// Loop test for i from 0 to size-1 in steps of 1. With 2 rows limit62 is 1, so states 40 to 122
// run for i=0 and then i=1, and state 135 adds one after each pass.
if ((step62 > 0 && _i <= limit62) || (step62 < 0 && _i >= limit62)) this.state = 40;
if (true) break;

case 135:
this.state = 134;
_i = _i + step62 ;
if (true) break;

case 40:
this.state = 41;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rows.Get(_i)));
_success = BA.ObjectToBoolean(_m.Get((Object)("success")));
// On failure the tables are left as they are: state 116 reads the answer's header.
if (!_success) { 
this.state = 116;
}
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
anywheresoftware.b4a.keywords.Common.LogImpl("41966169","5",0);
 if (true) break;

case 41:
this.state = 46;
// Each table block has its own catch state. The table is emptied and then filled by
// dbutils._insertmaps from the list under its key. If that throws, the catch state empties the
// table again and logs, so a bad list leaves the table empty and the next block still runs.
// Afterwards catchState goes back to 128.
this.catchState = 45;
this.state = 43;
if (true) break;

case 43:
this.state = 46;
this.catchState = 45;
_ticket_cfg_extra_field = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_extra_field = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_cfg_extra_field")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_extra_field");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_cfg_extra_field",_ticket_cfg_extra_field);
 if (true) break;

case 45:
this.state = 46;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_extra_field");
anywheresoftware.b4a.keywords.Common.LogImpl("41966177",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 46:
this.state = 51;
this.catchState = 128;
this.catchState = 50;
this.state = 48;
if (true) break;

case 48:
this.state = 51;
this.catchState = 50;
_ticket_log = new anywheresoftware.b4a.objects.collections.List();
_ticket_log = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_log")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_log");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_log",_ticket_log);
 if (true) break;

case 50:
this.state = 51;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_log");
anywheresoftware.b4a.keywords.Common.LogImpl("41966187",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 51:
this.state = 56;
this.catchState = 128;
this.catchState = 55;
this.state = 53;
if (true) break;

case 53:
this.state = 56;
this.catchState = 55;
_ticket = new anywheresoftware.b4a.objects.collections.List();
_ticket = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket",_ticket);
 if (true) break;

case 55:
this.state = 56;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket");
anywheresoftware.b4a.keywords.Common.LogImpl("41966198",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 56:
this.state = 61;
this.catchState = 128;
this.catchState = 60;
this.state = 58;
if (true) break;

case 58:
this.state = 61;
this.catchState = 60;
_ticket_extra = new anywheresoftware.b4a.objects.collections.List();
_ticket_extra = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_extra")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_extra");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_extra",_ticket_extra);
 if (true) break;

case 60:
this.state = 61;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_extra");
anywheresoftware.b4a.keywords.Common.LogImpl("41966207",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 61:
this.state = 66;
this.catchState = 128;
this.catchState = 65;
this.state = 63;
if (true) break;

case 63:
this.state = 66;
this.catchState = 65;
_ticket_cfg_tecnici = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_tecnici = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_cfg_tecnici")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tecnici");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_cfg_tecnici",_ticket_cfg_tecnici);
 if (true) break;

case 65:
this.state = 66;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tecnici");
anywheresoftware.b4a.keywords.Common.LogImpl("41966217",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 66:
this.state = 71;
this.catchState = 128;
this.catchState = 70;
this.state = 68;
if (true) break;

case 68:
this.state = 71;
this.catchState = 70;
_ticket_cfg_area = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_area = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_cfg_area")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_area");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_cfg_area",_ticket_cfg_area);
 if (true) break;

case 70:
this.state = 71;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_area");
anywheresoftware.b4a.keywords.Common.LogImpl("41966227",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 71:
this.state = 80;
this.catchState = 128;
this.catchState = 79;
this.state = 73;
if (true) break;

case 73:
this.state = 74;
this.catchState = 79;
_locali1 = new anywheresoftware.b4a.objects.collections.List();
_locali1 = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("locali")))));
 if (true) break;

case 74:
this.state = 77;
// Unlike most tables, locali is replaced only when its list has rows, and its catch state only
// logs. An empty list keeps the stored rows, and an error leaves the table as the failing step
// left it.
if (_locali1.getSize()>0) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from locali");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"locali",_locali1);
 if (true) break;

case 77:
this.state = 80;
 if (true) break;

case 79:
this.state = 80;
this.catchState = 128;
anywheresoftware.b4a.keywords.Common.LogImpl("41966240",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 80:
this.state = 81;
this.catchState = 128;
anywheresoftware.b4a.keywords.Common.LogImpl("41966242","6",0);
 if (true) break;

case 81:
this.state = 86;
this.catchState = 85;
this.state = 83;
if (true) break;

case 83:
this.state = 86;
this.catchState = 85;
// profilo arrives as one object, not a list, so it is wrapped in a one-element list for
// _insertmaps. Its catch state only logs and does not empty the table.
_profilo = new anywheresoftware.b4a.objects.collections.Map();
_profilo1 = new anywheresoftware.b4a.objects.collections.List();
_profilo1.Initialize();
_profilo = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get((Object)("profilo"))));
_profilo1.Add((Object)(_profilo.getObject()));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from profilo");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"profilo",_profilo1);
 if (true) break;

case 85:
this.state = 86;
this.catchState = 128;
anywheresoftware.b4a.keywords.Common.LogImpl("41966253",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 86:
this.state = 87;
this.catchState = 128;
anywheresoftware.b4a.keywords.Common.LogImpl("41966255","7",0);
 if (true) break;

case 87:
this.state = 92;
this.catchState = 91;
this.state = 89;
if (true) break;

case 89:
this.state = 92;
this.catchState = 91;
_ticket_cfg_tipologia = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_tipologia = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_cfg_tipologia")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tipologia");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_cfg_tipologia",_ticket_cfg_tipologia);
 if (true) break;

case 91:
this.state = 92;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tipologia");
anywheresoftware.b4a.keywords.Common.LogImpl("41966263",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 92:
this.state = 101;
this.catchState = 128;
this.catchState = 100;
this.state = 94;
if (true) break;

case 94:
this.state = 95;
this.catchState = 100;
_apparecchi = new anywheresoftware.b4a.objects.collections.List();
_apparecchi = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("apparecchi")))));
 if (true) break;

case 95:
this.state = 98;
// Same rule as locali: apparecchi is replaced only when its list has rows, and an error is only
// logged.
if (_apparecchi.getSize()>0) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 98;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from apparecchi");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"apparecchi",_apparecchi);
 if (true) break;

case 98:
this.state = 101;
 if (true) break;

case 100:
this.state = 101;
this.catchState = 128;
anywheresoftware.b4a.keywords.Common.LogImpl("41966274",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 101:
this.state = 106;
this.catchState = 128;
this.catchState = 105;
this.state = 103;
if (true) break;

case 103:
this.state = 106;
this.catchState = 105;
_info = new anywheresoftware.b4a.objects.collections.List();
_info = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("info")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from info");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"info",_info);
 if (true) break;

case 105:
this.state = 106;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from info");
anywheresoftware.b4a.keywords.Common.LogImpl("41966283",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 106:
this.state = 111;
this.catchState = 128;
this.catchState = 110;
this.state = 108;
if (true) break;

case 108:
this.state = 111;
this.catchState = 110;
_ticket_cfg_status = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_status = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_cfg_status")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_cfg_status",_ticket_cfg_status);
 if (true) break;

case 110:
this.state = 111;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status");
anywheresoftware.b4a.keywords.Common.LogImpl("41966293",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 111:
this.state = 116;
this.catchState = 128;
this.catchState = 115;
this.state = 113;
if (true) break;

case 113:
this.state = 116;
this.catchState = 115;
_ticket_cfg_status_flusso = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_status_flusso = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_m.Get((Object)("ticket_cfg_status_flusso")))));
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status_flusso");
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket_cfg_status_flusso",_ticket_cfg_status_flusso);
 if (true) break;

case 115:
this.state = 116;
this.catchState = 128;
parent.mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status_flusso");
anywheresoftware.b4a.keywords.Common.LogImpl("41966302",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 116:
this.state = 117;
this.catchState = 128;
// These fields are read on both the success and the failure path. productVersion goes to
// main._versioneserver, and the error text is shown when success is false.
_productversion = BA.ObjectToString(_m.Get((Object)("productVersion")));
_method = BA.ObjectToString(_m.Get((Object)("method")));
_error = BA.ObjectToString(_m.Get((Object)("error")));
_errorcode = BA.ObjectToString(_m.Get((Object)("errorcode")));
_token = BA.ObjectToString(_m.Get((Object)("token")));
_productplatform = BA.ObjectToString(_m.Get((Object)("productPlatform")));
parent.mostCurrent._main._versioneserver = _productversion;
anywheresoftware.b4a.keywords.Common.LogImpl("41966322","Success:"+BA.ObjectToString(_success),0);
 if (true) break;

case 117:
this.state = 122;
if (_success) { 
this.state = 119;
}else {
this.state = 121;
}if (true) break;

case 119:
this.state = 122;
// Quotes are doubled, so the token stays one SQL string literal. With no WHERE clause, every
// rtm_token row gets the new token.
parent.mostCurrent._main._accessnolo.ExecNonQuery("Update rtm_token set token='"+_token.replace("'","''")+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("41966332","Codice valido aggiorno lista",0);
// AggiornaListe is queued rather than called, so the list is rebuilt only after this resume step
// returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,frmprincipale.getObject(),"AggiornaListe");
 if (true) break;

case 121:
this.state = 122;
// On a false success the error is shown, the job released and the screen closed with Finish. The
// return ends the sub here, so states 126 and 132 do not run.
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Richiesta fallita"+anywheresoftware.b4a.keywords.Common.CRLF+_error,anywheresoftware.b4a.keywords.Common.False);
_job._release();
parent.mostCurrent._activity.Finish();
return;

case 122:
this.state = 135;
 if (true) break;

case 123:
this.state = 124;
 if (true) break;

case 124:
this.state = 125;
 if (true) break;

case 125:
this.state = 126;
 if (true) break;

case 126:
this.state = 129;
// The normal end of parsing releases the job here; the error path releases it in state 128
// instead.
_job._release();
 if (true) break;

case 128:
this.state = 129;
this.catchState = 0;
// The toast shows the raw answer kept in _strreturn. That text is empty when the error happened
// before state 31 read it.
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Errore nell'elaborazione del messaggio : "+_strreturn,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("41966360",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_job._release();
 if (true) break;

case 129:
this.state = 132;
this.catchState = 0;
 if (true) break;

case 131:
this.state = 132;
// Without a stored token nothing is sent. State 132 then hides the progress dialog shown in state
// 0.
anywheresoftware.b4a.keywords.Common.LogImpl("41966363","No token",0);
_rst.Close();
 if (true) break;

case 132:
this.state = -1;
// Reached from the no-token path and after parsing ends. On the HTTP path the dialog was already
// hidden in state 133, so this call hides it a second time.
parent.mostCurrent._toast._progressdialoghide_(mostCurrent.activityBA);
if (true) break;

            }
        }
        catch (Exception e) {
            // A step that throws while catchState is non-zero jumps to that catch state, with the
            // exception stored for LastException. With catchState 0 the exception leaves resume.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);}
        }
    }
}
}
/**
 * Has no body; the subs below wait for jobdone themselves with WaitFor.
 */
public static void  _jobdone(it.meldanex.mistert.httpjob _job) throws Exception{
}
/**
 * Starts AggiornaListe, which runs up to its 100 ms Sleep before this call returns.
 */
public static void  _aggiornaliste() throws Exception{
ResumableSub_AggiornaListe rsub = new ResumableSub_AggiornaListe(null);
rsub.resume(processBA, null);
}
// Refreshes the header, the counters and the list of open tickets from the local database.
public static class ResumableSub_AggiornaListe extends BA.ResumableSub {
public ResumableSub_AggiornaListe(it.meldanex.mistert.frmprincipale parent) {
this.parent = parent;
}
it.meldanex.mistert.frmprincipale parent;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsa = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _p1 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsconteggio = null;
int _conteggio = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs1 = null;
it.meldanex.mistert.main._valorelista _valore = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// The profilo read has its own catch state, 9, so a failure there only logs and the rest of the
// refresh still runs.
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_rsa = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsa = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("Select * from profilo")));
if (true) break;

case 4:
this.state = 7;
if (_rsa.NextRow()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// _nullodb wraps every value read from the database. The name label gets nome and cognome joined
// by a space, and the second label gets email.
parent.mostCurrent._labnome.setText(BA.ObjectToCharSequence(parent.mostCurrent._funz._nullodb(mostCurrent.activityBA,_rsa.GetString("nome"))+" "+parent.mostCurrent._funz._nullodb(mostCurrent.activityBA,_rsa.GetString("cognome"))));
parent.mostCurrent._labnomelocale.setText(BA.ObjectToCharSequence(parent.mostCurrent._funz._nullodb(mostCurrent.activityBA,_rsa.GetString("email"))));
 if (true) break;

case 7:
this.state = 10;
_rsa.Close();
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("42097163",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 10:
this.state = 13;
this.catchState = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._main._dirinternal,"FotoProfilo.png")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_p1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_p1 = anywheresoftware.b4a.keywords.Common.LoadBitmap(parent.mostCurrent._main._dirinternal,"FotoProfilo.png");
parent.mostCurrent._imageprofilo.setBitmap((android.graphics.Bitmap)(_p1.getObject()));
 if (true) break;

case 13:
this.state = 22;
this.catchState = 21;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 21;
_rsa = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// nominativo is read after profilo, so when it has a row, its denominazione replaces the name just
// written.
_rsa = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("Select * from nominativo")));
if (true) break;

case 16:
this.state = 19;
if (_rsa.NextRow()) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._labnome.setText(BA.ObjectToCharSequence(parent.mostCurrent._funz._nullodb(mostCurrent.activityBA,_rsa.GetString("denominazione"))));
 if (true) break;

case 19:
this.state = 22;
_rsa.Close();
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("42097182",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 22:
this.state = 39;
this.catchState = 0;
this.catchState = 38;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 38;
// The three counters come from stepping through one cursor per query. If any query fails, the
// error is logged and the labels not yet written keep their old values.
_rsconteggio = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsconteggio = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from ticket_cfg_area")));
_conteggio = (int) (0);
 if (true) break;

case 25:
this.state = 28;
if (_rsconteggio.NextRow()) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 25;
_conteggio = (int) (_conteggio+1);
 if (true) break;

case 28:
this.state = 29;
_rsconteggio.Close();
parent.mostCurrent._labaree.setText(BA.ObjectToCharSequence(_conteggio));
_conteggio = (int) (0);
_rsconteggio = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from ticket where chiuso=0")));
 if (true) break;

case 29:
this.state = 32;
if (_rsconteggio.NextRow()) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 29;
_conteggio = (int) (_conteggio+1);
 if (true) break;

case 32:
this.state = 33;
_rsconteggio.Close();
// Written before the rows are built. _creariga sends each row's number through this same field and
// then points it back here.
parent.mostCurrent._labnumticket.setText(BA.ObjectToCharSequence(_conteggio));
_conteggio = (int) (0);
// Grouping by idlocale gives one row per distinct idlocale. For example, three open tickets on two
// idlocale values give 3 in _labnumticket and 2 in _lablocaliaperti.
_rsconteggio = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select idlocale from ticket where chiuso=0 group by idlocale")));
 if (true) break;

case 33:
this.state = 36;
if (_rsconteggio.NextRow()) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 33;
_conteggio = (int) (_conteggio+1);
 if (true) break;

case 36:
this.state = 39;
_rsconteggio.Close();
parent.mostCurrent._lablocaliaperti.setText(BA.ObjectToCharSequence(_conteggio));
 if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("42097214",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 39:
this.state = 40;
this.catchState = 0;
// The first clear empties the list before the 100 ms Sleep hands control back.
parent.mostCurrent._clvlista._clear();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 44;
return;
case 44:
this.state = 40;
// Cleared again: another AggiornaListe that ran during the Sleep would otherwise leave its rows too.
parent.mostCurrent._clvlista._clear();
_rs1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The inner join supplies colore_html for the row colour, so an open ticket whose idarea has no
// ticket_cfg_area row is left out. Rows come newest idticket first.
_rs1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("Select ticket.*,ticket_cfg_area.colore_html from ticket inner join ticket_cfg_area on  ticket.idarea=ticket_cfg_area.idarea where ticket.chiuso=0 order by ticket.idticket desc")));
 if (true) break;

case 40:
this.state = 43;
if (_rs1.NextRow()) { 
this.state = 42;
}else {
this.state = 43;
}if (true) break;

case 42:
this.state = 40;
_valore = new it.meldanex.mistert.main._valorelista();
// _creariga returns the row view and fills _valore.id; _valore becomes the item value that itemclick reads
// later.
parent.mostCurrent._clvlista._add(_creariga(_valore,_rs1),(Object)(_valore));
 if (true) break;

case 43:
this.state = -1;
// Closed only after the last row. _creariga opens and closes its own locali cursor for each row.
_rs1.Close();
 if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);}
        }
    }
}
}
/**
 * Closes any row left swiped open before handling the tap.
 */
public static String  _clvlista_itemclick(int _index,Object _value) throws Exception{
it.meldanex.mistert.main._valorelista _valore = null;
mostCurrent._swipe._closelastswiped();
// Stub rows carry "" and the empty placeholder carries a plain Object, so both fail this test.
// Only ticket rows open the detail screen.
if (_value instanceof it.meldanex.mistert.main._valorelista) { 
_valore = new it.meldanex.mistert.main._valorelista();
_valore = (it.meldanex.mistert.main._valorelista)(_value);
// The ticket id reaches the detail activity through listaticket._selezionato, which is set before
// StartActivity.
mostCurrent._listaticket._selezionato = _valore.id;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._dettaglioticket.getObject()));
 }else {
if (true) return "";
 };
return "";
}
public static String  _clvlista_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
/**
 * Any scroll closes a row left swiped open.
 */
public static String  _clvlista_scrollchanged(int _offset) throws Exception{
mostCurrent._swipe._closelastswiped();
return "";
}
public static String  _clvlista_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
return "";
}
public static String  _cmdsetup_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._opzioni.getObject()));
return "";
}
/**
 * Builds one row 90 dip high, as wide as the list, by loading RigaMainTicket, and fills it from
 * the current row of _rs1 plus a locali lookup. It also sets _valore.id and leaves DateTime's date
 * format at MMM.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _creariga(it.meldanex.mistert.main._valorelista _valore,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs1) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
int _statoticket = 0;
int _c = 0;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _clr = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs3 = null;
String _data = "";
long _millisec = 0L;
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(processBA,"");
// The row width comes from the list view, so the list has to be laid out before rows are built.
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
anywheresoftware.b4a.objects.LabelWrapper _labcontatore = mostCurrent._labnumticket; // the menu's counter, rebound by the row layout
_pnl.LoadLayout("RigaMainTicket",mostCurrent.activityBA);
// Status 2 is open and 1 means chiuso is 1. Both statuses colour the status panel the same way,
// with the area colour, corner radius 360 and an 8 dip border of that colour.
_statoticket = (int) (2);
if (_rs1.GetInt("chiuso")==1) { 
_statoticket = (int) (1);
 };
_c = 0;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// area colour "RRGGBB" read as an opaque ARGB int
_c = _bc.IntsFromBytes(_bc.HexToBytes("FF"+_rs1.GetString("colore_html").toUpperCase()))[(int) (0)];
_clr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
switch (_statoticket) {
case 1: {
_clr.Initialize2(_c,(int) (360),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_c);
mostCurrent._panstato.setBackground(_clr.getObject());
 break; }
case 2: {
_clr.Initialize2(_c,(int) (360),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_c);
mostCurrent._panstato.setBackground(_clr.getObject());
 break; }
}
;
_rs3 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Looks up locali by pk equal to the ticket's integer idlocale. Its nome is shown, or the ticket's
// area text when no row matches.
_rs3 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._main._accessnolo.ExecQuery("select * from locali where pk="+BA.NumberToString(_rs1.GetInt("idlocale")))));
if (_rs3.NextRow()) { 
mostCurrent._labtipo.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs3.GetString("nome"))));
 }else {
mostCurrent._labtipo.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("area"))));
 };
_rs3.Close();
mostCurrent._labnumticket.setText(BA.ObjectToCharSequence(_rs1.GetString("idticket")));
// Points the field back at the menu counter once this row's number is written, so later writes
// from AggiornaListe reach the menu label again.
mostCurrent._labnumticket = _labcontatore;
// Long descriptions are cut: a 100-character problema shows its first 80 characters plus "...", 83
// characters in total. Text of 80 characters or fewer is shown whole.
if (mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("problema")).length()>80) { 
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("problema")).substring((int) (0),(int) (80))+"..."));
 }else {
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("problema"))));
 };
_data = mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("ultmoagg"));
_millisec = 0L;
try {
// Every ".0" is removed before parsing with yyyy-MM-dd HH:mm:ss. Text that still fails to parse,
// including an empty value, falls back to the current time.
_data = _data.replace(".0","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_millisec = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_data);
 } 
       catch (Exception e66) {
			processBA.setLastException(e66);
_millisec = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("42293829",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// The dd and MMM formats give the day number and the short month name. The DateTime format is
// shared, so it stays at MMM after this method returns.
try {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd");
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_millisec)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM");
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_millisec)));
 } 
       catch (Exception e73) {
			processBA.setLastException(e73);
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(""));
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.LogImpl("42293839",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// idticket is parsed as a double first, so text such as 42.0 also gives 42.
_valore.id = (int)(Double.parseDouble(_rs1.GetString("idticket")));
if (true) return _pnl;
return null;
}
/**
 * Builds a message row 95 dip high from RigaMessaggio for the current _rs1 row. Letto equal to 1
 * shows the read icon, messaggio is cut at 80 characters, oggetto is the title, and data gives day
 * and month as in _creariga. It stores pk_messaggio in _valore.idMessaggio.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _crearigam(it.meldanex.mistert.main._valorelistam _valore,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs1) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
int _statomess = 0;
String _data = "";
long _millisec = 0L;
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(processBA,"");
_statomess = (int) (mostCurrent._funz._numeron(mostCurrent.activityBA,BA.NumberToString(_rs1.GetInt("Letto"))));
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (95)));
_pnl.LoadLayout("RigaMessaggio",mostCurrent.activityBA);
if (_statomess==1) { 
mostCurrent._imagestatodoc.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"posta_letta.png").getObject()));
 };
if (mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("messaggio")).length()>80) { 
mostCurrent._labinfolavoro.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("messaggio")).substring((int) (0),(int) (80))+"..."));
 }else {
mostCurrent._labinfolavoro.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("messaggio"))));
 };
mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("oggetto"))));
_data = mostCurrent._funz._nullodb(mostCurrent.activityBA,_rs1.GetString("data"));
_millisec = 0L;
try {
_data = _data.replace(".0","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_millisec = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_data);
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
_millisec = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("42228251",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd");
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_millisec)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM");
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_millisec)));
 } 
       catch (Exception e41) {
			processBA.setLastException(e41);
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(""));
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.LogImpl("42228261",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_valore.idMessaggio = _rs1.GetInt("pk_messaggio");
if (true) return _pnl;
return null;
}
/**
 * Returns an empty panel 5 dip high, as wide as the list, used as a placeholder row.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _crearigavuota() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(processBA,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (true) return _pnl;
return null;
}
/**
 * Runs for every new instance from afterFirstLayout, so each view field starts as a fresh wrapper
 * before activity_create uses it.
 */
public static String  _globals() throws Exception{
mostCurrent._swipe = new it.meldanex.mistert.clvswipe();
mostCurrent._clvlista = new b4a.example3.customlistview();
mostCurrent._cmdbusta = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdsetup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageprofilo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._labaccessori = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labawp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labchange = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labnome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labnomelocale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panaccessori = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panawp = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panbarrabasso = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panbonifici = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panchange = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pandati = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panincassi = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panmessaggio = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pannuovot = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panprincipale = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pansfumaturaalta = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panstatistiche = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panticket = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imageseleziona = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._labdatagiorno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdatamese = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdescrizione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labtipo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panreport = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panstato = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imagestatodoc = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._labinfolavoro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panfondod = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpulltorefresh = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._labaree = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lablocaliaperti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labnumticket = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Adds a stub item so the last real item can be scrolled up to the top. When _clv is empty, a
 * placeholder row from _crearigavuota is first added to _clvlista, and then the last item of _clv
 * is measured.
 */
public static String  _internaladdstubtoclvifneeded(b4a.example3.customlistview _clv,int _color) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _stub = null;
int _h = 0;
b4a.example3.customlistview._clvitem _rawitem = null;
if (_clv._getsize()==0) { 
mostCurrent._clvlista._add(_crearigavuota(),new Object());};
_rawitem = _clv._getrawlistitem((int) (_clv._getsize()-1));
// fill the remaining visible height so the last item can be scrolled up
if (_rawitem.Offset+_rawitem.Panel.getHeight()<_clv._asview().getHeight()) { 
_stub = new anywheresoftware.b4a.objects.B4XViewWrapper();
_stub = _xui.CreatePanel(processBA,"stub");
_stub.setColor(_color);
// The stub height is the gap below the last item plus 50 dip. For example, a 1000 px list with its
// last item at offset 600 and 90 px high gives 1000-600-90+50 = 360 px at density 1. B4J adds 5
// more.
_h = (int) (_clv._asview().getHeight()-_rawitem.Offset-_rawitem.Panel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
if (_xui.getIsB4J()) { 
_h = (int) (_h+5);};
_stub.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_h);
_clv._add(_stub,(Object)(""));
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
 };
return "";
}
/**
 * Returns a wrapper around the running sub, so a caller can Wait For its complete event and get
 * the Boolean. The steps up to the HTTP WaitFor run before this returns.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _inviatokenfirebaseapi(String _tokenfirebase,String _tokenserver) throws Exception{
ResumableSub_InviaTokenFirebaseApi rsub = new ResumableSub_InviaTokenFirebaseApi(null,_tokenfirebase,_tokenserver);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Registers the Firebase token on the server; completes with the server's success flag.
public static class ResumableSub_InviaTokenFirebaseApi extends BA.ResumableSub {
public ResumableSub_InviaTokenFirebaseApi(it.meldanex.mistert.frmprincipale parent,String _tokenfirebase,String _tokenserver) {
this.parent = parent;
this._tokenfirebase = _tokenfirebase;
this._tokenserver = _tokenserver;
}
it.meldanex.mistert.frmprincipale parent;
String _tokenfirebase;
String _tokenserver;
it.meldanex.mistert.httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _rows = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 26;
// Exceptions go to state 25, which logs, releases the job and completes with false.
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 25;
_job = new it.meldanex.mistert.httpjob();
_job._initialize(processBA,"setfbtoken",frmprincipale.getObject());
if (true) break;

case 4:
this.state = 9;
// Mode G adds the same encrypted sitekey field as the download request; other modes send only the
// api key, method and both tokens.
if ((parent.mostCurrent._main._nomeserverbasemodalita).equals("G")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("setfbtoken"),(Object)("token"),(Object)(_tokenserver),(Object)("fbtoken"),(Object)(_tokenfirebase),(Object)("sitekey"),(Object)(parent.mostCurrent._funz._encrypttext(mostCurrent.activityBA,parent.mostCurrent._main._sitekey+"|"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))});
if (true) break;

case 8:
this.state = 9;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("setfbtoken"),(Object)("token"),(Object)(_tokenserver),(Object)("fbtoken"),(Object)(_tokenfirebase)});
if (true) break;

case 9:
this.state = 10;
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
anywheresoftware.b4a.keywords.Common.LogImpl("43145740",parent.mostCurrent._main._indirizzosede,0);
_job._poststring(parent.mostCurrent._main._indirizzosede,_jg.ToString());
// Declares UTF-8 in the content type, unlike the download request, which sends plain
// application/json.
_job._getrequest().SetContentType("application/json;charset=UTF-8");
_job._getrequest().setTimeout((int) (20000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 27;
return;
case 27:
this.state = 10;
_job = (it.meldanex.mistert.httpjob) result[0];
if (true) break;

case 10:
this.state = 23;
if (_job._success) { 
this.state = 12;
}else {
this.state = 22;
}if (true) break;

case 12:
this.state = 13;
_strreturn = "";
anywheresoftware.b4a.keywords.Common.LogImpl("43145749",_job._getstring(),0);
_strreturn = _job._getstring();
if (true) break;

case 13:
this.state = 20;
if ((_job._jobname).equals("setfbtoken")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_strreturn = _job._getstring();
// The job is released as soon as its text has been read, before parsing.
_job._release();
_parser.Initialize("["+_strreturn+"]");
_rows = new anywheresoftware.b4a.objects.collections.List();
_rows = _parser.NextArray();
if (true) break;

case 16:
this.state = 19;
// Completes with the success flag of the first element, or with false when the array is empty, the
// job failed, or the job name differs.
if (_rows.getSize()>0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("43145761","Firebase registrato",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rows.Get((int) (0))));
_success = false;
_success = BA.ObjectToBoolean(_m.Get((Object)("success")));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_success));
return;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;

case 20:
this.state = 23;
if (true) break;

case 22:
this.state = 23;
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("43145778",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;

case 26:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);}
        }
    }
}
}
public static String  _panchange_click() throws Exception{
_tipodati = "localiaperti";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._localiaperti.getObject()));
return "";
}
public static String  _panmessaggio_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._listaticket.getObject()));
return "";
}
public static String  _pannuovot_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._areaticket.getObject()));
return "";
}
public static String  _panticket_click() throws Exception{
return "";
}
/**
 * Resets the static state. _timer1 and _xui are created only here and are used from
 * activity_create onward.
 */
public static String  _process_globals() throws Exception{
_descrizionetabella = "";
_tipodati = "";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_aggiornamentofull = false;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_aggiornamentoforzato = false;
return "";
}
public static void  _swipe_refreshrequested() throws Exception{
ResumableSub_Swipe_RefreshRequested rsub = new ResumableSub_Swipe_RefreshRequested(null);
rsub.resume(processBA, null);
}
/**
 * Answers the pull-to-refresh gesture: shows the busy label and progress bar, starts
 * _aggiornadati, and after 400 ms tells the swipe helper the refresh is complete and restores the
 * label. _aggiornadati returns at its first WaitFor, so the indicator closes after 400 ms whether
 * or not the download has finished.
 */
public static class ResumableSub_Swipe_RefreshRequested extends BA.ResumableSub {
public ResumableSub_Swipe_RefreshRequested(it.meldanex.mistert.frmprincipale parent) {
this.parent = parent;
}
it.meldanex.mistert.frmprincipale parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Aggiornamento..."));
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_aggiornadati();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (400));
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._swipe._refreshcompleted();
parent.mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Trascinare per aggiornare"));
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

            }
        }
    }
}
/**
 * Pads minutes below 10 with a zero but never the hour. At 9 hours and 5 minutes the label reads
 * 9:05, at 14 hours and 30 minutes it reads 14:30.
 */
public static String  _tempo_tick() throws Exception{
// shows the current time as H:MM
if (anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())<10) { 
mostCurrent._labdata.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+":"+"0"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
 }else {
mostCurrent._labdata.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
 };
return "";
}
/**
 * Loads Background.png from assets and, when _panprincipale is initialized, makes it that panel's
 * background. Tile mode REPEAT is set on both axes through reflection, so the image repeats
 * instead of stretching.
 */
public static String  _tiledbackground() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _b1 = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_b1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_b1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Background.png").getObject()));
if (mostCurrent._panprincipale.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("41769478","bg principale",0);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_b1.getObject());
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_b1.getObject());
 };
return "";
}
/**
 * Starts the Firebase token check, which ends at once when main._freshtokenfirebase is empty.
 */
public static void  _verificatokenfirebase() throws Exception{
ResumableSub_VerificaTokenFireBase rsub = new ResumableSub_VerificaTokenFireBase(null);
rsub.resume(processBA, null);
}
/**
 * Sends main._freshtokenfirebase together with the stored server token through
 * InviaTokenFirebaseApi and waits for its complete event. The Boolean result only chooses between
 * two exits; neither outcome changes any stored state here.
 */
public static class ResumableSub_VerificaTokenFireBase extends BA.ResumableSub {
public ResumableSub_VerificaTokenFireBase(it.meldanex.mistert.frmprincipale parent) {
this.parent = parent;
}
it.meldanex.mistert.frmprincipale parent;
String _idtoken = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
boolean _esito = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if ((parent.mostCurrent._main._freshtokenfirebase).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
// no fresh Firebase token: nothing to send
this.state = 6;
return;

case 6:
this.state = 7;
_idtoken = "";
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rst = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from rtm_token")));
if (true) break;

case 7:
this.state = 10;
if (_rst.NextRow()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("43080201","token ok",0);
_idtoken = _rst.GetString("token");
 if (true) break;

case 10:
this.state = 11;
_rst.Close();
// _idtoken stays empty when rtm_token has no row, and the request is still sent with that empty
// value.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_inviatokenfirebaseapi(parent.mostCurrent._main._freshtokenfirebase,_idtoken)));
this.state = 15;
return;
case 15:
this.state = 11;
// The completion value is the Boolean returned by InviaTokenFirebaseApi: false on any failure,
// otherwise the server's success flag.
_esito = (Boolean) result[0];
if (true) break;

case 11:
this.state = 14;
if (_esito==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
return;

case 14:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Has no body; the complete event is awaited by the WaitFor in VerificaTokenFireBase.
 */
public static void  _complete(boolean _esito) throws Exception{
}
}
