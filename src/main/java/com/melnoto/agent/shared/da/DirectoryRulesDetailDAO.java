/*
 * Declares the database operations for directory rule results: inserting rows built from field
 * maps into rule, action and statistics data, updating action rows selected by directory identity,
 * device, rule and time, and deleting a rule's rows. Every operation reports database failures as
 * SQLException.
 */
package com.melnoto.agent.shared.da;

import com.melnoto.constants.fa.FaConstants;

import java.sql.SQLException;
import java.util.Map;

public interface DirectoryRulesDetailDAO extends FaConstants {
	void insertRulesDirectoryData(Map insertFields) throws SQLException;
	void updateDirectoryActionInfoCurrent(Map insertFields,
            String directoryIdent, int deviceId, int ruleId, long time,
            String actionType)throws SQLException;
	
	void updateDirectoryActionInfoHistorical(Map updateFields,
            String directoryIdent, int deviceId, int ruleId, long time,
            String actionType)throws SQLException;
	
	void insertRulesDirectoryActionDataCurrent(Map insertFields) throws SQLException;
	
	void insertRulesDirectoryActionDataHistorical(Map insertFields) throws SQLException;
	
	void insertRulesStatsData(Map insertFields) throws SQLException;

    void deleteRule(String rootDirName, int deviceId, int ruleId, long time)throws SQLException;

	
}
