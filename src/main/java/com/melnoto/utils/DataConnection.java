package com.melnoto.utils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public class DataConnection {

    // Number of currently open connections
    private static int m_OpenConnections;

    // Connection that this wrapper is wrapping
    private Connection m_Connection;

    // Array list of resultsets. Wont know for sure, but presume that
    // you could have more than 1 resultset open for the same connection.
    // I keep track of them here in order to guarantee that they get closed.
    private ArrayList m_ResultSets;

    // Array list of statements & their associated batches. I need to keep track of these
    // in order to guarantee that each statement gets closed as well as to 'hook' into the
    // features of Statement.executeBatch()
    private ArrayList m_Statements;

    // Metadata of the connection, fetched once and cached here.
    private DatabaseMetaData m_DatabaseMetaData;

    /**
     * Create a new DataConnection.
     * 
     * @param connection
     *            the connection to manage
     * @throws IllegalArgumentException
     *             if connection is null.
     */
    public DataConnection(Connection connection) {
        if (connection == null) {
            throw new IllegalArgumentException("Connection cannot be null");
        }

        m_Connection = connection;
        m_ResultSets = new ArrayList();
        m_Statements = new ArrayList();
        m_DatabaseMetaData = getMetaData();

        m_OpenConnections++;
    }

    private Statement getStatement(int stmtId) throws SQLException {

        Statement statement = (Statement) m_Statements.get(stmtId);

        if (statement == null) {
            throw new SQLException("No statement exists for statement identifier '" + stmtId + "'");
        }

        return statement;
    }

    /**
     * Performs a query with the passed sql.
     * 
     * @param sql
     *            the query to perform.
     * @return the results of the query.
     * @throws SQLException
     */
    public ResultSet executeQuery(String sql) throws SQLException {

        // Track the statement for clean up later
        Statement statement = m_Connection.createStatement();
        m_Statements.add(statement);

        // Execute the query
        ResultSet resultSet = statement.executeQuery(sql);

        // Put the result set in my array list that I keep track of.
        m_ResultSets.add(resultSet);

        return resultSet;
    }

    /**
     * Attempt to execute the passed SQL which is assumed to be a query
     */
    public ResultSet executeQuery(String sql, Object[] params) throws SQLException {
        // Track the statement for clean up later
        PreparedStatement statement = m_Connection.prepareStatement(sql);
        m_Statements.add(statement);

        for (int i = 1; i <= params.length; i++) {
            statement.setObject(i, params[i - 1]);
        }

        // Execute the query
        ResultSet resultSet = statement.executeQuery();

        // Put the result set in my array list that I keep track of.
        m_ResultSets.add(resultSet);

        return resultSet;
    }

    /**
     * Executes the passed sql as a non query.
     * 
     * @param sql
     *            the update to execute.
     * @return the number of rows affected.
     * @throws SQLException
     *             if an error occurs.
     */
    public int executeUpdate(String sql) throws SQLException {

        // Track the statement for clean up later
        Statement statement = m_Connection.createStatement();
        m_Statements.add(statement);

        return statement.executeUpdate(sql);
    }

    /**
     * Execute the passed SQL which is assumed to be an update, such as an insert, delete, update
     */
    public int executeUpdate(String sql, Object[] params) throws SQLException {
        // Track the statement for clean up later
        PreparedStatement statement = m_Connection.prepareStatement(sql);
        m_Statements.add(statement);

        for (int i = 1; i <= params.length; i++) {
            statement.setObject(i, params[i - 1]);
        }

        return statement.executeUpdate();
    }

    /**
     * Turns auto-commit of the wrapped connection on or off.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        m_Connection.setAutoCommit(autoCommit);
    }

    /**
     * Commits the work done since auto-commit was turned off or since the last commit.
     */
    public void commit() throws SQLException {
        m_Connection.commit();
    }

    /**
     * Undoes the work done since auto-commit was turned off or since the last commit.
     */
    public void rollback() throws SQLException {
        m_Connection.rollback();
    }

    /**
     * Get a statement to use for batch operations.
     * 
     * @return of statement identifier.
     * @throw SQLException
     */
    public int getStatementIdentifier() throws SQLException {

        // Create a new statement
        Statement statement = m_Connection.createStatement();

        // Add it to statements so it can be closed later!
        m_Statements.add(statement);

        return m_Statements.indexOf(statement);
    }

    /**
     * Adds a single sql statement to the statement designated by the passed statement identifier.
     * 
     * @param sql
     *            to add.
     * @throws SQLException
     */
    public void addBatch(String sql, int stmtId) throws SQLException {

        // Get the outline statement
        Statement statement = getStatement(stmtId);
        statement.addBatch(sql);
    }

    /**
     * Executes all the batchable items associated with the passed statement id.
     * 
     * @param stmtId
     * @return an array of update counts containing one element for each command in the batch.
     * @throws SQLException
     */
    public int[] executeBatch(int stmtId) throws SQLException {

        // Get the outline statement
        Statement statement = getStatement(stmtId);
        return statement.executeBatch();
    }

    /**
     * Close all open statements and resultsets, then close the open connection.
     */
    public void close() {

        // Close all open resultsets.
        try {
            Iterator i = m_ResultSets.iterator();
            while (i.hasNext()) {
                try {
                    ((ResultSet) i.next()).close();
                } catch (SQLException e) {
                    // don't much care here.
                }
            }
        } finally {
            m_ResultSets.clear();
            m_ResultSets = null;
        }

        // Close all statments
        try {
            Statement stmt = null;
            Iterator i = m_Statements.iterator();
            while (i.hasNext()) {
                try {
                    stmt = (Statement) i.next();
                    stmt.clearBatch();
                    stmt.close();
                } catch (SQLException e) {
                    // don't much care here.
                }
            }
        } finally {
            m_Statements.clear();
            m_Statements = null;
        }

        // Finally close the connection.
        if (m_Connection != null) {
            try {
                m_Connection.close();
            } catch (SQLException e) {
                // Don't really care...
            } finally {
                m_Connection = null;
            }
        }

        m_OpenConnections--;
    }

    private DatabaseMetaData getMetaData() {
        DatabaseMetaData retVal = null;
        try {
            retVal = m_Connection.getMetaData();
        } catch (SQLException e) {
            // Ignore. Will return null
        }

        return retVal;
    }

    public DatabaseMetaData getDatabaseMetaData() {
        return m_DatabaseMetaData;
    }

    /**
     * Return all of the columns for the passed table.
     * 
     * @param tableName
     *            name of table to get columns from.
     * @return result set of columns.
     * @throws SQLException
     *             on any error.
     */
    public ResultSet getColumns(String tableName) throws SQLException {
        ResultSet resultSet = m_DatabaseMetaData.getColumns(null, null, tableName, "%");

        // Add to list of open result sets to be closed by this connection
        m_ResultSets.add(resultSet);

        return resultSet;
    }
}
