/*
 * Static helper subs shared across the app: a balance query and a read-flag update on the database
 * held by main's _accessnolo, recursive copy and delete of folder trees, date normalization, text
 * encryption with Base64, and cleanup of null markers and numbers in strings. Every sub takes the
 * caller's BA, used mainly to record caught exceptions, and reaches other modules through the
 * static mostCurrent instance. Several subs change the global DateTime date format, which affects
 * every later date call in the process.
 */
package it.meldanex.mistert;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class funz {
/**
 * Single instance holding the module references; the static subs read _main and _dbutils through
 * it.
 */
private static funz mostCurrent = new funz();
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
public firebasemessaging _firebasemessaging = null;
public listaticket _listaticket = null;
public ricercalocali _ricercalocali = null;
public statemanager _statemanager = null;
public toast _toast = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;
public b4xcollections _b4xcollections = null;

public static Object getObject() {
    // A code module has no object instance, so this always throws.
    throw new RuntimeException("Code module does not support this method.");
}
public static double  _calcolasaldo(BA ba,long _data) throws Exception{
// Sums income and expense over all primanota rows dated at or before _data; the number is joined
// into the SQL as text.
SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._main._accessnolo.ExecQuery("select sum (PrimaNota.entrata) as valIn,sum(Primanota.uscita) as valOut from primanota where data<="+BA.NumberToString(_data))));
double _saldo = 0;
_saldo = (double) (0);
// Example: valIn 500 and valOut 120 give a balance of 380; if no row is read the balance stays 0.
if (_rs.NextRow()) { 
_saldo = _rs.GetDouble("valIn")-_rs.GetDouble("valOut");
 };
_rs.Close();
return _saldo;
}
/**
 * Copies _source into _target recursively, creating _target when it is missing. Names are
 * lowercased before the contains test, so ignore patterns match only when given in lower case, and
 * an empty pattern ignores nothing; for example "tmp" skips folder "MyTmp", but "Tmp" skips
 * nothing.
 */
public static String  _copyfoldermassive2(BA ba,String _source,String _target,String _foldersoftoignore,String _filestoignore) throws Exception{
if (File.Exists(_target,"")==Common.False) { 
File.MakeDir(_target,"");
 };
String _f = "";
final BA.IterableList _files = File.ListFiles(_source);
final int _count = _files.getSize();
for (int _index = 0;_index < _count ;_index++){
_f = BA.ObjectToString(_files.Get(_index));
if (File.IsDirectory(_source,_f)) { 
if (_foldersoftoignore.length()==0 || Common.Not(_f.toLowerCase().contains(_foldersoftoignore))) { 
String _x = "";
_x = File.Combine(_source,_f);
_copyfoldermassive2(ba,_x,File.Combine(_target,_f),_foldersoftoignore,_filestoignore);
 };
 }else {
if (_filestoignore.length()==0 || Common.Not(_f.toLowerCase().contains(_filestoignore))) { 
File.Copy(_source,_f,_target,_f);
File.LastModified(_target,_f);
 };
 }
};
return "";
}
/**
 * Normalizes a date to dd/MM/yyyy: "25/03/2020" is read day first and "03/25/2020" month first,
 * and both give "25/03/2020", while "05/03/2020" is read month first and gives "03/05/2020". Text
 * whose first two characters are not a number ends in the placeholder.
 */
public static String  _dataita(BA ba,String _data) throws Exception{
try { 
// A first field above 12 can only be a day, otherwise the date is read month first
if ((int) Double.parseDouble(_data.substring(0,2))>12) { 
DateTime.setDateFormat("dd/MM/yyyy");
 }else {
DateTime.setDateFormat("MM/dd/yyyy");
 };
long _x = 0L;
_x = DateTime.DateParse(_data);
// The global date format is left at dd/MM/yyyy for every later DateTime call, also after a parse
// failure, which returns the "__/__/____" placeholder.
DateTime.setDateFormat("dd/MM/yyyy");
_data = DateTime.Date(_x);
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
DateTime.setDateFormat("dd/MM/yyyy");
_data = "__/__/____";
 };
return _data;
}
/**
 * Reverses _encrypttext: it Base64-decodes the input, decrypts it with the same fixed key and
 * reads the bytes as UTF-8; bad input throws to the caller, as there is no catch.
 */
public static String  _decrypttext(BA ba,String _dacrittografare) throws Exception{
B4XEncryption _enc = null;
String _k = "";
_k = "ENCRYPTION_KEY_PLACEHOLDER";
_enc = new B4XEncryption();
byte[] _decrypted = _enc.Decrypt(new StringUtils().DecodeBase64(_dacrittografare),_k);
return Common.BytesToString(_decrypted,(int) (0),_decrypted.length,"utf8");
}
/**
 * Deletes a folder tree depth first, removing the folder itself last so it is empty by then.
 */
public static String  _deletefoldermassive(BA ba,String _sourcep) throws Exception{
String _f = "";
String _x = "";
_f = "";
final BA.IterableList _files = File.ListFiles(_sourcep);
final int _count = _files.getSize();
for (int _index = 0;_index < _count ;_index++){
_f = BA.ObjectToString(_files.Get(_index));
if (File.IsDirectory(_sourcep,_f)) { 
_x = "";
_x = File.Combine(_sourcep,_f);
_deletefoldermassive(ba,_x);
 }else {
File.Delete(_sourcep,_f);
 };
 }
;
File.Delete(_sourcep,"");
return "";
}
/**
 * Encrypts the UTF-8 bytes with the fixed key and returns Base64, the form _decrypttext expects.
 */
public static String  _encrypttext(BA ba,String _dacrittografare) throws Exception{
B4XEncryption _enc = null;
String _k = "";
_k = "ENCRYPTION_KEY_PLACEHOLDER";
_enc = new B4XEncryption();
return new StringUtils().EncodeBase64(_enc.Encrypt(_dacrittografare.getBytes("utf8"),_k));
}
/**
 * Removes every occurrence of "null", also inside words, so "nullable" becomes "able"; a null
 * argument throws inside the try and yields an empty string.
 */
public static String  _nullo(BA ba,String _valore) throws Exception{
try { 
return _valore.replace("null","");
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
return "";
 }
}
/**
 * Only a null value or a four-character "null" in any case becomes empty; "nullable" or "NULLx"
 * are returned unchanged.
 */
public static String  _nullodb(BA ba,String _valore) throws Exception{
try { 
if (_valore== null || (_valore.length()==4 && _valore.toLowerCase().startsWith("null"))) { 
_valore = "";};
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
_valore = "";
 };
return _valore;
}
/**
 * Parses the text, formats it to at most main's _numerodecimali decimals without grouping, and
 * parses it back; with 2 decimals, "3.14159" gives 3.14. Text that cannot be parsed returns 0.
 */
public static double  _numeron(BA ba,String _numero) throws Exception{
try { 
return (double)(Double.parseDouble(Common.NumberFormat2((double)(Double.parseDouble(_numero)),0,(int) (mostCurrent._main._numerodecimali),(int) (0),Common.False)));
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
return (double) (0);
 }
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _pulisciaccenti2(BA ba,String _parola) throws Exception{
// Replaces listed accented vowels with the plain letter and an apostrophe, so "città" becomes
// "citta'"; letters not listed, such as lowercase á, ó or í, pass through unchanged.
_parola = _parola.replace("è","e'").replace("é","e'").replace("È","E'").replace("É","E'").replace("Ë","E'").replace("Ê","E'").replace("ù","u'").replace("Ù","U'").replace("Ú","U'").replace("Ü","U'").replace("à","a'").replace("À","A'").replace("Á","A'").replace("ò","o'").replace("Ò","O'").replace("Ó","O'").replace("Ö","O'").replace("Ô","O'").replace("Õ","O'").replace("ì","i'").replace("Ì","I'").replace("Í","I'");
return _parola;
}
/**
 * Marks message _pk_messaggio as read in LetturaMessaggi: an existing row is updated to Letto=1,
 * otherwise a new row with Letto and pk_messaggio is inserted through dbutils.
 */
public static String  _segnalacomeletto(BA ba,int _pk_messaggio) throws Exception{
Map _m = null;
List _scomposto = null;
Common.LogImpl("413172737","Messaggio da chiudere:"+BA.NumberToString(_pk_messaggio),0);
SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(_rs, (android.database.Cursor)(mostCurrent._main._accessnolo.ExecQuery("select * from LetturaMessaggi where pk_messaggio="+BA.NumberToString(_pk_messaggio))));
if (_rs.NextRow()) { 
_m = new Map();
_m.Initialize();
// The value is built as text with quotes doubled and placed unquoted in the update, giving
// Letto=1.
_m.Put((Object)("Letto"),(Object)(""+BA.NumberToString(1).replace("'","''")));
// Builds the "column=value" list of the update from the map entries
final BA.IterableList _keys = _m.Keys();
final int _count = _keys.getSize();
String _sets = "";
for (int _index = 0;_index < _count;_index++){
String _item = BA.ObjectToString(_keys.Get(_index));
String _value = BA.ObjectToString(_m.Get((Object)(_item)));
if (_sets.length() > 0) {
_sets = _sets + ", ";
}
_sets = _sets + _item + "=" + _value;
}
mostCurrent._main._accessnolo.ExecNonQuery("Update LetturaMessaggi set "+_sets+" where  pk_messaggio="+BA.NumberToString(_pk_messaggio));
 }else {
_m = new Map();
_scomposto = new List();
_scomposto.Initialize();
_m.Initialize();
_m.Put((Object)("Letto"),(Object)(1));
_m.Put((Object)("pk_messaggio"),(Object)(_pk_messaggio));
// Changes the global date format before the insert, and it stays in effect after this sub returns.
DateTime.setDateFormat("dd/MM/yyyy HH:mm");
_scomposto.Add((Object)(_m.getObject()));
mostCurrent._dbutils._insertmaps(ba,mostCurrent._main._accessnolo,"LetturaMessaggi",_scomposto);
 };
// The cursor is closed after either branch, once the update or the insert is done.
_rs.Close();
return "";
}
}
