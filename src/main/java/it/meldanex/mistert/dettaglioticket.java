/*
 * Shows one ticket, the one whose id is in listaticket._selezionato, as a scrolling list of rows,
 * and lets the user add a log entry to it. After the first layout pass, activity_create loads the
 * screen layout. Each resume then runs ResumableSub_AggiornaDati, which reads the ticket, its
 * locale, its extra fields and its log from the local database through main._accessnolo and fills
 * _clvlista one row at a time. Every row loads its own layout, which rebinds the shared view
 * fields, so each row's values are written right after its load. An open ticket also gets a
 * description box, a status combo, a technician combo for admins, and a save button.
 * ResumableSub_CmdSalvaTicket_Click checks those inputs, posts them as JSON with the stored token,
 * and on success writes the new log entry and the returned token back to the local tables.
 */
package it.meldanex.mistert;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity whose screen logic runs in static methods that reach the views through mostCurrent,
 * while processBA carries events and state for every instance in the process.
 */
public class dettaglioticket extends Activity implements B4AActivity {
    /**
     * Instance that was last created or resumed. onPause sets it to null on a real pause, so
     * static code reads views only while an instance is in front.
     */
    public static dettaglioticket mostCurrent;
    /**
     * Cleared by each onCreate and set by WaitForLayout once the root layout has a size. This
     * keeps afterFirstLayout from running twice for one creation.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create in the process has run, and passed to it as firsttime.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Built once per process by the first onCreate and reused by every later instance, so the
     * loaded sub table and paused flag outlive any one activity.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so two copies of the screen never stay open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but leaves processBA unpaused and mostCurrent set.
     */
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui = null;
    public static int _idselezionato = 0;
    /**
     * Loaded from the ticket row by ResumableSub_AggiornaDati, where it picks the allowed next
     * statuses. The save sub then overwrites it with the id chosen in the status combo and sends
     * it as idstatus.
     */
    public static int _idstatus = 0;
    /**
     * Technician id sent as idtecnico_ass. 0 stands for no technician chosen.
     */
    public static int _idassegnato_a = 0;
    /**
     * Both ids are read from the ticket row on each refresh and sent in ticket_log. _idarea also
     * filters the status transitions and the technician list.
     */
    public static int _idarea = 0;
    public static int _idlocale = 0;
    /**
     * Holds the ticket's chiuso column as read in activity_create, after _globals has reset it to
     * 0.
     */
    public static int _layoutchiuso = 0;
    /**
     * True only when the refresh added the technician row for an admin profile. The save sub reads
     * the technician combo and sends idtecnico_ass only in that case.
     */
    public static boolean _hassmistamento = false;
    public Common __c = null;
    public ButtonWrapper _cmdsetup = null;
    public ImageViewWrapper _imageage = null;
    public PanelWrapper _panbarrabasso = null;
    public PanelWrapper _pandati = null;
    public PanelWrapper _panprincipale = null;
    public PanelWrapper _pansfumaturaalta = null;
    public LabelWrapper _label1 = null;
    public customlistview _clvlista = null;
    public ButtonWrapper _cmdsalvaticket = null;
    public LabelWrapper _labtitolo = null;
    public LabelWrapper _labtipologia = null;
    public PanelWrapper _pannome = null;
    /**
     * Rebound by every RigaTicketCombo load. _cmbstatus and _cmbtecnico are set to point at it
     * right after their own row loads.
     */
    public b4xcombobox _cmbtipo = null;
    public b4xcombobox _cmbstatus = null;
    /**
     * Runs parallel to the status combo: item i of the combo has its status id at
     * _listastati.Get(i).
     */
    public List _listastati = null;
    public b4xcombobox _cmbtecnico = null;
    /**
     * Runs parallel to the technician combo, with 0 at index 0 for "(Nessuno)" and each
     * technician's pk after it.
     */
    public List _listatecnici = null;
    public LabelWrapper _label2 = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _panfondo = null;
    /**
     * Description box of the editable part. The save needs it to be non-empty, and its text is
     * sent as nota.
     */
    public EditTextWrapper _txtdescrizione = null;
    public EditTextWrapper _txtdescrizioneextra = null;
    public LabelWrapper _labnumticket = null;
    public LabelWrapper _labapparecchio = null;
    public LabelWrapper _labdata = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label7 = null;
    public LabelWrapper _labstato = null;
    public LabelWrapper _labtecnico = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _panel4 = null;
    public PanelWrapper _panel7 = null;
    public LabelWrapper _labdescrizione = null;
    public LabelWrapper _labinfopag = null;
    public PanelWrapper _panbasso1 = null;
    public PanelWrapper _panreport = null;
    public PanelWrapper _panstato = null;
    /**
     * Rebound by each RigaTicketExtraCombo load. Every extra row copies it into its own
     * main._valorelista right away.
     */
    public b4xcombobox _cmbcomboextra = null;
    public LabelWrapper _lablocale = null;
    public LabelWrapper _labetichettacombo = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public frmprincipale _frmprincipale = null;
    public database _database = null;
    public localiaperti _localiaperti = null;
    public opzioni _opzioni = null;
    public serverotp _serverotp = null;
    public rc4 _rc4 = null;
    public ticketnuovo _ticketnuovo = null;
    public areaticket _areaticket = null;
    public configurazione _configurazione = null;
    public dbutils _dbutils = null;
    public firebasemessaging _firebasemessaging = null;
    public funz _funz = null;
    public listaticket _listaticket = null;
    public ricercalocali _ricercalocali = null;
    public statemanager _statemanager = null;
    public toast _toast = null;
    public xuiviewsutils _xuiviewsutils = null;
    public httputils2service _httputils2service = null;
    public b4xcollections _b4xcollections = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA, loads its sub table and records the
        // screen density. A later instance reuses processBA and finishes any earlier instance that
        // paused without finishing.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "it.meldanex.mistert",
                    "it.meldanex.mistert.dettaglioticket");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (dettaglioticket).");
                previous.finish();
            }
        }
        // processBA stays paused until afterFirstLayout or ResumeMessage clears the flag for this
        // instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // It has to be requested before setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the old activity BA so nothing reaches the previous instance's views before
        // afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // WaitForLayout is handed to the starter helper. It is posted here, 5 ms later, only when
        // startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer onCreate may have replaced mostCurrent while the layout wait was pending. Only
        // the current instance goes on to build its BA and raise create and resume.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "it.meldanex.mistert", "it.meldanex.mistert.dettaglioticket");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the view id counter so the views created for this instance are numbered from
            // the start again.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.dettaglioticket", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals come first, then "globals" fills every view field with an empty
            // wrapper, and only then activity_create loads the layout into those fields.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (dettaglioticket) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Later creations in the same process pass false as firsttime.
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (dettaglioticket) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Asks, through reflection, for the options menu to be rebuilt so that items added
                // during create appear. A failure is only printed.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first use. The items stored here become menu entries in
        // onCreateOptionsMenu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true owns the menu. Otherwise each stored item becomes an entry, and
        // with neither the method returns false, so Android shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Items flagged addToBar go into the action bar when there is room. On API
                        // below 11 they stay in the overflow menu.
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with BA.cul. A click raises "<name>_click".
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button raises activity_actionbarhomeclick. Every other item goes to the
        // framework's default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returns true whatever the hook does, so the menu is always displayed.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The event is raised only when a handler exists, so screens without one pay nothing on
        // focus changes.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Used as the event target when httpjob objects are created, for example the "Registra" job in
     * the save sub.
     */
    public static Class<?> getObject() {
        return dettaglioticket.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handled starts as true, so a hook that consumes the key returns true without any further
        // work.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            // Whether activity_keypress exists is looked up on the first key press and cached for
            // later ones.
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // back key is handled asynchronously on newer devices
                if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Any other key is handled synchronously. If runDirectly reports it as unhandled,
                // super.onKeyDown gets it.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                // A null or true result from activity_keyup consumes the key. Only an explicit
                // false lets super.onKeyUp see it.
                Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (consumed == null || consumed) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped for an instance that never finished its first layout, or one that is no longer
        // the current instance.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (dettaglioticket) Pause, UserClosed = " + activityBA.activity.isFinishing()
                        + " **");
            } else {
                BA.LogInfo("** Activity (dettaglioticket) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // On a real pause, processBA is marked paused and mostCurrent is cleared. Static code
            // and ResumeMessage then see no current instance until onResume.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance that is not finishing is remembered, so the next onCreate can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so a new creation has no destroyed instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null when afterFirstLayout has not yet run. In that case
        // afterFirstLayout raises the resume event itself, and no ResumeMessage is posted.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first. The hook receives only the request and result codes,
        // without the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raising "globals" runs _globals, which recreates every per-instance view wrapper.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read at the same index, so each name is paired with its
        // own grant flag.
        for (int index = 0; index < permissions.length; index++) {
            // One event is raised per requested permission.
            Object[] args = {permissions[index], grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls the main class's initializeProcessGlobals by reflection. Any failure is
            // rethrown unchecked and stops afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the selected ticket's chiuso column in _layoutchiuso, closes the cursor, then loads
     * FrmTicketDettaglioChiuso and tiles its background. The list itself is filled by the resume
     * that follows.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                main._accessnolo.ExecQuery("select * from ticket where idticket="
                        + BA.NumberToString(listaticket._selezionato) + " "));
        _rs.NextRow();
        _layoutchiuso = _rs.GetInt("chiuso");
        _rs.Close();
        mostCurrent._activity.LoadLayout("FrmTicketDettaglioChiuso", mostCurrent.activityBA);
        _tiledbackground();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Each resume rebuilds the whole list from the database, so data changed elsewhere shows
        // up on return.
        _aggiornadati();
        return "";
    }

    public static void _aggiornadati() throws Exception {
        // Starts the refresh state machine at state 0. It runs with no parent because everything
        // it uses is static or reached through mostCurrent.
        new ResumableSub_AggiornaDati(null).resume(processBA, null);
    }

    /**
     * Empty handler: choosing an item here changes no state.
     */
    public static String _cmbapparecchio_selectedindexchanged(int _index) throws Exception {
        return "";
    }

    /**
     * Empty handler: the selection in this combo is read only where _cmbtipo is aliased as
     * _cmbstatus or _cmbtecnico.
     */
    public static String _cmbtipo_selectedindexchanged(int _index) throws Exception {
        return "";
    }

    public static void _cmdsalvaticket_click() throws Exception {
        // Starts the save state machine. Any checks and the network call happen inside it.
        new ResumableSub_CmdSalvaTicket_Click(null).resume(processBA, null);
    }

    /**
     * Left empty. The save sub gets its finished job through the WaitFor on "jobdone" instead.
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Closes the screen without saving anything.
     */
    public static String _cmdsetup_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static B4XViewWrapper _crearigabottone() throws Exception {
        // Button row, 80 dip tall and as wide as the list. It is added after the combo rows of an
        // open ticket.
        B4XViewWrapper _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(80));
        _riga.LoadLayout("RigaBottoneTicket", mostCurrent.activityBA);
        return _riga;
    }

    /**
     * Builds one extra-field row. _rs1 is the current ticket_extra row (valore, idcampo, pk) and
     * _rs2 its ticket_cfg_extra_field row (tipo, codes, label). The method fills _valoreextra so
     * the save can read the row back. Each block logs its own exception and goes on, so the row is
     * still returned.
     */
    public static B4XViewWrapper _crearigaextra(SQL.ResultSetWrapper _rs1, SQL.ResultSetWrapper _rs2,
            main._valorelista _valoreextra) throws Exception {
        B4XViewWrapper _riga = null;
        try {
            _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
            _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(90));
            _valoreextra.Tipo = _rs2.GetInt("tipo");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("47667719", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        // tipo 2: combo with the values listed in "codes", separated by '|'
        if (_valoreextra.Tipo == 2) {
            try {
                _riga.LoadLayout("RigaTicketExtraCombo", mostCurrent.activityBA);
                // Each extra row loads a fresh layout, which rebinds _cmbcomboextra. The row keeps
                // its own combo in _valoreextra.cmb1, so the save loop can read every row and not
                // only the last one loaded.
                _valoreextra.cmb1 = mostCurrent._cmbcomboextra;
                // Splitting on the escaped pipe uses a literal '|'. Empty pieces are skipped, so
                // codes "A|B||C" with valore "C" gives the items A, B, C and selects index 2.
                String[] _capcodes = Regex.Split("\\|", _rs2.GetString("codes"));
                List _listaitems = new List();
                _listaitems.Initialize();
                int _last = _capcodes.length - 1;
                int _itemsel = 0;
                for (int _q = 0; _q <= _last; _q++) {
                    if (!_capcodes[_q].equals("")) {
                        _listaitems.Add(_capcodes[_q]);
                        // _itemsel is the combo position of the item whose text equals the stored
                        // "valore". With no match, it stays 0 and the first item is selected.
                        if (_capcodes[_q].equals(_rs1.GetString("valore"))) {
                            _itemsel = _listaitems.getSize() - 1;
                        }
                    }
                }
                // Items are added to the inner _cmbbox, and only then is the selection set, so the
                // index already points at a loaded item.
                mostCurrent._cmbcomboextra._cmbbox.AddAll(_listaitems);
                mostCurrent._cmbcomboextra._setselectedindex(_itemsel);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("47667748", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        } else {
            // Every tipo other than 2 gets a text row. Only tipo 3 switches the keyboard to
            // decimal numbers.
            _riga.LoadLayout("RigaTicketExtra", mostCurrent.activityBA);
            try {
                // tipo 3: numeric field
                if (_valoreextra.Tipo == 3) {
                    mostCurrent._txtdescrizioneextra.setInputType(EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS);
                }
                // As with the combo, each row keeps its own EditText in _valoreextra.ValoreTesto.
                // The _txtdescrizioneextra field is rebound by every RigaTicketExtra load.
                _valoreextra.ValoreTesto = mostCurrent._txtdescrizioneextra;
                mostCurrent._txtdescrizioneextra.setText(BA.ObjectToCharSequence(_rs1.GetString("valore")));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("47667765", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        try {
            // _valoreextra.id is the "idcampo" later sent as "idextra" with the row's value when
            // saving.
            _valoreextra.id = _rs1.GetInt("idcampo");
            // pk and the label are kept on the row object, and the label text is also shown in the
            // row's _label1.
            _valoreextra.pk = _rs1.GetInt("pk");
            _valoreextra.codice = _rs2.GetString("label");
            mostCurrent._label1.setText(BA.ObjectToCharSequence(_rs2.GetString("label")));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("47667776", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return _riga;
    }

    public static B4XViewWrapper _crearigaticketapparecchio() throws Exception {
        // Header row, 498 dip tall, that holds the ticket's main labels. The refresh adds it
        // first.
        B4XViewWrapper _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(498));
        _riga.LoadLayout("RigaTicketTestata", mostCurrent.activityBA);
        return _riga;
    }

    /**
     * Builds the status row. Its combo lists "(Nessuno)" followed by every status the flow table
     * allows after _idstatuscorrente in _area, and _listastati is filled in the same order. Errors
     * are logged and the row is still returned.
     */
    public static B4XViewWrapper _crearigaticketcombostati(int _area, int _idstatuscorrente) throws Exception {
        B4XViewWrapper _riga = null;
        try {
            _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
            mostCurrent._listastati.Initialize();
            List _listastatinomi = new List();
            _listastatinomi.Initialize();
            _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(100));
            _riga.LoadLayout("RigaTicketCombo", mostCurrent.activityBA);
            // The alias must be taken before any other RigaTicketCombo load, because the
            // technician row rebinds _cmbtipo to its own combo.
            mostCurrent._cmbstatus = mostCurrent._cmbtipo;
            String _q = "select s.idstatus,s.nome from ticket_cfg_status_flusso sf inner join ticket_cfg_status s on s.idstatus=sf.id_status_nuovo  where sf.idarea="
                    + BA.NumberToString(_area) + " And sf.id_status_corrente=" + BA.NumberToString(_idstatuscorrente);
            SQL.ResultSetWrapper _rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new SQL.ResultSetWrapper(), main._accessnolo.ExecQuery(_q));
            // The placeholder holds index 0 in both lists, so combo index i always maps to
            // _listastati.Get(i).
            _listastatinomi.Add("(Nessuno)");
            mostCurrent._listastati.Add("0");
            int _pos = 0;
            int _cont = 0;
            while (_rs1.NextRow()) {
                _cont++;
                // _cont counts from 1 among the query rows, so _pos equals the combo index of the
                // current status when it is one of the allowed next statuses.
                if (_idstatuscorrente == _rs1.GetInt("idstatus")) {
                    _pos = _cont;
                }
                _listastatinomi.Add(_rs1.GetString("nome"));
                mostCurrent._listastati.Add(_rs1.GetInt("idstatus"));
            }
            _rs1.Close();
            mostCurrent._cmbstatus._setitems(_listastatinomi);
            // Exactly one allowed status selects it at index 1, and none selects the placeholder.
            // With more than one, _pos is used: for three rows with the current status second it
            // is 2, and with no match it is 0.
            if (_cont == 1) {
                mostCurrent._cmbstatus._setselectedindex(1);
            }
            if (_cont == 0) {
                mostCurrent._cmbstatus._setselectedindex(0);
            }
            if (_cont > 1) {
                mostCurrent._cmbstatus._setselectedindex(_pos);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("47864368", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return _riga;
    }

    /**
     * Builds the technician row from ticket_cfg_technici in _area, sorted by name. It uses the
     * same combo layout as the status row, relabelled, and _listatecnici parallel to the combo
     * items. Errors are logged and the row is still returned.
     */
    public static B4XViewWrapper _crearigaticketcombotecnici(int _area) throws Exception {
        B4XViewWrapper _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        try {
            mostCurrent._listatecnici.Initialize();
            List _listatecnicinomi = new List();
            _listatecnicinomi.Initialize();
            _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(100));
            _riga.LoadLayout("RigaTicketCombo", mostCurrent.activityBA);
            mostCurrent._labetichettacombo.setText(BA.ObjectToCharSequence("Tecnico a cui smistare"));
            mostCurrent._cmbtecnico = mostCurrent._cmbtipo;
            SQL.ResultSetWrapper _rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new SQL.ResultSetWrapper(),
                    main._accessnolo.ExecQuery("select nome,pk from ticket_cfg_tecnici where idarea="
                            + BA.NumberToString(_area) + " order by nome"));
            _listatecnicinomi.Add("(Nessuno)");
            mostCurrent._listatecnici.Add(0);
            int _cont = 0;
            while (_rs1.NextRow()) {
                _cont++;
                _listatecnicinomi.Add(_rs1.GetString("nome"));
                mostCurrent._listatecnici.Add(_rs1.GetInt("pk"));
            }
            _rs1.Close();
            mostCurrent._cmbtecnico._setitems(_listatecnicinomi);
            // With no technicians the combo keeps index -1, otherwise index 0. The save treats
            // both as no technician, because only an index above 0 is read.
            mostCurrent._cmbtecnico._setselectedindex(-1);
            if (_cont > 0) {
                mostCurrent._cmbtecnico._setselectedindex(0);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("47929887", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return _riga;
    }

    public static B4XViewWrapper _crearigaticketdescrizione() throws Exception {
        // Description row, 230 dip tall, holding _txtdescrizione, which the save checks.
        B4XViewWrapper _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(230));
        _riga.LoadLayout("RigaTicketDescrizione", mostCurrent.activityBA);
        return _riga;
    }

    /**
     * Builds one log row. It shows the entry's date, its Nome, its nota or a placeholder when the
     * nota is empty, and its tecnico column.
     */
    public static B4XViewWrapper _crearigaticketlog(SQL.ResultSetWrapper _rs1) throws Exception {
        B4XViewWrapper _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(124));
        _riga.LoadLayout("RigaTicketLog", mostCurrent.activityBA);
        String _strdata = funz._nullodb(mostCurrent.activityBA, _rs1.GetString("data"));
        long _d1;
        try {
            // A stored time ending in ".0" is stripped before parsing with the database pattern. A
            // parse failure shows the current time instead.
            String _s = _strdata.replace(".0", "");
            DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
            _d1 = DateTime.DateParse(_s);
        } catch (Exception e) {
            processBA.setLastException(e);
            _d1 = DateTime.getNow();
            Common.LogImpl("47733265", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        try {
            // DateTime's format is process-wide, so it stays set to this display pattern
            // afterwards. The other methods set their own pattern again before each parse or
            // format.
            DateTime.setDateFormat("dd MMMM yyyy HH:mm");
            mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_d1)));
        } catch (Exception e) {
            processBA.setLastException(e);
            // If formatting fails, the raw stored text is shown unchanged.
            mostCurrent._labdata.setText(BA.ObjectToCharSequence(
                    funz._nullodb(mostCurrent.activityBA, _rs1.GetString("data"))));
            Common.LogImpl("47733272", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(
                funz._nullodb(mostCurrent.activityBA, _rs1.GetString("Nome"))));
        if (!funz._nullodb(mostCurrent.activityBA, _rs1.GetString("nota")).equals("")) {
            mostCurrent._labinfopag.setText(BA.ObjectToCharSequence(
                    funz._nullodb(mostCurrent.activityBA, _rs1.GetString("nota"))));
        } else {
            mostCurrent._labinfopag.setText(BA.ObjectToCharSequence("(nessuna nota da segnalare)"));
        }
        // In a log row, _labstato shows the entry's tecnico column.
        mostCurrent._labstato.setText(BA.ObjectToCharSequence(
                funz._nullodb(mostCurrent.activityBA, _rs1.GetString("tecnico"))));
        return _riga;
    }

    public static B4XViewWrapper _crearigavuota() throws Exception {
        // Blank 500 dip row that the refresh adds last, so the list extends that far below its
        // last row.
        B4XViewWrapper _riga = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _riga.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(500));
        return _riga;
    }

    /**
     * Gives each view field a new empty wrapper before any layout loads, so fields that a layout
     * does not bind are still non-null. It also resets _layoutchiuso and _hassmistamento for the
     * new instance.
     */
    public static String _globals() throws Exception {
        mostCurrent._cmdsetup = new ButtonWrapper();
        mostCurrent._imageage = new ImageViewWrapper();
        mostCurrent._panbarrabasso = new PanelWrapper();
        mostCurrent._pandati = new PanelWrapper();
        mostCurrent._panprincipale = new PanelWrapper();
        mostCurrent._pansfumaturaalta = new PanelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._clvlista = new customlistview();
        mostCurrent._cmdsalvaticket = new ButtonWrapper();
        mostCurrent._labtitolo = new LabelWrapper();
        mostCurrent._labtipologia = new LabelWrapper();
        mostCurrent._pannome = new PanelWrapper();
        mostCurrent._cmbtipo = new b4xcombobox();
        mostCurrent._cmbstatus = new b4xcombobox();
        mostCurrent._listastati = new List();
        mostCurrent._cmbtecnico = new b4xcombobox();
        mostCurrent._listatecnici = new List();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._panfondo = new PanelWrapper();
        mostCurrent._txtdescrizione = new EditTextWrapper();
        mostCurrent._txtdescrizioneextra = new EditTextWrapper();
        mostCurrent._labnumticket = new LabelWrapper();
        mostCurrent._labapparecchio = new LabelWrapper();
        mostCurrent._labdata = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label4 = new LabelWrapper();
        mostCurrent._label5 = new LabelWrapper();
        mostCurrent._label7 = new LabelWrapper();
        mostCurrent._labstato = new LabelWrapper();
        mostCurrent._labtecnico = new LabelWrapper();
        mostCurrent._panel3 = new PanelWrapper();
        mostCurrent._panel4 = new PanelWrapper();
        mostCurrent._panel7 = new PanelWrapper();
        mostCurrent._labdescrizione = new LabelWrapper();
        mostCurrent._labinfopag = new LabelWrapper();
        mostCurrent._panbasso1 = new PanelWrapper();
        mostCurrent._panreport = new PanelWrapper();
        mostCurrent._panstato = new PanelWrapper();
        mostCurrent._cmbcomboextra = new b4xcombobox();
        mostCurrent._lablocale = new LabelWrapper();
        _layoutchiuso = 0;
        mostCurrent._labetichettacombo = new LabelWrapper();
        _hassmistamento = false;
        return "";
    }

    public static String _process_globals() throws Exception {
        // Creates the XUI helper and sets the shared ticket ids to 0.
        _xui = new B4XViewWrapper.XUI();
        _idselezionato = 0;
        _idstatus = 0;
        _idassegnato_a = 0;
        _idarea = 0;
        _idlocale = 0;
        return "";
    }

    public static String _tiledbackground() throws Exception {
        BitmapDrawable _bd = new BitmapDrawable();
        // Loads Background.png from the assets on each call, even when the panel check below
        // fails.
        _bd.Initialize(Common.LoadBitmap(File.getDirAssets(), "Background.png").getObject());
        // Only a layout that bound _panprincipale gets the tiled background.
        if (mostCurrent._panprincipale.IsInitialized()) {
            Reflection _r = new Reflection();
            _r.Target = _bd.getObject();
            // RunMethod3 calls setTileModeXY with REPEAT for both axes, each passed as a
            // Shader.TileMode.
            _r.RunMethod3("setTileModeXY", "REPEAT", "android.graphics.Shader$TileMode", "REPEAT",
                    "android.graphics.Shader$TileMode");
            mostCurrent._panprincipale.setBackground(_bd.getObject());
        }
        return "";
    }

    /**
     * State machine for the save button. Each case sets the next state before acting: continue
     * runs that state at once, while break followed by return either suspends at the WaitFor or
     * ends the sub. catchState chooses the case that an exception jumps to.
     */
    public static class ResumableSub_CmdSalvaTicket_Click extends BA.ResumableSub {
        int step1;
        int limit1;
        int step2;
        int limit2;
        /**
         * The loop index is shared by the extra-field loop and the response loop, and each loop
         * resets it to 0 before it starts.
         */
        int _i = 0;
        IME _ime = null;
        SQL.ResultSetWrapper _rst = null;
        Map _mapticketlog = null;
        List _extra_field = null;
        Map _extra_field_map = null;
        main._valorelista _valoreextra = null;
        httpjob _job = null;
        Map _m = null;
        JSONParser.JSONGenerator _jg = null;
        String _strreturn = "";
        JSONParser _parser = null;
        List _rows = null;
        boolean _success = false;
        int _idmessaggio = 0;
        String _productversion = "";
        String _method = "";
        String _error = "";
        String _errorcode = "";
        String _token = "";
        String _productplatform = "";
        Map _m1 = null;
        List _listcampi1 = null;
        List _listcampi = null;
        dettaglioticket parent;

        public ResumableSub_CmdSalvaTicket_Click(dettaglioticket parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                _i = 0;
                                continue;
                            // A non-empty description moves straight on to the status check.
                            case 1:
                                state = 6;
                                if (!mostCurrent._txtdescrizione.getText().equals("")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 6;
                                continue;
                            case 5:
                                // With an empty description, the focus goes to the box, a toast
                                // and the keyboard appear, and break ends the sub. No wait is
                                // pending, so nothing resumes it and no request is sent.
                                state = 6;
                                mostCurrent._txtdescrizione.RequestFocus();
                                toast._toastmessageshow_(mostCurrent.activityBA, "Bisogna inserire una descrizione", false);
                                _ime = new IME();
                                _ime.ShowKeyboard(mostCurrent._txtdescrizione.getObject());
                                break;
                            case 6:
                                state = 11;
                                // Index 0 is the "(Nessuno)" placeholder, so a status must
                                // actually be picked.
                                if (mostCurrent._cmbstatus._getselectedindex() == 0) {
                                    state = 8;
                                    continue;
                                }
                                state = 10;
                                continue;
                            case 8:
                                // As with the description, break ends the sub here, before any
                                // request is built.
                                state = 11;
                                toast._toastmessageshow_(mostCurrent.activityBA,
                                        "Bisogna impostare lo stato del ticket", false);
                                break;
                            case 10:
                                state = 11;
                                // The combo index looks up the matching status id in the parallel
                                // list.
                                _idstatus = (int) BA.ObjectToNumber(
                                        mostCurrent._listastati.Get(mostCurrent._cmbstatus._getselectedindex()));
                                Common.LogImpl("48192021", BA.NumberToString(_idstatus), 0);
                                continue;
                            case 11:
                                state = 18;
                                // The technician combo is read only when the refresh added that
                                // row for an admin.
                                if (_hassmistamento) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                _idassegnato_a = 0;
                                continue;
                            case 14:
                                state = 17;
                                // Index 0 ("(Nessuno)") leaves _idassegnato_a at 0, so no
                                // technician is sent.
                                if (mostCurrent._cmbtecnico._getselectedindex() > 0) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                _idassegnato_a = (int) BA.ObjectToNumber(
                                        mostCurrent._listatecnici.Get(mostCurrent._cmbtecnico._getselectedindex()));
                                Common.LogImpl("48192027", BA.NumberToString(_idassegnato_a), 0);
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                // The request needs a stored token. With no rtm_token row, state
                                // 75 reports it and the screen closes without sending.
                                state = 19;
                                _rst = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from rtm_token"));
                                continue;
                            case 19:
                                state = 76;
                                if (_rst.NextRow()) {
                                    state = 21;
                                    continue;
                                }
                                state = 75;
                                continue;
                            case 21:
                                state = 22;
                                // Builds the ticket_log object: area, locale, ticket id, chosen
                                // status and the description as nota.
                                _mapticketlog = new Map();
                                _mapticketlog.Initialize();
                                DateTime.setDateFormat("dd/MM/yyyy");
                                _mapticketlog.Put("idarea", _idarea);
                                _mapticketlog.Put("idlocale", _idlocale);
                                _mapticketlog.Put("idticket", listaticket._selezionato);
                                _mapticketlog.Put("idstatus", _idstatus);
                                _mapticketlog.Put("nota", mostCurrent._txtdescrizione.getText());
                                continue;
                            case 22:
                                state = 25;
                                // idtecnico_ass is sent only with the technician row, and then as
                                // 0 when "(Nessuno)" is selected.
                                if (_hassmistamento) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                _mapticketlog.Put("idtecnico_ass", _idassegnato_a);
                                continue;
                            case 25:
                                state = 26;
                                _extra_field = new List();
                                _extra_field.Initialize();
                                _extra_field_map = new Map();
                                continue;
                            case 26:
                                // loop over the list rows collecting the extra fields
                                state = 39;
                                step1 = 1;
                                // limit1 is the last list index. An empty list gives -1, so state
                                // 77 goes straight to 39 and no extra fields are sent.
                                limit1 = mostCurrent._clvlista._getsize() - 1;
                                _i = 0;
                                state = 77;
                                continue;
                            case 28:
                                state = 29;
                                continue;
                            case 29:
                                state = 38;
                                // Only rows added with a main._valorelista value are extra fields.
                                // The header, log, combo, button and spacer rows carry plain
                                // Object values and are skipped.
                                if (mostCurrent._clvlista._getvalue(_i) instanceof main._valorelista) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                _valoreextra = (main._valorelista) mostCurrent._clvlista._getvalue(_i);
                                // The map is initialized again for each extra row before its value
                                // and idextra are put, and then added to _extra_field.
                                _extra_field_map.Initialize();
                                continue;
                            case 32:
                                state = 37;
                                // A tipo 2 row sends the text of its combo's selected item. Every
                                // other tipo, including numbers, sends the EditText text.
                                if (_valoreextra.Tipo == 2) {
                                    state = 34;
                                    continue;
                                }
                                state = 36;
                                continue;
                            case 34:
                                state = 37;
                                _extra_field_map.Put("value", _valoreextra.cmb1._getselecteditem());
                                continue;
                            case 36:
                                state = 37;
                                _extra_field_map.Put("value", _valoreextra.ValoreTesto.getText());
                                continue;
                            case 37:
                                state = 38;
                                _extra_field_map.Put("idextra", _valoreextra.id);
                                _extra_field.Add(_extra_field_map.getObject());
                                continue;
                            case 38:
                                state = 78;
                                continue;
                            case 39:
                                state = 40;
                                // The job name "Registra" is checked again when the answer is
                                // parsed, and jobdone events go to this class.
                                _job = new httpjob();
                                _job._initialize(processBA, "Registra", dettaglioticket.getObject());
                                continue;
                            case 40:
                                state = 45;
                                // Mode "G" also sends sitekey, the encrypted text of
                                // main._sitekey, "|" and the current time in milliseconds. For
                                // example, sitekey K at time 1000 is encrypted from "K|1000".
                                if (main._nomeserverbasemodalita.equals("G")) {
                                    state = 42;
                                    continue;
                                }
                                state = 44;
                                continue;
                            case 42:
                                state = 45;
                                _m = Common.createMap(new Object[]{
                                        "apikey", main._apikey,
                                        "method", "putticket_log",
                                        "token", _rst.GetString("token"),
                                        "ticket_log", _mapticketlog.getObject(),
                                        "extra_field", _extra_field.getObject(),
                                        "sitekey", funz._encrypttext(mostCurrent.activityBA,
                                                main._sitekey + "|" + BA.NumberToString(DateTime.getNow()))});
                                continue;
                            case 44:
                                state = 45;
                                _m = Common.createMap(new Object[]{
                                        "apikey", main._apikey,
                                        "method", "putticket_log",
                                        "token", _rst.GetString("token"),
                                        "ticket_log", _mapticketlog.getObject(),
                                        "extra_field", _extra_field.getObject()});
                                continue;
                            case 45:
                                state = 46;
                                // The token has already been copied into _m, so the cursor is
                                // closed before the request goes out.
                                _rst.Close();
                                _jg = new JSONParser.JSONGenerator();
                                _jg.Initialize(_m);
                                _job._poststring(main._indirizzosede, _jg.ToString());
                                _job._getrequest().SetContentType("application/json");
                                // The request gives up after 10000 ms. An unsuccessful job skips
                                // parsing and goes to state 65, which shows the error and releases it.
                                _job._getrequest().setTimeout(10000);
                                toast._toastmessageshow_(mostCurrent.activityBA, "In contatto con il server", false);
                                // Suspends the sub until the job raises jobdone. The next run
                                // resumes at state 79 with the job in result[0].
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 79;
                                break;
                            case 46:
                                state = 73;
                                // From here on, any exception while reading or storing the answer
                                // jumps to state 72.
                                catchState = 72;
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                catchState = 72;
                                continue;
                            case 49:
                                state = 70;
                                if (_job._success) {
                                    state = 51;
                                } else {
                                    _error = _job._errormessage;
                                    state = 65;
                                }
                                continue;
                            case 51:
                                state = 52;
                                // _strreturn keeps the raw answer so the error toast in state 72
                                // can show it.
                                _strreturn = "";
                                _strreturn = _job._getstring();
                                continue;
                            case 52:
                                state = 69;
                                if (_job._jobname.equals("Registra")) {
                                    state = 54;
                                }
                                continue;
                            case 54:
                                state = 55;
                                _parser = new JSONParser();
                                _strreturn = _job._getstring();
                                // The brackets make a single JSON object such as {"success":true}
                                // parse as a one-element array, so NextArray can read it.
                                _parser.Initialize("[" + _strreturn + "]");
                                _rows = _parser.NextArray();
                                continue;
                            case 55:
                                state = 68;
                                // An empty array skips the loop, and the job is released in state
                                // 70 before the screen closes.
                                if (_rows.getSize() > 0) {
                                    state = 57;
                                }
                                continue;
                            case 57:
                                state = 58;
                                _i = 0;
                                continue;
                            case 58:
                                // loop over the server responses
                                state = 67;
                                step2 = 1;
                                limit2 = _rows.getSize() - 1;
                                _i = 0;
                                state = 80;
                                continue;
                            case 60:
                                state = 61;
                                // Each answer row supplies success, pk_log, the new token and the
                                // fields stored with it.
                                _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _rows.Get(_i));
                                _success = BA.ObjectToBoolean(_m.Get("success"));
                                _idmessaggio = (int) BA.ObjectToNumber(_m.Get("pk_log"));
                                _productversion = BA.ObjectToString(_m.Get("productVersion"));
                                _method = BA.ObjectToString(_m.Get("method"));
                                _error = BA.ObjectToString(_m.Get("error"));
                                _errorcode = BA.ObjectToString(_m.Get("errorcode"));
                                _token = BA.ObjectToString(_m.Get("token"));
                                _productplatform = BA.ObjectToString(_m.Get("productPlatform"));
                                Common.LogImpl("48192152", "Success:" + BA.ObjectToString(_success), 0);
                                continue;
                            case 61:
                                state = 66;
                                if (_success) {
                                    state = 63;
                                    continue;
                                }
                                state = 65;
                                continue;
                            case 63:
                                state = 66;
                                // On success, the entry is also stored locally. Its data is
                                // formatted with the database pattern plus ".0", the form that
                                // _crearigaticketlog strips before parsing.
                                _m1 = new Map();
                                _listcampi1 = new List();
                                _listcampi1.Initialize();
                                _m1.Initialize();
                                DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
                                _m1.Put("data", DateTime.Date(DateTime.getNow()) + ".0");
                                _m1.Put("idticket", listaticket._selezionato);
                                _m1.Put("pk", _idmessaggio);
                                _m1.Put("tecnico", mostCurrent._labtecnico.getText());
                                _m1.Put("nota", mostCurrent._txtdescrizione.getText());
                                _listcampi1.Add(_m1.getObject());
                                dbutils._insertmaps(mostCurrent.activityBA, main._accessnolo, "ticket_log", _listcampi1);
                                // The server's pk_log is used both as the local log pk and as the
                                // id marked as read.
                                funz._segnalacomeletto(mostCurrent.activityBA, _idmessaggio);
                                // replace the stored token with the one returned by the server
                                main._accessnolo.ExecNonQuery("delete from rtm_token");
                                _m = new Map();
                                _listcampi = new List();
                                _listcampi.Initialize();
                                _m.Initialize();
                                _m.Put("productVersion", _productversion);
                                _m.Put("method", _method);
                                _m.Put("error", _error);
                                _m.Put("errorcode", _errorcode);
                                _m.Put("productPlatform", _productplatform);
                                _m.Put("token", _token);
                                _listcampi.Add(_m.getObject());
                                // After the delete, rtm_token holds exactly the row built from
                                // this answer.
                                dbutils._insertmaps(mostCurrent.activityBA, main._accessnolo, "rtm_token", _listcampi);
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Codice valido"), false);
                                continue;
                            case 65:
                                state = 66;
                                // On a failed request or answer the error text is shown, the job
                                // is released, and the sub ends here. The screen stays open and the
                                // forced refresh flag is not set.
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita\n" + _error), false);
                                _job._release();
                                break;
                            case 66:
                                state = 81;
                                continue;
                            case 67:
                                state = 68;
                                continue;
                            case 68:
                                state = 69;
                                continue;
                            case 69:
                                state = 70;
                                continue;
                            case 70:
                                // Normal end of the answer handling: the job is released and the
                                // sub goes on to close the screen.
                                state = 73;
                                _job._release();
                                continue;
                            case 72:
                                // Exception handler: it shows the raw answer, logs the exception
                                // and releases the job. It then goes through 73 to 76, so the
                                // screen still closes with a forced refresh.
                                state = 73;
                                catchState = 0;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "
                                        + _strreturn), true);
                                Common.LogImpl("48192224",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                _job._release();
                                continue;
                            case 73:
                                state = 76;
                                catchState = 0;
                                continue;
                            case 75:
                                // No token row: this reports it, closes the cursor, and state 76
                                // closes the screen.
                                state = 76;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente " + _strreturn), true);
                                _rst.Close();
                                continue;
                            case 76:
                                // Every path that reaches this state sets
                                // frmprincipale._aggiornamentoforzato before finishing the
                                // activity. That covers a normal end, the exception handler and a
                                // missing token.
                                state = -1;
                                frmprincipale._aggiornamentoforzato = true;
                                mostCurrent._activity.Finish();
                                continue;
                            case 77:
                                state = 39;
                                // With a step of 1 this runs the body while _i is at most limit1,
                                // then moves to 39 once the loop is over.
                                if (step1 > 0 && _i <= limit1 || step1 < 0 && _i >= limit1) {
                                    state = 28;
                                }
                                continue;
                            case 78:
                                state = 77;
                                _i = _i + step1;
                                continue;
                            case 79:
                                state = 46;
                                // The finished job comes back in result[0], and any progress
                                // dialog is hidden.
                                _job = (httpjob) result[0];
                                toast._progressdialoghide_(mostCurrent.activityBA);
                                continue;
                            case 80:
                                state = 67;
                                // Same test for the answer loop, which goes to 67 once every row
                                // is handled.
                                if (step2 > 0 && _i <= limit2 || step2 < 0 && _i >= limit2) {
                                    state = 60;
                                }
                                continue;
                            case 81:
                                state = 80;
                                _i = _i + step2;
                                continue;
                            default:
                                continue;
                        }
                        // Reached only after break, either to wait for an event or because state
                        // -1 or an early stop ended the sub.
                        return;
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception propagates. Otherwise the sub jumps to the
                    // handler state, and the exception is stored so LastException returns it
                    // there.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * State machine that rebuilds the list for the selected ticket. It fills the header, adds
     * extra-field and log rows, and adds editing rows only while the ticket is open. Any error not
     * handled inside ends at state 68, which shows it in a toast.
     */
    public static class ResumableSub_AggiornaDati extends BA.ResumableSub {
        int _chiuso = 0;
        SQL.ResultSetWrapper _rs1 = null;
        Object _valorevuoto = null;
        SQL.ResultSetWrapper _rsloc = null;
        String _data1 = "";
        long _d1 = 0L;
        SQL.ResultSetWrapper _rs2 = null;
        main._valorelista _valoreextra = null;
        String _tecnico = "";
        dettaglioticket parent;

        public ResumableSub_AggiornaDati(dettaglioticket parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 69;
                                // Unless an inner block sets its own catchState, an exception
                                // jumps to state 68.
                                catchState = 68;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 68;
                                _chiuso = 0;
                                // The title starts from areaticket._nomearea and is replaced after
                                // the sleep by the ticket's own area column.
                                mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(areaticket._nomearea));
                                mostCurrent._labnumticket.setText(BA.ObjectToCharSequence(listaticket._selezionato));
                                _rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from ticket where idticket="
                                                + BA.NumberToString(listaticket._selezionato) + " "));
                                _rs1.NextRow();
                                // The list is emptied and the sub pauses for 100 ms. It resumes at
                                // state 70, which adds the header row.
                                mostCurrent._clvlista._clear();
                                Common.Sleep(mostCurrent.activityBA, this, 100);
                                state = 70;
                                break;
                            case 4:
                                // A locale row shows its name. Otherwise the label reads "Locale
                                // non trovato".
                                state = 9;
                                if (_rsloc.NextRow()) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                mostCurrent._lablocale.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rsloc.GetString("nome"))));
                                continue;
                            case 8:
                                state = 9;
                                mostCurrent._lablocale.setText(BA.ObjectToCharSequence("Locale non trovato"));
                                continue;
                            case 9:
                                state = 10;
                                _rsloc.Close();
                                // idlocale goes through _nullodb and Double parsing before being
                                // cut to int, and is kept for the save.
                                _idlocale = (int) Double.parseDouble(funz._nullodb(mostCurrent.activityBA,
                                        BA.NumberToString(_rs1.GetInt("idlocale"))));
                                continue;
                            case 10:
                                state = 15;
                                // A ticket with a Nome shows it followed by its Identificativo:
                                // Nome X and Identificativo 7 give "X 7". Without one, the
                                // placeholder text is shown.
                                if (!funz._nullodb(mostCurrent.activityBA, _rs1.GetString("Nome")).equals("")) {
                                    state = 12;
                                    continue;
                                }
                                state = 14;
                                continue;
                            case 12:
                                state = 15;
                                mostCurrent._labapparecchio.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rs1.GetString("Nome")) + " "
                                                + funz._nullodb(mostCurrent.activityBA, _rs1.GetString("Identificativo"))));
                                continue;
                            case 14:
                                state = 15;
                                mostCurrent._labapparecchio.setText(BA.ObjectToCharSequence("(Nesuno)"));
                                continue;
                            case 15:
                                state = 16;
                                // The header labels are filled before any log row loads, because
                                // the log rows write into the same label fields.
                                mostCurrent._labstato.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rs1.GetString("status"))));
                                mostCurrent._labtipologia.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rs1.GetString("tipologia"))));
                                _idstatus = (int) Double.parseDouble(funz._nullodb(mostCurrent.activityBA,
                                        BA.NumberToString(_rs1.GetInt("idstatus"))));
                                _idarea = (int) Double.parseDouble(funz._nullodb(mostCurrent.activityBA,
                                        BA.NumberToString(_rs1.GetInt("idarea"))));
                                // Second locali lookup. When found, its name plus loc replaces the
                                // name shown before; otherwise the earlier text stays.
                                _rsloc = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from locali where pk="
                                                + BA.NumberToString(_rs1.GetInt("idlocale"))));
                                continue;
                            case 16:
                                state = 19;
                                if (_rsloc.NextRow()) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                mostCurrent._lablocale.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rsloc.GetString("nome")) + " "
                                                + funz._nullodb(mostCurrent.activityBA, _rsloc.GetString("loc"))));
                                continue;
                            case 19:
                                state = 20;
                                _rsloc.Close();
                                _chiuso = _rs1.GetInt("chiuso");
                                _data1 = funz._nullodb(mostCurrent.activityBA, _rs1.GetString("dataapertura"));
                                continue;
                            case 20:
                                state = 25;
                                // Inner try for the opening date. A parse failure goes to 24,
                                // which uses the current time and restores catchState 68.
                                catchState = 24;
                                state = 22;
                                continue;
                            case 22:
                                state = 25;
                                catchState = 24;
                                _data1 = _data1.replace(".0", "");
                                DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
                                _d1 = 0L;
                                _d1 = DateTime.DateParse(_data1);
                                continue;
                            case 24:
                                state = 25;
                                catchState = 68;
                                _d1 = DateTime.getNow();
                                Common.LogImpl("47602235",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 25:
                                state = 30;
                                catchState = 29;
                                state = 27;
                                continue;
                            case 27:
                                state = 30;
                                // If display formatting fails, state 29 shows the raw dataapertura
                                // text instead.
                                catchState = 29;
                                DateTime.setDateFormat("dd MMMM yyyy HH:mm");
                                mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_d1)));
                                continue;
                            case 29:
                                state = 30;
                                catchState = 68;
                                mostCurrent._labdata.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rs1.GetString("dataapertura"))));
                                Common.LogImpl("47602242",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 30:
                                state = 31;
                                catchState = 68;
                                // Literal backslash-n pairs in problema are turned into real line
                                // breaks.
                                mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rs1.GetString("problema"))
                                                .replace("\\n", "\n")));
                                _rs1.Close();
                                continue;
                            case 31:
                                state = 44;
                                // Errors while loading extra fields go to 43, which only logs
                                // them. The log rows are still loaded after that.
                                catchState = 43;
                                state = 33;
                                continue;
                            case 33:
                                state = 34;
                                catchState = 43;
                                _rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from ticket_extra where Idticket="
                                                + BA.NumberToString(listaticket._selezionato) + " order by pk"));
                                _rs2 = new SQL.ResultSetWrapper();
                                continue;
                            case 34:
                                state = 41;
                                // Each ticket_extra row, in pk order, fetches its field settings.
                                // Only the first settings row builds a list row, and _rs2 is
                                // closed before the next extra row.
                                if (_rs1.NextRow()) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 37;
                                Common.LogImpl("47602254",
                                        "select * from ticket_cfg_extra_field where idcampo="
                                                + BA.NumberToString(_rs1.GetInt("idcampo")) + " order by fieldorder", 0);
                                _rs2 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from ticket_cfg_extra_field where idcampo="
                                                + BA.NumberToString(_rs1.GetInt("idcampo")) + " order by fieldorder"));
                                continue;
                            case 37:
                                state = 40;
                                if (_rs2.NextRow()) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                _valoreextra = new main._valorelista();
                                // _valoreextra is the list value, so the save loop can find this
                                // row and read its input view.
                                mostCurrent._clvlista._add(_crearigaextra(_rs1, _rs2, _valoreextra), _valoreextra);
                                continue;
                            case 40:
                                state = 34;
                                _rs2.Close();
                                continue;
                            case 41:
                                state = 44;
                                _rs1.Close();
                                continue;
                            case 43:
                                state = 44;
                                catchState = 68;
                                Common.LogImpl("47602264",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 44:
                                state = 45;
                                catchState = 68;
                                _tecnico = "";
                                // Log entries are listed ordered by data. _tecnico ends up holding
                                // the tecnico column of the last entry listed.
                                _rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from ticket_log where idticket="
                                                + BA.NumberToString(listaticket._selezionato) + " order by data "));
                                continue;
                            case 45:
                                state = 48;
                                if (_rs1.NextRow()) {
                                    state = 47;
                                }
                                continue;
                            case 47:
                                state = 45;
                                _tecnico = _rs1.GetString("tecnico");
                                _valorevuoto = new Object();
                                mostCurrent._clvlista._add(_crearigaticketlog(_rs1), _valorevuoto);
                                continue;
                            case 48:
                                state = 49;
                                _rs1.Close();
                                continue;
                            case 49:
                                state = 52;
                                // With no log entries, or an empty last tecnico, the label reads
                                // "(non assegnato)".
                                if (_tecnico.equals("")) {
                                    state = 51;
                                }
                                continue;
                            case 51:
                                state = 52;
                                _tecnico = "(non assegnato)";
                                continue;
                            case 52:
                                state = 53;
                                mostCurrent._labtecnico.setText(BA.ObjectToCharSequence(_tecnico));
                                continue;
                            case 53:
                                // closed tickets show no editing rows
                                state = 66;
                                // A closed ticket jumps to state 66, which adds only the spacer.
                                if (_chiuso == 1) {
                                    state = 55;
                                    continue;
                                }
                                state = 57;
                                continue;
                            case 55:
                                state = 66;
                                continue;
                            case 57:
                                state = 58;
                                // The flag is reset before the combos are rebuilt, so it is true
                                // only if the admin check below adds the technician row.
                                _hassmistamento = false;
                                _valorevuoto = new Object();
                                mostCurrent._clvlista._add(_crearigaticketdescrizione(), _valorevuoto);
                                _valorevuoto = new Object();
                                // The status row must load before the technician row because of
                                // the _cmbtipo aliasing.
                                mostCurrent._clvlista._add(_crearigaticketcombostati(_idarea, _idstatus), _valorevuoto);
                                _rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from profilo"));
                                continue;
                            case 58:
                                state = 65;
                                // Only the first profilo row is checked. With no row, no
                                // technician combo is added.
                                if (_rs1.NextRow()) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 61;
                                continue;
                            case 61:
                                state = 64;
                                if (_rs1.GetInt("admin") > 0) {
                                    state = 63;
                                }
                                continue;
                            case 63:
                                // admins can reassign the ticket to another technician
                                state = 64;
                                _valorevuoto = new Object();
                                mostCurrent._clvlista._add(_crearigaticketcombotecnici(_idarea), _valorevuoto);
                                _hassmistamento = true;
                                continue;
                            case 64:
                                state = 65;
                                continue;
                            case 65:
                                state = 66;
                                // The save button row comes after any combos, followed by the
                                // spacer.
                                _rs1.Close();
                                _valorevuoto = new Object();
                                mostCurrent._clvlista._add(_crearigabottone(), _valorevuoto);
                                continue;
                            case 66:
                                state = 69;
                                _valorevuoto = new Object();
                                mostCurrent._clvlista._add(_crearigavuota(), _valorevuoto);
                                continue;
                            case 68:
                                state = 69;
                                catchState = 0;
                                // Final handler: a toast shows the exception text followed by
                                // _idarea, and the sub ends.
                                Common.ToastMessageShow(BA.ObjectToCharSequence(
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)) + " "
                                                + BA.NumberToString(_idarea)), false);
                                Common.LogImpl("47602326",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 69:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 70:
                                state = 4;
                                // Runs after the 100 ms sleep. It resets the title from the
                                // ticket's area, adds the header row and looks up the locale for
                                // state 4.
                                mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(
                                        funz._nullodb(mostCurrent.activityBA, _rs1.GetString("area"))));
                                _valorevuoto = new Object();
                                mostCurrent._clvlista._add(_crearigaticketapparecchio(), _valorevuoto);
                                _rsloc = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        main._accessnolo.ExecQuery("select * from locali where pk="
                                                + BA.NumberToString(_rs1.GetInt("idlocale"))));
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Posted by onResume once the activity BA exists. It raises activity_resume on the next
     * handler turn.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            dettaglioticket current = dettaglioticket.mostCurrent;
            // Only the instance that posted the message, if still current, is unpaused and sent
            // the resume event. A newer or paused instance is left alone.
            if (current != null && current == activity.get()) {
                dettaglioticket.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (dettaglioticket) Resume **");
                if (current == dettaglioticket.mostCurrent) {
                    dettaglioticket.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Delivers activity_keypress. The back key is posted through run, and other keys call
     * runDirectly at once.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) dettaglioticket.processBA.raiseEvent2(dettaglioticket.this._activity, false,
                    "activity_keypress", false, keyCode);
            // An explicit false leaves the key to the activity: back finishes it, and any other
            // key returns false to onKeyDown. A null or true result counts as handled.
            if (consumed != null && !consumed) {
                if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                    dettaglioticket.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The event is raised with the item's title as sender and the name stored when the
            // menu was built.
            dettaglioticket.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout params to the
     * measured size and runs afterFirstLayout once for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!dettaglioticket.afterFirstLayout && dettaglioticket.mostCurrent != null) {
                if (dettaglioticket.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    dettaglioticket.mostCurrent.layout.getLayoutParams().height = dettaglioticket.mostCurrent.layout.getHeight();
                    dettaglioticket.mostCurrent.layout.getLayoutParams().width = dettaglioticket.mostCurrent.layout.getWidth();
                    dettaglioticket.afterFirstLayout = true;
                    dettaglioticket.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
