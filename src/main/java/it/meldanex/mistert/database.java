/*
 * Creates and migrates the app's local database schema through the shared connection held in
 * main._accessnolo. _creadatabase opens or creates the database file, drops and recreates the base
 * tables, and seeds a few starting rows. _updatedatabase checks main._versione against fixed
 * thresholds and applies, in ascending order, the schema steps for every version above it.
 * Statements that can fail without harm, mainly ALTER TABLE ADD COLUMN, go through _eseguiquery,
 * which logs the error and lets the migration continue. _updatedatabase does not open the
 * connection itself, so main._accessnolo must already be initialized when it is called.
 */
package it.meldanex.mistert;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class database {
private static database mostCurrent = new database();
public Common __c = null;
/**
 * Code modules have no instance object, so asking for one always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
 /**
  * These module references are declared here but never assigned or read in this module.
  */
 public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public frmprincipale _frmprincipale = null;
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
public listaticket _listaticket = null;
public ricercalocali _ricercalocali = null;
public statemanager _statemanager = null;
public toast _toast = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
public b4xcollections _b4xcollections = null;
/**
 * Destructive full rebuild: every table is dropped before it is created, so any rows in these
 * tables are lost. It returns an empty string, like every other sub here.
 */
public static String _creadatabase(BA _ba) throws Exception{
// Shows main._versionedb, the schema version the app targets.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Creazione database in corso attendere.. "+BA.NumberToString(main._versionedb)),anywheresoftware.b4a.keywords.Common.False);
// The third argument True tells Initialize to create the file under main._percorso if it does not
// exist yet, so this call works on a first run.
main._accessnolo.Initialize(main._percorso,main._dbfilename,anywheresoftware.b4a.keywords.Common.True);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS DBVersion");
main._accessnolo.ExecNonQuery("CREATE TABLE [DBVersion] ([version] INTEGER  Null)");
// The stored version starts at 1.
main._accessnolo.ExecNonQuery("INSERT INTO DBVersion VALUES(1);");
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS Impostazioni");
main._accessnolo.ExecNonQuery("CREATE TABLE [Impostazioni] ([DataAggiornamento] DATE  Null,[Azienda] VARCHAR(50)  Null,[IdInterno] INTEGER  PRIMARY KEY AUTOINCREMENT Not Null,[VersioneDB] INTEGER DEFAULT '0' NULL,[indirizzosede] VARCHAR(50)  Null,[Standalone] INTEGER DEFAULT '0' NULL,[knox] INTEGER DEFAULT '0' NULL)");
// The values are positional and must match the seven columns in order: IdInterno 1, VersioneDB 1,
// indirizzosede taken from main._nomeserverbase, and Standalone and knox both 0.
main._accessnolo.ExecNonQuery("INSERT INTO Impostazioni VALUES('2020-11-04','sala',1,1,'"+main._nomeserverbase+"',0,0);");
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  rtm_token");
// Each CREATE statement is built piece by piece, and only the last piece closes the column list
// with ")". A new column added after it would leave the SQL malformed.
String _crtm = "CREATE TABLE [rtm_token]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[productVersion] varchar(20),";
_crtm = _crtm+"[method] varchar(20),";
_crtm = _crtm+"[success] varchar(20),";
_crtm = _crtm+"[error] varchar(20),";
_crtm = _crtm+"[errorcode] varchar(20),";
_crtm = _crtm+"[token] varchar(40),";
_crtm = _crtm+"[productPlatform] varchar(20))";
main._accessnolo.ExecNonQuery(_crtm);
// Creates the row with id 1 and leaves every other column null.
main._accessnolo.ExecNonQuery("insert into rtm_token (id) values (1)");
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_extra_field");
String _ccfgextrafield = "CREATE TABLE [ticket_cfg_extra_field]  ([idcampo] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[codes] varchar(50),";
_ccfgextrafield = _ccfgextrafield+"[tipo] varchar(50),";
_ccfgextrafield = _ccfgextrafield+"[fieldorder] integer default 0,";
_ccfgextrafield = _ccfgextrafield+"[label] varchar(50),";
_ccfgextrafield = _ccfgextrafield+"[fkarea] integer default 0)";
main._accessnolo.ExecNonQuery(_ccfgextrafield);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_log");
String _cticketlog = "CREATE TABLE [ticket_log]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[data] varchar(20),";
_cticketlog = _cticketlog+"[idticket] integer default 0,";
_cticketlog = _cticketlog+"[tecnico] varchar(50),";
_cticketlog = _cticketlog+"[Nome] varchar(50),";
_cticketlog = _cticketlog+"[nota] varchar(250),";
_cticketlog = _cticketlog+"[assegnato_a] varchar(50))";
main._accessnolo.ExecNonQuery(_cticketlog);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket");
String _cticket = "CREATE TABLE [ticket]  ([idticket] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idtipologia] integer default 0,";
_cticket = _cticket+"[idapparecchio] integer default 0,";
_cticket = _cticket+"[idarea] integer default 0,";
_cticket = _cticket+"[idstatus] integer default 0,";
_cticket = _cticket+"[chiuso] integer default 0,";
_cticket = _cticket+"[area] varchar(50),";
_cticket = _cticket+"[problema] varchar(50),";
_cticket = _cticket+"[Identificativo] varchar(50),";
_cticket = _cticket+"[tipologia] varchar(50),";
_cticket = _cticket+"[dataapertura] varchar(50),";
_cticket = _cticket+"[ultmoagg] varchar(50),";
_cticket = _cticket+"[Nome] varchar(50),";
_cticket = _cticket+"[datachiusura] varchar(50),";
_cticket = _cticket+"[status] varchar(50))";
main._accessnolo.ExecNonQuery(_cticket);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_extra");
String _cticketextra = "CREATE TABLE [ticket_extra]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idcampo] integer default 0,";
_cticketextra = _cticketextra+"[Idticket] integer default 0,";
_cticketextra = _cticketextra+"[valore] varchar(50))";
main._accessnolo.ExecNonQuery(_cticketextra);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_area");
String _ccarea = "CREATE TABLE [ticket_cfg_area]  ([idarea] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[descrizione] varchar(50),";
_ccarea = _ccarea+"[nome] varchar(50),";
_ccarea = _ccarea+"[colore] varchar(50),";
_ccarea = _ccarea+"[colore_html] varchar(50))";
main._accessnolo.ExecNonQuery(_ccarea);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  Messaggi");
String _cmessaggi = "CREATE TABLE [Messaggi]  ([pk_messaggio] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[read] integer default 0,";
_cmessaggi = _cmessaggi+"[utente] varchar(50),";
_cmessaggi = _cmessaggi+"[tipo_code] varchar(50),";
_cmessaggi = _cmessaggi+"[data] varchar(50),";
_cmessaggi = _cmessaggi+"[messaggio] varchar(250),";
_cmessaggi = _cmessaggi+"[oggetto] varchar(50))";
main._accessnolo.ExecNonQuery(_cmessaggi);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_tipologia");
String _cctipologia = "CREATE TABLE [ticket_cfg_tipologia]  ([idtipologia] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idarea] integer default 0,";
_cctipologia = _cctipologia+"[tipologia] varchar(50))";
main._accessnolo.ExecNonQuery(_cctipologia);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  info");
String _cfi = "CREATE TABLE [info]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[fkloc] integer default 0,";
_cfi = _cfi+"[mese] integer default 0,";
_cfi = _cfi+"[valore] real default 0,";
_cfi = _cfi+"[anno] integer default 0,";
_cfi = _cfi+"[tipo] varchar(50))";
main._accessnolo.ExecNonQuery(_cfi);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  LetturaMessaggi");
String _clm = "CREATE TABLE [LetturaMessaggi]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[pk_messaggio] integer default 0,";
_clm = _clm+"[Letto] integer default 0)";
main._accessnolo.ExecNonQuery(_clm);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  primanota");
// The data column is declared as an integer, unlike the varchar date columns in the other tables.
main._accessnolo.ExecNonQuery("CREATE TABLE [primanota]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,[data] integer default 0,[entrata] real default 0,[uscita] real default 0)");
return "";
}
/**
 * Runs one statement and returns an empty string whether or not it succeeded, so the caller cannot
 * tell a failure apart from a success.
 */
public static String  _eseguiquery(BA _ba,String _query) throws Exception{
// errors are only logged, the caller goes on
try {
main._accessnolo.ExecNonQuery(_query);
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("43407878",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
/**
 * This module declares no process globals, so the sub only returns.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The version blocks are cumulative. For example, with main._versione at 4, the blocks <5, <6, <7,
 * <8, <9, <10, <11, <14 and <17 all run in that order. Versions 12, 13, 15 and 16 have no block of
 * their own, so at 12 only <14 and <17 run. This sub never writes a new version number itself.
 */
public static String  _updatedatabase(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("43342339","aggiornamento DB",0);
// each block applies the schema changes of one version above the stored one
if (main._versione<2) { 
// Dropping the table first means rerunning this block replaces Accesso with an empty table.
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS Accesso");
String _caccesso = "CREATE TABLE [Accesso]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[Utente] varchar(50) default '',";
_caccesso = _caccesso+"[PWD] varchar(50) default '',";
_caccesso = _caccesso+"[Memorizza] INTEGER default 0)";
main._accessnolo.ExecNonQuery(_caccesso);
// Seeds a single row: Memorizza is 0, and Utente and PWD take their default ''.
main._accessnolo.ExecNonQuery("insert into Accesso (Memorizza) values (0)");
 };
if (main._versione<3) { 
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS Locali");
// Every text column defaults to '' rather than null.
String _clocali = "CREATE TABLE [Locali]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[loc] varchar(50) default '',";
_clocali = _clocali+"[mail] varchar(50) default '',";
_clocali = _clocali+"[nome] varchar(50) default '',";
_clocali = _clocali+"[tel] varchar(50) default '',";
_clocali = _clocali+"[cel] varchar(50) default '',";
_clocali = _clocali+"[ind] varchar(50) default '')";
main._accessnolo.ExecNonQuery(_clocali);
 };
if (main._versione<4) { 
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  apparecchi");
String _capp = "CREATE TABLE [apparecchi]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[ida] integer default 0,";
_capp = _capp+"[tipo] varchar(50),";
_capp = _capp+"[perc] varchar(50),";
_capp = _capp+"[noe] varchar(50),";
_capp = _capp+"[cat] varchar(50),";
_capp = _capp+"[dui] varchar(50),";
_capp = _capp+"[codice] varchar(50),";
_capp = _capp+"[soc] varchar(50),";
_capp = _capp+"[dul] varchar(50),";
_capp = _capp+"[nome] varchar(50),";
_capp = _capp+"[aams] varchar(50),";
_capp = _capp+"[din] varchar(50),";
_capp = _capp+"[preu] varchar(50),";
_capp = _capp+"[ide] varchar(50),";
_capp = _capp+"[conc] varchar(50),";
_capp = _capp+"[idl] INTEGER ,";
_capp = _capp+"[pnet] varchar(50),";
_capp = _capp+"[status] varchar(50))";
main._accessnolo.ExecNonQuery(_capp);
 };
if (main._versione<5) { 
// ADD COLUMN fails if the column already exists or the table is missing. _creadatabase never
// creates profilo, so on a database below version 5 the two profilo changes fail and are only
// logged. The <7 block then recreates profilo with cognome and nome anyway.
_eseguiquery(_ba,"alter table [ticket] add column [idlocale] Integer default 0");
_eseguiquery(_ba,"alter table [profilo] add column [cognome] varchar(20) default ''");
_eseguiquery(_ba,"alter table [profilo] add column [nome] varchar(20) default ''");
 };
if (main._versione<6) { 
// When main._versione is below 6 it is also below 7, so this column is dropped again right away
// when the next block recreates profilo.
_eseguiquery(_ba,"alter table [profilo] add column [pk] integer default 0");
 };
if (main._versione<7) { 
// Dropping and recreating profilo discards any profile rows. The new table declares pk as its
// autoincrement key and adds email.
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  profilo");
String _cprofilo = "CREATE TABLE [profilo]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[cognome] varchar(50),";
_cprofilo = _cprofilo+"[nome] varchar(50),";
_cprofilo = _cprofilo+"[email] varchar(50))";
main._accessnolo.ExecNonQuery(_cprofilo);
 };
if (main._versione<8) { 
// Both the status table and its flow table are recreated empty. id_status_nuovo and
// id_status_corrente hold pairs of statuses per idarea.
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_status");
String _cstatus = "CREATE TABLE [ticket_cfg_status]  ([idstatus] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[nome] varchar(50),";
_cstatus = _cstatus+"[idarea] INTEGER )";
main._accessnolo.ExecNonQuery(_cstatus);
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_status_flusso");
String _cstatusflusso = "CREATE TABLE [ticket_cfg_status_flusso]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idarea] INTEGER ,";
_cstatusflusso = _cstatusflusso+"[id_status_nuovo] INTEGER ,";
_cstatusflusso = _cstatusflusso+"[id_status_corrente] INTEGER )";
main._accessnolo.ExecNonQuery(_cstatusflusso);
 };
if (main._versione<9) { 
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  OTP");
String _cotp = "CREATE TABLE [OTP]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[Richiesto] integer default 0)";
main._accessnolo.ExecNonQuery(_cotp);
// A positional insert: pk 1, Richiesto 0.
main._accessnolo.ExecNonQuery("INSERT INTO OTP VALUES(1,0);");
 };
if (main._versione<10) { 
// Existing rows take 'S' as their Modalita value.
_eseguiquery(_ba,"alter table [Impostazioni] add column [Modalita] varchar(5) default 'S' ");
 };
if (main._versione<11) { 
_eseguiquery(_ba,"alter table [Impostazioni] add column [otpName] varchar(50) default '' ");
 };
if (main._versione<14) { 
// All three flags default to 0, so areas and Locali that already exist start with the flags off.
_eseguiquery(_ba,"alter table [ticket_cfg_area] add column [NeedApparecchio] Integer default 0 ");
_eseguiquery(_ba,"alter table [ticket_cfg_area] add column [ApplySoloAttivi] Integer default 0 ");
_eseguiquery(_ba,"alter table [Locali] add column [attivo] Integer default 0 ");
 };
if (main._versione<17) { 
// This change goes through _eseguiquery, while the tecnici table below is dropped and recreated
// directly, so a failure there stops the rest of the sub.
_eseguiquery(_ba,"alter table [profilo] add column [admin] Integer default 0 ");
main._accessnolo.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_tecnici");
String _ctecnici = "CREATE TABLE [ticket_cfg_tecnici]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[nome] varchar(50),";
_ctecnici = _ctecnici+"[idarea] INTEGER,";
_ctecnici = _ctecnici+"[pk] INTEGER )";
main._accessnolo.ExecNonQuery(_ctecnici);
 };
// The closing toast uses the toast module and shows the same main._versionedb as the creation
// toast.
toast._toastmessageshow_(_ba,"Aggiornamento db "+BA.NumberToString(main._versionedb),anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
