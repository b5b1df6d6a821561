/*
 * Base for parser modules: parsed records arrive from callbacks, go to registered data handlers
 * and an Aggregator, and are turned into bean objects that are added to one or more repositories.
 * The constructor creates the default repository, maps records to subscriber modules from the
 * module options and reads global timing and rollup settings. The per-callback getters override
 * those settings from each parser's config. start fetches policy rules before the subclass starts,
 * and each parsed batch checks for newer rules, swaps the PolicyEngineManager registered with
 * every repository and notifies the sub-module callback. The repositories map is the main shared
 * state, guarded by its own monitor and by this module's.
 */
package com.melnoto.agent.parser;

import com.melnoto.agent.parser.agg.Aggregator;
import com.melnoto.agent.parser.agg.RollupCallback;
import com.melnoto.agent.parser.cmd.CommandCallback;
import com.melnoto.agent.parser.cmd.CommandParser;
import com.melnoto.agent.policy.PolicyEngineManager;
import com.melnoto.constants.Constants;
import com.melnoto.datamodel.AggInfo;
import com.melnoto.datamodel.Analyzer;
import com.melnoto.datamodel.Container;
import com.melnoto.datamodel.GenericTekObject;
import com.melnoto.datamodel.Repository;
import com.melnoto.datamodel.TekObject;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.Settings;
import com.melnoto.kernel.load.Message;
import com.melnoto.utils.BeanUtils;
import com.melnoto.utils.TimeConversions;
import com.melnoto.utils.os.OSUtils;

import java.beans.Beans;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Besides its module role, the class is a FileFilter through accept, and the GenericParserCallback
 * methods below are the entry points through which parsed, unparsed and failed data reach it.
 */
public abstract class GenericParserModule extends Module implements ParserConstants, GenericParserCallback, Constants, FileFilter 
{
	private static final String CN = "GenericParserModule";
	private transient Logger 	m_Logger			= Logger.getLogger(GenericParserModule.class.getName());
	
	/**
	 * Marker that accept looks for anywhere in a file name.
	 */
	private    final String 	ERROR_				= "ERROR_"; 
	
	/**
	 * The MIN_, MAX_ and DESIRED_ values are passed to m_Settings.getLong in the constructor as
	 * the first three arguments for the matching key, and the desired values also seed the global
	 * fields. MIN_FREQ_IN_SECS and MIN_INTERVAL are reused as the floors for per-command
	 * overrides.
	 */
	private    final long 		MIN_FREQ_IN_SECS			        = 1; 
	private    final long 		MAX_FREQ_IN_SECS						= Long.MAX_VALUE; 
	private    final long 		DESIRED_FREQ_IN_SECS		        = 900;
	private    final long   	MIN_INTERVAL					    = 0; 
	private    final long   	MAX_INTERVAL						= Long.MAX_VALUE; 
	private    final long   	DESIRED_INTERVAL			        = Long.MAX_VALUE;
	private    final long   	MIN_AGG_FREQ_IN_SECS				= 0;
	private    final long   	MAX_AGG_FREQ_IN_SECS				= Long.MAX_VALUE;
	private    final long   	DESIRED_AGG_FREQ_IN_SECS	        = 0;
	private    final long   	MIN_ARCHIVE_FREQ_IN_SECS	        = 1;
	private    final long   	MAX_ARCHIVE_FREQ_IN_SECS	        = 86400; 
	private    final long   	DESIRED_ARCHIVE_FREQ_IN_SECS        = 3600; 
	/**
	 * Upper bound on the rule requests made by requestRules during start-up.
	 */
	private    final long   	MAX_TRIES_RULES						= 10;
	private    final long 		DESIRED_POLL_INPUT_IN_MS	        = 200; 
	
	/**
	 * Set by the subclass through registerSubModuleCallback; it must be registered before error or
	 * unparsed data arrives, because handleErrorData and handleUnparsedData call it directly,
	 * while notifySubModuleCallback checks for it and reports its absence.
	 */
	private GenericParserSubModuleCallback	m_GenericParserSubModuleCallback; 

	private         long	    m_GlobalFreqInSecs        			= DESIRED_FREQ_IN_SECS;
	private         long      m_GlobalInterval						= DESIRED_INTERVAL;
	private         long   	m_GlobalAggregationFreqInSecs		= DESIRED_AGG_FREQ_IN_SECS;
	private         long   	m_GlobalArchiveFreqInSecs			= DESIRED_ARCHIVE_FREQ_IN_SECS;
	/**
	 * Global rollup default; it stays false unless the rollup setting is present.
	 */
	private         boolean   m_GlobalRollup; 
	private         long      m_GlobalPollInputFreqInMs			= DESIRED_POLL_INPUT_IN_MS;

    /**
     * Built last in the constructor from this module and m_ParserMgr; queried for aggregated and
     * rollup callbacks by the notification, refresh and publish paths.
     */
    private final   Aggregator	m_Aggregator;
    
    
    /**
     * Record name to a single subscriber module name, built by loadSubsribers; it stays null when
     * no subscriber option exists, and notifySubModuleCallback then skips the lookup.
     */
    private         Map m_RecordToSubscribersMap;	
    /**
     * Cleared and refilled, not replaced, on each notification that carries record names, so the
     * set handed out by getSubscribedModules changes under whoever holds it.
     */
    private         HashSet m_SubscribedModules;
    /**
     * Callback to the list of DataHandlers registered for it; every read and write happens under
     * this map's own monitor.
     */
    private 		Map m_DataHandlers;
    private final 	Settings m_Settings;
    
    
    /**
     * Labels logged by callhandleConditions: PUSH for rules sent through REMOTE_setConditions,
     * PULL for rules fetched by requestRules.
     */
    private final String PUSH = "PUSH";
	private final String PULL = "PULL";
	
	/**
	 * Manager registered with the repositories; m_NewEvalManager holds a replacement built by
	 * handleConditions until checkForNewPolicies swaps it in.
	 */
	private PolicyEngineManager 	m_CurrentEvalManager;
	private PolicyEngineManager     m_NewEvalManager;
	
	/**
	 * Callback name to the list of distinct TekObject classes published for it, read by
	 * publishParserDoneForCB.
	 */
	private Map						m_CallbackObjs; 
	/**
	 * Repository id to Repository; the id format is explained in createRepository, and the map's
	 * monitor guards iteration over it.
	 */
	private Map 					m_Repositories;
	/** The number of repositories created so far; it stays unique when repositories are removed. */
	private int 					m_RepositoriesCreated;
	/**
	 * Set once rules arrive by pull or by push; while it is true, requestRules makes no further
	 * requests.
	 */
	private boolean					m_bRulesLoaded;

	/**
	 * Copy of the last condition list handled, compared against each incoming list by
	 * haveConditionsChanged.
	 */
	private List 					m_lstPrevConditions;
	
	/**
	 * Reset at the start of each addTekObjectsToRepository and set by
	 * extractObjectDefinitionFromParser when a record borrows its root record's definition; while
	 * set, records sharing an object key fill a single object.
	 */
	private boolean     			m_bRootLevel;
	/**
	 * Id of the repository created in the constructor, used by every overload that takes no id;
	 * since the counter starts at zero, its value is "0".
	 */
	private String					m_DefaultRepositoryId;
	
	/**
	 * Set by registerAnalyzer; makes notifySubModuleCallback push raw data into repositories even
	 * when no manager evaluates raw data.
	 */
	private boolean                 m_bNotifyAnalyzers  = false;
	
	
	/**
	 * Maps callbacks to their parsers and command parsers; the Aggregator is given the same
	 * instance.
	 */
	protected final ParserMgr m_ParserMgr; 
	
	
	/**
	 * Delegates with a null device tag.
	 */
	public GenericParserModule()
	{
		this(null); 
	}

	public GenericParserModule(String deviceTag)
	{
	    super(deviceTag);
	    
	    String logPrefix = CN + ".cstr(): ";
	    
	    // m_Repositories must exist before createRepository runs, so the maps come first; the
	    // default repository is created with a null device id.
	    m_CallbackObjs = new HashMap(); 
		m_Repositories = new HashMap(); 
		m_DefaultRepositoryId = createRepository(null); 
	    
	    loadSubsribers(); 
	    
	    // The settings object is given the OS name as its only qualifier.
	    String[] osSettings = new String[] { OSUtils.getOSName() };
	    m_Settings = new GpmSettings(this, osSettings); 
	    
	    m_ParserMgr = new ParserMgr(); 
	    
	    m_DataHandlers = new HashMap(); 
	    
	    // Each global value is read with its MIN_, MAX_ and DESIRED_ values; frequencyInSecs, for
	    // example, is passed 1, Long.MAX_VALUE and a default of 900.
	    m_GlobalFreqInSecs = m_Settings.getLong(MIN_FREQ_IN_SECS, MAX_FREQ_IN_SECS, DESIRED_FREQ_IN_SECS, "frequencyInSecs", true); 
        m_GlobalInterval = m_Settings.getLong(MIN_INTERVAL, MAX_INTERVAL, DESIRED_INTERVAL, "interval", true);
        m_GlobalAggregationFreqInSecs = m_Settings.getLong(MIN_AGG_FREQ_IN_SECS, MAX_AGG_FREQ_IN_SECS, DESIRED_AGG_FREQ_IN_SECS, "aggregationFreqInSecs", true); 
        m_GlobalArchiveFreqInSecs = m_Settings.getLong(MIN_ARCHIVE_FREQ_IN_SECS, MAX_ARCHIVE_FREQ_IN_SECS, DESIRED_ARCHIVE_FREQ_IN_SECS, "archiveFreqInSecs", true);
        
        String rollup;
        rollup = m_Settings.getValue("rollup"); 
        // Rollup is parsed only when the setting is present; otherwise the field keeps its initial
        // false.
        m_GlobalRollup = (rollup != null) ? ParserUtils.to_boolean(rollup) : m_GlobalRollup;
        m_GlobalPollInputFreqInMs = m_Settings.getLong(0, 0, DESIRED_POLL_INPUT_IN_MS, "pollInputFreqInMs", false);
        
        // Logs every effective global setting and the combined time zone and DST offset in
        // milliseconds.
        m_Logger.warn(logPrefix + "global settings:"); 
        m_Logger.warn("   " + logPrefix + "frequencyInSecs"       + "-->" + m_GlobalFreqInSecs);
        m_Logger.warn("   " + logPrefix + "interval"              + "-->" + m_GlobalInterval);
        m_Logger.warn("   " + logPrefix + "aggregationFreqInSecs" + "-->" + m_GlobalAggregationFreqInSecs);
        m_Logger.warn("   " + logPrefix + "archiveFreqInSecs"     + "-->" + m_GlobalArchiveFreqInSecs);
        m_Logger.warn("   " + logPrefix + "rollup"                + "-->" + m_GlobalRollup);
        m_Logger.warn("   " + logPrefix + "pollInputFreqInMs"     + "-->" + m_GlobalPollInputFreqInMs);
        m_Logger.warn("   " + logPrefix + "total offset-->" + TimeConversions.getZoneDstOffsetInMs()); 
        
        // The Aggregator receives this module and the shared ParserMgr, so both must already
        // exist.
        m_Aggregator = new Aggregator(this, m_ParserMgr); 
	}

	
	/**
	 * Subclass hooks, run from start and stop respectively.
	 */
	protected abstract void startGenericParserModule()  throws Exception;
	
	protected abstract void stopGenericParserModule()   throws Exception;
	
	/**
	 * Accepts files whose name contains ERROR_, for example "feed_ERROR_3.log"; a null path or any
	 * other name is rejected.
	 */
	public boolean accept(File pathname)
	{
		boolean retVal = false;
		if (pathname != null)
		{
			if (pathname.getName().indexOf(ERROR_) >= 0)
			retVal = true; 		
		}
		
		return retVal; 
	}

	/**
	 * requestRules(true) blocks first, making up to 10 attempts with a 2 s pause before each
	 * retry, so the subclass starts only after rules arrive or the attempts run out; the longest
	 * wait is nine pauses, 18 s, plus the time of the calls.
	 */
	public final void start() throws Exception 
    { 
	
		requestRules(true);
		startGenericParserModule(); 
    }

	public final void stop() throws Exception 
    {
	    String logPrefix = CN + ".stop(): "; 
	    
		m_Logger.warn(logPrefix + "stopping GenericParserModule");
	    stopGenericParserModule(); 
    }

	public Settings getSettings()
	{
		return m_Settings;
	}
	
	/**
	 * Appends dh to the list kept for cb, creating the list on first use; registering the same
	 * handler twice keeps it twice, and it is then called twice per batch.
	 */
	final void registerDataHandler(DataHandler dh, Callback cb)
	{
		String logPrefix = CN + ".registerDataHandler(): "; 
		
		synchronized(m_DataHandlers)
		{
			ArrayList dhs = (ArrayList)m_DataHandlers.get(cb); 
			if (dhs != null)
				dhs.add(dh); 
			else
			{
				dhs = new ArrayList(); 
				dhs.add(dh); 
				m_DataHandlers.put(cb, dhs); 
			}
			
			// Wakes any thread waiting on the map's monitor after the change.
			m_DataHandlers.notifyAll(); 
			
			if (m_Logger.isDebugEnabled())
				m_Logger.debug(logPrefix + "adding DataHandler (" + dh.getName() + ") for Callback (" 
						+ cb.getFullName() + "), total number of DataHandlers-->" + dhs.size()); 
		}
	}
	
	/**
	 * Only one sub-module callback is kept; a later registration replaces the earlier one.
	 */
	protected final void registerSubModuleCallback(GenericParserSubModuleCallback gpsmcb)
	{
	    m_GenericParserSubModuleCallback = gpsmcb; 
	}
	
	public final void handleErrorData(Callback cb, String line, Exception e)
    {
        m_GenericParserSubModuleCallback.handleErrorData(cb, line, e); 
    }
	
	/**
	 * Delegates to the Aggregator for the given callback.
	 */
	public boolean isRollupDataAvailable(Callback cb)
	{
		return(m_Aggregator.isRollupDataAvailable(cb)); 
	}
	
	/**
	 * Hands the unparsed line on together with the parser's finished flag.
	 */
	public void handleUnparsedData(Callback cb, String line)
    {
        m_GenericParserSubModuleCallback.handleUnparsedData(cb, line, cb.getParser().isParserFinished()); 
    }

	/**
	 * Runs once per parsed batch: data handlers first, then the rule and manager check, then
	 * aggregation and sub-module notification, so handlers see the batch before aggregation and
	 * before any manager swap.
	 */
	public final void handleParsedData(Callback cb, String[] recordNames) 
    {
        String logPrefix = CN + ".handleParsedData(): "; 
        
        m_Logger.warn("   " + logPrefix + "handling parsed data for Callback-->" + cb.getFullName());
       
        // A copy of the handler list is taken under the map lock and iterated after the lock is released.
        List dhs = null;
        synchronized(m_DataHandlers)
        {
        	dhs = (List)m_DataHandlers.get(cb);
        	if (dhs != null)
        		dhs = new ArrayList(dhs);
        } 
        
        // With no handlers registered for cb, the batch still goes on to the policy check and the
        // sub-module notification below.
        if (dhs != null)
        {
        	if ((recordNames != null) && m_Logger.isDebugEnabled())
        	{
        		m_Logger.debug("      " + logPrefix + "data parsed by " + recordNames.length + " records" + 
        				" and handled by " + dhs.size() + " DataHandlers");
        	}
        	
        	// Null entries in the copied list are skipped.
        	for (Iterator it = dhs.iterator(); it.hasNext(); )
        	{
        		DataHandler dh = (DataHandler)it.next(); 
        		
        		if (dh != null)
        		{
        			if (m_Logger.isDebugEnabled())
        			{
        				m_Logger.debug("         " + logPrefix + "passing callback's data (" 
                			+ cb.getFullName() + ") to DataHandler-->" + dh.getName()); 
        			}
        			
        			dh.handleParsedData(recordNames); 
        		}
        	}
        }
        else if (m_Logger.isDebugEnabled())
        {
			m_Logger.debug("      " + logPrefix + "not passing callback's data (" 
                	+ cb.getFullName() + ") to any DataHandlers"); 
        }
       
        // Check for new Policy updates
        checkForNewPolicies(); 
        
        // Notify the submodules
        notifySubModuleCallback(cb, recordNames); 
        
        m_Logger.warn("   " + logPrefix + "handling parsed data for Callback ended-->" + cb.getFullName());
	}
	
	/**
	 * Aggregates cb, then notifies the sub-module only when rollup data or aggregated data is
	 * ready; otherwise aggregation is still in progress and nothing is sent. Afterwards, if the
	 * callback's aggregation frequency is above zero and raw data is being evaluated or analyzers
	 * are registered, the raw batch is added to the repositories as notify-only.
	 */
	private void notifySubModuleCallback(Callback cb, String[] recordNames)
	{
	    String logPrefix = CN + ".notifySubModuleCallback(): ";
	    
	    m_Logger.warn("      " + logPrefix + "requested to notify sub-module that data is ready for callback-->" + cb.getFullName());
	    
	    /*
	     * Do the aggregation here
	     */
		m_Aggregator.aggregate(cb); 
		
	    // Rollup data alone is enough to notify; aggregated data is asked for only when no rollup
	    // data is waiting.
	    boolean notify = m_Aggregator.isRollupDataAvailable(cb); 
	    if (!notify)
	    {
	    	Callback aggregatedData = m_Aggregator.getAggregatedData(cb); 
	    	if (aggregatedData != null)
	    	{
	    		notify = true;
		    	if (m_Logger.isDebugEnabled())
		    		m_Logger.debug("         " + logPrefix + "aggregated data is ready for-->" + cb.getFullName());	
	    	}
	    }
	    else if (m_Logger.isDebugEnabled())
	    	m_Logger.debug("         " + logPrefix + "rollup data is ready for-->" + cb.getFullName());
	    
	    if (notify)
	    {
	        if (m_GenericParserSubModuleCallback != null)
	        {
		        // The subscriber set is recomputed from this batch's record names; for example
		        // records cpu and disk with cpu mapped to modA give {modA}. A null recordNames
		        // leaves the previous set as it was.
		        if (recordNames != null)
		        {
		            if (m_SubscribedModules == null)
		                m_SubscribedModules = new HashSet();
		            else
		                m_SubscribedModules.clear(); 
		            
			        // The map check sits in the loop condition, so with no subscriber mapping the
			        // set stays empty.
			        for (int x = 0; (((m_RecordToSubscribersMap != null) && (x < recordNames.length))); x++)
			        {
			            String subscriber = (String)m_RecordToSubscribersMap.get(recordNames[x]);
			            if (subscriber != null)
			                m_SubscribedModules.add(subscriber); 
			        }
		        }
	
		        m_Logger.warn("         " + logPrefix + "notifying submodule of availability of data for callback-->" + cb.getFullName());
		        m_GenericParserSubModuleCallback.handleParsedData(cb, recordNames, cb.getParser().isParserFinished());
	        }
	        else 
	        {
	            // A missing sub-module is reported as an exception, but the raw-data push below
	            // still runs.
	            String error = logPrefix + "requested to notify sub-module but " + "no sub-module registered with " + 
	                "GenericParserModule for callback: " + cb.getFullName(); 
	            Exception e = new Exception(error); 
	            m_Logger.error(logPrefix, e);
	            redirectException(e);
	        }
	    }
	    else if (m_Logger.isDebugEnabled())
    		m_Logger.debug("         " + logPrefix + "aggregation in progress, not notifying " +
    				"submodule for callback data-->" + cb.getFullName()); 
        
	    // An aggregation frequency of zero or less skips the raw-data push; the global default is
	    // 0, so without a parser override the push never happens.
	    if (getAggregationFreqInSecs(cb) > 0)
	    {
			if (((m_CurrentEvalManager != null) && m_CurrentEvalManager.IsEvaluatingRawData())
					|| m_bNotifyAnalyzers)
			{
				// A callback bound to a repository id feeds only that repository; otherwise every
				// repository receives the raw data. The map lock is held for the whole push, and
				// notifyRawData then takes this module's monitor.
				String repositoryId = cb.getRepositoryId();
				synchronized(m_Repositories)
				{
					if (repositoryId != null)
					{
		        		Repository repository = (Repository)m_Repositories.get(repositoryId);
		        		m_Logger.warn("         " + logPrefix + "notifyRawData called for callback ("
		    			   + cb.getFullName() + ") for single repository" + "-->" + repositoryId);
		               	notifyRawData(cb, repository);
		            }
		        	else
		        	{
		        		m_Logger.warn("         " + logPrefix 
		        				+ "notifyRawData called for callback (" + cb.getFullName() + ") on all " 
		        				+ m_Repositories.size() + " repositories"); 
		        		
		        		for (Iterator it = m_Repositories.values().iterator(); it.hasNext(); )
		        			notifyRawData(cb, (Repository)it.next()); 
		        	}
		        	
		        	m_Repositories.notifyAll(); 
				}
			}
	    }
	    else
	    {
	    	m_Logger.warn("         " + logPrefix + 
	    			"not calling notifyRawData since callback aggFreqInSecs is <= 0"); 
	    }
	}

	/**
	 * Adds cb's data to the default repository as notify-only, without persisting.
	 */
	public void notifyForEvaluation(Callback cb)
	{
		refreshRepository(cb, true, false, m_DefaultRepositoryId); 		
	}
	
	/**
	 * The public overloads default to a normal add, no persisting and the default repository
	 * unless told otherwise.
	 */
	public void refreshRepository(Callback cb)
	{
	    refreshRepository(cb, false, false, m_DefaultRepositoryId);
	}
	
	public void refreshRepository(Callback cb, String repositoryId)
	{
	    refreshRepository(cb, false, false, repositoryId); 
	}
	
	public void refreshRepository(Callback cb, boolean bPersist)
	{
	    refreshRepository(cb, false, bPersist, m_DefaultRepositoryId); 
	}
	
	public void refreshRepository(Callback cb, boolean bPersist, String repositoryId)
	{
		refreshRepository(cb, false, bPersist, repositoryId); 
	}
	
	/*
	 * NOTE: all calls to refreshRepository()
	 *       go thru this call
	 */
	private synchronized void refreshRepository(Callback cb, boolean bNotifyOnly, boolean bPersist, String repositoryId)
	{
	    String logPrefix = CN + ".refreshRepository(): ";
	    m_Logger.warn(logPrefix + " Inside refreshRepository ");
	    
	    // An unknown id only logs an error; no data is added and nothing is persisted.
	    Repository repository = (Repository)m_Repositories.get(repositoryId); 
	    if (repository != null)
	    {
	    	long startTime =  System.currentTimeMillis(); 
		    m_Logger.warn("   " + logPrefix + "refreshRepository Start time-->" + startTime); 
		    
		    if (m_Logger.isDebugEnabled())
			   m_Logger.debug("   " + logPrefix + "refreshing repository with data from callback-->" + cb.getFullName()); 
		    
		    // The Aggregator's result is preferred; a callback already marked as aggregated, such
		    // as data published to this module by another one, is used as it is.
		    Callback aggregatedCallback = m_Aggregator.getAggregatedData(cb);
		    
		    AggInfo aggInfo = new AggInfo(); 
		    

		    if ((aggregatedCallback == null) && (cb != null) && (cb.getAggregationFlag()))
		    {
		       aggregatedCallback = cb; 
		       if (m_Logger.isDebugEnabled())
		           m_Logger.debug("      " + logPrefix + "data for callback (" + 
		              cb.getFullName() + ") already aggregated - most likely the data was published to this module"); 
		    }
		    
		    if (aggregatedCallback != null)
		    {
		       // Raw or aggregated data is added with class tracking on and an AggInfo built from
		       // the callback's own time.
		       aggInfo = getAggInfoForCB(aggregatedCallback);
		       
		       if (m_Logger.isDebugEnabled())
		       {
		          m_Logger.debug("      " + logPrefix + "obtaining aggregated (raw/aggregated) callback");
		             
		          m_Logger.debug("      " + logPrefix + "adding callback (" + aggregatedCallback.getFullName() 
		            + ") data (aggInfo type: " + aggInfo.getType() + ") to repository"); 
		       }
		       
		       addTekObjectsToRepository(aggregatedCallback, bNotifyOnly, aggInfo, "         ", true, repository);
		    }
		    else if (m_Logger.isDebugEnabled())
		       m_Logger.debug("      " + logPrefix + "aggregated callback is null"); 
		    
		    if (m_Logger.isDebugEnabled())
		       m_Logger.debug("      " + logPrefix + "obtaining rollup callbacks");
		       
			// Each rollup callback gets an AggInfo with its rollup time, hour and day, is added
			// with tracking off, and is then unregistered from ParserMgr.
			Callback[] rollupData = m_Aggregator.getRollupData(cb); 
			if (rollupData != null)
			{
		       for (int x = 0; x < rollupData.length; x++)
		       {
		          if (rollupData[x] != null)
		          {
		             Callback rollupCallback = rollupData[x]; 
		          
		             if (m_Logger.isDebugEnabled())
		                m_Logger.debug("         " + logPrefix + "obtaining the aggInfo (" + x + 
		                   " of " + rollupData.length + ") for rollup callback-->" + rollupCallback.getFullName()); 
		                
		             aggInfo = getAggInfoForCB(rollupCallback, true);
		                    
		             if (m_Logger.isDebugEnabled())
		                m_Logger.debug("         " + logPrefix + 
		                   "adding rollup callback (aggInfo type: " + aggInfo.getType() + ") to repository-->" + 
		                   rollupCallback.getFullName());
		   
		             addTekObjectsToRepository(rollupCallback, bNotifyOnly, aggInfo, "            ", false, repository);
		             
		             // Remove registered callback
		             m_ParserMgr.unregisterCallback(rollupCallback);
		          }
		       }
			}
		    else if (m_Logger.isDebugEnabled())
		       m_Logger.debug("          " + logPrefix + "no rollup callbacks available at this time");
		    
		    // Persisting after both adds empties this repository's containers.
		    if (bPersist)
		    	persistRepository(repositoryId); 
		    
		    long endTime = System.currentTimeMillis();
	    	long duration = (endTime - startTime);
		    m_Logger.warn("   " + logPrefix + "refreshRepository End time-->" + endTime); 
		    m_Logger.warn(logPrefix + "done refreshing repository with data, duration " + 
		    	   duration + " ms"); 
	    }
	    else 
	        m_Logger.error(logPrefix + "failed to refresh repository since no repository associated w/ specified repositoryId-->" + repositoryId);
	}
	
	/**
	 * Performs the same steps as the private refreshRepository and, like it, is synchronized on
	 * this module. Persisting goes through persistRepositoryForVMWare, which is not synchronized itself.
	 */
	public synchronized void refreshRepositoryForVMWare(Callback cb, boolean bNotifyOnly, boolean bPersist, String repositoryId)
	{
	    String logPrefix = CN + ".refreshRepositoryForVMWare(): ";
	    m_Logger.warn(logPrefix + " Inside refreshRepositoryForVMWare ");
	    
	    // Follows the same steps as the private refreshRepository: aggregated data first with
	    // tracking, then each rollup callback without tracking and unregistered afterwards.
	    Repository repository = (Repository)m_Repositories.get(repositoryId); 
	    if (repository != null)
	    {
	    	long startTime =  System.currentTimeMillis(); 
		    m_Logger.warn("   " + logPrefix + "refreshRepositoryForVMWare Start time-->" + startTime); 
		    
		    if (m_Logger.isDebugEnabled())
			   m_Logger.debug("   " + logPrefix + "refreshing repository with data from callback-->" + cb.getFullName()); 
		    
		    Callback aggregatedCallback = m_Aggregator.getAggregatedData(cb);
		    
		    AggInfo aggInfo = new AggInfo(); 
		    

		    if ((aggregatedCallback == null) && (cb != null) && (cb.getAggregationFlag()))
		    {
		       aggregatedCallback = cb; 
		       if (m_Logger.isDebugEnabled())
		           m_Logger.debug("      " + logPrefix + "data for callback (" + 
		              cb.getFullName() + ") already aggregated - most likely the data was published to this module"); 
		    }
		    
		    if (aggregatedCallback != null)
		    {
		       aggInfo = getAggInfoForCB(aggregatedCallback);
		       
		       if (m_Logger.isDebugEnabled())
		       {
		          m_Logger.debug("      " + logPrefix + "obtaining aggregated (raw/aggregated) callback");
		             
		          m_Logger.debug("      " + logPrefix + "adding callback (" + aggregatedCallback.getFullName() 
		            + ") data (aggInfo type: " + aggInfo.getType() + ") to repository"); 
		       }
		       
		       addTekObjectsToRepository(aggregatedCallback, bNotifyOnly, aggInfo, "         ", true, repository);
		    }
		    else if (m_Logger.isDebugEnabled())
		       m_Logger.debug("      " + logPrefix + "aggregated callback is null"); 
		    
		    if (m_Logger.isDebugEnabled())
		       m_Logger.debug("      " + logPrefix + "obtaining rollup callbacks");
		       
			Callback[] rollupData = m_Aggregator.getRollupData(cb); 
			if (rollupData != null)
			{
		       for (int x = 0; x < rollupData.length; x++)
		       {
		          if (rollupData[x] != null)
		          {
		             Callback rollupCallback = rollupData[x]; 
		          
		             if (m_Logger.isDebugEnabled())
		                m_Logger.debug("         " + logPrefix + "obtaining the aggInfo (" + x + 
		                   " of " + rollupData.length + ") for rollup callback-->" + rollupCallback.getFullName()); 
		                
		             aggInfo = getAggInfoForCB(rollupCallback, true);
		                    
		             if (m_Logger.isDebugEnabled())
		                m_Logger.debug("         " + logPrefix + 
		                   "adding rollup callback (aggInfo type: " + aggInfo.getType() + ") to repository-->" + 
		                   rollupCallback.getFullName());
		   
		             addTekObjectsToRepository(rollupCallback, bNotifyOnly, aggInfo, "            ", false, repository);
		             
		             // Remove registered callback
		             m_ParserMgr.unregisterCallback(rollupCallback);
		          }
		       }
			}
		    else if (m_Logger.isDebugEnabled())
		       m_Logger.debug("          " + logPrefix + "no rollup callbacks available at this time");
		    
		    // Persisting empties the containers of this repository only.
		    if (bPersist)
		    	persistRepositoryForVMWare(repositoryId); 
		    
		    long endTime = System.currentTimeMillis();
	    	long duration = (endTime - startTime);
		    m_Logger.warn("   " + logPrefix + "refreshRepositoryForVMWare End time-->" + endTime); 
		    m_Logger.warn(logPrefix + "done refreshing repository with data, duration " + 
		    	   duration + " ms"); 
	    }
	    else 
	        m_Logger.error(logPrefix + "failed to refresh repository since no repository associated w/ specified repositoryId-->" + repositoryId);
	}
	
	/**
	 * Persists the default repository.
	 */
	public synchronized boolean persistRepository()
	{
		return(persistRepository(m_DefaultRepositoryId)); 
	}
	
	/**
	 * Persisting here consists of emptying the repository's containers; it returns false only when
	 * the id is unknown.
	 */
	public synchronized boolean persistRepository(String repositoryId)
	{
		String logPrefix = CN + ".persistRepository(): ";
		m_Logger.warn( logPrefix + " Inside persistRepository ");
		m_Logger.warn("   " + logPrefix + "persisting repository started " + repositoryId );
		
		boolean retVal = true;

		Repository repos = (Repository)m_Repositories.get(repositoryId); 
		if (repos != null)
		{
			if (m_Logger.isDebugEnabled())
				m_Logger.debug("   " + logPrefix + "persisting repository (" + repositoryId + "), emptying containers");
			
			repos.emptyContainers(); 
		}
		else
		{
			m_Logger.warn("   " + logPrefix + "requested to persist repository, but no repository found with id-->" + repositoryId); 
			retVal = false; 
		}
		
		m_Logger.warn("   " + logPrefix + "persisting repository ended " + repositoryId);

		return (retVal); 
	}
	
	/**
	 * Same steps as persistRepository(String), without taking this module's monitor; the public
	 * refresh above calls it while already holding that monitor.
	 */
	public boolean persistRepositoryForVMWare(String repositoryId)
	{
		String logPrefix = CN + ".persistRepositoryForVMWare(): ";
		m_Logger.warn( logPrefix + " Inside persistRepositoryForVMWare ");
		m_Logger.warn("   " + logPrefix + "persisting repository started " + repositoryId );
		
		boolean retVal = true;

		Repository repos = (Repository)m_Repositories.get(repositoryId); 
		if (repos != null)
		{
			if (m_Logger.isDebugEnabled())
				m_Logger.debug("   " + logPrefix + "persisting repository (" + repositoryId + "), emptying containers");
			
			repos.emptyContainers(); 
		}
		else
		{
			m_Logger.warn("   " + logPrefix + "requested to persist repository, but no repository found with id-->" + repositoryId); 
			retVal = false; 
		}
		
		m_Logger.warn("   " + logPrefix + "persisting repository ended " + repositoryId);

		return (retVal); 
	}

	/**
	 * Adds the raw callback's objects as notify-only, with an AggInfo from the callback's time and
	 * class tracking on, so finished-parser notices still follow.
	 */
	private synchronized void notifyRawData(Callback cb, Repository repository)
	{
	    String logPrefix = CN + ".notifyRawData(): ";
	    
	    if (m_Logger.isDebugEnabled())
	        m_Logger.debug("         " + logPrefix + "notifying repository that raw data is available");
	    
	    AggInfo aggInfo = getAggInfoForCB(cb); 
	    addTekObjectsToRepository(cb, true, aggInfo, "            ", true, repository); 
	}
	
	/**
	 * Prints the parser's data at the root logger's level, or at WARN when the root level is
	 * unset.
	 */
	public synchronized void printData(Callback cb)
	{
	    String logPrefix = CN + ".printData(): ";
	    
	    m_Logger.warn(logPrefix + "requested to log Callback's data-->" + cb.getFullName()); 
	    
	    Parser p = m_ParserMgr.getParser(cb); 
	    if (p != null)
	    {
	        Level level = Logger.getRootLogger().getLevel(); 
	        if (level != null)
	            p.printData(level.toInt(), "   "); 
	        else
	        {
	            m_Logger.warn("   " + logPrefix + "could not determine logger level, printing data at WARN level");
	            p.printData(Level.WARN_INT, "   "); 
	        }
	    }
	    else
	        m_Logger.warn(logPrefix + "requested to write Callback's data (" + cb.getFullName() + ") to log file, but parser was null");
	}
	
	/**
     * Association of records to their respective subscribers
     */
    private void loadSubsribers()
    {
        String logPrefix = CN + ".loadSubsribers(): ";
        
        m_Logger.warn(logPrefix + "assocating records to subscribers"); 
        
        // Runs only when the subscriber option has values; the allowed names go into subscriberMap
        // together with ttnull, which marks records that are meant to have no subscriber.
        String[] subscriberSettings = getMultiOption("subscriber", true);
        
        ArrayList invalidRecords = new ArrayList(); 
        
        if (subscriberSettings != null) 
        {
            m_RecordToSubscribersMap = new HashMap(); 
            
            HashMap subscriberMap = new HashMap(); 
            subscriberMap.put("ttnull", "ttnull"); // keep track of our null module tag
            
            for (int x = 0; x < subscriberSettings.length; x++)
            {
                String subscriber = subscriberSettings[x].trim(); 
                m_Logger.warn("   " + logPrefix + "adding subscriber-->" + subscriber);
                
                subscriberMap.put(subscriber, subscriber);
            }
            
            // Each record's "record.<name>.subscriber" option is a comma list; with subscribers
            // modA and modB, record cpu set to "modA, ttnull" maps cpu to modA and ignores ttnull,
            // while "modC" marks cpu invalid unless "record.cpu.mlRecords" is set.
            String[] records = getMultiOption("record", true); 
            if (records != null)
            {
                for (int x = 0; x < records.length; x++)
                {
                    String record = records[x]; 
                    String subscriberLine = getOption("record." + record + "." + "subscriber"); 
                    
					if (subscriberLine != null) 
					{
						subscriberLine = subscriberLine.trim();
						try 
						{
							String[] subscribers =ParserUtils.toStringArray(subscriberLine, ","); 
							for (int i = 0; ((subscribers != null) && (i < subscribers.length)); i++) 
							{
								String subscriber = subscribers[i].trim();
								String s = (String) subscriberMap.get(subscriber);
								
								if (s == null) 
								{
									String mlRecord = getOption("record." + record + "." + "mlRecords"); 
									if (mlRecord != null) 
									{
										m_Logger.warn("   " + logPrefix + "multi-line record (" + record + 
												") does not require subscriber entry"); 
									}
									else 
									{
										m_Logger.warn("   " + logPrefix + "invalid record (" + record + "), " + 
												"invalid subsriber specified-->" + subscriber);
										
										invalidRecords.add(record);
									}
								}
								else if (!s.equalsIgnoreCase("ttnull"))
								{
									m_Logger.warn("   " + logPrefix + "record (" + record + "), tied to subscriber-->" + subscriber);
									// One subscriber per record is kept; a later valid name in the
									// list replaces an earlier one.
									m_RecordToSubscribersMap.put(record, subscriber);
								}
								else
								{
									m_Logger.warn("   " + logPrefix + "record (" + record + ") " + "ignoring subscriber entry-->" + subscriber); 
								}
							}
						} 
						catch (Exception e) 
						{
							Exception error = new Exception(logPrefix + "exception caught (" + e.getMessage() + ") " + "getting subscriber list for record: " + record); 
							m_Logger.error(logPrefix, error); 
							Module.redirectException(error);
						}
					}
                    else
                    {
						m_Logger.warn("   " + logPrefix + "record (" + record + ") ignoring record, no subscriber entry set"); 
                    }
                }
            }
            else
            	m_Logger.warn(logPrefix + "no records found for the corresponding " + subscriberMap.size() + " subscribers"); 
            
            // All invalid records are reported in one exception, joined with commas: records r1
            // and r2 give "r1, r2".
            if (invalidRecords.size() > 0)
            {
     			StringBuffer error = new StringBuffer("GPM subscriber not found for following " + invalidRecords.size() + " records: ");
	            for (int x = 0; x < invalidRecords.size() - 1; x++) 
	                error.append((String)invalidRecords.get(x) + ", ");
	
	            error.append((String)invalidRecords.get(invalidRecords.size() - 1));

                Exception e = new Exception(logPrefix + error.toString()); 
                m_Logger.warn(logPrefix + "invalid records", e); 
                this.redirectException(e); 
            }
        }
        else
            m_Logger.warn("   " + logPrefix + "no modules subscribed to " + this.getType() + " data");
    }
    
    /**
     * Returns the live set itself, rebuilt by notifySubModuleCallback; it is null until a batch
     * with record names has been notified.
     */
    public Set getSubscribedModules()
    {
        return m_SubscribedModules; 
    }
    
    /**
     * Turns the parser's active records into TekObjects and adds them to repository sorted by
     * object key. Each record's class comes from its object definition, or from its root record's
     * when empty; each primary key yields one object filled from that key's data keys. Objects are
     * gathered in mapObjects under objectDef.pk, then published in key order with each class noted
     * for cb. When the parser has finished, the repository is told so for every class noted under
     * cb's name.
     */
    private void addTekObjectsToRepository(Callback cb, boolean bNotifyOnly, AggInfo aggInfo, String indent, boolean bTrackTO, Repository repository)
    {
    	String logPrefix = CN + ".addTekObjectsToRepository(): "; 
		long startTime =  System.currentTimeMillis(); 
		if (m_Logger.isDebugEnabled())
		{
		     m_Logger.debug(indent + logPrefix + "adding tekobjects to repository for callback-->" + cb.getFullName()); 
		}
		
		String[] rNames		  = null;
		Map		 mapObjects	  = new HashMap();
		TekObject   tekObject = null; 
		String      objectDef = null;
		ClassLoader currentClassLoader = null;
		
		// Reset per call so a root-level flag from an earlier batch does not carry over.
		m_bRootLevel = false;
		// Beans are instantiated through the thread's context class loader; when it is null, each
		// primary key is reported instead of built.
		currentClassLoader = Thread.currentThread().getContextClassLoader();
		Parser parser = m_ParserMgr.getParser(cb);
		
		if (parser != null) 
		{
		    boolean bIsParserFinished = parser.isParserFinished(); 
		    if (m_Logger.isDebugEnabled())
		        m_Logger.debug(indent + "   " + logPrefix + "parser finished flag = " + Boolean.toString(bIsParserFinished)); 
		    
		    long startTimeCreateTO = System.currentTimeMillis(); 
			rNames   = parser.getNamesOfActiveRecords();
		
			for (int x = 0; ((rNames != null) && (x < rNames.length)); x++ )
			{
				tekObject = null;
				String rName = rNames[x];
			
				if (m_Logger.isDebugEnabled())
					m_Logger.debug(indent + "   " + logPrefix + "record " + (x + 1) + " of " + rNames.length + "-->" + rName);
			
				// create objectDef based on the Config file record settings
				objectDef = extractObjectDefinitionFromParser(parser, rName, indent);
				
				// A ttnull definition returns from the whole method, so no object of this batch is
				// published and no finished notice is sent.
				if (objectDef.equals("ttnull")){
					// null object is specified
					m_Logger.warn(logPrefix + "ObjectDefinition of " + "ttnull" + " specified - not creating TekObject");
					return;
				}
			
				// An empty definition is reported, and processing of the record still goes on.
				if (objectDef.length() == 0)
				{
					Exception e = new Exception(logPrefix + "objectDefinition not defined for Callback's (" 
							+ cb.getName() + ") record: " + rName + "!");

					m_Logger.error(logPrefix, e);
					Module.redirectException(e);
				}

				if (m_Logger.isDebugEnabled())
					m_Logger.debug(indent + "   " + logPrefix + "using objectDefinition - " + objectDef);
			
				String[] pkNames = parser.getNamesOfPrimaryKeys(rName);
			 
				for(int i = 0; ((pkNames != null) && (i < pkNames.length)); i ++ )
				{
					try
					{
						tekObject = null;
						String objectKey = null;
						String pkName	 = pkNames[i];
					
						// Example: definition com.x.Disk with primary key sda gives the key
						// com.x.Disk.sda.
						objectKey = objectDef + "." + pkName;
						if (m_Logger.isDebugEnabled())
							m_Logger.debug(indent + "      " + logPrefix + "pk-->" + pkName);
						
						if (currentClassLoader != null) 
						{
							// Get the Tekobject already associated with this objectKey
							if (m_bRootLevel && mapObjects.containsKey(objectKey))
							{
								// Get the object from the objects Map
								tekObject = (TekObject)mapObjects.get(objectKey);
								if (m_Logger.isDebugEnabled())
									m_Logger.debug(indent + "      " + logPrefix + "using the already created object " + tekObject.toString());
							}
								
							if (tekObject == null)
							{
								if (m_Logger.isDebugEnabled())
									m_Logger.debug(indent + "      " + logPrefix + "instantiating -- " + objectDef);
								tekObject = createNewTekObject(objectDef, rName, pkName, parser, currentClassLoader);
							}
								
							// Get all the data keys for this primary key
							String[] dkNames = parser.getNamesOfDataKeys(rName, pkName);
							// Each data key's value becomes one property; i, the primary key's
							// position, is the index used for array properties.
							for (int j = 0; ((dkNames != null) && (j < dkNames.length)); j++)
							{
							String 		dkName = dkNames[j];
							DataPath 	val    = parser.getValue(rName, pkName, dkName);

							if (m_Logger.isDebugEnabled())
								m_Logger.info(indent + "         " + logPrefix + "data key (" + dkName + ")-->" + val.getValue());

							assignProperty(tekObject, objectDef, dkName, val, i, indent); 

							}	// for (int j = 0; ((dkNames != null).. )
							
							if (m_Logger.isDebugEnabled())
									m_Logger.debug(indent + "      " + logPrefix + "adding the new object (" + 
									tekObject.toString() + ") to objectMap under key " + objectKey + "  for future records"); 
										
							// Add the newly created object to the objects Map
							mapObjects.put(objectKey, tekObject); 
						}	// if (currentClassLoader != null)
						else 
						{
							String error = logPrefix + "cannot insert object (" + 
								objectDef + ") into repository! Unable to get the class loader!";

							Exception e = new Exception(error); 
							m_Logger.error(logPrefix, e);
							Module.redirectException(e);
						}
					} // try
					catch (ClassNotFoundException nCFe)
					{
						m_Logger.error(logPrefix + "unable to instantiate bean!. No Class found. Details--> ");
						m_Logger.error(logPrefix, nCFe);
						Module.redirectException(nCFe);
					}
					catch (IOException ioE)
					{
						m_Logger.error(logPrefix + "caught IOException! Details --> ");
						m_Logger.error(logPrefix, ioE);
						Module.redirectException(ioE);
					}
					catch (java.lang.IllegalAccessException iAE)
					{
						m_Logger.error(logPrefix + "illegal access exception! Details --> ");
						m_Logger.error(logPrefix, iAE);
						Module.redirectException(iAE);
					}
					catch (NoSuchMethodException nsmE)
					{
						m_Logger.error(logPrefix + "no such method Exception! Details --> ");
						m_Logger.error(logPrefix, nsmE);
						Module.redirectException(nsmE);
					}
					catch (InvocationTargetException iTE)
					{
						m_Logger.error(logPrefix + "invocation target exception. Details --> ");
						m_Logger.error(logPrefix, iTE);
						Module.redirectException(iTE);
					}
				} // for (int i = 0; ((pkNames != null) && (i < pkNames.length)); i ++ )
			} // end for (int x = 0; ((rNames != null) && (x < rNames.length)); x++ )
			if (m_Logger.isDebugEnabled())
			{
				long endTimeCreateTO = System.currentTimeMillis(); 
				long createTOsDuration = (endTimeCreateTO - startTimeCreateTO); 
				m_Logger.debug("   " + logPrefix + "done creating tekobjects " + createTOsDuration + " ms"); 
			}
			
			Set entries = mapObjects.entrySet();
			Iterator it = entries.iterator();
			if (m_Logger.isDebugEnabled() && (mapObjects.size() > 0))
				m_Logger.debug(indent + "   " + logPrefix + "publishing all (" + mapObjects.size() + ") TekObjects to repository");
			
			// Publish the TekObjects in the sorted order of their object keys
			String[] sSortArry = new String[mapObjects.keySet().size()];
			int counter = 0;
			while (it.hasNext())
			{
				Map.Entry entry = (Map.Entry)it.next();
				sSortArry[counter] = (String)entry.getKey();
				counter++;
			}
			Arrays.sort(sSortArry);
			
			int nCount = sSortArry.length;
			long startTimeAddToRepos = System.currentTimeMillis();
			for (int i = 0; i < nCount; i++)
			{
				TekObject obj = (TekObject)mapObjects.get(sSortArry[i]);
				if (m_Logger.isDebugEnabled())
					m_Logger.debug(indent + "      " + logPrefix + "publishing TekObject (num: " + i + ", " + 
						obj.toString() + ") to repository");
				
				// The class is noted before the add so that publishParserDoneForCB can reach it
				// later.
				addtoCallbackTOMapping(cb, obj);
				repository.addToRepository(cb.getName(), cb.getAlias(), obj, bNotifyOnly, aggInfo);
			}
			
			if (m_Logger.isDebugEnabled())
			{
				long endTimeAddToRepose = System.currentTimeMillis();
				long totalDuration = (endTimeAddToRepose - startTimeAddToRepos);
				m_Logger.debug("   " + logPrefix + "done adding " + nCount + " tekobjects to repos " + totalDuration + " ms");
			}
			
			// Sent after every object has been added, so the finished notice follows the last
			// object.
			if (bIsParserFinished)
				publishParserDoneForCB(cb, repository);
		} // if (parser != null) 
		else
		{
			String error = logPrefix + "no parser associated to callback (" + cb.getFullName() + ")" 
				+ ", unable to create TekObject";

			Exception e = new Exception(error);
			m_Logger.error(logPrefix, e);
			Module.redirectException(e);
		}
		
		if (m_Logger.isDebugEnabled())
        {
		    long endTime = System.currentTimeMillis();
			long totalDuration = (endTime - startTime);
			m_Logger.debug("   " + logPrefix + "end of method, total duration " + totalDuration + " ms");
        }
    }
    
    /**
     * Returns the record's object definition; a null one is reported and treated as empty, and an
     * empty one is replaced by the multi-line root record's definition, which also sets
     * m_bRootLevel. The result can still be empty when no root record exists.
     */
    private String extractObjectDefinitionFromParser(Parser parser, String rName, String indent)
    {
    	String logPrefix = CN + ".extractObjectDefinitionFromParser(): ";

		String objectDef = null;
    	
    	if (parser == null)
    		return null;
    		
    	objectDef = parser.getConfigParserSettings().getConfigRecordSettings(rName).getObjectDefinition();

    	// report a missing object definition
		if (objectDef == null)
		{
			Exception e = new Exception("GPM object Definition = null !");
			Module.redirectException(e);
			objectDef = "";
		}
		
		if (objectDef.length() == 0)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(indent + "   " + logPrefix + "objectDefinition null for record -->" + rName);
				m_Logger.debug(indent + "   " + logPrefix + "Checking for objectDef at the parent level"); 			
			}

			// Pick the objectDef from the RootRecord for hierarchical pipes
			ConfigRecordSettings rootRecSettings = parser.getConfigParserSettings().getMLRootRecord(rName, true);
			if (rootRecSettings != null)
			{
				objectDef = rootRecSettings.getObjectDefinition();
				m_bRootLevel = true;
			}
		}
	
		return(objectDef);
    } 
     
    
    /**
     * Subclasses may override this to build objects differently. Returns null when the definition
     * or the class loader is null. A GenericTekObject is tagged with the record name under
     * "tt_datamodel_name" and with the record's primary key under "key", so each record keeps
     * its own id.
     */
    protected TekObject createNewTekObject(String objectDef, String rName, String pkName, Parser parser, ClassLoader currentClassLoader) throws ClassNotFoundException, IOException
   	{
    	TekObject retTO = null; 

        if (objectDef == null)
        	return(null);

       	if (currentClassLoader == null)
       		return(null); 
                
		// Beans.instantiate loads the named bean through the given class loader, reading a
		// serialized form when one is found and otherwise creating a new instance.
		retTO = (TekObject)Beans.instantiate(currentClassLoader, objectDef);
		
		// Only a definition naming exactly GenericTekObject gets the tags; a subclass name does
		// not match.
		if ((retTO != null) && (objectDef.equals("com.melnoto.datamodel.GenericTekObject")))
		{
			((GenericTekObject)retTO).setProperties("tt_datamodel_name", rName);
			((GenericTekObject)retTO).setProperties(Constants.CONSTANTS_DATAMODEL_KEY, pkName);
		}
		
        return(retTO);
    }
    
    
    /**
     * Cleans control characters from the value, then stores it either in a GenericTekObject's
     * property map or, for other beans, through a typed bean setter.
     */
    private void assignProperty(TekObject tekObject, String objectDef, String dkName, DataPath val, int i, String indent) throws java.lang.IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
		String logPrefix = CN + ".assignProperty(): ";
	
		String cleanVal = cleanControlChars((val.getValue()).toCharArray()); 
		
		// The test holds for a GenericTekObject instance, while an instance of a subclass of it
		// takes the bean path below.
		if (tekObject.getClass().isAssignableFrom(GenericTekObject.class))
		{
			((GenericTekObject)tekObject).setProperties(dkName, cleanVal); 
		}
		else
		{		  
			String property = dkName;
			Class  cType	= null;
			
			// Example: dkName ports[] on the third primary key (i = 2) sets ports[2], with the
			// type taken from the ports property.
			if (dkName.endsWith("[]"))
			{
				// If key name has "[]", then set the indexed element of the array property
				property = dkName.substring(0, dkName.length() - 2);
				cType    = BeanUtils.getPropertyType(tekObject, property);

				property += "[" + Integer.toString(i) + "]";   
			}
			else
			{
				// Get the class of the property
				cType = BeanUtils.getPropertyType(tekObject, property);
			}
			
			// A null type means the bean has no such property, which is reported as
			// InvalidDatakeyException; a value that fails to convert is only logged.
			if (cType != null)
			{
				// Call the convert method to convert the value to the class of the property
				// The value returned is an object of type String, Boolean, a numeric wrapper, etc..
				Object objProp = convert(cleanVal, cType);

				if (objProp != null)
				{
					BeanUtils.setProperty(tekObject, property, objProp);
					if (m_Logger.isDebugEnabled())
						m_Logger.info(indent + "         " 
							+ logPrefix + "set bean property (" + property + ")-->" + val);
				}
				else
				{
					m_Logger.error(indent + "         " + logPrefix + "failed to convert beanProperty's ("
						+ property + ") value (" + val.getValue() + ") to type-->" + cType.getName());
				}
			}
			else
			{
				// hard exception since data key possibly named wrong
				InvalidDatakeyException ide = new InvalidDatakeyException(objectDef, val.getDataKeyName());
				m_Logger.error(logPrefix, ide);
				Module.redirectException(ide);
			}
		}
	}
    
    /**
     * The command's frequency overrides the global one only when it is at least 1; a command value
     * of 0 keeps the global setting, 900 by default.
     */
    public long getFreqInSecs(CommandCallback cc)
    {
        String logPrefix = CN + ".getFreqInSecs(): ";
        long retVal = m_GlobalFreqInSecs; 
        
        CommandParser cp = m_ParserMgr.getCommandParser(cc);
        if ((cp != null) && (cp.getConfigFileSettings().getFrequencyInSecs() != null))
        {
            long cmdFreq = cp.getConfigFileSettings().getFrequencyInSecs().longValue(); 
            if (cmdFreq >= MIN_FREQ_IN_SECS)
            {
                retVal = cmdFreq;
                
                if (m_Logger.isDebugEnabled())
                    m_Logger.debug(logPrefix + "command callback (" + cc.getFullName() + ") overrode global frequency setting (" + 
                        m_GlobalFreqInSecs + "), using freq-->" + retVal);
            }
        }
        
        return retVal; 
    }  

    /**
     * Any non-null command value overrides the global poll frequency; no lower bound is applied.
     */
    public long getPollInputFreqInMs(CommandCallback cc)
    {
        String logPrefix = CN + ".getPollInputFreqInMs(): ";
        long retVal = m_GlobalPollInputFreqInMs; 
        
        CommandParser cp = m_ParserMgr.getCommandParser(cc);
        if ((cp != null) && (cp.getConfigFileSettings().getPollInputFrequencyInMs() != null))
        {
            retVal = cp.getConfigFileSettings().getPollInputFrequencyInMs().longValue(); 
            if (m_Logger.isDebugEnabled())
                m_Logger.debug(logPrefix + "command callback (" + cc.getFullName() + ") overrode global poll input frequency setting (" + 
                    m_GlobalPollInputFreqInMs + "), using pollInput frequency-->" + retVal);
        }
        
        return retVal; 
    }  
    
    /**
     * The parser's rollup flag overrides the global one whenever it is set.
     */
    public boolean doRollup(Callback cb)
    {
        String logPrefix = CN + ".doRollup(): ";
        boolean retVal = m_GlobalRollup; 
        
        Parser p = m_ParserMgr.getParser(cb); 
        if (p != null)
        {
            Boolean isRollupOn = p.getConfigParserSettings().isRollupOn();
            if (isRollupOn != null)
            {
                retVal = isRollupOn.booleanValue(); 
                if (m_Logger.isDebugEnabled())
                    m_Logger.debug(logPrefix + "callback (" + cb.getFullName() + ") overrode global rollup (" + 
                        m_GlobalRollup + "), using-->" + retVal);
            }
        }
        
        return retVal; 
    }
    
    /**
     * A parser value of 0 or more overrides the global one; a negative value leaves the global
     * setting, 0 by default, in force.
     */
    public long getAggregationFreqInSecs(Callback cb)
    {
        String logPrefix = CN + ".getAggregationFreqInSecs(): ";
        long retVal = m_GlobalAggregationFreqInSecs; 
        
        Parser p = m_ParserMgr.getParser(cb); 
        if (p != null)
        {
            long aggFreq = p.getConfigParserSettings().getAggregationFreqInSecs();
            if (aggFreq >= 0)
            {
                retVal = aggFreq;
                if (m_Logger.isDebugEnabled())
                    m_Logger.debug(logPrefix + "callback (" + cb.getFullName() + ") overrode global aggFreq (" + 
                        m_GlobalAggregationFreqInSecs + "), using-->" + retVal);
            }
        }
        
        return retVal; 
    }
    
    /**
     * Returns the global archive frequency in seconds, 3600 by default.
     */
    public long getXmlFreqInSecs()
    {
    	return m_GlobalArchiveFreqInSecs; 
    }
    
    /**
     * The command's interval overrides the global one when it is 0 or more.
     */
    public long getInterval(CommandCallback cc)
    {
        String logPrefix = CN + ".getInterval(): ";
        long retVal = m_GlobalInterval; 
        
        CommandParser cp = m_ParserMgr.getCommandParser(cc);
        if ((cp != null) && (cp.getConfigFileSettings().getInterval()) != null)
        {
            long cmdInterval = cp.getConfigFileSettings().getInterval().longValue();  
            if (cmdInterval >= MIN_INTERVAL)
            {
                retVal = cmdInterval;
                
                if (m_Logger.isDebugEnabled())
                    m_Logger.debug(logPrefix + "command callback (" + cc.getFullName() + ") overrode global interval setting (" + 
                        m_GlobalInterval + "), using interval-->" + retVal);
            }
        }
        
        return retVal; 
    }
	
	/**
	 * Publishes to the subscriber set computed by the latest notification.
	 */
	public synchronized boolean publishParserData(Callback cb, String dataName)
	{
		return(publishParserData(cb, dataName, getSubscribedModules())); 
	}
	
	/**
	 * Needs a dataName and aggregated data for cb. One Message goes to every subscriber with the
	 * aggregated parser's data map, a clone of its config settings, the name, and the aggregated
	 * and finished flags. Returns true only when the message was handed to publishMessage; a
	 * missing parser or an empty list returns false without an error.
	 */
	public synchronized boolean publishParserData(Callback cb, String dataName, Set subscribersList)
	{
	    String logPrefix = CN + ".publishParserData(): ";

	    if (m_Logger.isDebugEnabled())
	        m_Logger.debug("   " + logPrefix + "requested to publish data for callback-->" + cb.getFullName());
	    
	    boolean retVal = false; 
	    Message msg    = null;
	    
	    if (dataName != null)
	    {
			Callback aggregatedData = m_Aggregator.getAggregatedData(cb); 
	        if (aggregatedData != null)
	        {
	            Parser p = m_ParserMgr.getParser(aggregatedData);
	            if (p != null)
	            {
	                if ((subscribersList != null) && (subscribersList.size() > 0))
	                {
	                    String[] moduleNames = (String[])subscribersList.toArray(new String[subscribersList.size()]);
	                    
	                    msg = new Message(moduleNames);
	                    msg.put("DataMap", p.getData());
	                    msg.put("ConfigFileSettings", p.getConfigParserSettings().clone());
	                    msg.put("DataName", dataName); 
	                    msg.put("aggregated", new Boolean(aggregatedData.getAggregationFlag())); 
	                    msg.put("isParserFinished", new Boolean(p.isParserFinished())); 
	                    
	                    if (m_Logger.isDebugEnabled())
	                    {
	        	            m_Logger.debug("      " + logPrefix + "publishing msg (name: " + dataName + ", " + 
	            	            "wasDataAggregated: " + aggregatedData.getAggregationFlag() + 
	            	            ") to selected modules-->" + moduleNames.length); 
	        	            
	        	            for (int x = 0; x < moduleNames.length; x++)
	        	                m_Logger.debug("         " + logPrefix + "publishing to-->[" + moduleNames[x] + "]"); 
	                    }
	                    
	                    publishMessage(msg); 
	                    retVal = true;   
	                }
	                else if (m_Logger.isDebugEnabled())
	                    m_Logger.debug("      " + logPrefix + "null subscriber list, not publishing to any modules"); 
	            }
	        }
	        else
	        {
	            String error = logPrefix + "requested to publish data, but aggregated data not found for callback-->" + cb.getFullName(); 
	            Exception e = new Exception(error); 
	            m_Logger.error(logPrefix, e);
	            redirectException(e);
	        }	        
	    }
	    else
	    {
	        String error = logPrefix + "not publishing data - dataName cannot be null"; 
	        Exception e = new Exception(error); 
	        m_Logger.error(logPrefix, e);
	        redirectException(e);	        
	    }
	    
	    return retVal; 
	}
	
	/**
	 * Rules pushed from outside: a null or empty list returns false, anything else returns true
	 * even when handling fails. The loaded flag is set before the checks, so even a null or empty
	 * push stops requestRules from asking again.
	 */
	public Boolean REMOTE_setConditions(Vector lst)
	{
		String logPrefix = CN + ".REMOTE_setConditions(): ";
		try
		{
		  	if (m_Logger.isDebugEnabled())
		  		m_Logger.debug(logPrefix + "remote_setConditions called");
			m_bRulesLoaded = true; 
			Boolean bRetVal = new Boolean(false); 
			
			// check for null and empty condition lists
			if (lst == null)
			{
				if (m_Logger.isDebugEnabled())
					m_Logger.debug( "   " + logPrefix + "list of conditions null!. Cannot evaluate data!");
				return(bRetVal); 
			}
		  
			if (lst.isEmpty())
			{
				if (m_Logger.isDebugEnabled())
					m_Logger.debug( "   " + logPrefix + "empty condition list!. Cannot evaluate data!");
				return(bRetVal); 
			}

			if (m_Logger.isDebugEnabled())
				m_Logger.debug( "   " + logPrefix + "received conditions in set conditions");
    
			
		  	callhandleConditions(lst, PUSH);
		}
		catch (Exception e)
		{
			m_Logger.error(logPrefix + "Unknown error in Set Conditions", e);
		}
		return new Boolean(true);
	}
	
	/**
	 * Pulls rules for this module's type through Module.execute. At start-up up to MAX_TRIES_RULES
	 * attempts are made with a 2 s pause before each retry; otherwise one attempt. A null reply or
	 * an exception counts as a failed attempt.
	 */
	protected void requestRules(boolean bStartUp) throws InterruptedException
	{
		String logPrefix = CN + ".requestRules(): ";

		int nCount = 0;
		long lAttempts = MAX_TRIES_RULES;

		if (!bStartUp)
			lAttempts = 1; 

		while ((nCount < lAttempts) && (m_bRulesLoaded == false))
		{
			if (nCount > 0)
				Thread.sleep(1000 * 2);

			if (m_Logger.isDebugEnabled())
				m_Logger.debug(logPrefix + "rules requested"); 

			Vector v = new Vector(); 
			try
			{
				v.add(Module.getType()); 
				Vector lstConditions = (Vector)Module.execute("mod.adm.rules.Rules.getRulesForModule", v); 
				if (lstConditions != null)
				{
					if (m_Logger.isDebugEnabled())
						m_Logger.debug( "   " + logPrefix + "received rules from rules engine");
					callhandleConditions(lstConditions, PULL);

					// Setting the flag to stop re-sending the request
					m_bRulesLoaded = true;
					return;
				}
			}
			catch (Exception e)
			{
				m_Logger.error(logPrefix + "error while requesting rules from Rules Module: ", e); 
			}

			nCount++;
		}
	}
	
	/**
	 * Synchronized so pushed and pulled lists are compared and handled one at a time.
	 */
	private final synchronized void callhandleConditions(List conditions, String type)
	{
		String logPrefix = CN + ".callhandleConditions(): "; 
		
		m_Logger.info("GPM Incoming Rules (" + type + " )");
          
		if (haveConditionsChanged(conditions))   // Only handle conditions that differ from the previous ones
		{	
			m_Logger.info(logPrefix + "Handling rules");
			handleConditions(conditions);
		}
		else 
		{
			m_Logger.info(logPrefix + "Already have these conditions. Skipping...");
		}
	}
   
   	/**
   	 * Builds a manager for the new conditions; with no active manager it becomes active at once,
   	 * and it remains in m_NewEvalManager either way for checkForNewPolicies.
   	 */
   	protected void handleConditions(List conditions)
	{
		m_NewEvalManager = new PolicyEngineManager(conditions, this); 
   
		// Adopt the new manager right away only if none is active yet
		if (m_CurrentEvalManager == null)
		{
			m_CurrentEvalManager = m_NewEvalManager; 
		}
	} 

	
    /**
     * Reports a change for a null list, the first list, a different size, or a stored condition
     * missing from the new list; containment relies on the conditions' equals.
     */
    private boolean haveConditionsChanged(List conditions)
    {
        String logPrefix = CN + ".haveConditionsChanged(): ";
        
        boolean bRet = false; 

		if (conditions == null)
			return(true);
	  
		// The first list is stored as a copy so later changes by the sender do not alter it.
		if (m_lstPrevConditions == null) 
		{
			m_lstPrevConditions = new ArrayList();
			m_lstPrevConditions.addAll(conditions);
			return(true);
		}

		if (m_lstPrevConditions.size() != conditions.size()) 
			return(true);

		m_Logger.info(logPrefix + "Incoming conditions = " + conditions);  
		m_Logger.info(logPrefix + "Previous conditions = " + m_lstPrevConditions); 

		int nSize = m_lstPrevConditions.size();

		// Check if we already have these conditions
		for (int i = 0; i < nSize; i++)
		{
			Object obj = m_lstPrevConditions.get(i);
			m_Logger.info(logPrefix + "Checking if already have condition " + obj);

			if (conditions.contains(obj) == false)
			{
				bRet = true;
				break;
			}
		}

		// Update condition list
		if (bRet)
		{
			m_lstPrevConditions.clear();
			m_lstPrevConditions.addAll(conditions);
		}
	   
     	return(bRet);
    }
    
    /**
     * Builds AggInfo from the callback's aggregated type and count and the zone plus DST offset.
     * Rollups take time, hour and day from the RollupCallback, so cb must be one when bIsRollup is
     * true; raw data uses its own time or the current time, with hour of day and days since the
     * epoch derived from it.
     */
    private AggInfo getAggInfoForCB(Callback cb, boolean bIsRollup)
    {
        String logPrefix = CN + ".getAggInfoForCB(): "; 

		m_Logger.debug("            " + logPrefix + "getting the aggInfo for callback -> " + cb.getFullName());
	
		AggInfo retVal = new AggInfo();
		  
		if (cb == null)
		{
			return(null);
		}
	   
		retVal.setType(cb.getAggregatedDataType());
		retVal.setAggCount(cb.getAggCount()); 
		retVal.setOffset(TimeConversions.getZoneDstOffsetInMs()); 
	
	   // for rollups, the time, hour and day fields
	   if (bIsRollup)
	   {
	      RollupCallback rollup = (RollupCallback)cb; 
	      retVal.setTime(rollup.getTime());
	      retVal.setHour (rollup.getHourOfDay());
	      retVal.setDay(rollup.getDayCount());
	   }
	   else
	   {
	      long time = cb.getTime();
	      // A time of 0 or less means unset and is replaced by the current time.
	      if (time <= 0) 
	      {
	         time = System.currentTimeMillis(); 
	         m_Logger.debug("               " + logPrefix + "callback's time not set, using current time-->" + time);
	      }
	      else
	         m_Logger.debug("               " + logPrefix + "callback's time already set to-->" + time);
	         
	      retVal.setTime(time); 
	      retVal.setHour(TimeConversions.getCalendarField(time, Calendar.HOUR_OF_DAY));
	      retVal.setDay(TimeConversions.getDaysSince_Jan_1_1970(time));
	   }
	
	   m_Logger.debug("               " + logPrefix + "AggTime = " + retVal.getTime());
	   m_Logger.debug("               " + logPrefix + "AggType = " + retVal.getType());
	   m_Logger.debug("               " + logPrefix + "AggCount = " + retVal.getAggCount());
	   m_Logger.debug("               " + logPrefix + "Offset = " + retVal.getOffset());
	   
	   return(retVal);
    }
    
    private AggInfo getAggInfoForCB(Callback cb)
    {
        return(getAggInfoForCB(cb, false)); 
    }
   
   /**
    * Asks for rules once, then swaps in any new manager: the old one is removed as listener from
    * every repository and the new one registered with each. When handleConditions installed the
    * first manager, current and new are the same object, so it is removed and registered again.
    */
   private synchronized void checkForNewPolicies()
   {
	   String logPrefix = CN + ".checkForNewPolicies(): ";
	   
	   // request rules as often as possible 
	   try
	   {
		   requestRules(false);
	   }
	   catch (InterruptedException ie)
	   {
		   m_Logger.error(logPrefix + "Interrupted exception while requesting rules");  
	   }
	   
	   if (m_NewEvalManager != null)
	   {
		   if (m_CurrentEvalManager == null)
		   {
			   m_CurrentEvalManager = m_NewEvalManager;
			   m_NewEvalManager = null;
		   }
		   else
		   {
			   synchronized(m_Repositories)
			   {	
			   	   for (Iterator it = m_Repositories.values().iterator(); it.hasNext(); )
			   	   		m_CurrentEvalManager.removeAsListener((Repository)it.next()); 
			   	   
			   	   m_Repositories.notifyAll(); 
			   }
			   
			   m_CurrentEvalManager = null;
			   m_CurrentEvalManager = m_NewEvalManager;
			   m_NewEvalManager = null;
		   }
		   if (m_Logger.isDebugEnabled())
			   m_Logger.debug(logPrefix + "registering the PolicyEngineManager with the Repository."); 

		   synchronized(m_Repositories)
		   {
		   	for (Iterator it = m_Repositories.values().iterator(); it.hasNext(); )
		   		m_CurrentEvalManager.register((Repository)it.next()); 
		   	
		   	m_Repositories.notifyAll(); 
		   }
	   }
   }

	/**
	 * Hook for types convert does not handle; this default returns null, which leaves the property
	 * unset.
	 */
	protected Object convertCustom(String szInput, Class clazz)
	{
		return null;
	}

	/**
	 * Replaces characters with codes 0 to 31, except tab, newline and carriage return, with dots,
	 * so a code-1 character between a and b gives "a.b"; the result is then encoded and decoded as
	 * UTF-8, which Java always supports.
	 */
	private String cleanControlChars(char[] chars)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chars.length;  i++)
		{
			if ((chars[i] != '\t') && (chars[i] != '\n') && (chars[i] != '\r') &&
					(chars[i] >= 0) && (chars[i] < 32))
				sb.append('.');
			else
				sb.append(chars[i]);
		}

		String retVal = sb.toString(); 
		
		// convert string to utf-8
		try { retVal = new String(retVal.getBytes("UTF-8"), "UTF-8"); } catch (UnsupportedEncodingException e) {}
		
		return(retVal); 
	}


    /**
     * Converts by class name, compared without case. Booleans accept true, false, yes and no, and
     * any other non-null text gives true. Numbers are parsed as double and narrowed: "3.9" to
     * Integer gives 3, "300" to Byte gives 44. Unparsable text logs and yields null; unmatched
     * types go to convertCustom.
     */
    private Object convert(String szInput, Class clazz)
    {
        String logPrefix = CN + ".convert(): "; 
        Object retVal = null;

	   	if(clazz == null)
	   	{
	   		retVal = null;
		}
	   	else
		   {
		   	try
		   	{
				String type = clazz.getName();
				if (type.equalsIgnoreCase("String") || type.equalsIgnoreCase("java.lang.String"))
				{
					retVal = szInput;
				}
				else if ( type.equalsIgnoreCase("boolean") || type.equalsIgnoreCase("java.lang.Boolean"))
				{
					if ("true".equalsIgnoreCase(szInput) || "false".equalsIgnoreCase(szInput) ||
							"yes".equalsIgnoreCase(szInput) || "no".equalsIgnoreCase(szInput))
						retVal = Boolean.valueOf("true".equalsIgnoreCase(szInput) || "yes".equalsIgnoreCase(szInput));
					else
						retVal = new Boolean(szInput != null);
				}
				else if ( type.equalsIgnoreCase("float") || type.equalsIgnoreCase("java.lang.Float"))
					{
					Double val = (Double.valueOf(szInput));
					retVal = new Float(val.floatValue());
				}
				else if ( type.equalsIgnoreCase("Integer") || type.equalsIgnoreCase("java.lang.Integer"))
					{
					Double val = (Double.valueOf(szInput));
					retVal = new Integer(val.intValue());
				}
				else if ( type.equalsIgnoreCase("long") || type.equalsIgnoreCase("java.lang.Long"))
				{
					Double val = (Double.valueOf(szInput));
					retVal = new Long(val.longValue());
				}
				else if ( type.equalsIgnoreCase("double") || type.equalsIgnoreCase("java.lang.Double"))
				{
					retVal = (Double.valueOf(szInput));
				}
				else if ( type.equalsIgnoreCase("short") || type.equalsIgnoreCase("java.lang.Short"))
				{
					Double val = (Double.valueOf(szInput));
					retVal = new Short(val.shortValue());
				}

				else if ( type.equalsIgnoreCase("byte") || type.equalsIgnoreCase("java.lang.Byte"))
				{
					Double val = (Double.valueOf(szInput));
					retVal = new Byte(val.byteValue());
				}
				if (retVal == null)
					retVal = convertCustom(szInput, clazz);
		   	}
			catch( NumberFormatException nfE)
			{
				m_Logger.error(logPrefix + "unable to convert " + szInput + " to type " + clazz.getName());
				retVal = null;
			}
		}
		return(retVal);
	}
    /**
     * Notes each distinct class of object published under a callback name; a class already listed
     * is not added again.
     */
    private void addtoCallbackTOMapping(Callback cb, TekObject to)
    {
		if (cb == null || to == null)
			return;
		
		Class classTO = to.getClass();
		String szName = cb.getName();
		
		if (!m_CallbackObjs.containsKey(szName))
		{
			List tekObjs = new ArrayList();
			tekObjs.add(classTO);
			m_CallbackObjs.put(szName, tekObjs);
		}
		else
		{
			List tekObjs = (List)m_CallbackObjs.get(szName);
			if (!tekObjs.contains(classTO))
			{
				tekObjs.add(classTO);
				m_CallbackObjs.put(szName, tekObjs); 
			}
		}
    }
    
    
    /**
     * Tells the repository the parser has finished, once per class noted under cb's name,
     * including classes from earlier publishes.
     */
    private void publishParserDoneForCB(Callback cb, Repository repository)
    {
		if (cb == null)
			return;
		
		String szName = cb.getName();
		
		
		if (m_CallbackObjs.containsKey(szName))
		{
			List objs = (List)m_CallbackObjs.get(szName);
			for (int i = 0; i < objs.size(); i ++)
			{
				Class obj = (Class)objs.get(i);
				repository.notifyParserFinished(obj);
			}
		}
    }
	
	/**
	 * Registers with the default repository.
	 */
	public void registerContainer(Container c)
	{
		registerContainer(c, m_DefaultRepositoryId); 
	}
	
	/**
	 * Gives the container the module settings, registers it, then registers the repository with
	 * the active manager if any; an unknown id only logs an error.
	 */
	public synchronized void registerContainer(Container c, String repositoryId)
	{
		String logPrefix = CN + ".registerContainer(): ";
		
		Repository repository = (Repository)m_Repositories.get(repositoryId); 
		if (repository != null)
		{
			c.registerGpmSettings(m_Settings);
			repository.registerContainer(c);
			
			// register the repository with the active policy engine manager, if any
			if (m_CurrentEvalManager != null)
				m_CurrentEvalManager.register(repository);
		}
		else
			m_Logger.error(logPrefix + "unable to register container since no repository found for specified repositoryId-->" + repositoryId); 
	}

	/**
	 * Adds the analyzer to every existing repository; the flag is set only if at least one exists,
	 * and repositories created later do not receive the analyzer here.
	 */
	public void registerAnalyzer(Analyzer a)
	{
		synchronized(m_Repositories)
		{
			for (Iterator it = m_Repositories.values().iterator(); it.hasNext(); )
			{
				((Repository)it.next()).registerAnalyzer(a); 
				m_bNotifyAnalyzers = true; 
			}

			m_Repositories.notifyAll(); 
		}
	}
	
	public String createRepository(String deviceId)
	{
		return(createRepository(deviceId, null)); 
	}
	
	public String createRepository(String deviceId, String furtherQualifyingText)
	{
		return (createRepository(deviceId, furtherQualifyingText, null, null));
	}
		
	public String createRepository(String deviceId, String furtherQualifyingText,String deviceType, String parentDeviceId)
	 {
		synchronized(m_Repositories)
		{
			// The id is the number of repositories created so far, with an optional suffix. For
			// example, after two repositories and with the text "esx", the id is "2_esx".
			String retVal = new Integer(m_RepositoriesCreated++).toString(); 
			if (furtherQualifyingText != null)
				retVal += "_" + furtherQualifyingText;
			Repository rep = new Repository(deviceId,deviceType, parentDeviceId);
			if(deviceType !=null)
				m_Logger.info("GenericParserModule CreateRepository:Setting deviceType " + deviceType+" to Repository -"+ deviceId);

			m_Repositories.put(retVal, rep);
			m_Repositories.notifyAll(); 
			return(retVal); 
		}
	}

	/**
	 * Example: with text esx, key 3_esx becomes _esx once its leading digits are stripped and
	 * matches; with null text only all-digit keys such as 0 match. The stored device id must also
	 * equal deviceId, nulls included.
	 */
	public void removeRepository(String deviceId, String furtherQualifyingText) {
		synchronized (m_Repositories) {
			// The id's number is not known here, so the repositories of this device whose id
			// carries this suffix are removed.
			String suffix = "";
			if (furtherQualifyingText != null)
				suffix = "_" + furtherQualifyingText;
			m_Logger.info("GenericParserModule RemoveRepository: " + deviceId );
			for (Iterator it = m_Repositories.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				if (((String) entry.getKey()).replaceFirst("^\\d+", "").equals(suffix)
						&& Objects.equals(deviceId, ((Repository) entry.getValue()).getDeviceId()))
					it.remove();
			}
			m_Repositories.notifyAll();
		}
	}
	
}
