/*
 * Shows the venues of the locali table in a scrolling list, filters them as the user types, and on
 * a tap stores the chosen venue's key in ticketnuovo._idlocale and closes the screen. onCreate
 * builds the process-wide BA once and sets a bare BALayout as content. WaitForLayout then polls
 * until that layout has a width, and afterFirstLayout builds the activity BA, runs the globals and
 * raises activity_create and activity_resume by name, which reach the static subs at the end of
 * the class. Those subs reach the views only through the static mostCurrent, which onResume sets
 * and onPause clears, so they rely on an instance being current.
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ricercalocali extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it; onPause clears it unless dontPause is
	 * set. Every static sub below dereferences it, so they must run while an instance is current.
	 */
	public static ricercalocali mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a size. It
	 * stops a second queued WaitForLayout from running the create steps again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised, which receives it
	 * as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One per process. The first onCreate creates it and later instances reuse it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it, so two of
     * these screens never stay open together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui = null;
/**
 * _globals gives each of these a new, empty wrapper on every create. _labnome and _labindirizzo
 * are written only right after a row layout is loaded in _caricalocali.
 */
public customlistview _clvlista = null;
public EditTextWrapper _txtricerca = null;
public LabelWrapper _labannulla = null;
public LabelWrapper _labnome = null;
public LabelWrapper _labindirizzo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance in the process builds processBA and records the screen density.
        // Later instances instead close a leftover paused one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.mistert", "it.meldanex.mistert.ricercalocali");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ricercalocali).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, so this must
		// stay above it.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activity BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well. The 5 ms post happens here only when the
        // helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Re-posts itself every 5 ms until the root layout has a non-zero width. It then copies the
     * measured size into the layout params and runs afterFirstLayout exactly once. It does nothing
     * if the work is already done or no instance is current.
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
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.mistert", "it.meldanex.mistert.ricercalocali");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.ricercalocali", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up through the main class before this module's globals, since
        // the subs read main._accessnolo.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ricercalocali) Create, isFirst = " + isFirst + " **");
        // This reaches _activity_create, which loads the layout and fills the list. After that
        // call isFirst stays false for the rest of the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create sub may have switched to another screen, in which case resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ricercalocali) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11. Calling it by reflection rebuilds the
        // menu from menuItems after create has added to them.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for the home click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
        // With no items, false tells Android to show no menu.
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
			// The event name is lowercased with BA.cul, and a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // The home button becomes activity_actionbarhomeclick; other items fall through to the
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
		return ricercalocali.class;
	}
    /**
     * Caches of subExists, filled on the first key event so the lookup is done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later Back is handled in a posted HandleKeyDelayed, and true is
            // returned at once, so the system's own Back action never runs here. Finishing is left
            // to runDirectly.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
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
         * A keypress sub returning true, or nothing, consumes the key. Returning false for Back
         * finishes the activity and also counts as consumed. Returning false for any other key
         * returns false, so onKeyDown passes it to the default handler.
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
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result consumes the key-up, and false lets the
			// default handler see it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no wrapper, so nothing is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any message box left open by this screen.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ricercalocali) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ricercalocali) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the activity paused and clears mostCurrent; static subs called
        // after that would find it null.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 	
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the handler, but only if the instance it was made for is still
     * mostCurrent. A pause or a newer instance in between drops the message.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ricercalocali) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result is passed to processBA first. The hook then gets the two codes but not the
		// returned Intent.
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
 * Calls the static initializeProcessGlobals of the class "<package>.main" by reflection. Any
 * failure, a missing class included, is rethrown as a RuntimeException and stops the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * An empty filter lists every venue, since every string contains "".
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("FrmRicercaLocali",mostCurrent.activityBA);
_caricalocali("");
return "";
}
/**
 * Clears the list and rereads the whole locali table ordered by nome through main._accessnolo.
 * Each venue whose name or town contains the text, ignoring case, gets a 70 dip row whose value is
 * its pk. Example: text "rom" against nome "Bar Sole" and loc "Roma" checks "bar sole\nroma" and
 * lists it. The newline keeps a match from spanning the end of the name and the start of the town,
 * so "soleroma" finds nothing.
 */
public static String  _caricalocali(String _testo) throws Exception{
mostCurrent._clvlista._clear();
SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._accessnolo.ExecQuery("select * from locali order by nome"));
while (_rs.NextRow()) {
// _nullodb turns a null field or the word null into an empty string, so such a field never matches
// and is shown blank.
String _nome = funz._nullodb(mostCurrent.activityBA,_rs.GetString("nome"));
String _loc = funz._nullodb(mostCurrent.activityBA,_rs.GetString("loc"));
// a venue is listed when its name or town holds the typed text
if ((_nome+"\n"+_loc).toLowerCase().contains(_testo.toLowerCase())) { 
B4XViewWrapper _p = _xui.CreatePanel(processBA,"");
// The panel gets the list's width and its 70 dip height before the row layout is loaded into it.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent((int) (70)));
_p.LoadLayout("RigaLocaliT",mostCurrent.activityBA);
mostCurrent._labnome.setText(BA.ObjectToCharSequence(_nome));
mostCurrent._labindirizzo.setText(BA.ObjectToCharSequence(funz._nullodb(mostCurrent.activityBA,_rs.GetString("ind"))+" "+_loc));
// The pk stored with the row comes back as the value in _clvlista_itemclick.
mostCurrent._clvlista._add(_p,(Object)(_rs.GetInt("pk")));
 };
}
// The cursor is closed only after every row has been read.
_rs.Close();
return "";
}
public static String  _clvlista_itemclick(int _index,Object _value) throws Exception{
// ticketnuovo shows this venue and its apparecchi when it resumes
ticketnuovo._idlocale = (int)(BA.ObjectToNumber(_value));
// Finish comes after the key is stored, so the key is already set when ticketnuovo resumes.
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs on each create through initializeGlobals and replaces the previous instance's wrappers with
 * new ones.
 */
public static String  _globals() throws Exception{
mostCurrent._clvlista = new customlistview();
mostCurrent._txtricerca = new EditTextWrapper();
mostCurrent._labannulla = new LabelWrapper();
mostCurrent._labnome = new LabelWrapper();
mostCurrent._labindirizzo = new LabelWrapper();
return "";
}
/**
 * Closing this way leaves ticketnuovo._idlocale at whatever value it already had.
 */
public static String  _labannulla_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * _xui is a process global; _caricalocali uses it to build each row panel.
 */
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * Every text change reruns the full query and rebuilds the list from scratch.
 */
public static String  _txtricerca_textchanged(String _old,String _new) throws Exception{
_caricalocali(_new);
return "";
}
}
