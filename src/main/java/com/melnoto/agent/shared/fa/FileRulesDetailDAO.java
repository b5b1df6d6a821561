package com.melnoto.agent.shared.fa;

import com.melnoto.constants.fa.FaConstants;

import java.sql.SQLException;
import java.util.Map;

/**
 * It defines the database operations for file rule details
 */
public interface FileRulesDetailDAO extends FaConstants {
	
	/**
	 * It inserts data from agent into ent_rules_files table
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileData(Map insertFields) throws SQLException;
	
	/**
	 * It updates the fileInformation in the table ent_rules_files
	 * @param insertFields
	 * @param fileIdent
	 * @param deviceId
	 * @param ruleId 
	 * @param time
	 * @param actionType
	 * @throws SQLException
	 */
	public void updateFileActionInfoCurrent(Map insertFields, String fileIdent, int deviceId, int ruleId, long time, String actionType) throws SQLException;
	
	/**
	 * It updates the fileInformation in the table ent_rules_fileActions
	 * @param insertFields
	 * @param fileIdent
	 * @param deviceId
	 * @param ruleId 
	 * @param time
	 * @throws SQLException
	 */
	public void updateFileActionInfoHistorical(Map insertFields, String fileIdent, int deviceId, int ruleId, long time) throws SQLException;
	
	/**
	 * It inserts the fileInformation to table ent_rules_fileActions without truncating the previous entries 
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileActionDataHistorical(Map insertFields) throws SQLException;
	
	/**
	 * It inserts the fileInformation to table ent_rules_files without truncating the previous entries 
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileActionDataCurrent(Map insertFields) throws SQLException;
	
	/**
	 * It inserts the rule statistics to table ent_rules_fa_stats
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesStatsData(Map insertFields) throws SQLException ;
	
	/**
	 * Deletes ent_rules_files rows for this file system, device and rule whose time differs from
	 * lTime. It also deletes every ent_rules_fa_stats row for that file system, device and rule,
	 * whatever their time. dkFileSystemId is matched against sys_dk_values.dkValue, not against
	 * the numeric key.
	 */
	public void deleteRule(String dkFileSystemId, int deviceId, int ruleId, long lTime) throws SQLException ;

}
