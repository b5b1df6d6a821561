/*
 * Keeps one pooled JDBC data source per module context, keyed by the context id of the thread's
 * ModuleClassLoader, and builds plain INSERT, REPLACE and DELETE text from field maps. A context
 * registers first through registerDataManager, with properties or a URL, and then fetches its
 * instance with getInstance; both throw IllegalStateException when the thread's context class
 * loader is not a ModuleClassLoader. Contexts whose URLs match case-insensitively share one
 * instance, so deRegisterDataManager closes the pool only when the last of them lets go.
 * Connections come from a commons-dbcp BasicDataSource and go back through releaseConnection.
 */
package com.melnoto.utils;

import com.melnoto.kernel.ModuleClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public class DataManager
{

  private final Logger m_Logger = Logger.getLogger(DataManager.class.getName());

  public static final String JDBC_DRIVER_CLASS = "org.mariadb.jdbc.Driver";
  public static final String JDBC_POOLING_DRIVER_CLASS = "org.apache.commons.dbcp.PoolingDriver";

  private final String uri;
  private final BasicDataSource dataSource;

  /**
   * Maps a context id from getDataManagerContextId() to its DataManager, and several ids may point
   * at one instance. Every access below runs inside a static synchronized method.
   */
  private static final Map managerContextMap = Collections.synchronizedMap(new HashMap());
  
  private static String filterProperty(String property, Properties properties) {
  	String result = properties.getProperty(property);
  	if (result != null) {
	  	int index = -1;
	  	while ((index = result.indexOf("${")) != -1) {
	  		// The key runs from just after the first "${" to the first "}" in the current text.
	  		// Each pass searches again from the start, so a substituted value that itself holds
	  		// ${...} is expanded on a later pass.
	  		String key = result.substring(index+2, result.indexOf("}"));
	  		String value = properties.getProperty(key, System.getProperty(key));
	  		// \Q...\E makes the key match literally, and quoteReplacement stops a $ or \ in the
	  		// value from being read as a group reference.
	  		result = result.replaceFirst("\\Q${" + key + "}\\E", Matcher.quoteReplacement(value == null ? "" : value));
	  	}  		
  	}
  	return result;
  }
  
  /**
   * getInstance, registration and deregistration call this first, so each of them fails on a
   * thread whose context class loader is not a ModuleClassLoader.
   */
  public static ModuleClassLoader getModuleClassLoader()
  {
     ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
     if(!(classLoader instanceof ModuleClassLoader))
     {
        throw new IllegalStateException("Cannot access data manager functionality from outside module class loader context");
     }
     return (ModuleClassLoader)classLoader;
  }
  
  /**
   * Only returns a manager already registered for the calling context and never creates one, so
   * registerDataManager must have run in that context.
   */
  public static synchronized DataManager getInstance()
  {
     ModuleClassLoader classLoader = getModuleClassLoader();
     DataManager dm = (DataManager)managerContextMap.get(classLoader.getDataManagerContextId());
     if(dm == null)
     {
        throw new IllegalStateException("Could not find a data manager associated with this context: "+classLoader.getDataManagerContextId());
     }
     return dm;
  }
  
  /**
   * Each setting is read under its jdbc.* key first and then its DB* key, and
   * IllegalArgumentException is thrown when both are missing; jdbc.url has no fallback key.
   */
  public static synchronized DataManager registerDataManager(Properties props) throws SQLException
  {
	  String name = filterProperty("jdbc.dbname", props);
	  if (name == null) {
	  	name = filterProperty("DBName", props);
	  	if (name == null) {
			throw new IllegalArgumentException("Data manager property file missing 'DBName' property");
	  	}
	  }
	  String port = filterProperty("jdbc.port", props);
	  if (port == null) {
	  	port = filterProperty("DBPort", props);
	  	if (port == null) {
			throw new IllegalArgumentException("Data manager property file missing 'DBPort' property");
	  	}
	  }
	  String host = filterProperty("jdbc.host", props);
	  if (host == null) {
	  	host = filterProperty("DBHost", props);
	  	if (host == null) {
			throw new IllegalArgumentException("Data manager property file missing 'DBHost' property");
	  	}
	  }
	  String user = filterProperty("jdbc.username", props);
	  if (user == null) {
	  	user = filterProperty("DBUser", props);
	  	if (user == null) {
			throw new IllegalArgumentException("Data manager property file missing 'DBUser' property");
	  	}
	  }
	  String pass = filterProperty("jdbc.password", props);
	  if (pass == null) {
	  	pass = filterProperty("DBPassword", props);
	  	if (pass == null) {
			throw new IllegalArgumentException("Data manager property file missing 'DBPassword' property");
	  	}
	  }
	  String uri = filterProperty("jdbc.url", props);
	  if (uri == null) {
		throw new IllegalArgumentException("Data manager property file missing 'jdbc.url' property");
	  }
	  if (uri.indexOf("?user=") == -1 && uri.indexOf("&user=") == -1) {
		uri += (uri.indexOf("?") == -1 ? "?" : "&") + "user=" + user;
	  }
	  if (uri.indexOf("?password=") == -1 && uri.indexOf("&password=") == -1) {
	  	uri += (uri.indexOf("?") == -1 ? "?" : "&") + "password=" + pass;
	  }
	  return registerDataManager(uri);
  }

  /**
   * An existing manager from another context whose URL matches, ignoring case, is reused;
   * otherwise a new pool is built. A second registration in the same context throws instead of
   * replacing the first.
   */
  public static synchronized DataManager registerDataManager(String uri) throws SQLException
  {
     Logger logger = Logger.getLogger(DataManager.class.getName());
     logger.info("Registering data manager");
     ModuleClassLoader classLoader = getModuleClassLoader();
     logger.info("Checking whether context ["+classLoader.getDataManagerContextId()+"] already has a registered data manager");
     DataManager dm = (DataManager)managerContextMap.get(classLoader.getDataManagerContextId());
     if(dm == null)
     {
        logger.info("No registered data manager exists for context ["+classLoader.getDataManagerContextId()+"]");
        logger.info("Searching for equivalent data manager in all contexts");
        for(Iterator i = managerContextMap.entrySet().iterator(); i.hasNext();)
        {
           Map.Entry entry = (Map.Entry)i.next();
           dm = (DataManager)entry.getValue();
           if(dm.getURI().equalsIgnoreCase(uri))
           {
              logger.info("Located equivalent data manager in context ["+entry.getKey()+"]");
              logger.info("Registering equivalent data manager with this context ["+classLoader.getDataManagerContextId()+"]");
              break;
           }
           // Cleared on each mismatch so that a loop ending without a match leaves dm null and
           // leads to creation below.
           dm = null;
        }
        if(dm == null)
        {
           logger.info("Could not find equivalent data manager in any context, creating new data manager");
           dm = new DataManager(uri);
        }
        managerContextMap.put(classLoader.getDataManagerContextId(),dm);
        logger.info("Data manager registered with context ["+classLoader.getDataManagerContextId()+"]");
        return dm;
     }
     logger.error("Data manager is already registered with this context for uri: "+dm.getURI());
     logger.error("Please use the getInstance() method to retrieve contextual data manager OR");
     logger.error("Deregister the current data manager, and then call registerDataManager(String)");
     throw new IllegalStateException("A data manager is already registered for this context");
  }
  
  public static synchronized DataManager deRegisterDataManager()
  {
     ModuleClassLoader classLoader = getModuleClassLoader();
     DataManager dm = (DataManager)managerContextMap.remove(classLoader.getDataManagerContextId());
     // Only shut down when no other context still shares this data manager
     if(dm != null && !managerContextMap.containsValue(dm))
     {
        dm.shutdown();
     }
     return dm;
  }
  
  /**
   * Closes each registered manager, empties the map, then deregisters every driver DriverManager
   * lists and ignores failures. Unlike the other entry points it needs no ModuleClassLoader. A
   * manager shared by several contexts appears once per context in values(), so shutdown runs that
   * many times on it.
   */
  public static synchronized void shutdownAllInstances()
  {
     for(Iterator i = managerContextMap.values().iterator(); i.hasNext();)
     {
        DataManager dm = (DataManager)i.next();
        dm.shutdown();
     }
     managerContextMap.clear();
     Enumeration drivers = DriverManager.getDrivers();
     while(drivers.hasMoreElements())
     {
        Driver driver = (Driver)drivers.nextElement();
        try
        {
           DriverManager.deregisterDriver(driver);
        }
        catch(SQLException sqle) {}
     }
  }
  
  /**
   * The constructor is private, so instances come only from registerDataManager; a null URL raises
   * IllegalArgumentException.
   */
  private DataManager(String uri) throws SQLException
  {
     m_Logger.info("Initialize data manager: started");

     if(uri == null)
     {
        throw new IllegalArgumentException("Cannot use null connection URI");
     }
     this.uri = uri;

     Properties props = new Properties();
     // The URI is first tried as the path of a properties file. A plain JDBC URL cannot be opened
     // that way, so the IOException is only logged and construction continues.
     File dbprops = new File(uri);
     FileInputStream in = null;
     try {
       in = new FileInputStream(dbprops);
       props.load(in);
     } catch (IOException e) {
       m_Logger.info("URI does not point to properties file");
     } finally {
       IOUtils.closeQuietly(in);
     }

     try
     {
        // Any failure to load or instantiate the driver class is rethrown as SQLException that
        // carries only the original message.
        Class.forName(JDBC_DRIVER_CLASS).newInstance();
     }
     catch(Exception e)
     {
        throw new SQLException("Cannot load jdbc driver: "+e.getMessage());
     }
     m_Logger.info("  Load JDBC driver ["+JDBC_DRIVER_CLASS+"]: complete");

     ObjectPool connectionPool = new GenericObjectPool(null);
     ConnectionFactory connectionFactory = new DriverManagerConnectionFactory(uri, null);
     new PoolableConnectionFactory(connectionFactory, connectionPool, null, null, false, true);

     this.dataSource = new BasicDataSource();
     this.dataSource.setUrl(uri);
     this.dataSource.setDriverClassName(JDBC_DRIVER_CLASS);
     // In commons-dbcp 1.x a negative maxActive removes the limit on active connections.
     this.dataSource.setMaxActive(-1);
     m_Logger.info("  Load JDBC pooling driver ["+JDBC_POOLING_DRIVER_CLASS+"]: complete");
     // Masks each password= value up to the next &, so the logged URL does not show it.
     m_Logger.info("  Using URL: "+uri.replaceAll("password=[^&]*", "password=******"));
  }
  
  public String getURI()
  {
     return this.uri;
  }

  /**
   * Get JDBC Connection from the pool of connections.
   * Note: user should release this connection by calling releaseConnection()
   */
  public DataConnection getConnection()
  throws SQLException
  {
    DataConnection dc = null;

    // Retrieve JDBC connection from the Pool
    m_Logger.debug("JDBC Connection retrieved for "+Thread.currentThread().getName());
    m_Logger.debug(getStatistics());
    // Each call borrows a connection from the BasicDataSource and wraps it in a new
    // DataConnection.
    Connection connection = this.dataSource.getConnection();
    dc = new DataConnection(connection);

    return dc;
  }

  public void releaseConnection(DataConnection dataConnection)
  {
    // A null argument is ignored, so a caller can release in a finally block even when
    // getConnection failed.
    m_Logger.debug("JDBC Connection released for "+Thread.currentThread().getName());

    // Return connection to the Pool
    if(dataConnection != null){
      dataConnection.close();    // go back into the pool
    }
  }

  /**
   * Walks the map in its key order, skips null values and appends "(cols) VALUES (vals)". For
   * {a=1, b=null, c="x"} the suffix is "(a,c) VALUES (1,'x')". An empty map, or one holding only
   * nulls, gives "() VALUES ()".
   */
  private String buildStatement(StringBuffer stmt, final Map insertFields){
    int cnt = 0;
    Set keys = insertFields.keySet();
    Iterator fieldsIter = keys.iterator();
    StringBuffer colNames = new StringBuffer("(");
    StringBuffer colValues = new StringBuffer("(");

    while(fieldsIter.hasNext()){
      String key = (String)fieldsIter.next();
      Object v = insertFields.get(key);

      if (v == null) {
        continue;
      }
      // cnt counts emitted columns rather than visited keys, so a skipped null never leaves a
      // leading or doubled comma.
      if(cnt != 0){
        colNames.append(",");
        colValues.append(",");
      }

      colNames.append(key);
      // Numbers are written as their Java text and a Float goes through DBUtils.formatFloat.
      // Strings are single-quoted after normalizeSQLString, booleans become 1 or 0, and any other
      // type throws IllegalStateException naming its class.
      if(v instanceof Long){
        colValues.append(((Long)v).longValue());
      }
      else if(v instanceof Integer){
        colValues.append(((Integer)v).intValue());
      }
      else if(v instanceof Float){
        colValues.append(DBUtils.formatFloat((Float)v));
      }
      else if(v instanceof Double){
        colValues.append(((Double)v).doubleValue());
      }
      else if(v instanceof String){
        colValues.append("'").append(normalizeSQLString((String)v)).append("'");
      }
      else if(v instanceof Boolean){
        colValues.append(((Boolean)v).booleanValue() ? 1 : 0);
      }
      else{
        throw new IllegalStateException("Unknown data type (value: "+v+") : "+v.getClass().getName());
      }
      cnt++;
    }
    colNames.append(")");
    colValues.append(")");
    stmt.append(colNames).append(" VALUES ").append(colValues);
    return stmt.toString();
  }

  /**
   * Joins key=value pairs with " and ", using the same null skipping and value formatting as
   * buildStatement, so {id=5, name="a"} yields "id=5 and name='a'". A map with no non-null values
   * leaves the text ending in " WHERE ".
   */
  private String buildDeleteStatement(StringBuffer stmt, final Map insertFields){
    int cnt = 0;
    Set keys = insertFields.keySet();
    Iterator fieldsIter = keys.iterator();

    while(fieldsIter.hasNext()){
      String key = (String)fieldsIter.next();
      Object v = insertFields.get(key);

      if (v == null) {
        continue;
      }
      if(cnt != 0){
        stmt.append(" and ");
      }

      if(v instanceof Long){
        stmt.append(key+"=").append(((Long)v).longValue());
      }
      else if(v instanceof Integer){
        stmt.append(key+"=").append(((Integer)v).intValue());
      }
      else if(v instanceof Float){
        stmt.append(key+"=").append(DBUtils.formatFloat((Float)v));
      }
      else if(v instanceof Double){
        stmt.append(key+"=").append(((Double)v).doubleValue());
      }
      else if(v instanceof String){
        stmt.append(key+"=").append("'").append(normalizeSQLString((String)v)).append("'");
      }
      else if(v instanceof Boolean){
        stmt.append(key+"=").append(((Boolean)v).booleanValue() ? 1 : 0);
      }
      else{
        throw new IllegalStateException("Unknown data type (value: "+v+") : "+v.getClass().getName());
      }
      cnt++;
    }
    return stmt.toString();
  }

  public String buildSQLInsertStatement (final String table, final Map insertFields){
    StringBuffer stmt = new StringBuffer("INSERT INTO ").append(table);
    return buildStatement(stmt, insertFields);
  }

  public String buildSQLDeleteStatement (final String table, final Map insertFields){
    StringBuffer stmt = new StringBuffer("DELETE FROM ").append(table).append(" WHERE ");
    return buildDeleteStatement(stmt, insertFields);
  }
  public String buildSQLReplaceStatement (final String table, final Map replaceFields){
    StringBuffer stmt = new StringBuffer("REPLACE INTO ").append(table);
    return buildStatement(stmt, replaceFields);
  }

    public String normalizeSQLString (final String str){
        return StringUtils.normalizeString(str);
    }

  /**
   * Retrieve statistics on number of connections.
   */
  public String getStatistics() {
    StringBuffer msg = new StringBuffer();
    msg.append("JDBC Connection activity [Active: ")
        .append(this.dataSource.getNumActive())
        .append(", Idle: ")
        .append(this.dataSource.getNumIdle())
        .append("]");
    return msg.toString();
  }

  /**
   * Any SQLException from closing the data source is discarded; deRegisterDataManager and
   * shutdownAllInstances both call this.
   */
  public void shutdown()
  {
    try
    {
    	this.dataSource.close();
    }
    catch(SQLException e1) 
    {}
  }
  
}
