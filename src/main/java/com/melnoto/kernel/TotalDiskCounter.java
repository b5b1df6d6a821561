package com.melnoto.kernel;

import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * This class retrieves the Total disk count from the database.
 * What this class does? 
 *  - It checks whether the Orion integration is present or not and calculates the Disk Count.
 *  - With STM and SRM storage arrays, the disk count is the sum of disks over the arrays that are unique across both.
 *
 */
public class TotalDiskCounter {
	
	private static final Logger LOGGER = Logger.getLogger(TotalDiskCounter.class.getName());
	private static final String ORION_INTEGRATION_CONFIG_ROWS_COUNT_QUERY = "SELECT count(*) as count FROM orion_integration_config";
	private static final String READ_SRM_ARRAYS_QUERY = "SELECT SerialNumber, Id, Name, Disks, Created, DeviceType FROM orion_storage_arrays";
	private static final String READ_STM_ARRAYS_QUERY = "SELECT san.serialNumber AS SerialNumber, san.identifier AS Id, dev.deviceHostName AS Name, san.numberOfDisks AS Disks,dev.deviceCreationTime AS Created, dev.HostOs AS DeviceType FROM ent_san_storage_current AS san, devices dev WHERE san.deviceId=dev.deviceId AND dev.retire=0";
	private static final String READ_REGULAR_LOGIC_TOTAL_NUMBER_OF_DISKS = "SELECT sum(e.numberOfDisks) FROM ent_san_storage_current e INNER JOIN devices d ON e.deviceId = d.deviceId WHERE d.Retire=0";
	public static final String UNIQUE_ARRAYS = "Unique";
	public static final String DUPLICATE_ARRAYS = "Duplicate";
	public static final String TOTAL_DISK_COUNT = "Total Disk Count";
	public static final String SRM = "SRM";
	public static final String STM = "STM";
	
	/**
	 * This method tells whether the Orion integration is enabled or not. Internally it counts the number of rows in <code>orion_integration_config</code>.
	 * If orion integration resides then no of rows will be greater than '0'. 
	 * @return boolean If orion integration resides then <code> true </code> otherwise <code> false </code>
	 */
	public boolean isOrionIntegrationMode() {
		
		DataConnection dc = null;
		boolean orionIntegrationMode = false;
		int numberOfRows = 0;
		DataManager dataManager = getDataManager();
		try {
			dc = dataManager.getConnection();
			// count(*) yields one row. If the query fails, the method returns false.
			ResultSet rs = dc.executeQuery(ORION_INTEGRATION_CONFIG_ROWS_COUNT_QUERY);
			while(rs.next()) {
				numberOfRows = rs.getInt("count");
			}
			orionIntegrationMode = (numberOfRows>0)?true:false;
		} catch (SQLException sqlEx) {
			LOGGER.error("SQL Exception running isOrionIntegrationMode Query -> ", sqlEx);
		} finally {
			dataManager.releaseConnection(dc);
		}
		
		return orionIntegrationMode;
	}

	
	/**
	 * Every connection in this class comes from this instance and is handed back to it in a
	 * finally block.
	 */
	DataManager getDataManager() {
		return DataManager.getInstance();
	}	
	
	/**
	 * Calculates the Disk Count over the unique storage arrays in STM and SRM
	 * @return int Disk count
	 */
	public int getTotalDiskCountFromSTMAndSRM() {
		int strgArrayDiskCount = 0;
		
		List<StorageArray> stmArrays = getSTMArrays();
		List<StorageArray> srmArrays = getSRMArrays();
		// Each array in the merged set counts its disks once. On an overlap, only the copy with
		// the earlier creation time counts.
		Set<StorageArray> uniqueArraysInSTMAndSRM = getUniqueArraysInSTMAndSRM(stmArrays,srmArrays);
		
		for (StorageArray array : uniqueArraysInSTMAndSRM) {
			strgArrayDiskCount += array.getDisks();
		}
		
		return strgArrayDiskCount;
	}

	/**
	 * Calculates the Disk Count of the storage arrays on non-retired devices
	 * @param classNamePrefix It is a log statement prefix
	 * @return int Disk count
	 */
	public int getTotalDiskCount(final String classNamePrefix) {
		DataConnection dc = null;
		DataManager dataManager = getDataManager();
		int totalDiskCount = 0;
		try {
			dc = dataManager.getConnection();	
			// Only devices with Retire=0 count. SQL sum gives NULL when no row matches, and getInt
			// reads that as 0. A failed query also returns 0.
			ResultSet result = dc.executeQuery(READ_REGULAR_LOGIC_TOTAL_NUMBER_OF_DISKS);
			LOGGER.info(classNamePrefix + "DiskCountTotal Query: " + READ_REGULAR_LOGIC_TOTAL_NUMBER_OF_DISKS);
			
			if (result.next()) {
				totalDiskCount = result.getInt(1);
				LOGGER.info(classNamePrefix + "DiskCountTotal: " + totalDiskCount);
			}

		} catch (SQLException sqlEx) {
			LOGGER.error("SQL Exception running diskCount Query for " + classNamePrefix + " in " + getClass().getSimpleName() + ".getTotalDiskCount(String classNamePrefix) -> ", sqlEx);
		} finally {
			dataManager.releaseConnection(dc);
		}
		
		return totalDiskCount;
	}
	
	
	/**
	 * Retrieves the SRM storage array data. Internally the <code>sourceOfInventory</code> field is set as <code>SRM</code>
	 * @return List List of storage array objects 
	 */
	public List<StorageArray> getSRMArrays() {
		List<StorageArray> srmArrays = getArraysByQuery(READ_SRM_ARRAYS_QUERY);
		for (StorageArray array : srmArrays) {
			array.setSourceOfInventory(SRM);
		}
		
		return srmArrays;
	}
	
	/**
	 * Retrieves the STM storage array data. Internally the <code>sourceOfInventory</code> field is set as <code>STM</code>
	 * @return List List of storage array objects 
	 */
	public List<StorageArray> getSTMArrays() {
		List<StorageArray> stmArrays = getArraysByQuery(READ_STM_ARRAYS_QUERY);
		for (StorageArray array : stmArrays) {
			array.setSourceOfInventory(STM);
		}
		
		return stmArrays;
	}

	/**
	 * The query must name its columns SerialNumber, Id, Name, Disks, Created and DeviceType.
	 * getInt and getLong read NULL as 0. On SQLException, the rows read so far are returned,
	 * possibly none.
	 */
	List<StorageArray> getArraysByQuery(String query) {
		List<StorageArray> storageArrays = new ArrayList<StorageArray>();
		DataConnection dc = null;
		DataManager dataManager = getDataManager();
		try {
			dc = dataManager.getConnection();
			ResultSet result = dc.executeQuery(query);
			while(result.next()) {
				storageArrays.add(new StorageArray(result.getString("SerialNumber"), result.getString("Id"), result.getString("Name"), result.getInt("Disks"),result.getLong("Created"), result.getString("DeviceType")));
			}
			LOGGER.debug(getClass().getSimpleName() +  ".getArraysByQuery(String query): StorageArrays read:" + storageArrays);
		} catch (SQLException sqlEx) {
			LOGGER.error("SQL Exception running Query in " + getClass().getSimpleName() + ".getArraysByQuery(String query) -> ", sqlEx);
		} finally {
			dataManager.releaseConnection(dc);
		}
		
		return storageArrays;
	}
	
	
	/**
	 * Starts from all STM arrays, then adds SRM arrays that have no match. TreeSet membership
	 * follows compareTo, so an SRM array with the same creation time as an entry already in the
	 * set is not added.
	 */
	private Set<StorageArray> getUniqueArraysInSTMAndSRM(List<StorageArray> stmArrays, List<StorageArray> srmArrays) {
		Set<StorageArray> setOfSRM_STMArrays = new TreeSet<StorageArray>();
		setOfSRM_STMArrays.addAll(stmArrays);
		
		for (StorageArray srmArray : srmArrays) {
			boolean contains = false;
			for (StorageArray stmArray : stmArrays) {
				// Two arrays match when their trimmed serial numbers are equal, or their trimmed
				// ids are equal. Either field may be null on one side without causing a match.
				if((stmArray.getSerialNumber()!=null && srmArray.getSerialNumber()!=null && stmArray.getSerialNumber().trim().equals(srmArray.getSerialNumber().trim())) || (stmArray.getId() !=null && srmArray.getId()!=null && stmArray.getId().trim().equals(srmArray.getId().trim()))) {
					contains = true;
					// An SRM copy wins only when strictly older. For example, STM serial "A"
					// created 200 and SRM serial " A" created 100 leave just the SRM entry. At
					// equal times, the STM entry stays.
					if(srmArray.getDeviceCreationTime()<stmArray.getDeviceCreationTime()) {
						// replace the array in setOfSRM_STMArrays with the entry from SRM
						setOfSRM_STMArrays.remove(stmArray);
						setOfSRM_STMArrays.add(srmArray);
						// The loop stops only after a replacement. An SRM array matching an STM
						// array it does not beat goes on to check the remaining STM arrays.
						break;
					}
				}
			}
			if(!contains) {
				setOfSRM_STMArrays.add(srmArray);
			}
		}
		return setOfSRM_STMArrays;
	}
	
	/**
	 * Returns a map holding the kept Set under UNIQUE_ARRAYS, the kept-to-dropped Map under
	 * DUPLICATE_ARRAYS, and the Integer disk sum under TOTAL_DISK_COUNT.
	 */
	public Map<String,Object> getUniqueAndDuplicateArraysInSTMAndSRMAlongWithTotalDiskCount(List<StorageArray> stmArrays, List<StorageArray> srmArrays) {
		Set<StorageArray> setOfSRM_STMArrays = new TreeSet<StorageArray>();
		Map<String,StorageArray> duplicateArraysMap = new HashMap<String,StorageArray>();
		Map<String,Object> resultantMap = new HashMap<String,Object>();
		int totalDiskCount = 0;
		
		setOfSRM_STMArrays.addAll(stmArrays);
		
		for (StorageArray srmArray : srmArrays) {
			boolean contains = false;
			for (StorageArray stmArray : stmArrays) {
				if((stmArray.getSerialNumber()!=null && srmArray.getSerialNumber()!=null && stmArray.getSerialNumber().trim().equals(srmArray.getSerialNumber().trim())) || (stmArray.getId() !=null && srmArray.getId()!=null && stmArray.getId().trim().equals(srmArray.getId().trim()))) {
					contains = true;
					if(srmArray.getDeviceCreationTime()<stmArray.getDeviceCreationTime()) {
						// replace the array in setOfSRM_STMArrays with the entry from SRM
						setOfSRM_STMArrays.remove(stmArray);
						setOfSRM_STMArrays.add(srmArray);
						// The key is the kept array's serial number followed by its id, with null
						// written as "null". A later pair with the same key overwrites the earlier
						// one.
						duplicateArraysMap.put(srmArray.getSerialNumber() + srmArray.getId(), stmArray);
					}else{
						duplicateArraysMap.put(stmArray.getSerialNumber() + stmArray.getId(), srmArray);
					}
					// Here the scan stops at the first matching STM array whether or not it was
					// replaced. Each SRM array therefore records at most one duplicate.
					break;
				}
			}
			if(!contains) {
				setOfSRM_STMArrays.add(srmArray);
			}
		}
		
		for (StorageArray array : setOfSRM_STMArrays) {
			totalDiskCount += array.getDisks();
		}
		
		LOGGER.debug("List of unique arrays in SRM and STM");
		for (StorageArray array : setOfSRM_STMArrays) {
			LOGGER.debug("Serial Number: " + array.getSerialNumber() + 
					" Identifier: " + array.getId() + 
					" Device Creation Time: " + array.getDeviceCreationTime() +
					" Disk Count: " + array.getDisks() +
					" Source Of Inventory:" + array.getSourceOfInventory() +
					" Device Type: " + array.getDeviceType());
		}
		
		resultantMap.put(UNIQUE_ARRAYS, setOfSRM_STMArrays);
		resultantMap.put(DUPLICATE_ARRAYS, duplicateArraysMap);
		resultantMap.put(TOTAL_DISK_COUNT, totalDiskCount);
		
		return resultantMap;
	}
	
}
