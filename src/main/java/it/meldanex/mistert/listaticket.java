/*
 * Shows the locally stored tickets in a swipeable, pull-to-refresh list and reloads that local
 * store from a server. The Activity lifecycle methods pass events to the BA runtime, which calls
 * the static underscore methods as handlers: activity_create loads the layout and wires the swipe
 * helper, and both create and resume run AggiornaDati, which reads each ticket joined with its
 * area colour from main._accessnolo and builds one row per record with _creariga. A
 * pull-to-refresh runs RicaricaDati, which posts a getdata request with the stored token, rewrites
 * the local tables from the JSON reply, saves the returned token and then rebuilds the list. The
 * ResumableSub classes are state machines whose resume is entered again after each Sleep or
 * WaitFor, so their fields carry the locals across the pause. Views are reached through
 * mostCurrent, so the handlers depend on an instance being current.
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
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class listaticket extends Activity implements B4AActivity{
	/**
	 * The instance being shown; onPause sets it to null unless dontPause is set, and onCreate and
	 * onResume set it again.
	 */
	public static listaticket mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a measured layout; it keeps the polling runnable from
	 * running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * handler as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context, built by the first onCreate only and reused by every later
	 * instance and by all the static handlers.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the instance is not finishing, so that the next onCreate can finish the
     * older instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui = null;
/**
 * Id of the ticket last tapped in the list; being static, it outlives this activity.
 */
public static int _selezionato = 0;
public Common __c = null;
public clvswipe _swipe = null;
public customlistview _clvlista = null;
public ImageViewWrapper _cmdbusta = null;
public ButtonWrapper _cmdsetup = null;
public ImageViewWrapper _imageage = null;
public LabelWrapper _labinformazioni = null;
public LabelWrapper _labnummsg = null;
public LabelWrapper _labtitolo = null;
public PanelWrapper _panbarrabasso = null;
public PanelWrapper _pandati = null;
public PanelWrapper _panprincipale = null;
public PanelWrapper _pansfumaturaalta = null;
public LabelWrapper _label2 = null;
public LabelWrapper _labimporto = null;
public LabelWrapper _labperiodo = null;
public PanelWrapper _panbasso1 = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _panreport = null;
public LabelWrapper _labrigatitolo = null;
public LabelWrapper _labinfopag = null;
public ImageViewWrapper _imageadd = null;
public ImageViewWrapper _imagepuntini = null;
public LabelWrapper _labdescrizione = null;
public LabelWrapper _labnumero = null;
public LabelWrapper _labstato = null;
public LabelWrapper _labtipo = null;
public PanelWrapper _panel2 = null;
public PanelWrapper _panstato = null;
public LabelWrapper _lblpulltorefresh = null;
public ProgressBarWrapper _progressbar1 = null;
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
public dettaglioticket _dettaglioticket = null;
public areaticket _areaticket = null;
public configurazione _configurazione = null;
public dbutils _dbutils = null;
public firebasemessaging _firebasemessaging = null;
public funz _funz = null;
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
        // The process context and the device scale are set up only once; later creations reuse
        // them.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.mistert", "it.meldanex.mistert.listaticket");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listaticket).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The feature request has to come before setContentView below, or Android rejects it.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter check returns true, the layout poll is posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a width, so that activity_create runs with real
     * view sizes.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first measure pass has not run yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is copied into the layout params, which fixes the root size that
			// later layouts use.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity context, raises the create and resume events in that order, and then
	 * refreshes the options menu.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// A new BA per instance, linked to the process BA, so that events can reach this
		// instance's views.
		activityBA = new BA(this, layout, processBA, "it.meldanex.mistert", "it.meldanex.mistert.listaticket");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids are counted again from 0 for each new activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode gets extra SHELL and CREATE events and has the activity wrapper set up again
        // for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.listaticket", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first and then the per-activity globals, which _globals creates as
        // fresh view wrappers before the layout binds them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listaticket) Create, isFirst = " + isFirst + " **");
        // isFirst is cleared after this event, so only the first creation in the process reports
        // true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent is checked again because onPause, if it runs during activity_create, sets it
		// to null.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listaticket) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection only from API 11, so menu items added
        // while creating show up.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected until onCreateOptionsMenu turns them into real menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection keeps older APIs working.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
        if (menuItems == null)
			return false;
		// Each stored item becomes a menu entry with an optional icon, is put in the action bar if
		// asked, and gets a click listener.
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
			// The event name is lowercased with BA.cul so that it matches how handler names are
			// looked up; a click raises name_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is reported as activity_actionbarhomeclick; any other item goes to the
        // default handling.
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
    public static Class<?> getObject() {
		return listaticket.class;
	}
    /**
     * Cached results of looking up the key handlers, so each lookup is done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Only when an activity_keypress handler exists is the key passed on; otherwise Android's
		// default handling applies.
		if (onKeySubExist) {
            // From API 18 the back key is handled on a later message and consumed now, so the
            // handler does not run inside the key dispatch.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys are handled at once, and they are consumed only if the handler says
				// so.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        /**
         * Raises activity_keypress and turns its Boolean result into the consumed flag.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A missing (null) or true result consumes the key.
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
			// As with key-down, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls return it instead of the first
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run, or on a replaced instance, raises no event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // With dontPause the event is still raised, but the process is not marked paused and
        // mostCurrent is kept.
        if (!dontPause)
            BA.LogInfo("** Activity (listaticket) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (listaticket) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that does not close the activity records it so that a later onCreate can finish
        // it.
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
        // Becomes current again right away; the resume event is sent later through ResumeMessage.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // A null activityBA means afterFirstLayout has not run, and it raises activity_resume
        // itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after the UI is ready, holding the activity weakly so that a
     * destroyed instance is not kept alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Nothing happens if another instance became current, or none did, before the message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listaticket) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to the runtime first, and then to any hook with only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One event is raised for each permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Process globals live in the main class and are reached by reflection through the package name;
 * any failure becomes a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Loading FrmListaTicket binds the view fields to its views; the list, the swipe helper and the
 * pull panel are set up after it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("FrmListaTicket",mostCurrent.activityBA);
_tiledbackground();
_aggiornadati();
// With the "Swipe" prefix, the helper's refresh request arrives in _swipe_refreshrequested.
mostCurrent._swipe._initialize(mostCurrent.activityBA,mostCurrent._clvlista,getObject(),"Swipe");
mostCurrent._swipe._actioncolors = Common.createMap(new Object[]{(Object)("Delete"),(Object)(_xui.Color_Red),(Object)("Do Something Else"),(Object)(_xui.Color_Green),(Object)("Action 1"),(Object)(_xui.Color_Red),(Object)("Action 2"),(Object)(_xui.Color_Blue),(Object)("Action 3"),(Object)(_xui.Color_Yellow)});
// The pull panel is 100% of the screen wide and 70 dip high, and the PullToRefresh layout loaded
// into it binds _lblpulltorefresh and _progressbar1.
B4XViewWrapper _pullpanel = _xui.CreatePanel(processBA,"");
_pullpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (70)));
_pullpanel.LoadLayout("PullToRefresh",mostCurrent.activityBA);
mostCurrent._swipe._setpulltorefreshpanel(_pullpanel);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Every resume rebuilds the list, so rows show any change made while away; on the first run
// activity_create has already started one rebuild too.
_aggiornadati();
return "";
}
/**
 * Starts the rebuild, which runs until its first Sleep and then goes on from a later message.
 */
public static void  _aggiornadati() throws Exception{
ResumableSub_AggiornaDati rsub = new ResumableSub_AggiornaDati(null);
rsub.resume(processBA, null);
}
/**
 * Empties the list, waits 100 ms, empties it again and then adds one row for each ticket, newest
 * idticket first.
 */
public static class ResumableSub_AggiornaDati extends BA.ResumableSub {
public ResumableSub_AggiornaDati(listaticket parent) {
this.parent = parent;
}
listaticket parent;
SQL.ResultSetWrapper _rs1 = null;
main._valorelista _valore = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // resume is entered again with the saved state; a return stops it until the runtime calls it
    // back, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;
// Sleep books the next call for state 5; the return hands control back to the caller.
case 0:
this.state = 1;
mostCurrent._clvlista._clear();
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 5;
return;
// Row loop: another row moves on to state 3, and the end of the result set moves on to state 4 to
// close it.
case 1:
this.state = 4;
if (_rs1.NextRow()) { 
this.state = 3;
}
break;
// A new value object for each row, so every list item holds its own ticket id.
case 3:
this.state = 1;
_valore = new main._valorelista();
mostCurrent._clvlista._add(_creariga(_valore,_rs1),(Object)(_valore));
break;
case 4:
this.state = -1;
_rs1.Close();
break;
case 5:
this.state = 1;
// Cleared again: the AggiornaDati of activity_create and the one of activity_resume both slept here.
mostCurrent._clvlista._clear();
// The inner join keeps only tickets whose idarea has a row in ticket_cfg_area, which gives
// colore_html to each row.
_rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._accessnolo.ExecQuery("Select ticket.*,ticket_cfg_area.colore_html from ticket inner join ticket_cfg_area on  ticket.idarea=ticket_cfg_area.idarea order by idticket desc"));
break;
default:
break;
            }
        }
    }
}
/**
 * Any open swipe is closed first; only items holding a ticket value open the detail screen, so
 * stubs and empty rows do nothing.
 */
public static String  _clvlista_itemclick(int _index,Object _value) throws Exception{
mostCurrent._swipe._closelastswiped();
if (_value instanceof main._valorelista) { 
// The tapped ticket's id is stored in the static field before dettaglioticket starts.
_selezionato = ((main._valorelista)(_value)).id;
Common.StartActivity(processBA,(Object)(dettaglioticket.getObject()));
 };
return "";
}
public static String  _clvlista_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
/**
 * Scrolling also closes an open swipe, so no item stays half-revealed.
 */
public static String  _clvlista_scrollchanged(int _offset) throws Exception{
mostCurrent._swipe._closelastswiped();
return "";
}
public static String  _clvlista_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
return "";
}
/**
 * The setup button only finishes this activity.
 */
public static String  _cmdsetup_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds the 118-dip row panel for the current record of _rs, fills its labels and writes the
 * ticket id into _v.
 */
public static B4XViewWrapper  _creariga(main._valorelista _v,SQL.ResultSetWrapper _rs) throws Exception{
B4XViewWrapper _p = _xui.CreatePanel(processBA,"");
// The row is as wide as the list and 118 dip high, set before RigaTicket is loaded into it.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent((int) (118)));
// Loading RigaTicket points _panstato, _labtipo, _labnumero and the other row fields at this row's
// views, so the code below fills this row only.
_p.LoadLayout("RigaTicket",mostCurrent.activityBA);
int _st = 0;
// chiuso equal to 1 chooses style 1; any other value, 0 included, chooses style 2.
if (_rs.GetInt("chiuso")==1) { 
_st = (int) (1);
 }else {
_st = (int) (2);
 };
ByteConverter _byteconverter1 = new ByteConverter();
// "RRGGBB" area colour turned into an opaque ARGB int
int _c = _byteconverter1.IntsFromBytes(_byteconverter1.HexToBytes("FF"+_rs.GetString("colore_html").toUpperCase()))[0];
ColorDrawable _colordrawable = new ColorDrawable();
// Corner radius 360 rounds the status panel fully, with an 8-dip border in the area colour in both
// cases.
switch (_st) {
case 1:
// closed ticket: filled with the area colour
_colordrawable.Initialize2(_c,(int) (360),Common.DipToCurrent((int) (8)),_c);
mostCurrent._panstato.setBackground(_colordrawable.getObject());
 break;
case 2:
// open ticket: white with an area-coloured border
_colordrawable.Initialize2(Colors.White,(int) (360),Common.DipToCurrent((int) (8)),_c);
mostCurrent._panstato.setBackground(_colordrawable.getObject());
 break;
default:
 break;
}
;
// The place name comes from locali by the ticket's idlocale; when no row matches, the area column
// is shown instead.
SQL.ResultSetWrapper _rsl = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._accessnolo.ExecQuery("select * from locali where pk="+BA.NumberToString(_rs.GetInt("idlocale"))));
if (_rsl.NextRow()) { 
mostCurrent._labtipo.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rsl.GetString("nome"))));
 }else {
mostCurrent._labtipo.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("area"))));
 };
_rsl.Close();
mostCurrent._labnumero.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("idticket"))));
// Text over 60 characters is cut to 60 with "..." added: a 75-character text shows as 60
// characters plus the dots, 63 in all, and text of exactly 60 is left whole.
if (funz._nullodb(mostCurrent.activityBA,_rs.GetString("problema")).length()>60) { 
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("problema")).substring((int) (0),(int) (60))+"..."));
 }else {
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("problema"))));
 };
// ultmoagg is parsed with one format and then shown in another; each step falls back on its own if
// it fails.
String _datearrivo = funz._nullodb(mostCurrent.activityBA,_rs.GetString("ultmoagg"));
long _datelong;
try {
// Any ".0" is taken out so that the text fits the "yyyy-MM-dd HH:mm:ss" pattern.
_datearrivo = _datearrivo.replace(".0","");
// setDateFormat changes the format used by all DateTime calls, so it is set again before both the
// parse and the display.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_datelong = DateTime.DateParse(_datearrivo);
 } 
       catch (Exception e342) {
			processBA.setLastException(e342);
// Text that cannot be parsed shows the current time instead, and the error is logged.
_datelong = DateTime.getNow();
Common.LogImpl("413828159",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// After this block the date format stays "dd/MM/yy HH:mm" for any code that runs later.
try {
DateTime.setDateFormat("dd/MM/yy HH:mm");
mostCurrent._labinfopag.setText(BA.ObjectToCharSequence("Agg il: "+DateTime.Date(_datelong)));
 } 
       catch (Exception e350) {
			processBA.setLastException(e350);
// If formatting fails, the raw data column is shown as it is.
mostCurrent._labinfopag.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("data"))));
Common.LogImpl("413828166",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._labstato.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("status"))));
// idticket goes through Double.parseDouble, so a value such as "12.0" still gives 12.
_v.id = (int)(Double.parseDouble(_rs.GetString("idticket")));
return _p;
}
/**
 * An empty 5-dip panel that gives an empty list something to measure.
 */
public static B4XViewWrapper  _crearigavuota() throws Exception{
B4XViewWrapper _p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent((int) (5)));
return _p;
}
/**
 * Fresh wrappers for every view field; loading a layout later binds the ones it names to real
 * views.
 */
public static String  _globals() throws Exception{
mostCurrent._swipe = new clvswipe();
mostCurrent._clvlista = new customlistview();
mostCurrent._cmdbusta = new ImageViewWrapper();
mostCurrent._cmdsetup = new ButtonWrapper();
mostCurrent._imageage = new ImageViewWrapper();
mostCurrent._labinformazioni = new LabelWrapper();
mostCurrent._labnummsg = new LabelWrapper();
mostCurrent._labtitolo = new LabelWrapper();
mostCurrent._panbarrabasso = new PanelWrapper();
mostCurrent._pandati = new PanelWrapper();
mostCurrent._panprincipale = new PanelWrapper();
mostCurrent._pansfumaturaalta = new PanelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._labimporto = new LabelWrapper();
mostCurrent._labperiodo = new LabelWrapper();
mostCurrent._panbasso1 = new PanelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panreport = new PanelWrapper();
mostCurrent._labrigatitolo = new LabelWrapper();
mostCurrent._labinfopag = new LabelWrapper();
mostCurrent._imageadd = new ImageViewWrapper();
mostCurrent._imagepuntini = new ImageViewWrapper();
mostCurrent._labdescrizione = new LabelWrapper();
mostCurrent._labnumero = new LabelWrapper();
mostCurrent._labstato = new LabelWrapper();
mostCurrent._labtipo = new LabelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panstato = new PanelWrapper();
mostCurrent._lblpulltorefresh = new LabelWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
return "";
}
public static String  _imageadd_click() throws Exception{
// The id is set to 0 before areaticket starts.
areaticket._idapparecchio = (int) (0);
Common.StartActivity(processBA,(Object)(areaticket.getObject()));
return "";
}
/**
 * Makes sure the list content is taller than the list view, so that it can always be dragged.
 */
public static String  _internaladdstubtoclvifneeded(customlistview _clv,int _clr) throws Exception{
if (_clv._getsize()==0) { 
// an empty list still needs an item to measure from
Object _obj = new Object();
mostCurrent._clvlista._add(_crearigavuota(),_obj);
 };
// The last item's offset plus its height is where the content ends.
customlistview._clvitem _clvi = _clv._getrawlistitem((int) (_clv._getsize()-1));
if (_clvi.Offset+_clvi.Panel.getHeight()<_clv._asview().getHeight()) { 
// fill the remaining height so that the list can always be dragged
B4XViewWrapper _stubpanel = _xui.CreatePanel(processBA,"stub");
_stubpanel.setColor(_clr);
// The stub fills the gap plus 50 dip: a view 800 px high whose last item starts at 300 and is 118
// high gets a stub of 382 px plus 50 dip.
int _st = (int) (_clv._asview().getHeight()-_clvi.Offset-_clvi.Panel.getHeight()+Common.DipToCurrent((int) (50)));
// On B4J the stub gets 5 more pixels.
if (_xui.getIsB4J()) { 
_st = (int) (_st+5);
 };
_stubpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_st);
_clv._add(_stubpanel,(Object)(""));
// The divider added with the stub is taken off the content height, so the stub does not push the
// content further.
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
};
return "";
}
/**
 * Runs once per process: the XUI helper is created and no ticket is selected.
 */
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_selezionato = 0;
return "";
}
/**
 * Starts the download, which runs until the HTTP wait and then goes on when the job finishes.
 */
public static void  _ricaricadati() throws Exception{
ResumableSub_RicaricaDati rsub = new ResumableSub_RicaricaDati(null);
rsub.resume(processBA, null);
}
// Downloads all data from the server and replaces the local tables with it.
public static class ResumableSub_RicaricaDati extends BA.ResumableSub {
public ResumableSub_RicaricaDati(listaticket parent) {
this.parent = parent;
}
/**
 * Each field below keeps a value across the wait for the HTTP reply; step41 and limit41 hold the
 * loop over the reply rows.
 */
listaticket parent;
SQL.ResultSetWrapper _rst = null;
httpjob _job = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
int _i = 0;
JSONParser _parser = null;
List _rows = null;
boolean _success = false;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";
List _ticket_cfg_extra_field = null;
List _ticket_log = null;
List _ticket = null;
List _ticket_extra = null;
List _ticket_cfg_area = null;
List _locali1 = null;
Map _profilo = null;
List _profilo1 = null;
List _ticket_cfg_tipologia = null;
List _apparecchi = null;
List _info = null;
List _ticket_cfg_status = null;
List _ticket_cfg_status_flusso = null;
int step41;
int limit41;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// catchState tells where a thrown exception sends the state machine; 107 is the outer handler, and
// each table step sets its own handler while it runs.
while (true) {
try {

        switch (state) {
            case -1:
                return;

case 0:
this.state = 1;
toast._progressdialogshow_(mostCurrent.activityBA,"Dati in aggiornamento attendere..");
// The download needs a stored token; without an rtm_token row, state 1 goes straight to 109, which
// only hides the dialog.
_rst = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._accessnolo.ExecQuery("select * from rtm_token"));
break;

case 1:
this.state = 109;
if (_rst.NextRow()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_job = new httpjob();
// The job name "folders" is checked in state 16 before the reply is parsed.
_job._initialize(listaticket.processBA,"folders",listaticket.getObject());
break;

case 4:
this.state = 9;
// In mode "G" the request also carries a sitekey: the site key and the current time in ms, joined
// by "|" and encrypted.
if ((main._nomeserverbasemodalita).equals("G")) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_m = Common.createMap(new Object[]{(Object)("apikey"),(Object)(main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("sitekey"),(Object)(funz._encrypttext(mostCurrent.activityBA,main._sitekey+"|"+BA.NumberToString(DateTime.getNow())))});
break;

case 8:
this.state = 9;
_m = Common.createMap(new Object[]{(Object)("apikey"),(Object)(main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token"))});
break;

case 9:
this.state = 10;
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
Common.LogImpl("414352406",main._indirizzosede,0);
// The map is posted as JSON with a JSON content type and a timeout of 20000; WaitFor then stops
// until jobdone gives back this job.
_job._poststring(main._indirizzosede,_jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (20000));
Common.WaitFor("jobdone", listaticket.processBA, this, (Object)(_job));
this.state = 110;
return;

// result[0] is the finished job; the progress dialog is hidden whether or not the job succeeded.
case 110:
this.state = 10;
_job = (httpjob) result[0];
toast._progressdialoghide_(mostCurrent.activityBA);
break;

// From here on, an exception that no table step catches goes to state 107.
case 10:
this.state = 108;
this.catchState = 107;
this.state = 12;
break;

case 12:
this.state = 13;
this.catchState = 107;
break;

// A failed job skips the parsing and goes to state 105, which releases it.
case 13:
this.state = 105;
if (_job._success) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_strreturn = "";
_strreturn = _job._getstring();
break;

case 16:
this.state = 104;
if ((_job._jobname).equals("folders")) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_i = (int) (0);
_parser = new JSONParser();
_strreturn = _job._getstring();
// The reply is wrapped in brackets, so a single JSON object comes back as a list of one row.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
_rows = _parser.NextArray();
break;

case 19:
this.state = 103;
if (_rows.getSize()>0) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
_i = (int) (0);
break;

// A loop over rows 0 to size-1, step 1: state 111 tests the bound, state 24 handles a row, and
// state 112 moves to the next.
case 22:
this.state = 102;
step41 = 1;
limit41 = (int) (_rows.getSize()-1);
_i = (int) (0) ;
this.state = 111;
break;

case 24:
this.state = 25;
_m = new Map();
// Each row is expected to be a JSON object holding the tables and the status fields.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_rows.Get(_i)));
_success = false;
// success is read before the tables are replaced. On failure they are skipped, and state 96 shows
// the error.
_success = BA.ObjectToBoolean(_m.Get((Object)("success")));
if (!_success) {
this.state = 95;
}
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
Common.LogImpl("414352448",BA.NumberToString(5),0);
break;

// Tables are replaced in a fixed order, each in its own try; a failure in one does not stop the
// others.
case 25:
this.state = 30;
this.catchState = 29;
this.state = 27;
break;

case 27:
this.state = 30;
this.catchState = 29;
_ticket_cfg_extra_field = new List();
_ticket_cfg_extra_field = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_cfg_extra_field"))));
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_extra_field");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_cfg_extra_field",_ticket_cfg_extra_field);
break;

// If a replace fails, the table is emptied again and the error is logged, so the table is never
// left half-loaded.
case 29:
this.state = 30;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_extra_field");
Common.LogImpl("414352456",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 30:
this.state = 35;
this.catchState = 107;
this.catchState = 34;
this.state = 32;
break;

case 32:
this.state = 35;
this.catchState = 34;
_ticket_log = new List();
_ticket_log = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_log"))));
main._accessnolo.ExecNonQuery("Delete from ticket_log");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_log",_ticket_log);
break;

case 34:
this.state = 35;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_log");
Common.LogImpl("414352466",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 35:
this.state = 40;
this.catchState = 107;
this.catchState = 39;
this.state = 37;
break;

case 37:
this.state = 40;
this.catchState = 39;
_ticket = new List();
_ticket = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket"))));
main._accessnolo.ExecNonQuery("Delete from ticket");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket",_ticket);
break;

case 39:
this.state = 40;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket");
Common.LogImpl("414352477",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 40:
this.state = 45;
this.catchState = 107;
this.catchState = 44;
this.state = 42;
break;

case 42:
this.state = 45;
this.catchState = 44;
_ticket_extra = new List();
_ticket_extra = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_extra"))));
main._accessnolo.ExecNonQuery("Delete from ticket_extra");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_extra",_ticket_extra);
break;

case 44:
this.state = 45;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_extra");
Common.LogImpl("414352486",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 45:
this.state = 50;
this.catchState = 107;
this.catchState = 49;
this.state = 47;
break;

case 47:
this.state = 50;
this.catchState = 49;
_ticket_cfg_area = new List();
_ticket_cfg_area = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_cfg_area"))));
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_area");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_cfg_area",_ticket_cfg_area);
break;

case 49:
this.state = 50;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_area");
Common.LogImpl("414352495",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 50:
this.state = 59;
this.catchState = 107;
this.catchState = 58;
this.state = 52;
break;

// locali and apparecchi are replaced only when the reply holds at least one row; an empty list
// leaves the local rows alone.
case 52:
this.state = 53;
this.catchState = 58;
_locali1 = new List();
_locali1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("locali"))));
break;

case 53:
this.state = 56;
if (_locali1.getSize()>0) { 
this.state = 55;
}
break;

case 55:
this.state = 56;
main._accessnolo.ExecNonQuery("Delete from locali");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"locali",_locali1);
break;

case 56:
this.state = 59;
break;

// Unlike the other tables, this handler only logs, with no second delete.
case 58:
this.state = 59;
this.catchState = 107;
Common.LogImpl("414352508",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 59:
this.state = 60;
this.catchState = 107;
Common.LogImpl("414352510",BA.NumberToString(6),0);
break;

case 60:
this.state = 65;
this.catchState = 64;
this.state = 62;
break;

case 62:
this.state = 65;
this.catchState = 64;
_profilo = new Map();
_profilo1 = new List();
_profilo1.Initialize();
// profilo comes as one object and is put into a one-item list, so that the same insert helper can
// write it.
_profilo = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_m.Get((Object)("profilo"))));
_profilo1.Add(_profilo.getObject());
main._accessnolo.ExecNonQuery("Delete from profilo");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"profilo",_profilo1);
break;

case 64:
this.state = 65;
this.catchState = 107;
Common.LogImpl("414352521",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 65:
this.state = 66;
this.catchState = 107;
Common.LogImpl("414352523",BA.NumberToString(7),0);
break;

case 66:
this.state = 71;
this.catchState = 70;
this.state = 68;
break;

case 68:
this.state = 71;
this.catchState = 70;
_ticket_cfg_tipologia = new List();
_ticket_cfg_tipologia = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_cfg_tipologia"))));
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tipologia");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_cfg_tipologia",_ticket_cfg_tipologia);
break;

case 70:
this.state = 71;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tipologia");
Common.LogImpl("414352531",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 71:
this.state = 80;
this.catchState = 107;
this.catchState = 79;
this.state = 73;
break;

case 73:
this.state = 74;
this.catchState = 79;
_apparecchi = new List();
_apparecchi = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("apparecchi"))));
break;

case 74:
this.state = 77;
if (_apparecchi.getSize()>0) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
main._accessnolo.ExecNonQuery("Delete from apparecchi");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"apparecchi",_apparecchi);
break;

case 77:
this.state = 80;
break;

case 79:
this.state = 80;
this.catchState = 107;
Common.LogImpl("414352542",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 80:
this.state = 85;
this.catchState = 107;
this.catchState = 84;
this.state = 82;
break;

case 82:
this.state = 85;
this.catchState = 84;
_info = new List();
_info = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("info"))));
main._accessnolo.ExecNonQuery("Delete from info");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"info",_info);
break;

case 84:
this.state = 85;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from info");
Common.LogImpl("414352551",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 85:
this.state = 90;
this.catchState = 107;
this.catchState = 89;
this.state = 87;
break;

case 87:
this.state = 90;
this.catchState = 89;
_ticket_cfg_status = new List();
_ticket_cfg_status = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_cfg_status"))));
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_cfg_status",_ticket_cfg_status);
break;

case 89:
this.state = 90;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status");
Common.LogImpl("414352561",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 90:
this.state = 95;
this.catchState = 107;
this.catchState = 94;
this.state = 92;
break;

case 92:
this.state = 95;
this.catchState = 94;
_ticket_cfg_status_flusso = new List();
_ticket_cfg_status_flusso = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("ticket_cfg_status_flusso"))));
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status_flusso");
dbutils._insertmaps(mostCurrent.activityBA,main._accessnolo,"ticket_cfg_status_flusso",_ticket_cfg_status_flusso);
break;

case 94:
this.state = 95;
this.catchState = 107;
main._accessnolo.ExecNonQuery("Delete from ticket_cfg_status_flusso");
Common.LogImpl("414352570",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

// Reached after all the tables, or straight from state 24 when success is false; the status fields
// are read and the server version is stored in main.
case 95:
this.state = 96;
this.catchState = 107;
_productversion = BA.ObjectToString(_m.Get((Object)("productVersion")));
_method = BA.ObjectToString(_m.Get((Object)("method")));
_error = BA.ObjectToString(_m.Get((Object)("error")));
_errorcode = BA.ObjectToString(_m.Get((Object)("errorcode")));
_token = BA.ObjectToString(_m.Get((Object)("token")));
_productplatform = BA.ObjectToString(_m.Get((Object)("productPlatform")));
main._versioneserver = _productversion;
Common.LogImpl("414352588","Success:"+BA.ObjectToString(_success),0);
break;

case 96:
this.state = 101;
if (_success) { 
this.state = 98;
}else {
this.state = 100;
}
break;

case 98:
this.state = 101;
// Quotes are doubled for the SQL literal, so a token a'b is stored as a''b; the update has no
// WHERE, so every rtm_token row gets the new token.
main._accessnolo.ExecNonQuery("Update rtm_token set token='"+_token.replace("'","''")+"'");
Common.LogImpl("414352598","Codice valido aggiorno lista",0);
// The list is rebuilt through a delayed call, so it reads the tables after this step has finished.
Common.CallSubDelayed(listaticket.processBA,listaticket.getObject(),"AggiornaDati");
break;

case 100:
this.state = 101;
toast._toastmessageshow_(mostCurrent.activityBA,"Richiesta fallita\n"+_error,false);
// On failure the job is released here, as state 105 is skipped, and the activity closes and the
// routine returns.
_job._release();
mostCurrent._activity.Finish();
return;

case 101:
this.state = 112;
break;

// States 102 to 104 are the exits of the loop, the empty-reply case and the job-name case, all
// leading to 105.
case 102:
this.state = 103;
break;

case 103:
this.state = 104;
break;

case 104:
this.state = 105;
break;

// After the loop the job is released and the dialog is hidden in state 109.
case 105:
this.state = 108;
_job._release();
break;

// Any error caught by the outer handler shows the raw reply in a toast, logs it and releases the
// job.
case 107:
this.state = 108;
this.catchState = 0;
toast._toastmessageshow_(mostCurrent.activityBA,"Errore nell'elaborazione del messaggio : "+_strreturn,false);
Common.LogImpl("414352622",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
_job._release();
break;

case 108:
this.state = 109;
this.catchState = 0;
break;

case 109:
this.state = -1;
toast._progressdialoghide_(mostCurrent.activityBA);
break;

// Loop test: while _i is within the bound the next row is handled, and otherwise the loop ends in
// state 102.
case 111:
this.state = 102;
if ((step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41)) this.state = 24;
break;

case 112:
this.state = 111;
_i = _i + 0 + step41;
break;

default:
break;
}
} 
       catch (Exception e565) {
			// With no handler set the exception goes up to the caller; otherwise the state machine
			// goes on at the handler and records the exception.
			if (catchState == 0) { throw e565;}
			state = catchState;
			listaticket.processBA.setLastException(e565);
		}
}
}
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Raised by the swipe helper when the list is pulled down.
 */
public static void  _swipe_refreshrequested() throws Exception{
ResumableSub_Swipe_RefreshRequested rsub = new ResumableSub_Swipe_RefreshRequested(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Swipe_RefreshRequested extends BA.ResumableSub {
public ResumableSub_Swipe_RefreshRequested(listaticket parent) {
this.parent = parent;
}
listaticket parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
// The label and progress bar show the refresh, and the download is started; it returns at its HTTP
// wait.
case 0:
this.state = -1;
mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Aggiornamento..."));
mostCurrent._progressbar1.setVisible(true);
mostCurrent._progressbar1.setVisible(false);
mostCurrent._progressbar1.setVisible(true);
_ricaricadati();
// The refresh indicator is closed after a fixed 400 ms, and the list itself is rebuilt when
// RicaricaDati calls AggiornaDati.
Common.Sleep(mostCurrent.activityBA,this,(int) (400));
this.state = 1;
return;
// The swipe helper is told that the refresh is done, and the label and progress bar return to
// their idle state.
case 1:
this.state = -1;
mostCurrent._swipe._refreshcompleted();
mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Trascinare per aggiornare"));
mostCurrent._progressbar1.setVisible(false);
break;
default:
break;
            }
        }
    }
}
/**
 * Tiles the Background.png asset across the main panel.
 */
public static String  _tiledbackground() throws Exception{
BitmapDrawable _b1 = new BitmapDrawable();
_b1.Initialize(Common.LoadBitmap(File.getDirAssets(),"Background.png").getObject());
// The panel is initialized only after a layout that holds it has been loaded, so this has to run
// after LoadLayout.
if (mostCurrent._panprincipale.IsInitialized()) { 
Common.LogImpl("413434886","bg Bonifici",0);
Reflection _r = new Reflection();
_r.Target = _b1.getObject();
// REPEAT on both axes, set by reflection through Shader.TileMode, makes the bitmap tile instead of
// stretching.
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_b1.getObject());
 };
return "";
}
}
