/*
 * Runs an Android background service that receives Firebase Cloud Messaging events and turns them
 * into data refreshes for the app's screens. onCreate builds the process-wide BA once, loads the
 * main module's process globals and raises service_create, which initializes the _fm wrapper with
 * the event prefix "fm" so its token and message events reach _fm_tokenrefresh and
 * _fm_messagearrived. Each start request goes from onStartCommand to handleStart, which raises
 * service_start with the starting intent. The resumable sub then hands that intent to _fm, yields
 * once, and refreshes the token and the screen data. The nested receiver forwards broadcasts into
 * this service by wrapping them in a start intent.
 */
package it.meldanex.mistert;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class firebasemessaging extends Service{

	public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	 private ServiceHelper _service;
     /**
      * Shared by the service and every static sub; it is created only on the first onCreate and is
      * not cleared in onDestroy, so later starts of the service reuse it.
      */
     public static BA processBA;
     /**
      * Set in onCreate and cleared in onDestroy; the static event subs reach other modules through
      * it, so they expect the service to be alive when they run.
      */
     static firebasemessaging mostCurrent;
     /**
      * Created in _process_globals and initialized in _service_create; both must run before any
      * token or message event uses it.
      */
     public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
     
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The null check makes process setup run once per process: later re-creations of the
        // service skip it and keep the existing BA and loaded subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "it.meldanex.mistert", "it.meldanex.mistert.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                // Reflectively calls main.initializeProcessGlobals so the globals of every module,
                // including _fm here, exist before any sub is raised; any failure aborts creation
                // with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name, so raiseEvent and lookups in htSubs such as
            // service_start can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create runs here; otherwise onStartCommand
        // raises it later from the wait-for-layout runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);

		
	}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// Older start entry point; it delegates with zero flags and a zero start id.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	
    	// If the starter helper accepts the runnable, it runs handleStart itself; the empty
    	// statement after the condition means this branch does nothing more.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Create and start are deferred together here, with service_create raised first so
			// that _fm is initialized before handleStart hands it the intent.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service with a null intent after
		// killing it.
		return Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent intent) {
		super.onTaskRemoved(intent);
    
	 }
	private void handleStart(Intent intent) {
    	 BA.LogInfo("** Service (firebasemessaging) Start **");
    	 java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	 if (startEvent != null) {
    		 // The service_start sub in this class takes one parameter, so it receives an
    		 // IntentWrapper built from the incoming intent; a sub without parameters would be
    		 // raised without it.
    		 if (startEvent.getParameterTypes().length > 0) {
    			 anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			 processBA.raiseEvent(null, "service_start", iw);
    		 }
    		 else {
    			 processBA.raiseEvent(null, "service_start");
    		 }
    	 }
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Drops the live service references and marks the process as paused, so events raised
        // after destruction see no running service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Receiver that starts the service for a broadcast, passing the received intent as the
 * b4a_internal_intent extra; a null intent starts the service without that extra.
 */
public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
		android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
public Common __c = null;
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
public funz _funz = null;
public listaticket _listaticket = null;
public ricercalocali _ricercalocali = null;
public statemanager _statemanager = null;
public toast _toast = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
public b4xcollections _b4xcollections = null;

/**
 * The message is never read, so the call from the resumable sub with a wrapper around Null takes
 * the same path as a real push.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("412320769","FIREBASE PUSH",0);
// Refresh the visible main form; when the main activity is in background, refresh through the starter and notify the user
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._frmprincipale.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._frmprincipale.getObject()),"aggiornadati");
 } else if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))==false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"aggiornadati");
mostCurrent._toast._toastmessageshow_(processBA,"Nuovo aggiornamento ticket",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _fm_tokenrefresh() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("412189697","In Refresh Token("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fm.getToken()))+")",0);
anywheresoftware.b4a.keywords.Common.LogImpl("412189698","TOKEN",0);
// Stores the current token in main's _freshtokenfirebase; mostCurrent must be non-null here, which
// holds only while the service is alive.
mostCurrent._main._freshtokenfirebase = _fm.getToken();
return "";
}
public static String  _process_globals() throws Exception{
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "fm" prefix ties the wrapper's events to the _fm_ subs of this class.
_fm.Initialize(processBA,"fm");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("412386305","distrutto",0);
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent is null because these subs are static; parent._fm and parent.mostCurrent in resume
// are static accesses, which Java resolves without an instance.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
// Handles the starting intent, waits one cycle, then refreshes the token and the data
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(it.meldanex.mistert.firebasemessaging parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
it.meldanex.mistert.firebasemessaging parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State machine: 0 goes to 1, then to 3 when the intent is initialized or straight to 6
        // when it is not; 6 sleeps and 7 finishes. For example, an uninitialized intent runs 0, 1,
        // 6, yields, then 7.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (_startingintent.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fm.HandleIntent(_startingintent.getObject());
 if (true) break;

case 6:
this.state = -1;
// Sleep(0) yields to the message loop and calls resume again later; state is set to 7 after the
// call so the re-entry continues at case 7, and return ends the current pass.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 7;
return;
case 7:
this.state = -1;
// Ends automatic foreground mode, then refreshes the token and runs the same refresh path as an
// arrived push.
parent.mostCurrent._service.StopAutomaticForeground();
_fm_tokenrefresh();
_fm_messagearrived((anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper(), (com.google.firebase.messaging.RemoteMessage)(anywheresoftware.b4a.keywords.Common.Null)));
 if (true) break;

            }
        }
    }
}
public static String  _subscribetotopics() throws Exception{
// Requires _fm to be initialized by service_create before it is called.
_fm.SubscribeToTopic("general");
return "";
}
}
