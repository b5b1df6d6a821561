/*
 * Collects SAN storage capacity figures for one device and writes them to a current table, to
 * Daily, Weekly and Monthly rows of a summary table, to stock-analysis series and to
 * linear-regression forecasts. execute drives the flow: a server setting decides whether to run,
 * buildAggregateData supplies the capacity map, updateData writes it with a replace statement, and
 * updateForecastInfo fits trends over the stored Daily rows that getUsageDataForTrending reads.
 * The summary table name is derived from the current table name. The same data map is reused
 * across writes, so its Time and SummaryUnit entries are overwritten in sequence.
 */
package com.melnoto.datamodel.utils;

import com.melnoto.constants.DbConstants;
import com.melnoto.constants.strg.StrgConstants;
import com.melnoto.datamodel.datakey.dao.impl.DataKeyParentDaoImpl;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.TimeConversions;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SANStorageIndicationHandler extends IndicationHandler implements StrgConstants,DbConstants
{
	/**
	 * Summary table name, taken from the current table name up to its last underscore. For
	 * example, "san_storage_current" gives "san_storage". It is read by the existence check, the
	 * summary writes, the trend query and the lr_coeff rows.
	 */
	private String summaryTable;
	private String currentTable;
	/**
	 * Summary unit matched by isAggregateDataExists and used by getSummaryUpdateTime; setBaseType
	 * replaces it.
	 */
	private String baseSummaryUnit="Daily";

	/**
	 * Collection time in milliseconds; the current row's Time and every period start in execute
	 * derive from it.
	 */
	private long updateTime;
	private String CN = "SANStorageIndicationHandler";
	private Logger m_Logger = Logger.getLogger(SANStorageIndicationHandler.class.getName());
	/**
	 * These two keys name the stock-analysis series and also key both the total-capacity map and
	 * the trend map, which is how updateForecastInfo pairs each trend with its capacity.
	 */
	private static final String RAW_USED_MB = "RawUsedMB";
	private static final String USABLE_USED_MB ="UsableUsedMB";
	
	public SANStorageIndicationHandler(String devId,String indName,String currentTableName,long time)
	{
		super(devId,indName);
		this.currentTable = currentTableName;
		// A table name without an underscore makes lastIndexOf return -1, so substring throws
		// StringIndexOutOfBoundsException and construction fails.
		this.summaryTable = currentTableName.substring(0,currentTableName.lastIndexOf('_'));;
		this.updateTime = time;
		
	}
	@Override
	public void execute()
	{
		String METHOD = "execute()";
		String logPrefix = CN + "(" + this.getDeviceId() +")" + "." + METHOD + " ";
		long startTime = System.currentTimeMillis();
		try
		{
			boolean buildSANStorageData = false;

			// "Always" builds on every run. "Daily" builds only when no summary row exists at the
			// start of the current day. A null, empty or other value leaves the flag false, so the
			// run only logs.
			String frequency = new CollectionDatabaseHandler().getSSPValue("sanCLevelCollectionFrequency");
			if (frequency != null && frequency!=null && !frequency.equals(""))
			{
				if (frequency.equals("Always"))
					buildSANStorageData = true;
				else if (frequency.equals("Daily") && !isAggregateDataExists(getStartTimeBasedOnSummaryUnit("Daily", updateTime)))
					buildSANStorageData = true;
			}

			if (buildSANStorageData == true) { 
                            m_Logger.debug(logPrefix + " building the san storage data...");
                            Map dataMap = buildAggregateData();
                            boolean status = true ;
                            if( dataMap != null && !dataMap.isEmpty())
                            {
							
				// Byte counts are divided by 1048576 (1024*1024) to give MB; 2147483648 bytes
				// gives 2048.0. A missing or non-Long entry throws here, and the outer catch logs
				// it and skips every later write.
				double totalRawCurrent = (((Long) dataMap.get("TotalStorageCapacity")).longValue() * 1d)/ 1048576.0;
				double totalUsableCurrent = (((Long) dataMap.get("TotalRAIDCapacity")).longValue() * 1d)/ 1048576.0;
				dataMap.put("Time", new Long(updateTime));
                            	// The current row is stamped with the raw update time, not a
                            	// period start; status is only logged, so a failed write does not
                            	// stop the summary writes.
                            	status = updateData(dataMap,currentTable);
                            	m_Logger.debug(logPrefix + "completed current data update.(updated=" + status + ")");
				// A zero total raw capacity skips the stock-analysis, summary and forecast writes,
				// but the current row above has already been written.
				if (totalRawCurrent != 0)
				{

					double rawUsedCurrent = (((Long) dataMap.get("AssignedStorageCapacity")).longValue() * 1d)/ 1048576.0;
					// Each series gets one call per period, keyed by the start of that Daily,
					// Weekly or Monthly period containing updateTime.
					TrendingUtils.updateStockAnalysisData(Integer.parseInt(this.getDeviceId()),this.getStartTimeBasedOnSummaryUnit("Daily", updateTime),"Daily",updateTime,"ent_stock_analysis", RAW_USED_MB, rawUsedCurrent);
					TrendingUtils.updateStockAnalysisData(Integer.parseInt(this.getDeviceId()),this.getStartTimeBasedOnSummaryUnit("Weekly", updateTime),"Weekly",updateTime,"ent_stock_analysis", RAW_USED_MB, rawUsedCurrent);
					TrendingUtils.updateStockAnalysisData(Integer.parseInt(this.getDeviceId()),this.getStartTimeBasedOnSummaryUnit("Monthly", updateTime),"Monthly",updateTime,"ent_stock_analysis", RAW_USED_MB, rawUsedCurrent);
					double usableUsedCurrent = (((Long) dataMap.get("AssignedRAIDCapacity")).longValue() * 1d)/ 1048576.0;
					TrendingUtils.updateStockAnalysisData(Integer.parseInt(this.getDeviceId()),this.getStartTimeBasedOnSummaryUnit("Daily", updateTime),"Daily",updateTime,"ent_stock_analysis", USABLE_USED_MB, usableUsedCurrent);
					TrendingUtils.updateStockAnalysisData(Integer.parseInt(this.getDeviceId()),this.getStartTimeBasedOnSummaryUnit("Weekly", updateTime),"Weekly",updateTime,"ent_stock_analysis", USABLE_USED_MB, usableUsedCurrent);
					TrendingUtils.updateStockAnalysisData(Integer.parseInt(this.getDeviceId()),this.getStartTimeBasedOnSummaryUnit("Monthly", updateTime),"Monthly",updateTime,"ent_stock_analysis", USABLE_USED_MB, usableUsedCurrent);
					// The map reused from the current write gets SummaryUnit and Time overwritten
					// before each of the three replace writes, so each period has its own row
					// keyed by its start time.
					dataMap.put("SummaryUnit", "Daily");
					dataMap.put("Time", new Long(TimeConversions.getStartOfDayInMs(updateTime)));
                    status = updateData(dataMap,summaryTable);
					m_Logger.debug(logPrefix + "completed daily data update.(updated=" + status + ")");

					dataMap.put("SummaryUnit", "Weekly");
					dataMap.put("Time", new Long(TimeConversions.getStartOfWeekInMs(updateTime,null)));
					status = updateData(dataMap,summaryTable);
					m_Logger.debug(logPrefix + "completed weekly data update.(updated=" + status + ")");

					dataMap.put("SummaryUnit", "Monthly");
					dataMap.put("Time", new Long(TimeConversions.getStartOfMonthInMs(updateTime)));
					status = updateData(dataMap,summaryTable);
					m_Logger.debug(logPrefix + "completed monthly data update.(updated=" + status + ")");

					// Totals in MB are keyed like the trend series, so updateForecastInfo can find
					// each series' capacity for its 80, 90 and 100 percent thresholds.
					HashMap currentTotalCapacity = new HashMap();
					currentTotalCapacity.put(RAW_USED_MB, new Double (totalRawCurrent));
					currentTotalCapacity.put(USABLE_USED_MB, new Double(totalUsableCurrent));
					updateForecastInfo(currentTotalCapacity);
                		}
				else
				{
					m_Logger.warn(logPrefix + " Summary data and forecast data are not updated. Total storage capacity is zero");
				}
                            } else {
                                m_Logger.warn(logPrefix + "aggreagted data failed -- data map is null");
                            }
                        } else {
                            m_Logger.info(logPrefix + " Conditions prevents the collection of aggregate data (frequency = " + frequency + ")");
                        }
		}
		catch(Exception e)
		{
			// Any exception, including an invalid summary unit or a bad cast, ends the run here
			// with only a log entry; the timing log below still runs.
			m_Logger.error(logPrefix + " creating the aggregate data failed " + e );
		}
		long duration = System.currentTimeMillis() - startTime;
		m_Logger.warn(logPrefix + " time taken is " + duration + " millisecs");
	}
	/**
	 * Returns true when the summary table holds a row for this device at exactly the given time
	 * with baseSummaryUnit. SQL errors are logged and rethrown, and the connection is released in
	 * finally either way.
	 */
	protected boolean isAggregateDataExists(long time) throws SQLException
	{
		boolean retVal = false;
		String METHOD = "isAggregateDataExists()";
		String logPrefix = CN + "(" + this.getDeviceId() +")" + "." + METHOD;
		String query = "select time  from  " + this.summaryTable +" where deviceid = " + this.getDeviceId() + " and time = " + time + " and SummaryUnit='" + this.baseSummaryUnit + "'";

		m_Logger.debug(CN + " query is " + query);
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;
		ResultSet rs;
		try
		{
			con = dataMgr.getConnection();
			rs  = con.executeQuery(query);
			if (rs.next())
			{
				m_Logger.info(logPrefix + "--> aggregate data exists - (deviceid,time) = (" + this.getDeviceId() + "," + time +")" );
				retVal = true;
			}
			else
			{	
				m_Logger.info(logPrefix + "--> aggregate data does not exists - (deviceid,time) = (" + this.getDeviceId() + "," + time +")" );
			}
		}
		catch(SQLException e)
		{
			m_Logger.error(logPrefix + "--> Exception when checking the aggregate data update time:  --> ",e);
			throw e;
		}
		finally
		{
			dataMgr.releaseConnection(con);
		}
		return retVal;
	}
	public Map buildAggregateData()
	{
        return null;
	}

	//Get the start of the period containing the given time (according to this.baseSummaryUnit)
	protected long getSummaryUpdateTime(long time) throws Exception
	{
		return getStartTimeBasedOnSummaryUnit(this.baseSummaryUnit, time);
	}

	/**
	 * Builds a replace statement from the map through DataKeyParentDaoImpl and runs it, returning
	 * true when at least one row is affected. A null map returns false without opening a
	 * connection, and an SQLException is logged and turned into false instead of propagating.
	 */
	protected boolean updateData (Map dataKeyVals,String tableName)
	{
		boolean retVal = false;
		DataManager dataMgr = DataManager.getInstance() ;

		DataConnection con = null;
		DataKeyParentDaoImpl datakeyImpl = new DataKeyParentDaoImpl();
		String updateSql = null;
		int rowCount = 0;
		if(dataKeyVals != null)
		{
			updateSql = datakeyImpl.buildSQLReplaceStatementDK(tableName, dataKeyVals);

		}
		else
		{
			return retVal;
		}
		
		try
		{
			con = dataMgr.getConnection();
			rowCount = con.executeUpdate(updateSql);
			if (rowCount >= 1) {
				retVal = true;
			}
		}
        catch(SQLException sqle)
        {
        	m_Logger.error(CN+"("+ this.getDeviceId() + "}"+ ".updateData() --> SQLException when inserting the aggregate data "+ sqle.getMessage());
        	retVal = false;
        }
        finally
        {
        	dataMgr.releaseConnection(con);
        }
		return retVal;
	}

	/*
	 * updateForecastInfo
	 * This method accepts the map of the current total values of the MB fields of the storage table
	 * */
	public void updateForecastInfo(Map totalMBMap)
	{
		String METHOD = "updateForecastInfo()";
		String logPrefix = CN + "(" + this.getDeviceId() +")" + "." + METHOD ;
		if(totalMBMap !=null)
		{

			double[] lrArr = new double[2];
			List xarr = null;
			List yarr = null;
			DataManager dataMgr = DataManager.getInstance();
			DataConnection con = null;

			try
			{

				// An empty map comes back when no Daily rows exist, so the loop writes nothing.
				Map trendData = this.getUsageDataForTrending();
				Iterator it =trendData.entrySet().iterator();
				while( it.hasNext()) 
				{
					Map.Entry pairs = (Map.Entry) it.next();
					// Each value is a two-element array of times and MB values, as
					// getUsageDataForTrending builds it.
					List[] xyparams = ((List[]) pairs.getValue());
					if(xyparams.length == 2)
					{
						
						xarr = xyparams[0];
						yarr = xyparams[1];
						
						// Index 0 is stored as Intercept and index 1 as Slope in the lr_coeff row
						// below.
						lrArr = TrendingUtils.calculateLRCoeff(xarr,yarr);

						//This check is to skip the LR of those fields which doesn't have space already assigned -- special case
						if(lrArr[0] ==0 && lrArr[1] == 0)
						{
							continue;
						}

						double totalVal = 0;
						// A series with no total keeps totalVal at 0, so all three thresholds
						// become 0.
						if(totalMBMap != null && totalMBMap.get(pairs.getKey()) != null)
							totalVal = ((Double)totalMBMap.get(pairs.getKey())).doubleValue();
						// A total of 1000 MB gives thresholds of 800 and 900 MB.
						double eightyPercentVal = 0.8 * totalVal;

						double ninetyPercentVal = 0.9 * totalVal;

						long eightyPerDate = TrendingUtils.calculateLRDate(lrArr[0],lrArr[1],eightyPercentVal,totalVal);
						long nintyPerDate = 0;
						long hundredPerDate = 0;
						// When the 80 percent result is 0, 1 or 2, the 90 and 100 percent dates
						// copy it instead of being computed.
						if(eightyPerDate == 0 ||  eightyPerDate == 1  || eightyPerDate == 2)
						{
							nintyPerDate = eightyPerDate;
							hundredPerDate = eightyPerDate;
						}
						else
						{
							nintyPerDate = TrendingUtils.calculateLRDate(lrArr[0],lrArr[1],ninetyPercentVal,totalVal);
							hundredPerDate  = TrendingUtils.calculateLRDate(lrArr[0],lrArr[1],totalVal,totalVal);
						}

						String usage = ",'" + pairs.getKey() + "'";
						// One lr_coeff row per series, with the series key as FieldName, the
						// summary table as TableName, the host OS as FieldValue and "SanDevice" as
						// SeriesName.
						String insert = "replace into lr_coeff( DeviceId, FieldName, Intercept, Slope, EightyPer, NintyPer, HundredPer, TableName, FieldValue, SeriesName) "
							+ "values("
							+ this.getDeviceId() + usage + ", "
							+ lrArr[0] + ", " + lrArr[1] + ", "
							+ eightyPerDate + ", " + nintyPerDate + ", " + hundredPerDate + ", '" + summaryTable + "'"
							+", '"+DeviceUtils.getHostOS(Integer.parseInt(this.getDeviceId())) +"'" + ", "+"\"SanDevice\""
							+")";
						m_Logger.debug(logPrefix + " insert statement-->" + insert);

						// The connection is opened on the first written series and reused for the
						// rest; finally releases it even when no series was written.
						if (con == null) {
								con =  dataMgr.getConnection();
							}

						con.executeUpdate(insert);
					}
				}
			}
			catch(Exception e)
			{
				// An exception on one series stops the remaining series, but rows already written
				// stay.
				m_Logger.warn(logPrefix + ": Error while updating the trending info for C-Level data --> " + e.getMessage());
			}
			finally
			{
				dataMgr.releaseConnection(con);
			}

		}
	}

	//This method get all the trending parameters
	private Map getUsageDataForTrending() throws Exception
	{

		DataManager dataMgr = DataManager.getInstance() ;
		DataConnection con = null;
		Map trendData = new HashMap() ;
		// Two parallel pairs of [times, values] lists: one for raw used MB and one for usable used
		// MB.
		List [] usageTimeListStorage = new List[2] ;
		List [] usageTimeListRaid = new List[2] ;
		double trendTime = 0 ;
        int trendLimit = 50 ;

		// A stdTrendMinimum setting replaces the default of 50 rows. A non-numeric value makes
		// parseInt throw before any query runs, and updateForecastInfo catches it and logs a
		// warning.
		String serverSetupTrendLimit =  new CollectionDatabaseHandler().getSSPValue("stdTrendMinimum");
		if (serverSetupTrendLimit != null && !serverSetupTrendLimit.equals("")) {
			trendLimit = Integer.parseInt(serverSetupTrendLimit);
		}
		try
		{
			String fieldRawUsedMB = " AssignedStorageCapacity/(1024*1024)";
			String fieldUsableUsedMB = ",AssignedRAIDCapacity/(1024*1024) ";
			// Reads the newest Daily rows up to the limit, converting bytes to MB in SQL. Columns
			// 1 and 2 are the two series and column 3 is time.
			String query = "select " + fieldRawUsedMB +  fieldUsableUsedMB +  ",time  from " + this.summaryTable +" where deviceid = " + this.getDeviceId() + " and SummaryUnit = 'Daily' " + " ORDER BY TIME DESC LIMIT " + trendLimit;
			m_Logger.debug(CN + "("+ this.getDeviceId()+ ")" +".getUsageDataForTrending()--> query is:" + query);
			con = dataMgr.getConnection();
			ResultSet rs = con.executeQuery(query);

			while(rs.next())
			{
				trendTime = rs.getDouble(3);
				/*MB type fields*/
				if(usageTimeListStorage[0] == null)
				{
					usageTimeListStorage[0] = new ArrayList();
					usageTimeListStorage[1] = new ArrayList();
				}
				usageTimeListStorage[0].add(new Double(trendTime));
				usageTimeListStorage[1].add(new Double (rs.getDouble(1)));

				if(usageTimeListRaid[0] == null)
				{
					usageTimeListRaid[0] = new ArrayList();
					usageTimeListRaid[1] = new ArrayList();
				}
				usageTimeListRaid[0].add(new Double(trendTime));
				usageTimeListRaid[1].add(new Double (rs.getDouble(2)));

			}
			/*Add the fields to trendData map*/
			if(usageTimeListStorage[0] != null &&  usageTimeListRaid[0] != null )
			{
				trendData.put(RAW_USED_MB,usageTimeListStorage);
				trendData.put(USABLE_USED_MB,usageTimeListRaid);

			}

		}
		finally
		{
			if( con != null)
			{
				dataMgr.releaseConnection(con);
			}
		}
		return trendData;
	}

	/**
	 * Maps Hourly, Daily, Weekly or Monthly to the start of the period containing baseTime. Any
	 * other unit, and null or empty, throws, which execute turns into a logged failure.
	 */
	private long getStartTimeBasedOnSummaryUnit(String summaryUnit,long baseTime)  throws Exception
	{
		long time = 0;
		if(summaryUnit != null && !summaryUnit.equals(""))
		{
			if (summaryUnit.equals("Hourly")) {
				time = TimeConversions.getStartOfHourInMs(baseTime);
			} else if (summaryUnit.equals("Daily")) {
				time = TimeConversions.getStartOfDayInMs(baseTime);
			} else if (summaryUnit.equals("Weekly")) {
				time = TimeConversions.getStartOfWeekInMs(baseTime, null);
			} else if (summaryUnit.equals("Monthly")) {
				time = TimeConversions.getStartOfMonthInMs(baseTime);
			} else {
				throw new Exception("Invalid Summary Unit:" + summaryUnit);
			}
		}
		else
		{
			throw new Exception("Empty/Null Summary Unit:"+ summaryUnit);
		}
		return time;
	}


	/**
	 * @return Returns the summaryTable.
	 */
	public String getSummaryTable()
	{
		return summaryTable;
	}
	/**
	 * @param summaryTable The summaryTable to set.
	 */
	public void setSummaryTable(String summaryTable)
	{
		// A new name replaces the derived one for every later existence check, summary write,
		// trend query and lr_coeff row.
		this.summaryTable = summaryTable;
	}
	/**
	 * @return Returns the baseSummaryUnit.
	 */
	public String getBaseType()
	{
		return baseSummaryUnit;
	}
	/**
	 * @param baseType The baseSummaryUnit to set.
	 */
	public void setBaseType(String baseType)
	{
		this.baseSummaryUnit = baseType;
	}

	/**
	 * @return Returns the updateTime.
	 */
	public long getUpdateTime()
	{
		return updateTime;
	}
	/**
	 * @param updateTime The updateTime to set.
	 */
	public void setUpdateTime(long updateTime)
	{
		// Changing it after construction moves the current-row time and every period start that
		// execute writes.
		this.updateTime = updateTime;
	}
}
