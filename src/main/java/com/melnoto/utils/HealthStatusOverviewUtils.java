/*
 * Records collection-job results in two ways: as rows added to a MockParser under a composite key,
 * and as an SNMP trap sent through Module.getTrapProvider(). Both paths turn the job type text
 * into a number with getJobTypeNumber, so stored rows and traps carry the same code. The methods
 * are static and share only the logger and class-name prefix.
 */
package com.melnoto.utils;

import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.constants.healthstatus.HealthStatusOverviewConstants;
import com.melnoto.kernel.Module;

import org.apache.log4j.Logger;

public class HealthStatusOverviewUtils  implements HealthStatusOverviewConstants{
	
	private static Logger m_Logger = Logger.getLogger(HealthStatusOverviewUtils.class.getName());
	private static String CN = "HealthStatusOverviewUtils";
	private static String PREFIX_TIME = "~";
	
	public static void persistCollectionJobsSummary(MockParser mp, int deviceId, long startTime, long endTime, String jobType, int moduleType, int jobStatus, long frequency)
	{
		// The key joins deviceId, startTime, the jobType text and moduleType with no separator;
		// device 12, start 1000, type "perf" and module 3 give "121000perf3".
		String primaryKey = "" + deviceId + startTime + jobType + moduleType;
		m_Logger.debug(CN + " primaryKey =" + primaryKey);
		// Rows always go under the name "collection_jobs_summary", one addValue call per column
		// under the same key. Only the jobType column stores the number rather than the text.
		mp.addValue("collection_jobs_summary", primaryKey,"deviceId", String.valueOf(deviceId), false);
		m_Logger.debug(CN + " deviceId =" + deviceId);
	    mp.addValue("collection_jobs_summary", primaryKey,"startTime", String.valueOf(startTime), false);
		m_Logger.debug(CN + " endTime =" + endTime);
	    mp.addValue("collection_jobs_summary", primaryKey,"endTime", String.valueOf(endTime), false);
		m_Logger.debug(CN + " jobType =" + jobType);
	    mp.addValue("collection_jobs_summary", primaryKey,"jobType", String.valueOf(getJobTypeNumber(jobType)), false);
		m_Logger.debug(CN + " moduleType =" + moduleType);
	    mp.addValue("collection_jobs_summary", primaryKey,"moduleType", String.valueOf(moduleType), false);
		m_Logger.debug(CN + " jobStatus =" + jobStatus);
	    mp.addValue("collection_jobs_summary", primaryKey,"jobStatus", String.valueOf(jobStatus), false);
		m_Logger.debug(CN + " frequency =" + frequency);
	    mp.addValue("collection_jobs_summary", primaryKey,"frequency", String.valueOf(frequency), false);
	    
	}
	
	/**
	 * Writes the same columns under the same key as the overload above. Here the caller supplies
	 * the target name, and all values are logged together at warn level.
	 */
	public static void persistCollectionJobsSummary(MockParser mp, String mpName, int deviceId, long startTime, long endTime, String jobType, int moduleType, int jobStatus, long frequency)
	{
		String primaryKey = "" + deviceId + startTime + jobType + moduleType;
		
		m_Logger.warn(CN + " persistCollectionJobsSummary : " 
				+ "deviceId" + ": " + deviceId + ", "
				+ "jobType" + ": " + getJobTypeNumber(jobType) + ", "
				+ "moduleType" + ": " + moduleType + ", "
				+ "jobStatus" + ": " + jobStatus + ", "
				+ "startTime" + ": " + startTime + ", "
				+ "endTime" + ": " + endTime 
				+ ", frequency : " + frequency
				);
		
	    mp.addValue(mpName, primaryKey,"deviceId", String.valueOf(deviceId), false);
	    mp.addValue(mpName, primaryKey,"jobType", String.valueOf(getJobTypeNumber(jobType)), false);
	    mp.addValue(mpName, primaryKey,"moduleType", String.valueOf(moduleType), false);
	    mp.addValue(mpName, primaryKey,"jobStatus", String.valueOf(jobStatus), false);
	    mp.addValue(mpName, primaryKey,"startTime", String.valueOf(startTime), false);
	    mp.addValue(mpName, primaryKey,"endTime", String.valueOf(endTime), false);
	    mp.addValue(mpName, primaryKey,"frequency", String.valueOf(frequency), false);
	    m_Logger.warn(CN + " persistCollectionJobsSummary : after adding all the values to mock parser ");
	}
	
	/**
	 * Matches case-insensitively against fourteen names, numbered 1 to 14 in the order they are
	 * tested; any other text gives 0. For example "FILER_PERF" gives 9. A null argument throws
	 * NullPointerException at the first comparison.
	 */
	public static int getJobTypeNumber(String jobTypeStr)
	{
		int jobType = 0;
		if(jobTypeStr.equalsIgnoreCase("asset"))
		{
			jobType = 1;
		}
		else if(jobTypeStr.equalsIgnoreCase("strg"))
		{
			jobType = 2;
		}
		else if(jobTypeStr.equalsIgnoreCase("perf"))
		{
			jobType = 3;
		}
		else if(jobTypeStr.equalsIgnoreCase("disc"))
		{
			jobType = 4;
		}
		else if(jobTypeStr.equalsIgnoreCase("config"))
		{
			jobType = 5;
		}
		else if(jobTypeStr.equalsIgnoreCase("status"))
		{
			jobType = 6;
		}
		else if(jobTypeStr.equalsIgnoreCase("filer_asset"))
		{
			jobType = 7;
		}
		else if(jobTypeStr.equalsIgnoreCase("filer_config"))
		{
			jobType = 8;
		}
		else if(jobTypeStr.equalsIgnoreCase("filer_perf"))
		{
			jobType = 9;
		}
		else if(jobTypeStr.equalsIgnoreCase("filer_strg"))
		{
			jobType = 10;
		}
		else if(jobTypeStr.equalsIgnoreCase("san_config"))
		{
			jobType = 11;
		}
		else if(jobTypeStr.equalsIgnoreCase("san_perf"))
		{
			jobType = 12;
		}
		else if(jobTypeStr.equalsIgnoreCase("san_status"))
		{
			jobType = 13;
		}
		else if(jobTypeStr.equalsIgnoreCase("san_strg"))
		{
			jobType = 14;
		}
		m_Logger.info(CN + " getJobTypeNumber : jobTypeStr is:" + jobTypeStr + " and jobType is : " + jobType);
		return jobType;
	}
	
	/**
	 * Sends one trap with seven variable bindings. Returns true only when sendTrap returns 0, and
	 * false for any other status or for any exception.
	 */
	public static boolean sendCollectionJobsStatusTrap(int deviceId, long startTime, long endTime, String jobTypeStr, int moduleType, int jobStatus, long frequency) {
		
		m_Logger.info(CN + " sendCollectionJobsStatusTrap : deviceId is:" + deviceId + " and startTime is : " + startTime + ", endTime is : " + endTime + ", jobType is : " + jobTypeStr + " and job status is : " + jobStatus + " and frequency is : " + frequency);
		String  enterpriseOID     = "1.3.6.1.4.1.10089.5";
		int     specificTrapType  = 46;
		int jobType = HealthStatusOverviewUtils.getJobTypeNumber(jobTypeStr);
		
		// The three arrays are parallel: entry i of each describes the same binding, so they must
		// keep the same length and order.
		String[] varBindOIDArray    = new String[7];
		byte  [] varBindTypeArray   = new byte  [7];
		String[] varBindStrValArray = new String[7];
		
		int     retStatus         = 0;

		try {
			
			// SNMP types: 4 = octet string, 2 = integer
			varBindOIDArray   [0] = "1.3.6.1.4.1.10089.1000.510";
			varBindTypeArray  [0] = 4;
			varBindStrValArray[0] = String.valueOf(deviceId);
			
			varBindOIDArray    [1] = "1.3.6.1.4.1.10089.5.111";
			varBindTypeArray   [1] = 4;
			varBindStrValArray [1] = String.valueOf(startTime);

			varBindOIDArray   [2] = "1.3.6.1.4.1.10089.5.112";
			varBindTypeArray  [2] = 4;
			varBindStrValArray[2] = String.valueOf(endTime);

			varBindOIDArray   [3] = "1.3.6.1.4.1.10089.5.113";
			varBindTypeArray  [3] = 2;
			varBindStrValArray[3] = String.valueOf(jobType);
			
			varBindOIDArray    [4] = "1.3.6.1.4.1.10089.5.114";
			varBindTypeArray   [4] = 2;
			varBindStrValArray [4] = String.valueOf(moduleType);

			varBindOIDArray   [5] = "1.3.6.1.4.1.10089.5.115";
			varBindTypeArray  [5] = 2;
			varBindStrValArray[5] = String.valueOf(jobStatus);
			
			varBindOIDArray    [6] = "1.3.6.1.4.1.10089.5.116";
			varBindTypeArray   [6] = 4;
			varBindStrValArray [6] = String.valueOf(frequency);

			retStatus = Module.getTrapProvider().sendTrap(
				enterpriseOID,
				specificTrapType,
				varBindOIDArray,
				varBindTypeArray,
				varBindStrValArray
			);
			
		m_Logger.info("Collection job status Trap Details ---> deviceId :" + varBindStrValArray[0] + "   startTime :"
				+ varBindStrValArray[1] + "    endTime :" + varBindStrValArray[2]);
		m_Logger.info("                                        jobType :" + varBindStrValArray[3] 
				+ "  moduleType   :" + varBindStrValArray[4] + "   jobStatus :" + varBindStrValArray[5] + ", frequency is : " + varBindStrValArray[6]);
		// A non-zero status returns false without a log line, unlike the exception path below.
		if (retStatus != 0) {
		   return false;
		} else {
			m_Logger.info("Collection job status Trap was sent Successfully");
			  return true;
		}
		} catch (Exception e) {
			// Any exception raised while building or sending the trap ends here and is not
			// rethrown, so callers see only false.
			m_Logger.error("Error while sending Collection job status Trap:", e);
			return false;
		}
	}

}
