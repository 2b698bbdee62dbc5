/*
 * Runs an Android screen for filling in and sending a new ticket, driven by the BA event runtime.
 * The lifecycle methods create a process-wide BA once and a per-instance BA after the first layout
 * pass, then raise activity_create and activity_resume. Each resume rebuilds the form from the
 * local database: a device and type row, one row per configured extra field, then description,
 * checkbox, save-button and spacer rows. Saving checks the inputs, posts the ticket as JSON with
 * the stored token and waits for jobdone. On success it stores the ticket and the new token
 * locally, then closes the screen. Static state such as mostCurrent, processBA and _idlocale is
 * shared between the lifecycle code and the static event subs.
 */
package it.meldanex.mistert;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lifecycle callbacks forward to the BA runtime through runHook and raiseEvent, and the static
 * underscore methods are the event subs it calls by name.
 */
public class ticketnuovo extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static subs use. It is set in onCreate and onResume, and cleared in
	 * onPause unless dontPause is set, so null means no instance is in front.
	 */
	public static ticketnuovo mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a measured layout, and is reset by every onCreate so
	 * each new instance goes through afterFirstLayout once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it turns false after the first create in
	 * the process, and only then is the SHELL event raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and reused by later instances, so it
	 * outlives a single activity.
	 */
	public static BA processBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * when it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * runtime paused.
     */
    public static boolean dontPause;
    BA activityBA;
    ActivityWrapper _activity;
    
    /**
     * Cached answer to whether activity_keypress exists; null until the first key press asks the
     * runtime, so later presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Created in _process_globals and used by the row builders to make the empty panels that each row
 * layout is loaded into.
 */
public static B4XViewWrapper.XUI _xui = null;
public static int _idselezionato = 0;
/**
 * Key of the chosen venue. The value 0 makes the refresh show the prompt label instead of a venue,
 * and it is sent as the ticket's idlocale.
 */
public static int _idlocale = 0;
	
/**
 * Sets this instance as current, creates the runtime or retires an older instance, installs an
 * empty BALayout, and defers the rest until the layout has a size.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because WaitForLayout and afterFirstLayout act only when this is
        // mostCurrent.
        mostCurrent = this;
		// processBA is null only on the first creation in the process; later creations reuse it
		// and instead finish a stale instance kept in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.mistert", "it.meldanex.mistert.ticketnuovo");
			// Registers this class's subs with the runtime so the named events raised below reach
			// them.
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ticketnuovo).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout runs, where setActivityPaused(false)
        // comes right before activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // Android requires requestFeature before setContentView, so the no-title request has
            // to precede the layout.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Drops the weak reference to the activity BA of an earlier instance; afterFirstLayout
        // replaces it with this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout posted next performs the create path for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The runnable is posted after 5 ms only when startFromActivity returns true; otherwise it
        // is handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then pins the layout params to the
	 * measured size and runs afterFirstLayout exactly once per reset of afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Guards against a second copy of the runnable running after the create path has
			// already run.
			if (afterFirstLayout)
				return;
			// The instance may have paused before the layout was measured; then there is nothing
			// to create.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured height and width keeps later size changes from
			// resizing the root layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA bound to the layout, initializes globals and raises activity_create
	 * and then activity_resume; it stops early whenever another instance has become current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The per-instance BA has processBA as its parent, and layouts loaded during
		// activity_create attach to this layout.
		activityBA = new BA(this, layout, processBA, "it.meldanex.mistert", "it.meldanex.mistert.ticketnuovo");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so this instance's views are numbered from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Debug-shell path: the create event is raised with this instance's objects and the
        // activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.ticketnuovo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, and the globals event then gives fresh view wrappers before
        // activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ticketnuovo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen true, so the sub can tell the first creation
		// in the process.
		isFirst = false;
		// activity_create may replace or close this instance, so mostCurrent is checked again
		// before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ticketnuovo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is invalidated through reflection so that items added
        // during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items lazily; they only reach the Android menu when onCreateOptionsMenu runs,
	 * which invalidateOptionsMenu triggers.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when activity_actionbarhomeclick exists. A hook returning
	 * true takes over the menu, and with no items false is returned so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			// Each stored item becomes a menu entry with its title and optional icon, and is
			// placed in the action bar when addToBar is set and there is room.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased so the click raises "<name>_click" in the form the
			// runtime looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 /**
  * The home button raises activity_actionbarhomeclick; any other item goes to the default
  * handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu stays visible whatever the hook does.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
/**
 * The event is raised only when activity_windowfocuschanged exists, with the new focus state as
 * its argument.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises "<eventName>_click" on the UI thread with the item title as the sender and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returned as the event target when creating the HTTP job, so its jobdone event comes back to
     * this module.
     */
    public static Class<?> getObject() {
		return ticketnuovo.class;
	}
	/**
	 * A hook returning true consumes the key. Otherwise, when activity_keypress exists, Back on
	 * API 18 and later is posted to run after this call and is consumed at once, while other keys
	 * are handled directly and fall through to the default only when not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	 * kc carries the key code for the posted run, and runDirectly is also used synchronously for
	 * keys other than delayed Back.
	 */
	private class HandleKeyDelayed implements Runnable{
		int kc;
		public void run() {
			runDirectly(kc);
			
		}
		/**
		 * Returns true when the sub returns true or nothing. When it returns false for Back, the
		 * activity is finished and true is returned; any other false result lets the key reach the
		 * default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    /**
     * Same pattern as onKeyDown for activity_keyup, with no special Back handling; a null or true
     * result consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so getIntent returns it rather than the one that created the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Before afterFirstLayout has run (_activity null), or when a newer instance is current,
     * nothing is paused.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses an open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ticketnuovo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ticketnuovo) Pause event (activity is not paused). **");
        // The pause event carries whether the activity is finishing, which the log above reports
        // as UserClosed.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Normal pause marks the runtime paused and clears mostCurrent, so the static subs and
        // posted runnables stop acting on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate of this class can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so the destroyed instance is not finished again by a later onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * On first creation activityBA is still null and the resume event comes from afterFirstLayout;
     * on later resumes it is posted through ResumeMessage.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume: it is skipped when another instance became current, or when mostCurrent was
     * cleared by a pause before it ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			ticketnuovo mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ticketnuovo) Resume **");
		    // Checked again after unpausing in case the current instance changed in between.
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The runtime receives the full result, while the hook gets only the request and result codes,
	 * not the returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and replaces every view wrapper of this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * permissions and grantResults are read at the same index, so each permission is reported with
     * whether that exact request was granted.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * These fields hold the views that loaded layouts bind by name and references used to reach other
 * modules; _globals recreates the view wrappers for each new instance.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsetup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageage = null;
public anywheresoftware.b4a.objects.PanelWrapper _panbarrabasso = null;
public anywheresoftware.b4a.objects.PanelWrapper _pandati = null;
public anywheresoftware.b4a.objects.PanelWrapper _panprincipale = null;
public anywheresoftware.b4a.objects.PanelWrapper _pansfumaturaalta = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
/**
 * Scrolling list that holds every form row; each row's value is either a main._valorelista for an
 * extra field or a plain Object marker.
 */
public b4a.example3.customlistview _clvlista = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalvaticket = null;
public anywheresoftware.b4a.objects.LabelWrapper _labtitolo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pannome = null;
/**
 * Device combo: index 0 is an empty entry and its device ids sit in _listaidapparecchi one
 * position lower.
 */
public it.meldanex.mistert.b4xcombobox _cmbapparecchio = null;
/**
 * Type combo: index 0 is the "(Indicare)" entry with id "0", so its indices match
 * _listaidtipologia one to one.
 */
public it.meldanex.mistert.b4xcombobox _cmbtipo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfondo = null;
/**
 * Description field; saving is refused while it is empty.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtdescrizione = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttitolo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmessaggio = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdescrizioneextra = null;
/**
 * Its state is sent as ismine, 1 when checked and 0 otherwise.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkismine = null;
/**
 * Device ids as strings, indexed by combo index minus one. With "(Nessuno)" shown, combo index 1
 * maps to id "0" and index 2 to the first device.
 */
public anywheresoftware.b4a.objects.collections.List _listaidapparecchi = null;
public anywheresoftware.b4a.objects.collections.List _listaidtipologia = null;
public anywheresoftware.b4a.objects.PanelWrapper _panlocale = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgricerca = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lablocale = null;
/**
 * Rebound by every extra combo row layout, so each row copies it into its own _valorelista at
 * once.
 */
public it.meldanex.mistert.b4xcombobox _cmbcomboextra = null;
public b4a.example.dateutils _dateutils = null;
public it.meldanex.mistert.main _main = null;
public it.meldanex.mistert.starter _starter = null;
public it.meldanex.mistert.frmprincipale _frmprincipale = null;
public it.meldanex.mistert.database _database = null;
public it.meldanex.mistert.localiaperti _localiaperti = null;
public it.meldanex.mistert.opzioni _opzioni = null;
public it.meldanex.mistert.serverotp _serverotp = null;
public it.meldanex.mistert.rc4 _rc4 = null;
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
/**
 * Loads the base layout and tiles its background; the form rows are built by the refresh that
 * activity_resume starts.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("FrmTicketNuovo",mostCurrent.activityBA);
_tiledbackground();
return "";
}
/**
 * The form is rebuilt on every resume, so returning from another screen rereads _idlocale and the
 * area settings.
 */
public static String  _activity_resume() throws Exception{
_aggiornadati();
return "";
}
/**
 * parent is null here, but the sub reads only static members such as mostCurrent and _idlocale
 * through it, which Java resolves by the declared type without dereferencing parent.
 */
public static void  _aggiornadati() throws Exception{
ResumableSub_AggiornaDati rsub = new ResumableSub_AggiornaDati(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step; state picks the next, -1 ends the sub, and a return after Sleep leaves it
 * until the runtime calls resume again. The order is state 0, a 100 ms sleep, state 33 adding the
 * device row, then the venue label, device combo, type combo, extra fields and closing rows.
 */
public static class ResumableSub_AggiornaDati extends BA.ResumableSub {
public ResumableSub_AggiornaDati(it.meldanex.mistert.ticketnuovo parent) {
this.parent = parent;
}
it.meldanex.mistert.ticketnuovo parent;
/**
 * Fresh marker object used as the value of each fixed row, so the save loop does not read it as an
 * extra field.
 */
Object _valorevuoto = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsloc = null;
anywheresoftware.b4a.objects.collections.List _listaapparecchi = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs1 = null;
/**
 * _i tracks the combo index of the last entry added, and _itemsel holds the index to preselect, 0
 * meaning the empty entry.
 */
int _i = 0;
int _itemsel = 0;
it.meldanex.mistert.main._valorelista _valoreextra = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
// Sets the title from the area name and empties the list so repeated resumes do not stack rows.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("46356994","Aggiorno ticket->nuovo",0);
parent.mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(parent.mostCurrent._areaticket._nomearea));
parent.mostCurrent._clvlista._clear();
// The sub returns here and is resumed after 100 ms in state 33.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 33;
return;
case 1:
this.state = 12;
// With no venue chosen, the label shows a prompt and the device query below runs with idl=0.
if (parent._idlocale==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
parent.mostCurrent._lablocale.setText(BA.ObjectToCharSequence("Seleziona un locale"));
 if (true) break;

// Looks up the chosen venue by its primary key; state 6 decides between showing it and the
// not-found text.
case 5:
this.state = 6;
_rsloc = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsloc = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from locali where pk="+BA.NumberToString(parent._idlocale))));
 if (true) break;

case 6:
this.state = 11;
if (_rsloc.NextRow()) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

// Shows name and location on two lines, each passed through _nullodb.
case 8:
this.state = 11;
parent.mostCurrent._lablocale.setText(BA.ObjectToCharSequence(parent.mostCurrent._funz._nullodb(parent.mostCurrent.activityBA,_rsloc.GetString("nome"))+"\n"+parent.mostCurrent._funz._nullodb(parent.mostCurrent.activityBA,_rsloc.GetString("loc"))));
 if (true) break;

case 10:
this.state = 11;
parent.mostCurrent._lablocale.setText(BA.ObjectToCharSequence("Locale non trovato"));
 if (true) break;

// Reached from both the found and not-found branches, so the venue cursor is always closed.
case 11:
this.state = 12;
_rsloc.Close();
 if (true) break;

// Empties the combo and the id list before refilling them; the first combo entry is left blank so
// that saving with nothing picked is caught at index 0.
case 12:
this.state = 13;
parent.mostCurrent._cmbapparecchio._cmbbox.Clear();
parent.mostCurrent._listaidapparecchi.Initialize();
_listaapparecchi = new anywheresoftware.b4a.objects.collections.List();
_listaapparecchi.Initialize();
_rs1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from apparecchi where idl="+BA.NumberToString(parent._idlocale)+" order by nome,ida")));
_listaapparecchi.Add((Object)(""));
 if (true) break;

case 13:
this.state = 16;
// When the area does not require a device, "(Nessuno)" is offered with id "0".
if (parent.mostCurrent._areaticket._needapparecchio==0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_listaapparecchi.Add((Object)("(Nessuno)"));
parent.mostCurrent._listaidapparecchi.Add((Object)("0"));
 if (true) break;

// _i starts at the last index already used: 0 with only the blank entry, 1 with "(Nessuno)". With
// "(Nessuno)" shown, the first device row gets _i 2 and id-list index 1.
case 16:
this.state = 17;
_i = (int) (_listaapparecchi.getSize()-1);
_itemsel = (int) (0);
 if (true) break;

// Each NextRow moves to state 19 for one device; when rows run out the state stays at 24.
case 17:
this.state = 24;
while (_rs1.NextRow()) {
this.state = 19;
if (true) break;
}
if (true) break;

// Combo text is nome, ide and codice separated by spaces, with _nullodb applied to the last two,
// and the id list grows in step.
case 19:
this.state = 20;
_i = (int) (_i+1);
_listaapparecchi.Add((Object)(_rs1.GetString("nome")+" "+parent.mostCurrent._funz._nullodb(parent.mostCurrent.activityBA,_rs1.GetString("ide"))+" "+parent.mostCurrent._funz._nullodb(parent.mostCurrent.activityBA,_rs1.GetString("codice"))));
parent.mostCurrent._listaidapparecchi.Add((Object)(_rs1.GetString("ida")));
if (true) break;

case 20:
this.state = 23;
// _itemsel keeps the combo position of the preselected device: _i counts on from the empty first
// entry and "(Nessuno)" when it is shown, so it is the entry just added.
if (parent.mostCurrent._areaticket._idapparecchio==_rs1.GetInt("ida")) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_itemsel = _i;
 if (true) break;

case 23:
this.state = 17;
 if (true) break;

// Preselects the matching device, then resets areaticket._idapparecchio to 0 so the preselection
// applies only to this refresh.
case 24:
this.state = 25;
_rs1.Close();
parent.mostCurrent._cmbapparecchio._setitems(_listaapparecchi);
parent.mostCurrent._cmbapparecchio._setselectedindex(_itemsel);
parent.mostCurrent._areaticket._idapparecchio = (int) (0);
parent.mostCurrent._listaidtipologia.Initialize();
_listaapparecchi = new anywheresoftware.b4a.objects.collections.List();
_listaapparecchi.Initialize();
_rs1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Types of the selected area are loaded in tipologia order after the "(Indicare)" entry with id
// "0".
_rs1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from ticket_cfg_tipologia where idarea="+BA.NumberToString(parent.mostCurrent._areaticket._idareaselezionata)+" order by tipologia")));
_listaapparecchi.Add((Object)("(Indicare)"));
parent.mostCurrent._listaidtipologia.Add((Object)("0"));
if (true) break;

case 25:
this.state = 28;
while (_rs1.NextRow()) {
this.state = 27;
if (true) break;
}
if (true) break;

// The id and name lists are appended together so they keep the same indices.
case 27:
this.state = 25;
parent.mostCurrent._listaidtipologia.Add((Object)(_rs1.GetString("idtipologia")));
_listaapparecchi.Add((Object)(_rs1.GetString("tipologia")));
 if (true) break;

case 28:
this.state = 29;
_rs1.Close();
parent.mostCurrent._cmbtipo._setitems(_listaapparecchi);
_rs1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Extra fields of the area are read in fieldorder, one list row each.
_rs1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from ticket_cfg_extra_field where fkarea="+BA.NumberToString(parent.mostCurrent._areaticket._idareaselezionata)+" order by fieldorder")));
if (true) break;

case 29:
this.state = 32;
while (_rs1.NextRow()) {
this.state = 31;
if (true) break;
}
if (true) break;

// _crearigaextra fills the new _valorelista with the field's id, type and input view, and the
// object becomes the row value that saving reads back.
case 31:
this.state = 29;
_valoreextra = new it.meldanex.mistert.main._valorelista();
parent.mostCurrent._clvlista._add(_crearigaextra(_rs1,_valoreextra),(Object)(_valoreextra));
 if (true) break;

case 32:
this.state = -1;
_rs1.Close();
// the row layouts are added with a plain marker value so they are not taken as extra fields
_valorevuoto = new Object();
parent.mostCurrent._clvlista._add(_crearigaticketdescrizione(),_valorevuoto);
_valorevuoto = new Object();
parent.mostCurrent._clvlista._add(_crearigaassociaame(),_valorevuoto);
_valorevuoto = new Object();
parent.mostCurrent._clvlista._add(_crearigabottone(),_valorevuoto);
_valorevuoto = new Object();
parent.mostCurrent._clvlista._add(_crearigavuota(),_valorevuoto);
 if (true) break;

// Reached first after the sleep, so the device and type row is always the top row of the list.
case 33:
this.state = 1;
_valorevuoto = new Object();
parent.mostCurrent._clvlista._add(_crearigaticketapparecchio(),_valorevuoto);
 if (true) break;
}
}
}
}
/**
 * Selection changes need no action; the selected indexes are read only when saving.
 */
public static String  _cmbapparecchio_selectedindexchanged(int _index) throws Exception{
return "";
}
public static String  _cmbtipo_selectedindexchanged(int _index) throws Exception{
return "";
}
/**
 * Starts the save sub with a null parent, which reads only static members through it.
 */
public static void  _cmdsalvaticket_click() throws Exception{
ResumableSub_CmdSalvaTicket_Click rsub = new ResumableSub_CmdSalvaTicket_Click(null);
rsub.resume(processBA, null);
}
// target of the Wait For on the HTTP job; the result is handled in the resumable sub
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Checks the description, device and type, resolves the device row, reads the stored token and
 * posts the ticket with its extra fields. It then waits for jobdone and, on success, stores the
 * ticket and the new token. Failure of the request or of a reply row ends the sub and leaves the
 * screen open. A missing token, a processing exception, an empty reply or success all end by
 * finishing the activity.
 */
public static class ResumableSub_CmdSalvaTicket_Click extends BA.ResumableSub {
public ResumableSub_CmdSalvaTicket_Click(it.meldanex.mistert.ticketnuovo parent) {
this.parent = parent;
}
it.meldanex.mistert.ticketnuovo parent;
int _i = 0;
anywheresoftware.b4a.objects.IME _ime = null;
int _idapparecchio = 0;
String _nomeapparecchio = "";
String _identificativo = "";
String _idsel = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs1 = null;
int _idtipologia = 0;
String _nometipologia = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
anywheresoftware.b4a.objects.collections.Map _mapticket = null;
anywheresoftware.b4a.objects.collections.List _extra_field = null;
anywheresoftware.b4a.objects.collections.Map _extra_field_map = null;
it.meldanex.mistert.main._valorelista _valoreextra = null;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _rows = null;
boolean _success = false;
int _idmessaggio = 0;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.List _listcampi1 = null;
anywheresoftware.b4a.objects.collections.List _listcampi = null;
/**
 * Bounds and step of the loop over the list rows (step56, limit56) and of the loop over reply rows
 * (step76, limit76).
 */
int step56;
int limit56;
int step76;
int limit76;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_i = (int) (0);
if (true) break;

// Each check that fails shows a toast and returns, which ends the sub because nothing resumes it.
case 1:
this.state = 6;
if ((parent.mostCurrent._txtdescrizione.getText()).equals("") == false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
 if (true) break;

// Focuses the description field and opens the keyboard before stopping.
case 5:
this.state = 6;
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Bisogna inserire una descrizione",anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._txtdescrizione.RequestFocus();
_ime = new anywheresoftware.b4a.objects.IME();
_ime.ShowKeyboard((android.view.View)(parent.mostCurrent._txtdescrizione.getObject()));
return;

case 6:
this.state = 9;
// Index 0 is the blank entry, so no device was picked.
if (parent.mostCurrent._cmbapparecchio._getselectedindex()==0) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Bisogna selezionare un apparecchio",anywheresoftware.b4a.keywords.Common.False);
return;

case 9:
this.state = 12;
// Index 0 is "(Indicare)", so no type was picked.
if (parent.mostCurrent._cmbtipo._getselectedindex()==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Bisogna selezionare una tipologia",anywheresoftware.b4a.keywords.Common.False);
return;

case 12:
this.state = 13;
// Logs the text after the first "|"; with no "|" indexOf gives -1, so the whole item is logged.
anywheresoftware.b4a.keywords.Common.LogImpl("46881304","Selezionato:"+parent.mostCurrent._cmbapparecchio._getselecteditem().substring(parent.mostCurrent._cmbapparecchio._getselecteditem().indexOf("|")+1),0);
_idapparecchio = (int) (0);
_nomeapparecchio = "";
_identificativo = "";
_idapparecchio = (int) (0);
// Defaults kept when the chosen entry has no device row.
_nomeapparecchio = "(Nessuno)";
_identificativo = "-";
 if (true) break;

case 13:
this.state = 32;
if (parent.mostCurrent._cmbapparecchio._getselectedindex()>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_idsel = "";
if (true) break;

case 16:
this.state = 21;
if (parent.mostCurrent._areaticket._needapparecchio==0) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 22;
// The device id list is one position behind the combo. With "(Nessuno)" shown, index 1 gives id
// "0" and index 3 gives the second device.
_idsel = BA.ObjectToString(parent.mostCurrent._listaidapparecchi.Get(parent.mostCurrent._cmbapparecchio._getselectedindex()-1));
_rs1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from apparecchi where ida="+_idsel+" order by nome,ida")));
if (true) break;

case 22:
this.state = 31;
if (_rs1.NextRow()) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 31;
_idapparecchio = _rs1.GetInt("ida");
_nomeapparecchio = _rs1.GetString("nome");
_identificativo = _rs1.GetString("ide");
 if (true) break;

// No row for the id: index 1 is "(Nessuno)", or the first device when that entry is hidden, and
// keeps the defaults; any higher index stops with an error.
case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 30;
if (parent.mostCurrent._cmbapparecchio._getselectedindex()>1) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
// Closed here because returning skips the close in state 31.
_rs1.Close();
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Apparecchio non disponibile ("+_idsel+")",anywheresoftware.b4a.keywords.Common.False);
return;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
_rs1.Close();
 if (true) break;

case 32:
this.state = 33;
_idtipologia = (int) (0);
_nometipologia = "";
// Type ids share the combo's index, so index 3 gives the third configured type.
_idtipologia = (int) (BA.ObjectToNumber(parent.mostCurrent._listaidtipologia.Get(parent.mostCurrent._cmbtipo._getselectedindex())));
_nometipologia = parent.mostCurrent._cmbtipo._getselecteditem();
anywheresoftware.b4a.keywords.Common.LogImpl("46881353",BA.NumberToString(_idtipologia)+" "+BA.NumberToString(_idapparecchio),0);
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rst = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(parent.mostCurrent._main._accessnolo.ExecQuery("select * from rtm_token")));
if (true) break;

// Only the first token row is used; with no row the ticket is not sent.
case 33:
this.state = 92;
if (_rst.NextRow()) { 
this.state = 35;
}else {
this.state = 91;
}if (true) break;

case 35:
this.state = 36;
_mapticket = new anywheresoftware.b4a.objects.collections.Map();
_mapticket.Initialize();
// Sets the process-wide format that DateTime.Date uses until it is changed again in the success
// branch.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// idlocale goes in as a string, the other ids as numbers.
_mapticket.Put((Object)("idlocale"),(Object)(""+BA.NumberToString(parent._idlocale)));
_mapticket.Put((Object)("idarea"),(Object)(parent.mostCurrent._areaticket._idareaselezionata));
_mapticket.Put((Object)("idtipologia"),(Object)(_idtipologia));
_mapticket.Put((Object)("idapparecchio"),(Object)(_idapparecchio));
_mapticket.Put((Object)("problema"),(Object)(parent.mostCurrent._txtdescrizione.getText()));
if (true) break;

case 36:
this.state = 41;
if (parent.mostCurrent._chkismine.getChecked()) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 41;
_mapticket.Put((Object)("ismine"),(Object)(1));
 if (true) break;

case 40:
this.state = 41;
_mapticket.Put((Object)("ismine"),(Object)(0));
 if (true) break;

case 41:
this.state = 42;
_extra_field = new anywheresoftware.b4a.objects.collections.List();
_extra_field.Initialize();
_extra_field_map = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

// Visits every list row from 0 to size minus 1 through states 93 and 94; an empty list gives limit
// -1 and skips the loop.
case 42:
this.state = 55;
step56 = 1;
limit56 = (int) (parent.mostCurrent._clvlista._getsize()-1);
_i = (int) (0) ;
this.state = 93;
if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = 54;
// Only rows whose value is a _valorelista are extra fields; marker rows are skipped.
if (parent.mostCurrent._clvlista._getvalue(_i) instanceof it.meldanex.mistert.main._valorelista) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
_valoreextra = (it.meldanex.mistert.main._valorelista)(parent.mostCurrent._clvlista._getvalue(_i));
// The same map wrapper is reinitialized for each field; this relies on Initialize creating a fresh
// inner map, so the maps already added to the list are not changed.
_extra_field_map.Initialize();
_extra_field_map.Put((Object)("idextra"),(Object)(_valoreextra.id));
if (true) break;

case 48:
this.state = 53;
// Type 2 sends the combo's selected text, and every other type sends the text of its input field.
if (_valoreextra.Tipo==2) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
this.state = 53;
_extra_field_map.Put((Object)("value"),(Object)(_valoreextra.cmb1._getselecteditem()));
 if (true) break;

case 52:
this.state = 53;
_extra_field_map.Put((Object)("value"),(Object)(_valoreextra.ValoreTesto.getText()));
 if (true) break;

case 53:
this.state = 54;
_extra_field.Add((Object)(_extra_field_map.getObject()));
 if (true) break;

case 54:
this.state = 94;
 if (true) break;

case 55:
this.state = 56;
// The job is named "Registra" and targets this class, which the job-name switch below depends on.
_job = new httpjob();
_job._initialize(processBA,"Registra",ticketnuovo.getObject());
 if (true) break;

case 56:
this.state = 61;
// In mode "G" the request also carries sitekey: the encrypted site key joined by "|" to the
// current time in milliseconds.
if (parent.mostCurrent._main._nomeserverbasemodalita.equals("G")) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
this.state = 61;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("putticket"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("ticket"),_mapticket.getObject(),(Object)("extra_field"),_extra_field.getObject(),(Object)("sitekey"),(Object)(parent.mostCurrent._funz._encrypttext(parent.mostCurrent.activityBA,parent.mostCurrent._main._sitekey+"|"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))});
 if (true) break;

case 60:
this.state = 61;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("apikey"),(Object)(parent.mostCurrent._main._apikey),(Object)("method"),(Object)("putticket"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("ticket"),_mapticket.getObject(),(Object)("extra_field"),_extra_field.getObject()});
 if (true) break;

case 61:
this.state = 62;
// The token has already been copied into the request map, so its cursor can be closed.
_rst.Close();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
_job._poststring(parent.mostCurrent._main._indirizzosede,_jg.ToString());
_job._getrequest().SetContentType("application/json");
// The request gives up after 10000 ms, that is 10 seconds.
_job._getrequest().setTimeout((int) (10000));
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"In contatto con il server",anywheresoftware.b4a.keywords.Common.False);
// Parks the sub in state 95; the runtime resumes it with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 95;
return;
case 95:
this.state = 62;
_job = (httpjob) result[0];
parent.mostCurrent._toast._progressdialoghide_(mostCurrent.activityBA);
if (true) break;

// From here on, exceptions are caught below and routed to state 88 instead of leaving the sub.
case 62:
this.state = 89;
this.catchState = 88;
this.state = 64;
if (true) break;

case 64:
this.state = 65;
this.catchState = 88;
if (true) break;

// A failed request takes its error text from the job and goes to the failure toast.
case 65:
this.state = 86;
if (_job._success) { 
this.state = 67;
}else {
_error = _job._errormessage;
this.state = 81;
}if (true) break;

case 67:
this.state = 68;
_strreturn = "";
_strreturn = _job._getstring();
 if (true) break;

case 68:
this.state = 85;
// Only the "Registra" job is processed; any other name skips to releasing it.
switch (BA.switchObjectToInt(_job._jobname,"Registra")) {
case 0:
this.state = 70;
break;
}
if (true) break;

// The reply is wrapped in brackets so a single object parses as an array. {"success":true} becomes
// [{"success":true}] and gives one row.
case 70:
this.state = 71;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_strreturn = _job._getstring();
_parser.Initialize("["+_strreturn+"]");
_rows = new anywheresoftware.b4a.objects.collections.List();
_rows = _parser.NextArray();
 if (true) break;

case 71:
this.state = 84;
if (_rows.getSize()>0) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_i = (int) (0);
if (true) break;

case 74:
this.state = 83;
step76 = 1;
limit76 = (int) (_rows.getSize()-1);
_i = (int) (0) ;
this.state = 96;
if (true) break;

// Each reply row is read as a map; pk_ticket becomes the ticket id stored locally and marked as
// read.
case 76:
this.state = 77;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rows.Get(_i)));
_success = anywheresoftware.b4a.keywords.Common.False;
_idmessaggio = (int) (0);
_success = BA.ObjectToBoolean(_m.Get((Object)("success")));
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
_idmessaggio = (int) (BA.ObjectToNumber(_m.Get((Object)("pk_ticket"))));
_productversion = BA.ObjectToString(_m.Get((Object)("productVersion")));
_method = BA.ObjectToString(_m.Get((Object)("method")));
_error = BA.ObjectToString(_m.Get((Object)("error")));
_errorcode = BA.ObjectToString(_m.Get((Object)("errorcode")));
_token = BA.ObjectToString(_m.Get((Object)("token")));
_productplatform = BA.ObjectToString(_m.Get((Object)("productPlatform")));
anywheresoftware.b4a.keywords.Common.LogImpl("46881479","Success:"+BA.ObjectToString(_success),0);
if (true) break;

// A row without success goes to the failure toast using that row's error text, ending the sub
// before any later rows.
case 77:
this.state = 82;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 79;
}else {
this.state = 81;
}if (true) break;

// Builds a local ticket record from the form and the reply. The date columns use the yyyy-MM-dd
// HH:mm:ss format with ".0" appended after the seconds.
case 79:
this.state = 82;
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_listcampi1 = new anywheresoftware.b4a.objects.collections.List();
_listcampi1.Initialize();
_m1.Initialize();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_m1.Put((Object)("area"),(Object)(parent.mostCurrent._areaticket._nomearea));
_m1.Put((Object)("idtipologia"),(Object)(_idtipologia));
_m1.Put((Object)("idlocale"),(Object)(parent._idlocale));
_m1.Put((Object)("problema"),(Object)(parent.mostCurrent._txtdescrizione.getText()));
_m1.Put((Object)("Identificativo"),(Object)(_identificativo));
_m1.Put((Object)("tipologia"),(Object)(_nometipologia));
_m1.Put((Object)("idapparecchio"),(Object)(_idapparecchio));
_m1.Put((Object)("dataapertura"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".0"));
_m1.Put((Object)("ultmoagg"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".0"));
_m1.Put((Object)("idarea"),(Object)(parent.mostCurrent._areaticket._idareaselezionata));
_m1.Put((Object)("idticket"),(Object)(_idmessaggio));
_m1.Put((Object)("idstatus"),(Object)(0));
_m1.Put((Object)("chiuso"),(Object)(0));
_m1.Put((Object)("Nome"),(Object)(_nomeapparecchio));
_m1.Put((Object)("datachiusura"),(Object)(""));
_m1.Put((Object)("status"),(Object)(""));
_listcampi1.Add((Object)(_m1.getObject()));
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"ticket",_listcampi1);
parent.mostCurrent._funz._segnalacomeletto(mostCurrent.activityBA,_idmessaggio);
// the token returned by the server replaces the stored one
parent.mostCurrent._main._accessnolo.ExecNonQuery("delete from rtm_token");
// The new token row takes the version, method, error, error code, platform and token fields from
// the reply.
_m = new anywheresoftware.b4a.objects.collections.Map();
_listcampi = new anywheresoftware.b4a.objects.collections.List();
_listcampi.Initialize();
_m.Initialize();
_m.Put((Object)("productVersion"),(Object)(_productversion));
_m.Put((Object)("method"),(Object)(_method));
_m.Put((Object)("error"),(Object)(_error));
_m.Put((Object)("errorcode"),(Object)(_errorcode));
_m.Put((Object)("productPlatform"),(Object)(_productplatform));
_m.Put((Object)("token"),(Object)(_token));
_listcampi.Add((Object)(_m.getObject()));
parent.mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,parent.mostCurrent._main._accessnolo,"rtm_token",_listcampi);
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Codice valido",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

// Shared by request failure and a failed reply row; it releases the job and returns, so the
// activity stays open.
case 81:
this.state = 82;
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Richiesta fallita"+anywheresoftware.b4a.keywords.Common.CRLF+_error,anywheresoftware.b4a.keywords.Common.False);
_job._release();
return;

case 82:
this.state = 97;
if (true) break;

case 83:
this.state = 84;
 if (true) break;

case 84:
this.state = 85;
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

// Normal end of processing: the job is released and the sub goes on to close the screen.
case 86:
this.state = 89;
_job._release();
 if (true) break;

// Catch target: shows the raw reply, logs the recorded exception, releases the job and still
// closes the screen.
case 88:
this.state = 89;
this.catchState = 0;
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Errore nell'elaborazione del messaggio : "+_strreturn,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("46881548",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_job._release();
 if (true) break;

case 89:
this.state = 92;
this.catchState = 0;
if (true) break;

// Without a stored token nothing is sent, but the screen is closed all the same.
case 91:
this.state = 92;
parent.mostCurrent._toast._toastmessageshow_(mostCurrent.activityBA,"Tocken non presente "+_strreturn,anywheresoftware.b4a.keywords.Common.True);
_rst.Close();
 if (true) break;

// Flags the main form for a forced refresh and finishes this activity.
case 92:
this.state = -1;
parent.mostCurrent._frmprincipale._aggiornamentoforzato = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._activity.Finish();
if (true) break;

// Loop test for the list-row scan; when it fails the sub moves on to building the request.
case 93:
this.state = 55;
if ((step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56)) this.state = 44;
if (true) break;

case 94:
this.state = 93;
_i = ((int)(0 + _i + step56)) ;
if (true) break;

// Loop test for the reply rows, with state 97 adding the step.
case 96:
this.state = 83;
if ((step76 > 0 && _i <= limit76) || (step76 < 0 && _i >= limit76)) this.state = 76;
if (true) break;

case 97:
this.state = 96;
_i = ((int)(0 + _i + step76)) ;
if (true) break;
}
    } catch (Exception e) {
        // With no catch target the exception propagates; otherwise it is recorded for
        // LastException and the loop continues at the catch state.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}

/**
 * Closes the screen without saving.
 */
public static String  _cmdsetup_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Each row builder makes a panel as wide as the list, with its own height in dip, and loads a row
 * layout into it; this one is 130 dip tall.
 */
public static B4XViewWrapper  _crearigaassociaame() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
_c = _xui.CreatePanel(processBA,"");
_c.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
_c.LoadLayout("RigaAssociaAme",mostCurrent.activityBA);
return _c;
}
public static B4XViewWrapper  _crearigabottone() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
_c = _xui.CreatePanel(processBA,"");
// The button row is 80 dip tall, and the label is set after loading, once the layout has bound
// _cmdsalvaticket.
_c.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_c.LoadLayout("RigaBottoneTicket",mostCurrent.activityBA);
mostCurrent._cmdsalvaticket.setText(BA.ObjectToCharSequence("Salva Ticket"));
return _c;
}
/**
 * Builds a 90 dip row for one extra-field record and fills _valoreextra with its type, input view,
 * id and label; it must run while the cursor is on that record.
 */
public static B4XViewWrapper  _crearigaextra(anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs,it.meldanex.mistert.main._valorelista _valoreextra) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
String[] _arrcodici = null;
anywheresoftware.b4a.objects.collections.List _listaname = null;
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
_c = _xui.CreatePanel(processBA,"");
_c.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
_valoreextra.Tipo = _rs.GetInt("tipo");
// type 2 is a combo filled from the "|"-separated codes
if (_valoreextra.Tipo==2) { 
_c.LoadLayout("RigaTicketExtraCombo",mostCurrent.activityBA);
// Each combo or text row loads into the same activity fields, so the reference is copied into _valoreextra
// right away. The next row's layout replaces it.
_valoreextra.cmb1 = mostCurrent._cmbcomboextra;
_arrcodici = new String[(int) (0)];
java.util.Arrays.fill(_arrcodici,"");
// Codes are split on a literal "|" and empty pieces are dropped, so "A||B" gives the entries A and
// B.
_arrcodici = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_rs.GetString("codes"));
_listaname = new anywheresoftware.b4a.objects.collections.List();
_listaname.Initialize();
for (String _codice : _arrcodici) {
if ((_codice).equals("") == false) { 
_listaname.Add((Object)(_codice));};
}
mostCurrent._cmbcomboextra._cmbbox.AddAll(_listaname);
}else {
_c.LoadLayout("RigaTicketExtra",mostCurrent.activityBA);
// type 3 is a numeric field
if (_valoreextra.Tipo==3) { 
mostCurrent._txtdescrizioneextra.setInputType((int) (12290));
 };
_valoreextra.ValoreTesto = mostCurrent._txtdescrizioneextra;
 };
// The label text is stored in codice and also shown in _label1, which the row layout just bound.
_valoreextra.id = _rs.GetInt("idcampo");
_valoreextra.codice = _rs.GetString("label");
mostCurrent._label1.setText(BA.ObjectToCharSequence(_rs.GetString("label")));
return _c;
}
/**
 * 272 dip row holding both combos; their spinners get black text on a white dropdown.
 */
public static B4XViewWrapper  _crearigaticketapparecchio() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spinner = null;
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
_c = _xui.CreatePanel(processBA,"");
_c.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (272)));
_c.LoadLayout("RigaTicketApparecchio",mostCurrent.activityBA);
_spinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spinner = mostCurrent._cmbapparecchio._cmbbox;
_spinner.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_spinner.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_spinner.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_spinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spinner = mostCurrent._cmbtipo._cmbbox;
_spinner.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_spinner.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_spinner.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return _c;
}
/**
 * 230 dip row for the description field.
 */
public static B4XViewWrapper  _crearigaticketdescrizione() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
_c = _xui.CreatePanel(processBA,"");
_c.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (230)));
_c.LoadLayout("RigaTicketDescrizione",mostCurrent.activityBA);
return _c;
}
/**
 * 500 dip empty panel added as the last row of the list.
 */
public static B4XViewWrapper  _crearigavuota() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
_c = _xui.CreatePanel(processBA,"");
_c.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
return _c;
}
/**
 * Replaces every view wrapper and both id lists with new objects; it runs through the globals
 * event before activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._cmdsetup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panbarrabasso = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pandati = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panprincipale = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pansfumaturaalta = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvlista = new b4a.example3.customlistview();
mostCurrent._cmdsalvaticket = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labtitolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pannome = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmbapparecchio = new it.meldanex.mistert.b4xcombobox();
mostCurrent._cmbtipo = new it.meldanex.mistert.b4xcombobox();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panfondo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtdescrizione = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttitolo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtmessaggio = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtdescrizioneextra = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkismine = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._listaidapparecchi = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listaidtipologia = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._panlocale = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgricerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lablocale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmbcomboextra = new it.meldanex.mistert.b4xcombobox();
return "";
}
/**
 * Opens the venue search screen; returning resumes this one, and the refresh rereads _idlocale.
 */
public static String  _panlocale_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._ricercalocali.getObject()));
return "";
}
/**
 * Process globals start with a new XUI and both ids at 0.
 */
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_idselezionato = 0;
_idlocale = 0;
return "";
}
/**
 * Loads Background.png from the assets and applies it only when the loaded layout has bound
 * _panprincipale.
 */
public static String  _tiledbackground() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Background.png").getObject()));
if (mostCurrent._panprincipale.IsInitialized()) { 
// the tile mode is set by reflection to repeat the bitmap over the panel
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_bd.getObject());
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground((android.graphics.drawable.Drawable)(_bd.getObject()));
 };
return "";
}

// the process globals of all modules are initialized by the main module
public static void initializeProcessGlobals() {
		// Calls main.initializeProcessGlobals through reflection; any failure is rethrown as a
		// RuntimeException.
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
}
