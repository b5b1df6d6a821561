/*
 * Reads every sys_dk_types and sys_tables row once, during class initialization, into two static
 * maps from name to integer id, and answers later lookups from those maps without querying again.
 * Because the single instance is built in a static initializer, both loads finish before
 * getInstance can return. A SQLException in either load is only logged, leaving that map partly or
 * wholly empty, so later lookups of the missing names throw the checked exceptions.
 */
package com.melnoto.datamodel.datakey.dao;

import com.melnoto.datamodel.datakey.DkConstants;
import com.melnoto.datamodel.datakey.InvalidDataKeyFieldException;
import com.melnoto.datamodel.datakey.InvalidTableNameException;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * This class caches some DataKey-related information, i.e, Types and Tables.
 *
 */
public class DataKeyManager {

	private static final DataKeyManager m_Ref;

    /**
     * Keyed by dkType with Integer dkTypeId values; if two rows share a dkType, the last one read
     * wins.
     */
    private final static HashMap m_DataKeyTypes = new HashMap();
    /**
     * Keyed by tableName with Integer tableId values, filled the same way.
     */
    private final static HashMap m_DataKeyTableIds = new HashMap();

    private static Logger m_Logger = Logger.getLogger(DataKeyManager.class.getName());

    static {
        m_Ref = new DataKeyManager();
    }

    private DataKeyManager() {
    	// Types load before table ids; each load takes and releases its own connection.
    	loadDataKeyTypes();
    	loadDataKeyTableIds();
    }

    public static synchronized DataKeyManager getInstance() {
        return m_Ref;
    }

    /**
     * Loads DataKey Types
     */
    private void loadDataKeyTypes() {
    	DataManager dataMgr = DataManager.getInstance();
    	DataConnection con = null;
		StringBuffer sqlString = new StringBuffer();
		int dkTypeId = -1;
		String dkType = null;

    	try {
    		con = dataMgr.getConnection();
			sqlString.append(" SELECT * from ").append(DkConstants.DB_SYS_DK_TYPES);
			ResultSet rs = con.executeQuery(sqlString.toString());
		    while (rs.next()) {
		      dkTypeId = rs.getInt(DkConstants.DB_SYS_DK_TYPES_DKTYPEID);
		      dkType = rs.getString(DkConstants.DB_SYS_DK_TYPES_DKTYPE);
		      m_DataKeyTypes.put(dkType, new Integer(dkTypeId));
		    }

    	} catch (SQLException sqle) {
    		m_Logger.error("Error !", sqle);
    	} finally {
    		// Runs after success or SQLException alike, so the connection is always handed back to
    		// DataManager.
    		dataMgr.releaseConnection(con);
    	}
    }

    /**
     * Loads DataKey table names
     */
    private void loadDataKeyTableIds() {
    	DataManager dataMgr = DataManager.getInstance();
    	DataConnection con = null;
		StringBuffer sqlString = new StringBuffer();
		int dkTableId = -1;
		String dkTableName = null;

    	try {
    		con = dataMgr.getConnection();
			sqlString.append(" SELECT * from ").append(DkConstants.DB_SYS_TABLES);
			ResultSet rs = con.executeQuery(sqlString.toString());
		    while (rs.next()) {
		      dkTableId = rs.getInt(DkConstants.DB_SYS_TABLES_TABLEID);
		      dkTableName = rs.getString(DkConstants.DB_SYS_TABLES_TABLENAME);
		      m_DataKeyTableIds.put(dkTableName, new Integer(dkTableId));
		    }

    	} catch (SQLException sqle) {
    		m_Logger.error("Error !", sqle);
    	} finally {
    		dataMgr.releaseConnection(con);
    	}
    }

    /**
     * Maps a field name to its type id: if sys_dk_types held dkType CommonName with dkTypeId 2,
     * this returns 2. Null, empty or uncached names throw InvalidDataKeyFieldException.
     */
    public int getDataKeyType(String dataKeyField) throws InvalidDataKeyFieldException {
    	if ((dataKeyField == null) || (dataKeyField.length() == 0)) {
    		throw new InvalidDataKeyFieldException("ERROR: Null DataKey Field - " + dataKeyField);
    	}
    	if (!m_DataKeyTypes.containsKey(dataKeyField)) {
    		throw new InvalidDataKeyFieldException("ERROR: Invalid DataKey Field - " + dataKeyField);
    	}
    	Integer dkTypeId = (Integer)m_DataKeyTypes.get(dataKeyField);

    	if (dkTypeId == null) {
    		throw new InvalidDataKeyFieldException("ERROR: Unknown DataKey Field - " + dataKeyField);
    	}
    	return dkTypeId;
    }

    /**
     * Same checks as getDataKeyType, against sys_tables names; the exception constructor wraps the
     * message again, giving text like "ERROR: I(ERROR: Unknown table name - x) is an unknown table
     * name".
     */
    public int getTableId(String tableName) throws InvalidTableNameException {
    	if ((tableName == null) || (tableName.length() == 0)) {
    		throw new InvalidTableNameException("ERROR: Cannot retrieve table Id for null table name");
    	}
    	if (!m_DataKeyTableIds.containsKey(tableName)) {
    		throw new InvalidTableNameException("ERROR: Unknown table name - " + tableName);
    	}
    	Integer dkTableId = (Integer)m_DataKeyTableIds.get(tableName);

    	if (dkTableId == null) {
    		throw new InvalidTableNameException("ERROR: Unknown table name - " + tableName);
    	}
    	return dkTableId;
    }
}
