package com.melnoto.kernel.persist.bean;

import com.melnoto.datamodel.utils.IndicationHandler;
import com.melnoto.kernel.Module;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class BeanDbInsertable implements Serializable
{
    private static final long serialVersionUID = -1777961208809757162L;
    private static final String CN = "BeanDbInsertable";
    
    /*
     * logger used for this class.
     */
    private transient Logger m_Logger;

    /**
     * Create a new instance of BeanDbInsertable.
     */
    public BeanDbInsertable()
    {
        m_Logger = Logger.getLogger( BeanDbInsertable.class.getName());
    }
    
    public abstract String getArchiveName();

    /**
     * Implemented by subclasses to construct the relevant database objects.
     */
    public abstract boolean insertToDB( Collectible collectable );

    /**
     * Write the bean to disk using the appropriate serialization to later be collected and inserted.
     *
     */
    public void persist()
    {
        BeanPersistor bp =
                Module.getPersistorProvider().getBeanPersistor( this.getArchiveName() ); 
        bp.setArchiveEnabled( true );
        bp.write( this );
        bp.close();
    }


    /**
     * Generates and runs a delete statement for the given table name, using the passed in Map of column
     * names and values to build the WHERE clause.
     */
    public final Integer updateDbDelete( String tableName, Map columnMap ) {
        return updateDb(
                DataManager.getInstance().
                buildSQLDeleteStatement( tableName, columnMap ) );
    }

    /**
     * Generates and runs an insert statement for the given table name.
     */
    public final Integer updateDbInsert( String tableName, Map columnMap ) {
        return updateDb(
                DataManager.getInstance().
                buildSQLInsertStatement( tableName, columnMap ) );
    }

    /**
     * Generates and runs an insert ... update statement for the given table name.
     */
    public final Integer updateDbReplace( String tableName, Map columnMap ) {
        return updateDb(
                DataManager.getInstance().
                buildSQLReplaceStatement( tableName, columnMap ) );
    }

    /**
     * Runs an update statement using the given query/statement.
     */
    public final Integer updateDb( String query )
    {
        final String logPrefix = "BeanDbInsertable.updateDb(): ";
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        Integer retVal = null;

        try
        {
            con = dataMgr.getConnection();
            retVal = new Integer( con.executeUpdate( query ) );
            m_Logger.info( logPrefix + "query-->" + query );
        }
        catch (SQLException sqle)
        {
            m_Logger.error( logPrefix + "SQLException caught (" + sqle.getMessage() + ") during executUpdate of query-->" + query );
        }
        finally
        {
            dataMgr.releaseConnection( con );
        }

        return retVal;
    }


    
    /**
     * Fetches the last_insert_id() for the just-inserted ID using the 
     * given insertQuery.
     */
    public final Long getLastInsertId( String insertQuery )
    {
        final String logPrefix = "BeanDbInsertable.getLastInsertId(): ";
        DataManager dm = DataManager.getInstance();
        DataConnection con = null;
        Long retVal = null;
        String lastInsertIdQuery = "SELECT last_insert_id()";

        try
        {
            con = dm.getConnection();
            int count = con.executeUpdate( insertQuery );

            if (count > 0)
            {
                ResultSet rs = con.executeQuery( lastInsertIdQuery );

                if (rs.next())
                    retVal = new Long( rs.getLong( 1 ) );

                rs.close();
            }
        }
        catch (SQLException sqle)
        {
            m_Logger.error( logPrefix + "SQLException caught (" + sqle.getMessage() + ") getting last insert id (" + lastInsertIdQuery + ") for query-->" + insertQuery );
        }
        finally
        {
            if (con != null)
                dm.releaseConnection( con );
        }

        return retVal;
    }


    
    /**
     * Adds the given indicator key to the Collectible.
     */
    protected void addIndicationHandler( Collectible coll, String addIndicator, IndicationHandler val )
    {
        final String logPrefix = "BeanDbInsertable.addIndicationHandler(): ";
        Object obj = coll.getObject();
        Set indicatorSet = null;
        m_Logger.info( logPrefix + "attempting to add IndicationHandler to collectible " + obj );

        if ((obj == null) || (!(obj instanceof java.util.Set)))
        {
            // There is no set yet, so let's create one and associate this indicator.
            indicatorSet = new LinkedHashSet();
        }
        else
        {
            // There is a set
            if (obj instanceof java.util.Set)
                indicatorSet = (Set) obj;
        }

        if ((indicatorSet != null) && (! indicatorSet.contains( val )) )
        {
            indicatorSet.add( val );
            coll.setObject( indicatorSet );
            m_Logger.info( logPrefix + "added indicator = " + addIndicator );
        }
    }
    
}
