// Stand-in for the DBUtils library module: inserts maps as table rows.
package it.meldanex.mistert;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import java.util.ArrayList;

public class dbutils {
/**
 * Inserts each map of _listofmaps as one row of _table (keys are the columns, values bound as "?"
 * parameters), all in one transaction: a failing row rolls back the whole list.
 */
public static String _insertmaps(BA _ba,SQL _sql,String _table,List _listofmaps) throws Exception{
_sql.BeginTransaction();
try {
for (int _i = 0;_i < _listofmaps.getSize();_i++){
java.util.Map<?, ?> _m = (java.util.Map<?, ?>) _listofmaps.Get(_i);
StringBuilder _cols = new StringBuilder(), _marks = new StringBuilder();
ArrayList<Object> _args = new ArrayList<>();
for (java.util.Map.Entry<?, ?> _e : _m.entrySet()) {
if (_args.size() > 0) { _cols.append(", "); _marks.append(", "); }
_cols.append("[").append(_e.getKey()).append("]");
_marks.append("?");
_args.add(_e.getValue());
}
_sql.ExecNonQuery2("INSERT INTO [" + _table + "] (" + _cols + ") VALUES (" + _marks + ")", AbsObjectWrapper.ConvertToWrapper(new List(), _args));
}
_sql.TransactionSuccessful();
} finally {
_sql.EndTransaction();
}
return "";
}
}
