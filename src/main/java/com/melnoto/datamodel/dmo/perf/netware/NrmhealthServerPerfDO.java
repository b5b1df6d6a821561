/*
 * Holds one server health and performance sample as a data model whose values are boxed Floats,
 * any of which may be null. populateFrom accepts only another instance of this class, copies its
 * properties with copyProperties, then fills in derived unit fields and flags the record as system
 * level. The derived fields are the disk transfer rate in bytes and MB, computed from the KB
 * value, and free memory in KB and bytes, computed from the MB value. Both conversions read fields
 * that the copy sets, so they must run after it; callers can also invoke them directly after
 * setting the source fields.
 */
package com.melnoto.datamodel.dmo.perf.netware;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;

import org.apache.log4j.Logger;

public class NrmhealthServerPerfDO extends DataModel implements TekObject
{
	final static long serialVersionUID = -6097028070431126972L;
	/**
	 * Class name prefixed to the log messages written by this object.
	 */
	private static final String CN = "NrmhealthServerPerfDO"; 
	private Logger m_Logger = Logger.getLogger(NrmhealthServerPerfDO.class.getName());
	
	private String     health_description;
	private Float      current_value;
	private Float      work_todo_response_time;
	private Float      allocated_server_processes;
	private Float      available_server_processes;
	private Float      abended_thread_count;
	private Float      failed_logins_per_hour;
	private Float      connection_usage;
	private Float      server_utilization;
	/**
	 * Free memory in three units; only free_mem_mb is read by the conversion, which overwrites
	 * free_mem_kb and free_mem_bytes whenever free_mem_mb is non-null.
	 */
	private Float      free_mem_bytes;
	private Float      free_mem_kb;
	private Float      free_mem_mb;
	/**
	 * Disk transfer rate in three units; disk_transfers_per_sec_in_kb is the source from which the
	 * bytes and MB fields are derived.
	 */
	private Float      disk_transfers_per_sec_in_kb;
	private Float      disk_transfers_per_sec_in_bytes;
	private Float      disk_transfers_per_sec_in_mb;
	
	
	@Override
	public String getKey()
	{
		// No key required.
		return null;	
	}

	@Override
	public DataModel populateFrom(TekObject obj)
	{
		// instanceof is false for null as well as for other types, so both go to the warning
		// branch and return null, and callers must check the result.
		if(obj instanceof NrmhealthServerPerfDO)
		{
			NrmhealthServerPerfDO servPerf = (NrmhealthServerPerfDO)obj;
			// The copy comes first because both conversions below read the freshly copied KB
			// transfer rate and MB free memory.
			copyProperties(this,servPerf);
			convertTransfers_per_sec_in_KB_to_MbBytes();
			convertMem_phys_free_in_MB_to_KbBytes();
			// Every successfully populated record is flagged system level.
			setIsSystemLevel(new Boolean(true));
			return this;
		}
		else
		{
			m_Logger.warn(CN+" not able to handle TekObject-->"+obj);
			return null;
		}
	}
	
	public void setHealth_description(String health_description)
	{
		this.health_description = health_description;
	}

	public void setCurrent_value(Float current_value)
	{
		this.current_value = current_value;
	}

	public String getHealth_description()
	{
		return health_description;
	}

	public Float getCurrent_value()
	{
		return current_value;
	}

	public Float getWork_todo_response_time()
	{
		return work_todo_response_time;
	}

	public void setWork_todo_response_time(Float work_todo_response_time)
	{
		this.work_todo_response_time = work_todo_response_time;
	}

	public Float getAbended_thread_count()
	{
		return abended_thread_count;
	}

	public void setAbended_thread_count(Float abended_thread_count)
	{
		this.abended_thread_count = abended_thread_count;
	}

	public Float getAllocated_server_processes()
	{
		return allocated_server_processes;
	}

	public void setAllocated_server_processes(Float allocated_server_processes)
	{
		this.allocated_server_processes = allocated_server_processes;
	}

	public Float getAvailable_server_processes()
	{
		return available_server_processes;
	}

	public void setAvailable_server_processes(Float available_server_processes)
	{
		this.available_server_processes = available_server_processes;
	}

	public Float getConnection_usage()
	{
		return connection_usage;
	}

	public void setConnection_usage(Float connection_usage)
	{
		this.connection_usage = connection_usage;
	}

	public Float getFailed_logins_per_hour()
	{
		return failed_logins_per_hour;
	}

	public void setFailed_logins_per_hour(Float failed_logins_per_hour)
	{
		this.failed_logins_per_hour = failed_logins_per_hour;
	}


	public Float getDisk_transfers_per_sec_in_kb()
	{
		return disk_transfers_per_sec_in_kb;
	}

	public void setDisk_transfers_per_sec_in_kb(Float disk_transfers_per_sec_in_kb)
	{
		this.disk_transfers_per_sec_in_kb = disk_transfers_per_sec_in_kb;
	}

	public Float getFree_mem_bytes()
	{
		return free_mem_bytes;
	}

	public void setFree_mem_bytes(Float free_mem_bytes)
	{
		this.free_mem_bytes = free_mem_bytes;
	}

	public Float getFree_mem_kb()
	{
		return free_mem_kb;
	}

	public void setFree_mem_kb(Float free_mem_kb)
	{
		this.free_mem_kb = free_mem_kb;
	}

	public Float getFree_mem_mb()
	{
		return free_mem_mb;
	}

	public void setFree_mem_mb(Float free_mem_mb)
	{
		this.free_mem_mb = free_mem_mb;
	}

	public Float getServer_utilization()
	{
		return server_utilization;
	}

	public void setServer_utilization(Float server_utilization)
	{
		this.server_utilization = server_utilization;
	}

	public Float getDisk_transfers_per_sec_in_bytes()
	{
		return disk_transfers_per_sec_in_bytes;
	}

	public void setDisk_transfers_per_sec_in_bytes(Float disk_transfers_per_sec_in_bytes)
	{
		this.disk_transfers_per_sec_in_bytes = disk_transfers_per_sec_in_bytes;
	}

	public Float getDisk_transfers_per_sec_in_mb()
	{
		return disk_transfers_per_sec_in_mb;
	}

	public void setDisk_transfers_per_sec_in_mb(Float disk_transfers_per_sec_in_mb)
	{
		this.disk_transfers_per_sec_in_mb = disk_transfers_per_sec_in_mb;
	}

	/**
	 * Derives bytes and MB transfer rates from the KB rate, using 1024 as the factor in both
	 * directions; 2048 KB/s gives 2097152 bytes/s and 2.0 MB/s. A null KB rate leaves both derived
	 * fields as they were.
	 */
	public void convertTransfers_per_sec_in_KB_to_MbBytes()
	{
		Float transfers_per_sec_in_kb = getDisk_transfers_per_sec_in_kb();
		Float value_Bytes = null;
		Float value_MB = null;
		
		if(transfers_per_sec_in_kb!=null)
		{
			value_Bytes = new Float(transfers_per_sec_in_kb.floatValue()*1024);
			value_MB = new Float(transfers_per_sec_in_kb.floatValue()/1024);
		
			// Set the new value.
			setDisk_transfers_per_sec_in_bytes(value_Bytes);
			setDisk_transfers_per_sec_in_mb(value_MB);
		}
	}
	
	/**
	 * Derives free memory in KB and bytes from the MB value; 512 MB gives 524288 KB and 536870912
	 * bytes. Every call logs at info level. A null MB value leaves the KB and bytes fields
	 * unchanged and logs that no conversion happened.
	 */
	public void convertMem_phys_free_in_MB_to_KbBytes()
	{
		m_Logger.info(CN+" converting cmn_mem_phys_free_in_mb to Bytes/KB");
		
		Float mem_phys_free_in_mb = getFree_mem_mb();
		Float mem_Bytes = null;
		Float mem_KB = null;
		
		if(mem_phys_free_in_mb!=null)
		{
			// This is evaluated left to right in float arithmetic, so the int factors cannot
			// overflow, and the results keep float precision of about seven significant digits.
			mem_Bytes = new Float(mem_phys_free_in_mb.floatValue()*1024*1024);
			mem_KB = new Float(mem_phys_free_in_mb.floatValue()*1024);
		
			// Set the values into the DO.
			setFree_mem_kb(mem_KB);
			setFree_mem_bytes(mem_Bytes);
			m_Logger.info("      "+CN+" converted cmn_mem_phys_free_in_mb ("+mem_phys_free_in_mb+") to Bytes-->"+mem_Bytes);
			m_Logger.info("      "+CN+" converted cmn_mem_phys_free_in_mb ("+mem_phys_free_in_mb+") to KB-->"+mem_KB);
		}
		else
		{
			// Reached only when free_mem_mb is null, so the value shown in this message is always
			// null.
			m_Logger.info("      "+CN+" unable to convert cmn_mem_phys_free_in_mb ("+mem_phys_free_in_mb+") to KB/Bytes");
		}
	}
}
