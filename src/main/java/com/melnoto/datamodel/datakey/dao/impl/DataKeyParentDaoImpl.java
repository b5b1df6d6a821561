package com.melnoto.datamodel.datakey.dao.impl;

import com.melnoto.datamodel.datakey.InvalidDataKeyFieldException;
import com.melnoto.datamodel.datakey.InvalidTableNameException;
import com.melnoto.datamodel.datakey.bo.DataKey;
import com.melnoto.datamodel.datakey.dao.DataKeyManager;
import com.melnoto.utils.DBUtils;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Generates datakey related sql strings.
 */
public class DataKeyParentDaoImpl extends DataKeyDaoImpl {

	private static String CN = "DataKeyParentDAOImpl";

	private static Logger m_Logger = Logger.getLogger(DataKeyParentDaoImpl.class.getName());
	private String m_LastCollectUpdateSQL = null;
	protected String tableName = null;
	protected int deviceID = -1;
	
	private final static String DB_SYS_DK_FILE_SYSTEM_ID = "dkFileSystemId";
	
	/**
	 * Builds a SQL string for insert the given values into the given table.
	 * It replaces the DataStrings with their appropriate _id values
	 * @param table
	 * @param insertFields
	 * @return String
	 */
	public String buildSQLInsertStatementDK(String table, Map insertFields) {
		String sqlBuffer = null; 
		
		List lstRetVal = buildSQLInsertStatementDK(table, insertFields, false);
		if (lstRetVal != null) {
			sqlBuffer = (String) lstRetVal.get(0);
		}
		return sqlBuffer;
	}
	/**
	 * generates the insert statement and executes it;
	 * this statement is not added to the table sys_dk_to_device
	 * @param table
	 * @param insertFields
	 */
	public void insertValuesDK(String table,Map insertFields){
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;
		String query = null;
	    
	    try{
	        con = dataMgr.getConnection();	        

	        query = buildSQLInsertStatementDK(table, insertFields);
	        
	        m_Logger.info(CN + " executing the insert query-->"+query);
	        
	        con.executeUpdate(query);	        
	        
	    }catch(SQLException sqle){
	        m_Logger.error(CN + "Error while inserting new file types - "+sqle.getMessage());	        
	        throw new RuntimeException(sqle);
	    }finally{
	         dataMgr.releaseConnection(con);
	    }
	    return;
	  }
	/**
	 * Replaces values into the given table.<br> 
	 * Note: The replaceFields should contain the fields to be replaced ie
	 * all the necessary field (key/value) pairs.
	 * @param table
	 * @param replaceFields
	 * @return String
	 */
	public String buildSQLReplaceStatementDK(String table, Map replaceFields) {
		String sqlBuffer = null; 
		
		List lstRetVal = buildSQLReplaceStatementDK(table, replaceFields, false);
		if (lstRetVal != null) {
			sqlBuffer = (String) lstRetVal.get(0);
		}
		return sqlBuffer;
	}
	/**
	 * executes the replace statement in the database 
	 * @param table
	 * @param insertFields
	 */
	public void replaceValuesDK(String table,Map insertFields){
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;
		String query = null;
	    
	    try{
	        con = dataMgr.getConnection();	        

	        query = buildSQLReplaceStatementDK(table, insertFields);
	        
	        m_Logger.info(CN + " executing the replace query-->"+query);
	        
	        con.executeUpdate(query);	        
	        
	    }catch(SQLException sqle){
	        m_Logger.error(CN + "Error while inserting new file types - "+sqle.getMessage());	        
	        throw new RuntimeException(sqle);
	    }finally{
	         dataMgr.releaseConnection(con);
	    }
	    return;
	  }
	
	/**
	 * generates a String containing an Insert statement with values 
	 * from the given Map of fields
	 * @param table
	 * @param insertFields
	 * @param bUpdateLastCollect - flag on whether to update sys_dk_to_device table
	 * @return List
	 */
	public List buildSQLInsertStatementDK(String table, Map insertFields, boolean bUpdateLastCollect) {
		StringBuffer stmt = new StringBuffer("INSERT INTO ").append(table);
		return buildStatementDK(table, stmt, insertFields, bUpdateLastCollect);	
	}	
	
	/**
	 * generates a String containing an Replace statement with values 
	 * from the given Map of fields
	 * @param table
	 * @param replaceFields
	 * @param bUpdateLastCollect - flag on whether to update sys_dk_to_device table
	 * @return List
	 */
	public List buildSQLReplaceStatementDK(String table, Map replaceFields, boolean bUpdateLastCollect){
		StringBuffer stmt = new StringBuffer("REPLACE INTO ").append(table);
		return buildStatementDK(table, stmt, replaceFields, bUpdateLastCollect);	
	}
	
	
	
	/**
	 * Generates the set part for an UPDATE statement for the given
	 * hash of field / value pairs.  Note that only the set part is 
	 * genearted and does not contain the UPDATE <tablename> SET, or
	 * any part of the WHERE clause
	 * 
	 * @param updateFields - Hash of field/value pairs
	 * @return - The update statement.
	 */
	public String buildSQLUpdateSetStatementDK(Map updateFields) {
		StringBuffer sb = new StringBuffer();
		Object v;
		Object vTemp;
		int cnt = 0;
		
		if(updateFields == null) return null;
		Set set = updateFields.entrySet();
		Iterator iterator = set.iterator();
		
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			String key = (String)entry.getKey();
			
			vTemp = entry.getValue();
			v = resolveDataKeys(null, key, vTemp, false);
			
			if(v == null) continue;
			
			if(cnt != 0) sb.append(",");
			sb.append(key).append(" = ");
			if(v instanceof Long) sb.append( ((Long)v).longValue() );
			else if(v instanceof Integer) sb.append( ((Integer)v).intValue() );
			else if(v instanceof Float) {
			      sb.append( DBUtils.formatFloat((Float)v) );
			}
			else if(v instanceof Double) sb.append( ((Double)v).doubleValue() );
			else if(v instanceof String) sb.append("'").append( normalizeSQLString((String)v) ).append("'");
			else if(v instanceof Boolean) sb.append( ((Boolean)v).booleanValue() ? 1 : 0 );
			else throw new IllegalStateException("Unknown Data Type: " + v);
			cnt++;
		}
		
		return sb.toString();		
	}
	/**
	 * Builds a SQL string for deleting the data keys or their id's from the table
	 * @param table
	 * @param field
	 * @param matchingValuesForField
	 * @return String
	 */
	public String buildSQLDeleteStatementDK(String table, String field, List matchingValuesForField) {
		return buildDeleteStatementForListDK(table, field, matchingValuesForField);
	
	}
	/**
	 * Builds a DELETE statement using a hash of field/value pairs.
	 * All fields in the hash are matched for equality using the AND
	 * operator -- i.e.:
	 * <pre>
	 * delete from table where field1 = 'value-1' AND field2 = 'value-2' AND ...
	 * </pre>
	 * 
	 * @param table
	 * @param replaceFields
	 * @return String
	 */
	public String buildSQLDeleteStatementDK(String table, Map replaceFields) {
		StringBuffer stmt = new StringBuffer("DELETE FROM ").append(table)
		.append(" WHERE ");
		return buildDeleteStatementDK(stmt, replaceFields);	
	}
	/**
	 * normalizes the strings by adding slashes before the quotes
	 * @param str
	 * @return String
	 */
	public static String normalizeSQLString(String str) {
		return StringUtils.normalizeString(str);
	}
	
	/**
	 * Builds a SQL Delete statement for Single Delete Field. the format is as follows
	 * Delete from <tablename> where <field> in (value1,value2,value3)
	 * OR, for a datakey field, a delete joined with sys_dk_values and sys_dk_types
	 * 
	 * @param tableName name of the table
	 * @param field column to match
	 * @param valueList values to be deleted
	 * @return Query - DELETE SQL Query
	 */
	private String buildDeleteStatementForListDK(String tableName, String field,
	        List valueList) {
	    String dkType = null;
	    StringBuffer inClause = new StringBuffer();
	    int nCount = 0;
	    int dkTypeId = 0;
	    StringBuffer stmt = new StringBuffer("");

	    try {
	        if (valueList == null) {
		        return null;
	        }

	        Iterator valueIter = valueList.iterator();
	        inClause.append("( ");
	        while (valueIter.hasNext()) {
	            if (nCount > 0) {
	                inClause = inClause.append(", ");
	            }
	            inClause.append("'" +
	                    StringUtils.normalizeString((String) valueIter.next()) + "'");
	            nCount++;
	        }

	        inClause.append(" )");

	        // if the column for which we added data keys ...
	        // then generate a statement that resolves the datakeys to their ids
			if (isDataKeyField(field)) {
	            // get the datakey type name
	        	dkType = field.substring(2);

	            // get the typeId for the dataKey
		        dkTypeId = DataKeyManager.getInstance().getDataKeyType(dkType);
		        stmt.append("DELETE a FROM ").append(tableName).append(" as a").append(",")
					.append("sys_dk_values").append(" as b, ").append("sys_dk_types")
					.append(" as c WHERE a.").append(field).append(" =  b.").append("dkId")
					.append(" and b.").append("dkTypeId").append(" = c.").append("dkTypeId")
					.append(" and c.").append("dkTypeId").append(" = ").append(dkTypeId)
					.append(" and b.").append("dkValue").append(" in ").append(inClause);
				return stmt.toString();
	    	} else {
	        	 // If this is not a datakey then simply build the statement
				stmt.append("DELETE FROM ").append(tableName).append(" WHERE ")
					.append(field).append(" in ").append(inClause.toString());
				return stmt.toString();
	        }
		} catch (InvalidDataKeyFieldException idfe) {
			m_Logger.error( CN + "ERROR: Invalid DataKey field " + dkType  );
		}
		return null;
	}
	
	/**
	 * Builds a DELETE sql statement for the map of delete fields
	 * 
	 * @param stmt the statement prefix to append the where clause to
	 * @param deleteFields field/value pairs to match
	 * @return Query - DELETE SQL Query
	 */	
	private String buildDeleteStatementDK(StringBuffer stmt, Map deleteFields) {
		int cnt = 0;
		StringBuffer whereClause = new StringBuffer();
		String key = null;
		Object value = null;
		StringBuffer sTemp = new StringBuffer();
		String dkType = null;
		
		Set keys = deleteFields.keySet();
		Iterator fieldsIter = keys.iterator();

		// loop through each column id, value pair
		while (fieldsIter.hasNext()) {
			if (cnt > 0) {
			    whereClause = whereClause.append(" AND ");
			}
			key = null;
			key = (String) fieldsIter.next();
			value = deleteFields.get(key);
			whereClause.append(" " + key + " = ");

			if (isDataKeyField(key)) {
			    // get the type of the datakey by stripping off dk from the key
				dkType = key.substring(2);
				sTemp.setLength(0);
				if (value instanceof java.lang.String) {
				sTemp.append(" SELECT dkId from sys_dk_values a join sys_dk_types b on a.dkTypeId = b.dkTypeId where a.dkValue = '")
					.append(normalizeSQLString(value.toString()))
					.append("' AND b.dkType = '")
					.append(dkType)
					.append("'");
				}
				whereClause = whereClause.append("(").append(sTemp).append(")");
			} else {
				sTemp.setLength(0);
				if (value instanceof Long) {
				    sTemp.append(((Long) value).longValue());
				} else if (value instanceof Integer) {
				    sTemp.append(((Integer) value).intValue());
				} else if (value instanceof Float) {
			      	sTemp.append(DBUtils.formatFloat((Float) value));
				} else if (value instanceof Double) {
				    sTemp.append(((Double) value).doubleValue());
				} else if (value instanceof String) {
				    sTemp.append("'").append(normalizeSQLString((String) value)).append("'");
				} else if (value instanceof Boolean) {
			      	sTemp.append(((Boolean) value).booleanValue() ? 1 : 0);
				} else if (value instanceof DataKey) {
					sTemp.append(((DataKey) value).getId());
				} else {
				    throw new IllegalStateException("Unknown data type (value: "
					+ value + ") : " + value.getClass().getName() );
				}
				whereClause.append(sTemp);
			}

			cnt++;
		}
		return stmt.append(whereClause).toString();
	}

	/**
	 * This method is used to build a full insert or replace statement for the
	 * given table, given the fields defined in the map, and the statement
	 * template defined in the stmt.
	 * If bUpdateLastCollect is true, then for each key/value combination that
	 * is replaced with a _id resolved by a data key, a replace statement for the
	 * <code>sys_dk_to_device</code> table is added to the returned list.
	 */
	private List buildStatementDK(String table, StringBuffer stmt, Map insertFields, boolean bUpdateLastCollect) {
		List lstRet = new ArrayList();
		int cnt = 0;
		Object vTemp = null;
		Object v = null;
		Set keys = insertFields.keySet();
		
		Iterator fieldsIter = keys.iterator();
		
		StringBuffer colNames = new StringBuffer("(");
		StringBuffer colValues = new StringBuffer("(");
		
		while(fieldsIter.hasNext()) {
			String key = (String)fieldsIter.next();
			
			vTemp = insertFields.get(key);
			m_LastCollectUpdateSQL = null;
			v = resolveDataKeys(table, key, vTemp, bUpdateLastCollect);
			
			if(v == null) continue;
			
			if(cnt != 0) {
				colNames.append(",");
				colValues.append(",");
			}
			
			colNames.append(key);
			
			if(v instanceof Long) colValues.append( ((Long)v).longValue() );
			else if(v instanceof Integer) colValues.append( ((Integer)v).intValue() );
			else if(v instanceof Float) {
				colValues.append(DBUtils.formatFloat((Float)v));
			}
			else if(v instanceof Double) colValues.append( ((Double)v).doubleValue() );
			else if(v instanceof String) colValues.append("'").append( normalizeSQLString((String)v) ).append("'");
			else if(v instanceof Boolean) colValues.append( ((Boolean)v).booleanValue() ? 1 : 0 );
			else if(v instanceof DataKey) colValues.append( ((DataKey)v).getId() );
			else throw new IllegalStateException("Unknown data type (value: " + v + ") : " + v.getClass().getName() );
			cnt++;
			
			if(bUpdateLastCollect && m_LastCollectUpdateSQL != null) {
				lstRet.add(m_LastCollectUpdateSQL);
			}
		}
		
		colNames.append(")");
		colValues.append(")");
		
		stmt.append(colNames).append(" VALUES ").append(colValues);
		lstRet.add(stmt.toString());
		return lstRet;
	}
	
	/**
	 * This method resolves the value of an attribute based on whether the
	 * attribute is a data key.
	 * If the attribute is a data key, the value is replaced by the id of the
	 * matching data key, and optionally a replace statement for
	 * sys_dk_to_device is prepared using the tableName and deviceID.
	 * Otherwise the value is returned unchanged.
	 */

	private Object resolveDataKeys(String table, String key, Object value, boolean bUpdateLastCollect) {
		String sDkType = null, sDkValue = null;
		int nDataKeyTypeID = 0, nDataKeyValue = 0;
		Map fields = new HashMap();
		
		// if the objected passed is a datakey then resolve it to its corresponding id that it will ultimately store in the database
		if(isDataKeyField(key)) {
		  
		    m_Logger.debug(CN + key + " is a " + " datakey");
		    
			// get the data key value and the datakey type
			sDkValue = value==null ? "" : value.toString();
			sDkType = key.substring(2);
			
		    m_Logger.debug(CN + " Found datakey type for datakey field - " + sDkType + " --- " + key  );
		    
			// get the data key typeId
		    try {
		    	nDataKeyTypeID = DataKeyManager.getInstance().getDataKeyType(sDkType);
		    	
		    	// Create or retrieve from the database the matching data key
		    	DataKey dataKey = getDataKey(sDkValue, nDataKeyTypeID);
          
		    	if (dataKey == null){
		    		m_Logger.info(CN + " Unable to resolve datakey. DataKey Type Id = " + nDataKeyTypeID + ", DataKeyValue = " + sDkValue) ;
            		return null;
		    	}
		    	
            	nDataKeyValue = dataKey.getId();
            	// update the sys_dk_to_device table
	          	if(bUpdateLastCollect) {
	          		fields.clear();
	          		fields.put("deviceId", new Integer(getDeviceID()));
	          		fields.put("dkId", new Integer(nDataKeyValue));
	          		fields.put("tableId",
	          				new Integer(getTableId(table)));
	          		fields.put("lastCollect",
	          				new Long(System.currentTimeMillis()));
	          		m_LastCollectUpdateSQL = DataManager.getInstance().
	          			buildSQLReplaceStatement("sys_dk_to_device", fields);
	          	}
	        } catch (InvalidDataKeyFieldException idfe) {
		      m_Logger.error( CN + " Cannot retrieve datakey typeId for dataKey = " + sDkType + ". Unknown datakey!!"  );
		      return null;
	        }
		    m_Logger.debug(CN+" Found datakey typeID for datakey type - "+sDkType+" --- "+nDataKeyTypeID+"----value----"+nDataKeyValue);
		    // replace the key that is resolved to its value
		    return new Integer(nDataKeyValue);
		}
		return value;
	}
	
	/**
	 * Checks if the given field represents a data key field
	 * 
	 * @param key - The field name
	 * @return - True if this field can be considered a data key
	 */
	private boolean isDataKeyField(String key) {
		if(key == null) return false;
		if(key.startsWith("dk")) return true;
		return false;	
	}		
	
	public int getDeviceID() {
		return deviceID;
	}
	
	public void setDeviceID(int deviceID){
		this.deviceID = deviceID;
	}
	private int getTableId(String tableName) {
		int tableId = -1;
			try {
			tableId = DataKeyManager.getInstance().getTableId(tableName);
		} catch (InvalidTableNameException itne) {
			m_Logger.info(CN + "Error: Invalid/Unknown Table Name - " + tableName);
			tableId = -1;
		}
		return tableId;
	}
	/**
	 * executes the data key sql passed as a list using a batch
	 * @param dataKeySql
	 */	
	public boolean executeDataKeySql(List dataKeySql){
		DataManager dataMgr = DataManager.getInstance();
		DataConnection connection = null;
		boolean success = true;
		
		try {
			connection = dataMgr.getConnection();
			int stmtId = connection.getStatementIdentifier();
			int counter = 0;
			long startTime = 0,endTime = 0;
	
      		if(dataKeySql == null) {
      			m_Logger.info(CN+" ERROR: No insert statements generated for currrent table!!");
      		}
    		else {
	      		// add all the records to the batch
				Iterator lstDKSqlIter = dataKeySql.iterator();
				String sql = null;
				while(lstDKSqlIter.hasNext()) {
					sql = (String) lstDKSqlIter.next();
        			m_Logger.info(CN+"query = "+ sql);
					connection.addBatch(sql, stmtId);
					counter++;
				}
				
	
	      		// execute the batch statement
	      		startTime = System.currentTimeMillis();
				connection.executeBatch(stmtId);
				endTime = System.currentTimeMillis();
      			
				m_Logger.info(CN + " Datakey Stats: Time taken to Batch insert " + counter + " records " + (endTime-startTime) + " ms");
    		}
		} catch (SQLException e) {
			// log sql exception error message
			m_Logger.error(CN+"SQL Exception occured while inserting the Data keys :"+e.getMessage());
			success = false; 
		}finally {
	      // release the connection back to the connection pool
			dataMgr.releaseConnection(connection);
        }
        
      return success;
	}
}
