/*
 * Runs the app's starter service and a background routine that refreshes local ticket data from a
 * server. A broadcast receiver forwards intents to the service. onCreate builds the shared
 * processBA once per process, runs main's process globals and raises service_create;
 * onStartCommand passes each start to handleStart, which raises service_start. The static fields
 * mostCurrent and processBA are shared by every method, including the resumable refresh. That
 * refresh reads the stored token, posts it, waits for the HTTP job, rewrites six tables from the
 * JSON answer and stores the returned token, so it needs onCreate to have set both statics first.
 */
package it.meldanex.mistert;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class starter extends Service {
    /**
     * Receiver that turns any broadcast into a start of this service, so the service's start logic
     * handles it.
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // The original broadcast travels as the extra "b4a_internal_intent"; with a null
            // intent the service is started without it.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Points at the latest service instance and is set in onCreate; the refresh routine reaches
     * the other modules through it.
     */
    static starter mostCurrent;
	/**
	 * Created once per process and kept when a service instance is destroyed and recreated, so
	 * every later instance reuses the same BA and its registered subs.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only for the first instance in a process; later instances skip
        // it and only rebind the service helper below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "it.meldanex.mistert", "it.meldanex.mistert.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Runs main's initializeProcessGlobals by reflection, so process globals exist
                // before any event is raised; a failure here is rethrown unchecked and aborts
                // creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs so raiseEvent can find handlers such as service_create
            // and service_start by name.
            processBA.loadHtSubs(getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Rebinds processBA to this instance, because processBA can outlive an earlier service
        // instance.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.mistert.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Legacy start callback; it routes into onStartCommand with flags and startId both zero.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the helper returns true it takes charge of the runnable; otherwise the start is
        // queued until layouts are ready.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The queued runnable raises service_create again before handling the start, then
			// removes itself from the wait list.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // The sub is looked up by name among those registered in onCreate; if none exists the
        // start raises no event.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // An intent wrapper is built only when the handler declares parameters; _service_start
            // below takes one, so that path is used.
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
        // No destroy event is raised here, so _service_destroy is not called from this method.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
/**
 * Typed references to the app's other modules; the code below reaches their members through
 * mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public it.meldanex.mistert.main _main = null;
public it.meldanex.mistert.frmprincipale _frmprincipale = null;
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
public static void _aggiornadati() throws Exception{
// The state machine starts at state 0 with a null parent; its body works through the static
// mostCurrent and processBA.
new ResumableSub_aggiornadati(null).resume(processBA, null);
}
// Sends the stored token to the server, then replaces the local ticket tables with the returned data.
public static class ResumableSub_aggiornadati extends BA.ResumableSub {
public ResumableSub_aggiornadati(it.meldanex.mistert.starter parent) {
this.parent = parent;
}
it.meldanex.mistert.starter parent;
int limit1;
int step1;
SQL.ResultSetWrapper _rst = null;
it.meldanex.mistert.httpjob _job = null;
Map _mm = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
int _i = 0;
JSONParser _parser = null;
List _rows = null;
Map _m = null;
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
List _ticket_cfg_tipologia = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks out of the switch, and the loop runs the new state; the
// method returns only at state -1 or when it parks on WaitFor.
while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("41441793","Aggiornamento dati servizio",0);
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Only the first row of rtm_token is used; with no rows, state 1 goes to 68 and no request is
// sent.
_rst = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._accessnolo.ExecQuery("select * from rtm_token"));
if (true) break;

case 1:
this.state = 69;
if (_rst.NextRow()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 68;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("41441800","token ok",0);
_job = new it.meldanex.mistert.httpjob();
_job._initialize(processBA,"folders",starter.getObject());
if (true) break;

case 4:
this.state = 9;
// Server mode "G" adds a sitekey field; every other mode sends only apikey, method and token.
if ((mostCurrent._main._nomeserverbasemodalita).equals("G")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_mm = new anywheresoftware.b4a.objects.collections.Map();
// The sitekey field is the site key, a bar and the current time in milliseconds, passed through
// funz._encrypttext; for example key "abc" at 123456 ms becomes the text "abc|123456" before
// encryption.
_mm = Common.createMap(new Object[]{(Object)("apikey"),(Object)(mostCurrent._main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token")),(Object)("sitekey"),(Object)(mostCurrent._funz._encrypttext(processBA,mostCurrent._main._sitekey+"|"+BA.NumberToString(DateTime.getNow())))});
if (true) break;

case 8:
this.state = 9;
_mm = new anywheresoftware.b4a.objects.collections.Map();
_mm = Common.createMap(new Object[]{(Object)("apikey"),(Object)(mostCurrent._main._apikey),(Object)("method"),(Object)("getdata"),(Object)("token"),(Object)(_rst.GetString("token"))});
if (true) break;

case 9:
// The cursor is closed only after states 6 or 8 have read the token from it.
_rst.Close();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_mm);
anywheresoftware.b4a.keywords.Common.LogImpl("41441817",mostCurrent._main._indirizzosede,0);
_job._poststring(mostCurrent._main._indirizzosede,_jg.ToString());
_job._getrequest().SetContentType("application/json");
// The request is given a 20000 ms, that is 20 second, timeout.
_job._getrequest().setTimeout((int) (20000));
// Parks the routine until the job raises jobdone; the resume lands in state 70 with the job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 70;
return;

case 70:
this.state = 10;
_job = (it.meldanex.mistert.httpjob) result[0];
mostCurrent._toast._progressdialoghide_(processBA);
if (true) break;

case 10:
this.state = 12;
// From here to state 63, an exception not handled by a table block goes to state 65, which logs it
// and releases the job.
this.catchState = 65;
if (true) break;

case 12:
this.state = 13;
this.catchState = 65;
anywheresoftware.b4a.keywords.Common.LogImpl("41441831",BA.NumberToString(1),0);
if (true) break;

case 13:
this.state = 63;
// A failed job skips all parsing and goes straight to state 63, where the job is released.
if (_job._success) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_strreturn = "";
_strreturn = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("41441836",BA.NumberToString(2),0);
if (true) break;

case 16:
this.state = 62;
if ((_job._jobname).equals("folders")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_i = (int) (0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_strreturn = _job._getstring();
// Wrapping the body in brackets makes a single JSON object parse as a list of one map, so the loop
// below handles it.
_parser.Initialize("["+_strreturn+"]");
_rows = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.LogImpl("41441843",BA.NumberToString(3),0);
_rows = _parser.NextArray();
if (true) break;

case 19:
this.state = 61;
if (_rows.getSize()>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("41441849",BA.NumberToString(4),0);
_i = (int) (0);
if (true) break;

case 22:
this.state = 60;
step1 = 1;
// The loop runs from 0 to size minus 1; a one-object answer gives limit 0 and a single pass.
limit1 = (int) (_rows.getSize()-1);
_i = (int) (0) ;
this.state = 71;
if (true) break;

case 24:
this.state = 25;
_m = new anywheresoftware.b4a.objects.collections.Map();
// Each element is expected to be a JSON object; anything else fails the cast and goes to state 65.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _rows.Get(_i));
_success = anywheresoftware.b4a.keywords.Common.False;
_success = BA.ObjectToBoolean(_m.Get((Object)("success")));
// On failure the tables are left as they are: state 55 reads the answer's header.
if (!_success) {
this.state = 55;
}
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
anywheresoftware.b4a.keywords.Common.LogImpl("41441864",BA.NumberToString(5),0);
if (true) break;

case 25:
this.state = 27;
// Each table has its own catch state, so one failing table does not stop the rest; the catch
// handler empties that table and carries on.
this.catchState = 29;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
_ticket_cfg_extra_field = new anywheresoftware.b4a.objects.collections.List();
// A missing key yields a null list, which can make the insert throw and so send control to catch
// state 29.
_ticket_cfg_extra_field.setObject((java.util.List)(_m.Get((Object)("ticket_cfg_extra_field"))));
// The table is emptied before the insert, so after a failed insert it stays empty rather than
// keeping old rows.
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_extra_field");
mostCurrent._dbutils._insertmaps(processBA,mostCurrent._main._accessnolo,"ticket_cfg_extra_field",_ticket_cfg_extra_field);
if (true) break;

case 29:
this.state = 30;
// catchState is reset to 65 before the delete, so an exception raised inside this handler goes to
// the outer handler.
this.catchState = 65;
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_extra_field");
anywheresoftware.b4a.keywords.Common.LogImpl("41441872",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
if (true) break;

case 30:
this.state = 32;
this.catchState = 34;
if (true) break;

case 32:
this.state = 35;
this.catchState = 34;
_ticket_log = new anywheresoftware.b4a.objects.collections.List();
_ticket_log.setObject((java.util.List)(_m.Get((Object)("ticket_log"))));
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_log");
mostCurrent._dbutils._insertmaps(processBA,mostCurrent._main._accessnolo,"ticket_log",_ticket_log);
if (true) break;

case 34:
this.state = 35;
this.catchState = 65;
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_log");
anywheresoftware.b4a.keywords.Common.LogImpl("41441882",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
if (true) break;

case 35:
this.state = 37;
this.catchState = 39;
if (true) break;

case 37:
this.state = 40;
this.catchState = 39;
_ticket = new anywheresoftware.b4a.objects.collections.List();
_ticket.setObject((java.util.List)(_m.Get((Object)("ticket"))));
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket");
mostCurrent._dbutils._insertmaps(processBA,mostCurrent._main._accessnolo,"ticket",_ticket);
if (true) break;

case 39:
this.state = 40;
this.catchState = 65;
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket");
anywheresoftware.b4a.keywords.Common.LogImpl("41441912",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
if (true) break;

case 40:
this.state = 42;
this.catchState = 44;
if (true) break;

case 42:
this.state = 45;
this.catchState = 44;
_ticket_extra = new anywheresoftware.b4a.objects.collections.List();
_ticket_extra.setObject((java.util.List)(_m.Get((Object)("ticket_extra"))));
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_extra");
mostCurrent._dbutils._insertmaps(processBA,mostCurrent._main._accessnolo,"ticket_extra",_ticket_extra);
if (true) break;

case 44:
this.state = 45;
this.catchState = 65;
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_extra");
anywheresoftware.b4a.keywords.Common.LogImpl("41441921",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
if (true) break;

case 45:
this.state = 47;
this.catchState = 49;
if (true) break;

case 47:
this.state = 50;
this.catchState = 49;
_ticket_cfg_area = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_area.setObject((java.util.List)(_m.Get((Object)("ticket_cfg_area"))));
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_area");
mostCurrent._dbutils._insertmaps(processBA,mostCurrent._main._accessnolo,"ticket_cfg_area",_ticket_cfg_area);
if (true) break;

case 49:
this.state = 50;
this.catchState = 65;
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_area");
anywheresoftware.b4a.keywords.Common.LogImpl("41441930",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
if (true) break;

case 50:
this.state = 52;
this.catchState = 54;
if (true) break;

case 52:
this.state = 55;
this.catchState = 54;
_ticket_cfg_tipologia = new anywheresoftware.b4a.objects.collections.List();
_ticket_cfg_tipologia.setObject((java.util.List)(_m.Get((Object)("ticket_cfg_tipologia"))));
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tipologia");
mostCurrent._dbutils._insertmaps(processBA,mostCurrent._main._accessnolo,"ticket_cfg_tipologia",_ticket_cfg_tipologia);
if (true) break;

case 54:
this.state = 55;
this.catchState = 65;
mostCurrent._main._accessnolo.ExecNonQuery("Delete from ticket_cfg_tipologia");
anywheresoftware.b4a.keywords.Common.LogImpl("41441941",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
if (true) break;

case 55:
this.state = 56;
this.catchState = 65;
// The header fields are read on both success and failure, and the server version is stored in main
// even when the answer reports failure.
_productversion = BA.ObjectToString(_m.Get((Object)("productVersion")));
_method = BA.ObjectToString(_m.Get((Object)("method")));
_error = BA.ObjectToString(_m.Get((Object)("error")));
_errorcode = BA.ObjectToString(_m.Get((Object)("errorcode")));
_token = BA.ObjectToString(_m.Get((Object)("token")));
_productplatform = BA.ObjectToString(_m.Get((Object)("productPlatform")));
mostCurrent._main._versioneserver = _productversion;
anywheresoftware.b4a.keywords.Common.LogImpl("41441959","Success:"+BA.ObjectToString(_success),0);
if (true) break;

case 56:
this.state = 59;
if (_success) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
// Single quotes are doubled so the token is a valid SQL literal; the update has no WHERE clause,
// so every row of rtm_token gets the new token.
mostCurrent._main._accessnolo.ExecNonQuery("Update rtm_token set token='"+_token.replace("'","''")+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("41441969","Codice valido aggiorno lista",0);
// The list refresh in frmprincipale is queued with CallSubDelayed rather than called directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,frmprincipale.getObject(),"AggiornaListe");
if (true) break;

case 59:
// Ends one loop pass; state 72 advances the index and state 71 checks it against the limit.
this.state = 72;
if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 63;
if (true) break;

case 63:
this.state = 66;
// The job is released when the try region completes, and by catch state 65 when an exception
// reaches it.
_job._release();
if (true) break;

case 65:
this.state = 66;
this.catchState = 0;
// LastException returns the exception that the catch block below stored with setLastException.
anywheresoftware.b4a.keywords.Common.LogImpl("41441985",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
_job._release();
if (true) break;

case 66:
this.state = 69;
this.catchState = 0;
if (true) break;

case 68:
this.state = 69;
anywheresoftware.b4a.keywords.Common.LogImpl("41441988","No token",0);
_rst.Close();
if (true) break;

case 69:
this.state = -1;
if (true) break;

case 71:
this.state = 60;
// The test handles both step signs; with step 1 it continues while _i is at most limit1, and
// otherwise falls through to state 60.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 24;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step1)) ;
if (true) break;
}
}
catch (Exception e0) {
// A zero catchState means no handler is active, so the exception leaves the routine.
if (catchState == 0)
throw e0;
else {
// Otherwise control resumes at the handler state on the next loop pass, with the exception stored
// for LastException.
state = catchState;
processBA.setLastException(e0);
}
}
}
}
}
/**
 * The body is empty; the job's result is taken by ResumableSub_aggiornadati, which waits on this
 * event.
 */
public static void  _jobdone(it.meldanex.mistert.httpjob _job) throws Exception{
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns true for every uncaught error and does nothing else with it.
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
// Queues SubscribeToTopics on the firebasemessaging module, so it runs after service_create has
// returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops the automatic foreground mode on each start of the service.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}
