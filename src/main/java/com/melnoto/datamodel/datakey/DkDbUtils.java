package com.melnoto.datamodel.datakey;

import com.melnoto.datamodel.datakey.bo.DataKey;
import com.melnoto.utils.DBUtils;
import com.melnoto.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * These are static helpers that build INSERT and REPLACE statements from a map of column names to
 * values.
 */
public class DkDbUtils {

	/**
	 * Helper method to build a insert statement.
	 *
	 * @param table name
	 * @param insertFields (keys are fields, values are values)
	 *
	 * @return SQL insert statement
	 */
	static public String buildSQLInsertStatement(String table, Map insertFields) {
	    StringBuffer stmt = new StringBuffer("INSERT INTO ").append(table);
	    return buildStatement(stmt, insertFields);
	}

	/**
	 * Helper method to build a replace statement.
	 *
	 * @param table name
	 * @param replaceFields (keys are fields, values are values)
	 *
	 * @return SQL replace statement
	 */
	static public String buildSQLReplaceStatement(String table, Map replaceFields) {
	    // REPLACE INTO uses the same column and value layout as the INSERT statement.
	    StringBuffer stmt = new StringBuffer("REPLACE INTO ").append(table);
	    return buildStatement(stmt, replaceFields);
	}
	
	static public String normalizeSQLString(String value) {
		return StringUtils.normalizeString(value);
	}

	/**
	 * Backslashes are doubled and single quotes are doubled. For example, O'Brien becomes O''Brien
	 * and a\b becomes a\\b.
	 */
	private static String escapeSQLLiteral(String value) {
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\\') {
				sb.append("\\\\");
			} else if (ch == '\'') {
				sb.append("''");
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Names and values are appended in the same iteration, so they stay aligned. If every value is
	 * null, the result is "INSERT INTO t() VALUES ()".
	 */
	private static String buildStatement(StringBuffer stmt, Map insertFields) {
		int cnt = 0;

	    Set keys = insertFields.keySet();
	    Iterator fieldsIter = keys.iterator();
	    StringBuffer colNames = new StringBuffer("(");
	    StringBuffer colValues = new StringBuffer("(");
	    while (fieldsIter.hasNext()) {
	        final String key = (String)fieldsIter.next();
	        final Object v = insertFields.get(key);

	        // If the value is null, we'll ignore it
	        if (v == null) {
	            continue;
	        }

	        // cnt counts the columns written, not the keys, so skipped null values leave no stray
	        // commas.
	        if (cnt != 0) {
	            colNames.append(",");
	            colValues.append(",");
	        }
	        // Column names are appended as given, without escaping.
	        colNames.append(key);

	        // Processing value types
	        if (v instanceof Long) {
	            colValues.append(((Long)v).longValue());
	        } else if (v instanceof Integer) {
	            colValues.append(((Integer)v).intValue());
	        } else if (v instanceof Float) {
	        	// Don't use scientific notation; i.e 1.4E-4,
	            colValues.append(DBUtils.formatFloat((Float)v));
	        } else if (v instanceof Double) {
	            colValues.append(((Double)v).doubleValue());
	        } else if (v instanceof String) {
	            colValues.append("'").append(escapeSQLLiteral((String)v)).append("'");
	        } else if (v instanceof Boolean) {
	            // Booleans are written as 1 or 0.
	            colValues.append(((Boolean)v).booleanValue() ? 1 : 0);
	        } else if (v instanceof DataKey) {
	            // A DataKey is stored by its id, not by its value.
	            colValues.append(((DataKey)v).getId());
	        } else {
	        	// Any other value type aborts the whole statement.
	        	throw new IllegalStateException("Unknown data type (value: " + v + ") : "
	                    + v.getClass().getName());
	        }
	        cnt++;
	    }

	    colNames.append(")");
	    colValues.append(")");
	    stmt.append(colNames).append(" VALUES ").append(colValues);

	    return stmt.toString();
	}
}
