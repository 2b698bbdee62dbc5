/*
 * Implements the RC4 stream cipher over strings, with the ciphertext carried as hex text.
 * Encryption fills a fresh 256-entry permutation through _rc4initialize, then XORs each character
 * with the next keystream byte and writes the result as two hex digits. Both decrypt methods first
 * turn hex pairs back into characters with _mid and _dec, then run the same keystream.
 * _rc4decrypt2 schedules the key inline and handles keystream-equal bytes differently. All cipher
 * state lives in arrays local to each call, so calls share nothing.
 */
package it.meldanex.mistert;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class rc4 {
private static rc4 mostCurrent = new rc4();
/**
 * References to the app's other modules, all null here; none of the static methods below uses
 * them.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public frmprincipale _frmprincipale = null;
public database _database = null;
public localiaperti _localiaperti = null;
public opzioni _opzioni = null;
public serverotp _serverotp = null;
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
 * The module is used only through its static methods, so asking for an instance object always
 * throws.
 */
public static Object getObject() {
		 throw new RuntimeException("Code module does not support this method.");}
/**
 * Each digit's position in the hex alphabet is weighted by 16 to the power of its distance from
 * the right end, so "1F" gives 15 + 1*16 = 31; lowercase digits work because each is uppercased
 * first.
 */
public static String  _dec(BA _ba,String _x) throws Exception{
long _dec = 0L;
long _d = 0L;
// converts a hexadecimal string to its decimal value, reading digits from the rightmost one
{
final int step3 = 1;
final int limit3 = (int) (_x.length()-1);
_d = (long) (0);
for (;(step3 > 0 && _d <= limit3) || (step3 < 0 && _d >= limit3) ;_d = ((long)(0 + _d + step3))  ) {
_dec = (long) (_dec+ (double)(("0123456789ABCDEF").indexOf(_mid(_ba,_x,(int) (_x.length()-_d),(int) (1)).toUpperCase()))*Common.Power(16,_d));
 }
};
return BA.NumberToString(_dec);
}
/**
 * Converts to Java's 0-based, end-exclusive substring; _mid("ABCD", 2, 2) returns "BC", and a
 * range past the end throws.
 */
public static String  _mid(BA _ba,String _x,int _s,int _n) throws Exception{
// 1-based substring of n characters starting at s
return _x.substring((int) (_s-1),(int) (_s+_n-1));
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The ciphertext must hold an even number of hex digits, since the last pair read at an odd length
 * runs past the end in _mid.
 */
public static String  _rc4decrypt(BA _ba,String _ciphertext,String _key) throws Exception{
int[] _s = null;
int[] _keyarray = null;
int _i = 0;
int _j = 0;
String _bindata = "";
int _t = 0;
int _swap = 0;
String _result = "";
long _pos = 0L;
_s = new int[(int) (256)];
;
_keyarray = new int[(int) (256)];
;
_i = 0;
_j = 0;
_t = 0;
_swap = 0;
_bindata = "";
_result = "";
_pos = 0L;
// hex pairs of the ciphertext back to characters
{
final int step9 = 2;
final int limit9 = _ciphertext.toUpperCase().length();
_i = (int) (1) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_bindata = _bindata+BA.ObjectToString(Common.Chr((int)(Double.parseDouble(_dec(_ba,_mid(_ba,_ciphertext,_i,(int) (2)))))));
 }
};
_i = (int) (0);
_j = (int) (0);
// The key schedule fills _s in place, so it must run before the keystream loop reads it.
_rc4initialize(_ba,_key,_keyarray,_s);
{
final double step20 = 1;
final double limit20 = _bindata.length();
_pos = (long) (1) ;
for (;((step20 > 0 && _pos <= limit20) || (step20 < 0 && _pos >= limit20)) ;_pos = (long) (((double)(0 + _pos) + step20))  ) {
_i = (int) ((_i+1)%256);
_j = (int) ((_j+_s[_i])%256);
_t = _s[_i];
_s[_i] = _s[_j];
_s[_j] = _t;
// The keystream index sums the two swapped entries mod 256; with _s[_i]=200 and _s[_j]=100 it
// picks _s[44].
_t = (int) ((_s[_i]+_s[_j])%256);
_swap = anywheresoftware.b4a.keywords.Bit.Xor((int)(Common.Asc(BA.ObjectToChar(_mid(_ba,_bindata,(int) (_pos),(int) (1))))),_s[_t]);
_result = _result+BA.ObjectToString(Common.Chr(_swap));
 }
};
return _result;
}
/**
 * The key array is built with charAt(i % length), which gives the same cyclic bytes as
 * _rc4initialize's 1-based _mid; an empty key fails on the modulo.
 */
public static String  _rc4decrypt2(BA _ba,String _ciphertext,String _key) throws Exception{
String _f = "";
String _bindata = "";
int[] _s = null;
int[] _keyarray = null;
long _t = 0L;
long _j = 0L;
long _i = 0L;
long _x = 0L;
long _n = 0L;
String _result = "";
_f = "";
_s = new int[(int) (256)];
;
_keyarray = new int[(int) (256)];
;
_t = 0L;
_j = 0L;
_i = 0L;
_x = 0L;
_n = 0L;
_result = "";
// hex pairs of the ciphertext back to characters
{
final int step7 = 2;
final int limit7 = _ciphertext.toUpperCase().length();
_i = (int) (1) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_bindata = _bindata+BA.ObjectToString(Common.Chr((int)(Double.parseDouble(_dec(_ba,_mid(_ba,_ciphertext,(int) (_i),(int) (2)))))));
 }
};
{
final int step12 = (int) (1);
final int limit12 = (int) (255);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_s[(int)(_i)] = (int) (_i);
_keyarray[(int)(_i)] = Common.Asc(_key.charAt((int) (_i%_key.length())));
 }
};
_j = (long) (0);
{
final int step16 = (int) (1);
final int limit16 = (int) (255);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_j = (long) ((_j+_s[(int)(_i)]+_keyarray[(int)(_i)])%256);
_t = _s[(int)(_i)];
_s[(int)(_i)] = _s[(int)(_j)];
_s[(int)(_j)] = (int) (_t);
 }
};
_x = (long) (0);
Common.LogImpl("45767217",BA.NumberToString(_bindata.length()),0);
// One output character per hex pair: "0A1B" has length 4, giving 2 iterations, matching the
// decoded length logged above.
_n = (long) (_ciphertext.toUpperCase().length()/(double)2);
_i = (long) (0);
_j = (long) (0);
{
final double step33 = 1;
final double limit33 = _n;
_t = (long) (1) ;
for (;((step33 > 0 && _t <= limit33) || (step33 < 0 && _t >= limit33)) ;_t = (long) (((double)(0 + _t) + step33))  ) {
_i = (long) ((_i+1)%256);
_j = (long) ((_j+_s[(int)(_i)])%256);
_x = _s[(int)(_i)];
_s[(int)(_i)] = _s[(int)(_j)];
_s[(int)(_j)] = (int) (_x);
// a byte equal to the keystream byte is kept as it is instead of being xored to zero
if (Common.Asc(BA.ObjectToChar(_mid(_ba,_bindata,(int) (_t),(int) (1))))==_s[(int)(((int) (_s[(int)(_i)]+_s[(int)(_j)]))%256)]) {
_f = BA.NumberToString(Common.Asc(BA.ObjectToChar(_mid(_ba,_bindata,(int) (_t),(int) (1)))));
 }else {
_f = BA.NumberToString(anywheresoftware.b4a.keywords.Bit.Xor(_s[(int)(((int) (_s[(int)(_i)]+_s[(int)(_j)]))%256)],Common.Asc(BA.ObjectToChar(_mid(_ba,_bindata,(int) (_t),(int) (1))))));
 };
_result = _result+BA.ObjectToString(Common.Chr((int)(Double.parseDouble(_f))));
 }
};
return _result;
}
/**
 * Only character codes 0 to 255 fit in the two-digit form; a larger code gives more hex digits
 * than decryption reads per byte.
 */
public static String  _rc4encrypt(BA _ba,String _DataToEncrypt,String _Key) throws Exception{
int[] _s = null;
int[] _keyarray = null;
int _i = 0;
int _j = 0;
int _t = 0;
int _swap = 0;
long _x = 0L;
String _result = "";
_s = new int[(int) (256)];
;
_keyarray = new int[(int) (256)];
;
_i = 0;
_j = 0;
_t = 0;
_swap = 0;
_result = "";
_x = 0L;
// The key schedule writes into _s and _keyarray, which this call then owns for its keystream.
_rc4initialize(_ba,_Key,_keyarray,_s);
_i = (int) (0);
_j = (int) (0);
{
final double step10 = 1;
final double limit10 = _DataToEncrypt.length();
_x = (long) (1) ;
for (;((step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10)) ;_x = (long) (((double)(0 + _x) + step10))  ) {
_i = (int) ((_i+1)%256);
_j = (int) ((_j+_s[_i])%256);
_t = _s[_i];
_s[_i] = _s[_j];
_s[_j] = _t;
_t = (int) ((_s[_i]+_s[_j])%256);
_swap = anywheresoftware.b4a.keywords.Bit.Xor((int)(Common.Asc(BA.ObjectToChar(_mid(_ba,_DataToEncrypt,(int) (_x),(int) (1))))),_s[_t]);
// each byte is written as two hex digits
if (anywheresoftware.b4a.keywords.Bit.ToHexString(_swap).length()==1) { 
// A value such as 10 gives "a", padded to "0a" so that decryption can read fixed two-digit pairs.
_result = _result+"0"+anywheresoftware.b4a.keywords.Bit.ToHexString(_swap);
 }else {
_result = _result+anywheresoftware.b4a.keywords.Bit.ToHexString(_swap);
 };
 }
};
return _result;
}
/**
 * The result lives in the two arrays passed in, which must each have 256 entries; the returned
 * string is always empty.
 */
public static String  _rc4initialize(BA _ba,String _key,int[] _keyarray,int[] _s) throws Exception{
double _x = 0;
int _i = 0;
int _j = 0;
int _t = 0;
_x = 0;
{
final int step3 = (int) (1);
final int limit3 = (int) (255);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// key characters repeated cyclically over the 256 slots
_x = (_i%_key.length()+1);
_keyarray[_i] = (int) (Common.Asc(BA.ObjectToChar(_mid(_ba,_key,(int) (_x),(int) (1)))));
_s[_i] = _i;
 }
};
// key scheduling: permute s using the key bytes
{
final int step9 = (int) (1);
final int limit9 = (int) (255);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
// _j is carried across iterations and stays within 0 to 255, so each swap targets a valid slot.
_j = (int) ((_j+_s[_i]+_keyarray[_i])%256);
_t = _s[_i];
_s[_i] = _s[_j];
_s[_j] = _t;
 }
};
return "";
}
}
