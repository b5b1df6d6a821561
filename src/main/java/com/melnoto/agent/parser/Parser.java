/*
 * Collects values parsed from text lines into a three-level map (record name, then primary key,
 * then data key, then string value) and hands them to a callback. startParser runs
 * startParserInThread either inline or on a new thread. That method resets the stats, optionally
 * purges old data, starts a timeout watcher and runs the subclass's startParsing; afterwards it
 * remaps multi-line data and gives the callback a final notification. Each line passed to
 * parseLine is routed by line position modulo a count, by indicator patterns, or through every
 * record to the per-record parseLine, which validates, splits, keys and stores the values. Inner
 * classes hold the state shared between calls: run counters, per-line results, remapped keys,
 * split-line buffers and the open XML element stack. addCallback must run before startParser,
 * since the run path dereferences both the callback and the watcher that addCallback creates.
 */
package com.melnoto.agent.parser;

import com.melnoto.kernel.Module;
import com.melnoto.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public abstract class Parser implements ParserConstants
{
	/**
	 * Simple class name that prefixes every log message.
	 */
	private static final String CN = Parser.class.getSimpleName();
	private transient Logger m_Logger = Logger.getLogger(Parser.class.getName());
	/**
	 * Record definitions and run options, read on nearly every path; setConfigParserSettings can
	 * replace it but refuses null.
	 */
	private ConfigParserSettings m_ConfigParserSettings;
	/**
	 * Parsed data: record name maps to a map of primary key, which maps to a map of data key to
	 * string value. Every add, lookup and remove walks these three levels, and setDataMap can swap
	 * the reference.
	 */
	private ParserMap m_Data;
	private Callback m_Callback;
	/**
	 * Created on the first startParser call and reused afterwards, so its reference to a running
	 * thread survives between starts.
	 */
	private ParserThread m_ParserThread;
	/**
	 * Created by addCallback; startParserInThread uses it without a null check, so a callback must
	 * be added before parsing starts.
	 */
	private TimeoutDetection m_TimeoutDetection;
	private LineStats m_LineStats;
	private ParserStats m_ParserStats;
	private MultiLineStats m_MultiLineStats;
	private SplitLineStats m_SplitLineStats;
	private XmlElementStats m_XmlElementStats;
	/**
	 * When true, notifyCallback folds remapped multi-line records into their root records through
	 * mlJoinData before handing data to the callback.
	 */
	protected boolean m_joinMLData = true;
	/**
	 * When false, mlRemapData returns without doing anything, so multi-line primary keys keep
	 * their parsed names.
	 */
	protected boolean m_remapData = true;

	public Parser(ConfigParserSettings cfgParserSettings)
	{
		m_ConfigParserSettings = cfgParserSettings;
		m_Data = new ParserMap();
		// Every stats field is still null here, so initializeStats only constructs the five
		// objects. None of their initialize methods, which read the callback for debug logging,
		// runs before a callback exists.
		initializeStats();
	}

	public void setDetailHidden(boolean isDetailHidden)
	{
		m_ConfigParserSettings.setDetailHidden(isDetailHidden);
	}

	/**
	 * NOTE: This method is intended to be used only when a callback contains a ParserMap as opposed to
	 * separate data elements (as its data arrives).  The parser will not be in sync with its callback
	 * unless this method is used.
	 *
	 * @param parserMap callback's ParserMap
	 */
	public final synchronized void setDataMap(ParserMap parserMap)
	{
		// The given map replaces m_Data by reference. Values parsed from here on land directly in
		// the callback's map, and removeAllData clears that same map.
		m_Data = parserMap;
	}

	/**
	 * @param cps ConfigParserSettings
	 */
	protected final synchronized void setConfigParserSettings(ConfigParserSettings cps)
	{
		String logPrefix = CN + ".setConfigParserSettings(): ";
		// A null argument is only logged. No exception is thrown and the previous settings stay in
		// place.
		if (cps == null)
		{
			String error = logPrefix + "null ConfigParserSettings not allowed";
			m_Logger.error(logPrefix, new Exception(error));
		}
		else
		{
			m_ConfigParserSettings = cps;
		}
	}

	public final synchronized void setObjectDefinitionForRecord(String recordName,
																String objectDefinition)
		throws Exception
	{
		ConfigRecordSettings crs;

		// The definition is set only on existing record settings. An unknown record name raises a
		// plain Exception rather than creating the record.
		crs = m_ConfigParserSettings.getConfigRecordSettings(recordName);
		if (crs != null)
		{
			crs.setObjectDefinition(objectDefinition);
		}
		else
		{
			String error = "Parser no ConfigRecordSettings found for name (" + recordName
				+ "), not setting objectDefintion";

			throw new Exception(error);
		}
	}

	public final synchronized boolean isParserFinished()
	{
		// Before any run this is true, because ParserStats starts with mi_IsParserDone set.
		// initializeStats clears it at each start, and stopParserStats sets it again.
		return m_ParserStats.mi_IsParserDone;
	}

	public final synchronized boolean isEmpty()
	{
		boolean retVal;
		retVal = true;
		// A null map and an empty map both count as empty.
		if (m_Data != null)
		{
			if (m_Data.size() > 0)
			{
				retVal = false;
			}
		}
		return retVal;
	}

	public final synchronized void setIsParserFinished(boolean isParserFinished)
	{
		String logPrefix = CN + ".setIsParserFinished(): ";
		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "setting isParserFinishedFlag to-->"
				+ isParserFinished);
		}
		// notifyCallback reads this flag when deciding whether end-of-run conditions hold, and
		// TimeoutDetection keeps looping while it is false.
		m_ParserStats.mi_IsParserDone = isParserFinished;
	}

	/**
	 * Resets existing stats objects in place, or creates them on first use, so the inner classes
	 * keep working on the same objects across runs.
	 */
	private void initializeStats()
	{
		if (m_ParserStats != null)
		{
			m_ParserStats.initialize();
		}
		else
		{
			m_ParserStats = new ParserStats();
		}

		if (m_LineStats != null)
		{
			m_LineStats.initialize();
		}
		else
		{
			m_LineStats = new LineStats();
		}

		if (m_MultiLineStats != null)
		{
			m_MultiLineStats.initialize();
		}
		else
		{
			m_MultiLineStats = new MultiLineStats();
		}

		if (m_SplitLineStats != null)
		{
			m_SplitLineStats.initialize();
		}
		else
		{
			m_SplitLineStats = new SplitLineStats();
		}

		if (m_XmlElementStats != null)
		{
			m_XmlElementStats.initialize();
		}
		else
		{
			m_XmlElementStats = new XmlElementStats();
		}
	}

	/**
	 * Add a callback for parser
	 *
	 * @param cb - Callback
	 */
	final synchronized void addCallback(Callback cb)
	{
		// Each call installs a fresh watcher whose thread starts only in startDetection. The
		// callback receives every notification and is named in most log messages.
		m_Callback = cb;
		m_TimeoutDetection = new TimeoutDetection();
	}

	private final void startParserInThread(Thread t)
	{
		String logPrefix = CN + ".startParserInThread(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug(logPrefix + "starting parser for callback (" + m_Callback.getFullName()
				+ ") in thread-->" + t.getName());
		}

		// All per-run counters, the remap registry, the XML stack and the split-line buffers are
		// cleared here. ParserStats keeps mi_NumTimesParserStarted, so that value counts every run
		// of this parser.
		initializeStats();

		// Unless the settings keep data across runs, the previous run's values are dropped before
		// parsing. With XML element data, the per-element records that parseLine added during the
		// last run are dropped as well.
		if (m_ConfigParserSettings.isDataKeptBeforeExec() == false)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger
					.debug("   " + logPrefix + "flag set (keep: "
						+ m_ConfigParserSettings.isDataKeptBeforeExec()
						+ ") to purge data before starting parser");
			}
			removeAllData();
			if (m_ConfigParserSettings.isXmlElementData())
				m_ConfigParserSettings.removeRecordsNotUsedForParsing();
		}

		// The watcher starts before startParsing and is stopped only after stopParserStats has set
		// mi_IsParserDone, because its loop ends only once it is both stopped and the parser is
		// done.
		m_TimeoutDetection.startDetection();

		m_ParserStats.startParserStats();
		// Supplied by the subclass. The run counters and duration bracket exactly this call, and
		// the done flag stays false while it runs.
		startParsing();
		m_ParserStats.stopParserStats();

		m_TimeoutDetection.stopDetection();

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug(logPrefix + "parsing completed for callback (" + m_Callback.getFullName()
				+ "), checking if data needs to be remapped");
		}

		boolean areRecordsMultiLined;
		boolean areMultiLineRecordsRemapped;
		areRecordsMultiLined = m_ConfigParserSettings.areRecordsMultiLined();
		areMultiLineRecordsRemapped = m_ConfigParserSettings.areMultiLineRecordsRemapped();

		// Remapping happens when the settings ask for remapped multi-line records, or when
		// notifyCallback received a record argument during the run and set
		// mi_RemapRequiredWhenFinished. This moves the data gathered since the last remap under
		// its own mlRemap_N key.
		if ((areRecordsMultiLined && areMultiLineRecordsRemapped)
			|| m_MultiLineStats.mi_RemapRequiredWhenFinished)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "remapping required for multi-line data");
			}
			mlRemapData("   ");
		}
		else if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "not remapping data since areRecordsMultiLined ("
				+ areRecordsMultiLined + "), areMultiLineRecordsRemapped ("
				+ areMultiLineRecordsRemapped + "), or "
				+ "m_MultiLineStats.mi_RemapRequiredWhenFinished ("
				+ m_MultiLineStats.mi_RemapRequiredWhenFinished + ") is false");
		}

		// notify is true only when records are not multi-line and the callback is already called
		// for every parsed line. In that case the data was delivered line by line, so a final call
		// happens only when notifyWhenParserDone is on. In every other case one final
		// notifyCallback(null) is attempted, and notifyCallback still applies its own data and
		// threshold checks.
		boolean notify =
			!m_ConfigParserSettings.areRecordsMultiLined()
				&& m_ConfigParserSettings.isCallbackForEveryLine();
		if (notify == false)
		{
			m_Logger.debug(logPrefix
				+ "conditions satisfied to notify callback when parsing completed");
			notifyCallback(null);
		}
		else if (m_ConfigParserSettings.isNotifyWhenParserDoneOn())
		{
			m_Logger.debug(logPrefix + "conditions satisfied (" + "notifyWhenParserDone" + ": "
				+ m_ConfigParserSettings.isCallbackForEveryLine() + ") to notify callback "
				+ "when parsing completed");

			notifyCallback(null);
		}

		// A run that stored nothing goes to stopNonParsingParser, which may stop the parser and
		// log an error report. Only runs that stored data log the timing stats.
		if (!m_ParserStats.mi_IsAnyDataParsed)
		{
			stopNonParsingParser(new ParserNotParsingException("Parser finished, but no data parsed"));
		}
		else
		{
			m_ParserStats.logStats();
			m_MultiLineStats.logStats();
		}
	}

	/**
	 * Move data from one data path to another
	 *
	 * @param fromDp DataPath to move data/value from
	 * @param toDp DataPath to move data/value to
	 */
	public synchronized void moveData(DataPath fromDp, DataPath toDp)
	{
		// Null paths do nothing. The source path's primary key name is passed as the data key
		// argument of getValueForAllPKs. The lookup therefore collects, for every primary key of
		// the source record, the value held under a data key of that name. Each value is added
		// under the target record and primary key with its aggregation flag, and then the source
		// primary key map is removed.
		if (fromDp != null && toDp != null)
		{
			DataPath[] fromDps;

			fromDps = getValueForAllPKs(fromDp.getRecordName(), fromDp.getPrimaryKeyName());

			if (fromDps != null && fromDps.length > 0)
			{
				for (int x = 0; x < fromDps.length; x++)
				{
					DataPath dp;
					dp = fromDps[x];
					boolean isAggregated;
					isAggregated = m_ConfigParserSettings.isDataKeyAggregated(dp
						.getRecordName(), dp.getDataKeyName());
					addValue(toDp.getRecordName(), toDp.getPrimaryKeyName(), dp.getDataKeyName(),
						dp.getValue(), isAggregated);
				}
				removePkMapForRecord(fromDp.getRecordName(), fromDp.getPrimaryKeyName());
			}
		}
	}

	private synchronized void mlJoinData()
	{
		String logPrefix = CN + ".mlJoinData(): ";

		// Runs only when mlRemapData has registered keys. For each registered key, every record
		// listed under it has that primary key map removed, and each of its values is added under
		// the same primary key of the record that getMLRootRecord returns. A root record therefore
		// ends up holding its child records' values under one mlRemap_N key. Where two children
		// share a data key, the later one wins.
		if (m_MultiLineStats.mi_RemappedKeys.size() > 0)
		{
			long startTime;

			startTime = System.currentTimeMillis();
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "num of remapped primary keys to join-->"
					+ m_MultiLineStats.mi_RemappedKeys.size());
			}

			try
			{
				Iterator it;
				it = m_MultiLineStats.mi_RemappedKeys.keySet().iterator();
				while (it.hasNext())
				{
					String pkName;
					pkName = (String) it.next();

					List rNames;
					rNames = (List) m_MultiLineStats.mi_RemappedKeys.get(pkName);

					if (rNames != null && rNames.size() > 0)
					{
						m_Logger.debug("      " + logPrefix + rNames.size() + " records tied to pk-->"
							+ pkName);

						for (int x = 0; x < rNames.size(); x++)
						{
							String rNameToMoveDataFrom;
							rNameToMoveDataFrom = (String) rNames.get(x);

							String rNameToAddDataTo;
							ConfigRecordSettings crsToMoveDataTo;
							crsToMoveDataTo =
								m_ConfigParserSettings.getMLRootRecord(rNameToMoveDataFrom, false);

							// A record without a root aborts the whole join. The exception skips
							// all remaining keys and is logged and redirected below, and data
							// already moved stays where it is.
							if (crsToMoveDataTo == null)
							{
								throw new Exception(logPrefix + "parent map not found for multi-line record: "
									+ rNameToMoveDataFrom);
							}

							rNameToAddDataTo = crsToMoveDataTo.getRecordName();

							Map pkMapToMove;
							// removePkMapForRecord also drops the child record from m_Data once
							// its last primary key is gone.
							pkMapToMove = removePkMapForRecord(rNameToMoveDataFrom, pkName);
							if (pkMapToMove != null)
							{
								if (m_Logger.isDebugEnabled())
								{
									m_Logger.debug("         " + logPrefix + "moving data from "
										+ rNameToMoveDataFrom + "." + pkName + " to-->"
										+ rNameToAddDataTo);
								}
								Iterator dkIt;
								dkIt = pkMapToMove.keySet().iterator();
								while (dkIt.hasNext())
								{
									String dkName;
									String dkVal;
									dkName = (String) dkIt.next();
									dkVal = (String) pkMapToMove.get(dkName);

									boolean isAggregated;
									// Aggregation is looked up on the child record the value came
									// from, not on the root it is moved to.
									isAggregated =
										m_ConfigParserSettings.isDataKeyAggregated(rNameToMoveDataFrom,
											dkName);
									addValue(rNameToAddDataTo, pkName, dkName, dkVal, isAggregated);
								}
							}
							else
							{
								m_Logger.warn(logPrefix + "no data found for primary key (" + pkName
									+ ") "
									+ "for record (" + rNameToMoveDataFrom
									+ ") to move to record-->" + rNameToAddDataTo);
							}
						}
					}
				}
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "----------Data after join----------");
					printData(10000, "         ");
				}
			}
			catch (Exception e)
			{
				m_Logger.error("Parser exception caught trying to join multi-line "
					+ "data together-->" + e.toString(), e);
				Module.redirectException(e);
			}

			// The elapsed time is added even when the join failed part way through.
			long duration;
			duration = (System.currentTimeMillis() - startTime);
			m_MultiLineStats.mi_JoinDuration = m_MultiLineStats.mi_JoinDuration + duration;
		}
		else if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "joining multi-line data");
			m_Logger.debug("      " + logPrefix + "no multi-line data to join");
		}
	}

	/**
	 * Notify callback of parsed data available
	 *
	 * @param parentNotificationRecord - ConfigRecordSettings that has notification flag set / is
	 * provided if ParserThread notifies based on specific record being found
	 */
	private synchronized void notifyCallback(
		ConfigRecordSettings parentNotificationRecord)
	{
		String logPrefix = CN + ".notifyCallback(): ";
		// Notification needs stored data, or a finished parser with notifyWhenParserDone even when
		// nothing is stored. A non-null record argument comes from the multi-line indicator or
		// indicator-parsing paths, and it also marks that a remap is needed at the end of the run.
		boolean parserFinished;
		parserFinished = isParserFinished();
		boolean wasNotified = false;

		if ((m_Data != null && m_Data.size() > 0)
			|| (m_ConfigParserSettings.isNotifyWhenParserDoneOn() && parserFinished))
		{
			boolean doNotify = true;
			if (parentNotificationRecord != null)
			{
				m_MultiLineStats.mi_RemapRequiredWhenFinished = true;
				// When any record is configured as a parent notification, only those records may
				// trigger this call, and they remap first so that the finished group gets its own
				// mlRemap_N key before the callback sees it. Any other record suppresses the
				// notification entirely.
				if (m_ConfigParserSettings.areAnyConfigRecordSettingsSetAsParentNotification())
				{
					doNotify = false;
					if (parentNotificationRecord.isMLParentNotificationRecord())
					{
						doNotify = true;
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("   "
								+ logPrefix
								+ "configrecordsettings ("
								+ parentNotificationRecord.getRecordName()
								+ ") set as parentNotification; first remapping data, then notifying.");
						}

						mlRemapData("      ");
					}
				}
			}

			if (doNotify)
			{

				int ignore;
				// The threshold counts complete records. With 2 records to ignore, the callback is
				// first called once mi_ValidRecordCount reaches 3. Even then it is called only
				// when the parser has finished or per-line callbacks are on; otherwise data keeps
				// accumulating.
				ignore = m_ConfigParserSettings.getNumOfRecordsToIgnore();

				// notify if no records are ignored or more valid records than the number to ignore
				// were found, and the parser is finished or notification on every line is set
				if ((ignore == 0 || m_ParserStats.mi_ValidRecordCount > m_ConfigParserSettings
					.getNumOfRecordsToIgnore())
					&& (parserFinished
					|| m_ConfigParserSettings.isCallbackForEveryLine()))
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("   " + logPrefix + "notifying callback (" + m_Callback
							.getFullName()
							+ ") that " + m_LineStats.getNumOfRecordsUsed()
							+ " records parsed data since:");
					}

					if (ignore == 0 && m_Logger.isDebugEnabled())
					{
						m_Logger.debug("      " + logPrefix + "num of records to ignore is 0 && "
							+ "parser is finished or " + "notify on every line is set true");

						m_Logger.debug("         " + logPrefix
							+ "num of valid records to ignore-->"
							+ m_ConfigParserSettings.getNumOfRecordsToIgnore());

						m_Logger.debug("         " + logPrefix + "parserFinished-->"
							+ parserFinished);

						m_Logger.debug("         " + logPrefix + "notify on every line-->"
							+ m_ConfigParserSettings.isCallbackForEveryLine());
					}
					else if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("      " + logPrefix + "num of valid records found is > "
							+ "than num of records to ignore && parser is finished "
							+ "or notify on every line is true");

						m_Logger.debug("         " + logPrefix + "num of valid records ("
							+ m_ParserStats.mi_ValidRecordCount + ") > num of records to ignore ("
							+ m_ConfigParserSettings.getNumOfRecordsToIgnore() + ")");

						m_Logger.debug("         " + logPrefix + "parserFinished-->"
							+ parserFinished);

						m_Logger.debug("         " + logPrefix + "notify on every line-->"
							+ m_ConfigParserSettings.isCallbackForEveryLine());
					}

					// gathered before the callback handles the data since the list is cleared afterwards
					String recordNames[];
					// The set holds every record that stored data since it was last cleared, not
					// only the records for the current line, because LineStats.initialize leaves
					// it alone.
					recordNames = m_LineStats.getRecordNamesThatParsedLine();

					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("      " + logPrefix + "records that parsed line:");
						for (int x = 0; recordNames != null && x < recordNames.length; x++)
						{
							m_Logger.debug("         " + logPrefix + "record-->" + recordNames[x]);
						}
					}

					if (m_joinMLData)
					{
						// Joining happens just before the handoff, so the callback sees root
						// records that carry their children's values.
						mlJoinData();
					}

					m_Callback.handleParsedData(recordNames);
					wasNotified = true;

					// Cleared after each delivery, so the next notification lists only records
					// that stored data since this one.
					m_LineStats.clearRecordNamesThatParsedLine();

					// XML parsing adds a settings record per element; they are removed with the
					// data they name (here when it is not kept in memory, else before the next run).
					if (m_ConfigParserSettings.isXmlElementData() && !m_ConfigParserSettings.isDataKeptInMemory())
					{
						m_ConfigParserSettings.removeRecordsNotUsedForParsing();
					}
				}
				else
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("   " + logPrefix + "NOT notifying callback ("
							+ m_Callback.getFullName() + ") that " + m_LineStats
							.getNumOfRecordsUsed()
							+ " records parsed data because:");

						m_Logger.debug("      " + logPrefix + "num of records found < "
							+ "num of records to ignore || parser not finished || "
							+ "notify on every line is false");

						m_Logger.debug("         " + logPrefix + "num of valid records found ("
							+ m_ParserStats.mi_ValidRecordCount + ") <? num of records to ignore ("
							+ m_ConfigParserSettings.getNumOfRecordsToIgnore() + ")");

						m_Logger.debug("         " + logPrefix + "parserFinished-->"
							+ parserFinished);

						m_Logger.debug("         " + logPrefix + "notify on every line-->"
							+ m_ConfigParserSettings.isCallbackForEveryLine());
					}

				}

				// This purge happens whether or not the callback was actually called. When the
				// ignore threshold or the finished check blocks delivery, the parsed data is
				// discarded unless the settings keep data in memory.
				if (m_ConfigParserSettings.isDataKeptInMemory() == false)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("   " + logPrefix + "notification of callback completed, "
							+ "purging parser's data");
					}
					removeAllData();
				}
				else
				{
					if (wasNotified)
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("   " + logPrefix + "notification of callback completed, "
								+ "not purging data since flag set to retain in memory");
						}
					}
					else
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("   " + logPrefix + "notification of callback did not occur, "
								+ "not purging data since flag set to retain in memory");
						}
					}
				}
			}
			else
			{
				// Reached only when parent notifications are configured and the given record is
				// not one of them; data is neither delivered nor purged.
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("   " + logPrefix + "configRecordSettings ("
						+ parentNotificationRecord.getRecordName()
						+ ") not set as parentNotification - not "
						+ "notifying callback");
				}
			}

		}
		else
		{
			// With no data, the record-name set is still cleared, so stale names are not reported
			// with a later notification.
			m_LineStats.clearRecordNamesThatParsedLine();
			if (m_Logger.isDebugEnabled())
			{

				m_Logger.debug("   " + logPrefix + "callback not notified since parser ("
					+ m_Callback.getFullName() + ") contains no data");
			}
		}
	}

	/**
	 * Start parsing module data
	 */
	final void startParser()
	{
		String logPrefix = CN + ".startParser(): ";

		// A non-operational parser never starts; the warning is the only effect.
		if (m_ConfigParserSettings.isOperational())
		{
			if (m_ParserThread == null)
			{
				// Created once and reused, so a new start can see a still-running thread from the
				// previous one and stop it first.
				m_ParserThread = new ParserThread();
			}
			m_ParserThread.startParserThread();
		}
		else
		{
			m_Logger.warn(logPrefix + "operational status (" + m_ConfigParserSettings.isOperational()
				+ ") prevents parsing to start for-->" + m_Callback.getName());
		}
	}

	/**
	 * Stop module data parsing operation
	 */
	final void stopParser()
	{
		// Reached from the timeout watcher, from a mismatched XML closing tag, from non-parsing
		// detection and from a restart of a running parser.
		String logPrefix = CN + ".stopParser(): ";
		m_Logger.warn(logPrefix + "stopping parser for callback-->" + m_Callback.getFullName());
		// Marking the stats stopped sets mi_IsParserDone before the subclass is told to stop. This
		// lets the timeout watcher loop end and makes notifyCallback treat the parser as finished.
		m_ParserStats.stopParserStats();

		stopParsing();

		if (m_ParserThread != null)
		{
			m_Logger.warn("   " + logPrefix + "stopping ParserThread for callback-->"
				+ m_Callback.getFullName());
			// Interrupts the separate parser thread if one is registered. For inline runs there is
			// nothing to interrupt.
			m_ParserThread.stopParserThread();
		}
		else
		{
			m_Logger.warn("   " + logPrefix + "ParserThread not instantiated "
				+ "for callback-->" + m_Callback.getFullName());
		}
	}

	/**
	 * Add all the data from provided parser into this parser
	 *
	 * @param fromParser - parser the data is to be copied from
	 */
	public synchronized void addParserData(Parser fromParser)
	{
		String logPrefix = CN + ".addParserData(): ";

		if (fromParser != null)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(logPrefix + "adding all data from parser ("
					+ fromParser.m_Callback.getName() + ") to-->"
					+ m_Callback.getName());
			}

			List dps;
			// Values come back grouped by record, because getValueForAllDataKeys walks record by
			// record, so the object definition check below runs once per record. Each value keeps
			// its record, primary key and data key, and carries the source parser's aggregation
			// flag.
			dps = fromParser.getValueForAllDataKeys();

			String curRecordName;
			curRecordName = null;

			for (int x = 0; dps != null && x < dps.size(); x++)
			{
				DataPath dp;
				dp = (DataPath) dps.get(x);

				boolean isAggregated;
				isAggregated =
					fromParser.m_ConfigParserSettings.isDataKeyAggregated(dp.getRecordName(), dp
						.getDataKeyName());
				addValue(dp.getRecordName(), dp.getPrimaryKeyName(), dp.getDataKeyName(), dp
					.getValue(), isAggregated);

				if (!dp.getRecordName().equals(curRecordName))
				{
					updateObjectDefinition(fromParser, this, dp.getRecordName());
					curRecordName = dp.getRecordName();
				}

			}
		}
	}

	/**
	 * Add all the data from provided parser into this parser - using specified DataPath as start
	 * point to add data under
	 *
	 * @param fromParser - parser the data is to be copied from
	 * @param dp - DataPath where data is to be added (record and pk will be merged and dks will be added)
	 */
	public synchronized void addParserData(Parser fromParser, DataPath dp)
	{
		String logPrefix = CN + ".addParserData(2): ";

		List dataPaths;
		dataPaths = null;

		// The assignment inside the condition fetches the source data once. A source with no data,
		// or a null argument, leaves this parser unchanged.
		if (fromParser != null && dp != null
			&& (dataPaths = fromParser.getValueForAllDataKeys()) != null)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(logPrefix + "adding all data from parser ("
					+ fromParser.m_Callback.getName() + ") to parser ("
					+ m_Callback.getName() + ") under specified DataPath's"
					+ " record:primaryKey-->"
					+ dp.getRecordName() + ":"
					+ dp.getPrimaryKeyName());
			}

			Iterator it;

			String curRecordName;
			curRecordName = null;

			it = dataPaths.iterator();
			while (it.hasNext())
			{
				DataPath fromDp;
				fromDp = (DataPath) it.next();

				boolean isAggregated;
				isAggregated =
					fromParser.m_ConfigParserSettings.isDataKeyAggregated(fromDp.getRecordName(),
						fromDp.getDataKeyName());
				// Every value lands under the single record and primary key of dp. Data keys that
				// share a name across source records or primary keys therefore overwrite one
				// another, and the last one read wins.
				addValue(dp.getRecordName(), dp.getPrimaryKeyName(), fromDp.getDataKeyName(),
					fromDp.getValue(), isAggregated);

				if (!fromDp.getRecordName().equals(curRecordName))
				{
					// The definition is still looked up by the source record name, even though the
					// values were stored under dp's record.
					updateObjectDefinition(fromParser, this, fromDp.getRecordName());
					curRecordName = fromDp.getRecordName();
				}
			}
		}
	}

	/**
	 * Update objectDefinition tied to specified record name on parser
	 *
	 * @param from - parser to retrieve record's new objectDefinition from
	 * @param to - parser to set the record's new objectDefinition on
	 * @param rName - record name to update objectDefinition
	 */
	private void updateObjectDefinition(Parser from, Parser to, String rName)
	{
		String logPrefix;
		logPrefix = CN + ".updateObjectDefinition(): ";

		if ((from != null) && (to != null))
		{
			ConfigRecordSettings fromCrs;
			ConfigRecordSettings toCrs;
			fromCrs = from.getConfigParserSettings().getConfigRecordSettings(rName);
			toCrs = to.getConfigParserSettings().getConfigRecordSettings(rName);

			if ((fromCrs != null) && (toCrs != null))
			{
				String fromObjectDef;
				String toObjectDef;
				fromObjectDef = fromCrs.getObjectDefinition();
				toObjectDef = toCrs.getObjectDefinition();

				// A definition is copied only into a record that has none. Equal definitions need
				// nothing, and a different existing definition is kept with only a warning logged.
				if ((toObjectDef == null) || (toObjectDef.length() == 0))
				{
					if (fromObjectDef != null)
					{
						toCrs.setObjectDefinition(fromObjectDef);
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix + "updating record's (" + rName + ")"
								+ " objectDefinition-->" + toCrs.getObjectDefinition());
						}
					}
				}
				else if (toObjectDef.equals(fromObjectDef))
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("      " + logPrefix + "to/fromParser's "
							+ "objectDefintion for record (" + rName + ") are equal, not having to "
							+ "set value");
					}
				}
				else
				{
					m_Logger.warn(logPrefix + "cannot override toParser's (" + to.getCallbackName()
						+ ") objectDefintion " + toObjectDef + ") with fromParser's ("
						+ from.getCallbackName() + ") objectDefinition (" + fromObjectDef + ")");
				}
			}
		}
	}

	public void addRecord(String rName)
	{
		// Registers a record with no data; the indent argument is used only for logging.
		m_ConfigParserSettings.addRecord(new ConfigRecordSettings(rName), "      ");
	}

	/**
	 * Adds data to parser
	 *
	 * @param rName - record name to be used (data is not added if null)
	 * @param pkName - primary key name to be used (default: ttkey)
	 * @param dkName - dataKey name associated with data
	 * @param value - data value to be stored
	 * @param isAggregated - flag indicating if data is to be aggregated
	 * @param isStockAnalyzed - flag indicating if data to be stock stat analyzed
	 */
	public final synchronized void addValue(String rName, String pkName, String dkName,
											String value, boolean isAggregated,
											boolean isStockAnalyzed)
	{
		String logPrefix;
		logPrefix = CN + ".addValue(): ";

		Map pkMap;
		Map dkMap;

		// A null value is dropped silently and a null record name only produces a warning, so
		// nothing is stored in either case.
		if (value != null)
		{
			if (rName != null)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "attempting to add new value ("
						+ value + ") to parser (" + rName + ":" + pkName + ":" + dkName + ")");
				}

				// Missing record and primary key maps are created on demand, and the value then
				// replaces whatever that data key held before.
				pkMap = addMapToMap(m_Data, rName);

				// Values added without a primary key share the default key ttkey, the same key
				// parseLine uses for records that define no key fields.
				if (pkName == null)
				{
					pkName = "ttkey";
				}

				dkMap = addMapToMap(pkMap, pkName);

				dkMap.put(dkName, value);

				try
				{
					ConfigRecordSettings crs;
					// A record that has data but no settings gets a bare ConfigRecordSettings, so
					// later calls such as isDataKeyAggregated and the aggregation lists have an
					// entry to work with.
					crs = m_ConfigParserSettings.getConfigRecordSettings(rName);
					if (crs != null)
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("         " + logPrefix + "added value (" + value
								+ ", aggregated: " + isAggregated + ") to parser ("
								+ rName + ":" + pkName + ":" + dkName + ")");
						}
					}
					else
					{
						crs = new ConfigRecordSettings(rName);
						m_ConfigParserSettings.addRecord(crs, "         ");
					}

					// The data key name is added to the aggregation or stock-analysis list on
					// every call where the matching flag is set.
					if (isAggregated)
					{
						crs.addFieldNameToAggregationList(dkName);
					}

					if (isStockAnalyzed)
					{
						crs.addFieldNameToStockAnalysisList(dkName);
					}
				}
				catch (DuplicateRecordException dre)
				{
					// A duplicate record is treated as already present, and only logged.
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix + "record (" + rName
							+ ") already exists for newly added value (" + value
							+ ") for primary key (" + pkName + ") datakey (" + dkName + ")");
					}
				}
				catch (InvalidRecordException ire)
				{
					m_Logger.error(logPrefix + "InvalidRecordException adding record (" + rName
						+ ") as a new ConfigRecordSettings-->" + ire.getMessage());
					Module.redirectException(ire);
				}
				catch (Exception e)
				{
					m_Logger.error(logPrefix + "unexpected exception caught adding record (" + rName
						+ ")-->" + e.toString(), e);
					Module.redirectException(e);
				}
			}
			else
			{
				m_Logger.warn(logPrefix + "not adding data to parser since record name is null");
			}
		}
	}

	/**
	 * Adds data to parser
	 *
	 * @param rName - record name to be used (data is not added if null)
	 * @param pkName - primary key name to be used (default: ttkey)
	 * @param dkName - dataKey name associated with data
	 * @param value - data value to be stored
	 * @param isAggregated - flag indicating if data is to be aggregated
	 */
	public final synchronized void addValue(String rName, String pkName, String dkName, String value,
											boolean isAggregated)
	{
		// Delegates with stock analysis off.
		addValue(rName, pkName, dkName, value, isAggregated, false);
	}

	private synchronized void addValues(Map values)
	{
		// Copies a nested record, primary key and data key map into m_Data one value at a time
		// through addValue, taking each value's aggregation flag from this parser's settings. A
		// null primary key map, data key map or value is skipped. invalidMapError keeps only the
		// most recent such problem and is logged once after the walk; all other values are still
		// added.
		String logPrefix = CN + ".addValues(): ";
		String invalidMapError = null;

		try
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "adding values from map-->" + values.size());
			}

			Iterator rNames;
			rNames = values.keySet().iterator();
			while (rNames.hasNext())
			{
				String rName;
				Map pkMap;
				rName = (String) rNames.next();
				pkMap = (Map) values.get(rName);

				if (pkMap != null)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("      " + logPrefix + "num of pkMaps for record (" + rName
							+ ")-->" + pkMap.size());
					}

					Iterator pkNames;
					pkNames = pkMap.keySet().iterator();
					while (pkNames.hasNext())
					{
						String pkName;
						Map dkMap;
						pkName = (String) pkNames.next();
						dkMap = (Map) pkMap.get(pkName);

						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("         " + logPrefix
								+ "num of dk values for primary key (" + pkName + ")-->"
								+ dkMap.size());
						}

						if (dkMap != null)
						{
							Iterator dkNames;
							dkNames = dkMap.keySet().iterator();
							while (dkNames.hasNext())
							{
								String dkName;
								String dkVal;
								dkName = (String) dkNames.next();
								dkVal = (String) dkMap.get(dkName);

								if (dkVal != null)
								{
									boolean isAggregated;
									isAggregated =
										m_ConfigParserSettings.isDataKeyAggregated(rName, dkName);
									addValue(rName, pkName, dkName, dkVal, isAggregated);
								}
								else
								{
									invalidMapError =
										"No datakey value found in parser (" + rName + ":" + pkName
											+ ":" + dkName + ")";
								}
							}
						}
						else
						{
							invalidMapError =
								"No datakey map found for record (" + rName + ")"
									+ " for primary key (" + pkName + ")";
						}
					}
				}
				else
				{
					invalidMapError = "No primary key map found for record (" + rName + ")";
				}
			}
		}
		catch (Exception e)
		{
			// An entry that is not a Map or String ends the walk at that point with a
			// ClassCastException, and values added before it stay.
			m_Logger
				.error(logPrefix + "ap is not of valid form, "
					+ "exception caught trying to get data "
					+ "from map-->" + e.toString(), e);
		}

		if (invalidMapError != null)
		{
			m_Logger.error(logPrefix + "not adding data from map-->" + invalidMapError);
		}
		else if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "successfully added data to parser");
		}
	}

	/**
	 * Get values under datakey name for all primary keys stored under the specified record name.
	 *
	 * @param rName - record name to lookup data under
	 * @param dkName - data key name lookup each primary key under
	 * @return DataPath[] of values found
	 */
	public final synchronized DataPath[] getValueForAllPKs(String rName, String dkName)
	{
		String logPrefix;
		DataPath[] retVal;
		logPrefix = CN + ".getValueForAllPKs(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "getting value for all primary "
				+ "keys for record (" + rName + "), datakey (" + dkName + ") for callback-->"
				+ m_Callback.getName());
		}

		retVal = null;
		List dataPaths;
		dataPaths = null;

		// Returns null when either name is null or the record has no primary keys; otherwise it
		// returns an array of the values found, which may have length zero. Example: if primary
		// keys A, B and C exist and only A and C hold dkName, the result has two entries, because
		// the array sized to pks.length is replaced by one built from the list.
		if (rName != null && dkName != null)
		{
			try
			{
				String[] pks;
				pks = getNamesOfPrimaryKeys(rName);

				if (pks != null && pks.length > 0)
				{
					dataPaths = new ArrayList();
					retVal = new DataPath[pks.length];
					for (int x = 0; x < pks.length; x++)
					{
						if (pks[x] == null)
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("      " + logPrefix + "not getting data on "
									+ "null pk for record-->" + rName + " for dkName-->" + dkName);
							}

						}
						else
						{

							DataPath dp;
							// Primary keys come straight from the record map, so a null key is
							// skipped with only a debug message.
							dp = getValue(rName, pks[x], dkName);
							if (dp != null && dp.getValue() != null)
							{
								dataPaths.add(dp);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// After an exception retVal is cleared, but any values already collected still
				// come back, because the list decides the result below.
				retVal = null;
			}
		}

		if (dataPaths != null)
		{
			retVal = new DataPath[dataPaths.size()];
			retVal = (DataPath[]) dataPaths.toArray(retVal);
		}

		return retVal;
	}

	/**
	 * Get all data stored on parser
	 *
	 * @return List containing all data stored on parser
	 */
	public final synchronized List getValueForAllDataKeys()
	{
		String logPrefix;
		logPrefix = CN + ".getValueForAllDataKeys(): ";
		ArrayList retVal = null;

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "requested to get all data key values for callback-->"
				+ m_Callback.getFullName());
		}

		String rNames[];
		// Returns one DataPath per stored value across every record and primary key, grouped
		// record by record, or null when no record holds data.
		rNames = getNamesOfActiveRecords();

		if (rNames != null && rNames.length > 0)
		{
			retVal = new ArrayList();

			for (int x = 0; x < rNames.length; x++)
			{
				String pkNames[];
				pkNames = getNamesOfPrimaryKeys(rNames[x]);

				if (pkNames != null && pkNames.length > 0)
				{
					for (int i = 0; i < pkNames.length; i++)
					{
						String dkNames[];
						dkNames = getNamesOfDataKeys(rNames[x], pkNames[i]);

						if (dkNames != null && dkNames.length > 0)
						{
							for (int j = 0; j < dkNames.length; j++)
							{
								// With all three names given, getValue_Update uses them as they
								// are, and a null newValue leaves the value unchanged.
								retVal.add(getValue_Update(rNames[x], pkNames[i], dkNames[j], null));
							}
						}
					}
				}
			}
		}

		if (m_Logger.isDebugEnabled())
		{
			if (retVal != null)
			{
				m_Logger.debug("      " + logPrefix + "num of data keys retrieved-->" + retVal.size());
			}
			else
			{
				m_Logger.debug("      " + logPrefix + "no data keys found");
			}
		}

		return retVal;
	}

	/**
	 * Method used to lookup data for a specific dataKey name, for ALL primary keys that may be
	 * stored.
	 *
	 * @param dkName - data key name lookup each primary key under
	 * @return DataPath[] of values found
	 */
	public final synchronized DataPath[] getValueForAllRecords(String dkName)
	{
		String logPrefix;
		DataPath[] retVal;
		logPrefix = CN + ".getValueForAllRecords(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "getting value for all records for data key ("
				+ dkName + ") for callback-->" + m_Callback.getName());
		}

		retVal = null;
		List dataPaths;
		dataPaths = null;

		if (dkName != null)
		{
			String rcrds[];
			rcrds = getNamesOfActiveRecords();

			if (rcrds != null)
			{
				dataPaths = new ArrayList();

				for (int x = 0; x < rcrds.length; x++)
				{
					DataPath dps[];
					dps = getValueForAllPKs(rcrds[x], dkName);
					if (dps != null)
					{
						for (int i = 0; i < dps.length; i++)
						{
							if (dps[i] != null && dps[i].getValue() != null)
							{
								dataPaths.add(dps[i]);
							}
						}
					}
				}
			}

			// Unlike getValueForAllPKs, this returns null rather than an empty array when no
			// record holds the key.
			if (dataPaths != null && dataPaths.size() > 0)
			{
				retVal = new DataPath[dataPaths.size()];
				retVal = (DataPath[]) dataPaths.toArray(retVal);
			}
		}

		return retVal;
	}

	/**
	 * Get value based on the specified primary key & dataKey name - the logic used to look up the
	 * data is it will iterate all the records until a non-null entry is located
	 *
	 * @param pkName - primary key name lookup each primary key under
	 * @param dkName - data key name lookup each primary key under
	 * @return DataPath containing values found
	 */
	public final synchronized DataPath getValueForPkDk(String pkName, String dkName)
	{
		String logPrefix;
		DataPath retVal;
		logPrefix = CN + ".getValueForPkDk(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "getting value for primary key("
				+ pkName + "), data key (" + dkName + ") for callback-->"
				+ m_Callback.getName());
		}

		retVal = null;

		if (pkName != null && dkName != null)
		{
			String rNames[];
			rNames = getNamesOfActiveRecords();
			String rName;
			rName = null;

			if (rNames != null)
			{
				// Records are tried in the order getNamesOfActiveRecords returns them. The first
				// record holding a non-null value under this primary key and data key wins.
				for (int x = 0; x < rNames.length && retVal == null; x++)
				{
					rName = rNames[x];
					retVal = getValue(rName, pkName, dkName);
					if (retVal != null && retVal.getValue() == null)
					{
						retVal = null;
						rName = null;
					}
				}
			}
		}

		if (m_Logger.isDebugEnabled())
		{
			if (retVal != null)
			{
				m_Logger.debug("      " + logPrefix + "value found-->" + retVal.getValue());
			}
			else
			{
				m_Logger.debug("      " + logPrefix + "no value found");
			}
		}

		return retVal;
	}

	/**
	 * Return the first instance of a field based on the following criteria - record name, field to
	 * match, dataKey to match on the value contained in dkToMatchOn should match value of
	 * fieldToMatch and dataKey name to obtain value once matched
	 *
	 * @param rName - record name to match (if null all records will be pulled)
	 * @param dkName - data key name containing value to return
	 * @param dkToMatchOn - data key name to match
	 * @param fieldToMatch - field value to match dkToMatchOn
	 * @param isCaseSensitive - flag indicating if match is to be case sensitive
	 * @return - DataPath contained value to be returned.
	 */
	public final synchronized DataPath getValueOfFirstMatching(String rName, String dkName,
																String dkToMatchOn,
																String fieldToMatch,
																boolean isCaseSensitive)
	{
		String logPrefix;
		DataPath retVal;
		logPrefix = CN + ".getValueOfFirstMatching(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "matching first value for callback-->"
				+ m_Callback.getName());
			m_Logger.debug("      " + logPrefix + "record-->" + rName);
			m_Logger.debug("      " + logPrefix + "data key to get value "
				+ "for after match found-->" + dkName);
			m_Logger.debug("      " + logPrefix + " data key to match on "
				+ "(look this value up and match w/ field to match value)-->" + dkToMatchOn);
			m_Logger.debug("      " + logPrefix + " field to match value-->" + fieldToMatch);
			m_Logger.debug("      " + logPrefix + " case sensitive search-->" + isCaseSensitive);
		}

		retVal = null;
		String[] rNames;

		rNames = new String[]
			{
				rName
			};
		// A null record name widens the search to every record that holds data. A named record is
		// searched alone, even if it holds nothing.
		if (rName == null)
		{
			rNames = getNamesOfActiveRecords();

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      "
					+ logPrefix
					+ " no record name specified, iterating through all records-->"
					+ (rNames != null ? rNames.length : 0));
			}
		}

		if (rNames != null)
		{
			// When the matching primary key lacks dkName, retVal stays null and the search moves
			// on. The result therefore comes from the first primary key that both matches and
			// holds dkName.
			for (int x = 0; retVal == null && x < rNames.length; x++)
			{
				String pks[];
				pks = getNamesOfPrimaryKeys(rNames[x]);

				if (pks != null && pks.length > 0)
				{
					for (int i = 0; retVal == null && i < pks.length; i++)
					{
						DataPath dp;
						dp = getValue(rNames[x], pks[i], dkToMatchOn);
						if (dp != null && dp.getValue() != null)
						{
							String val;
							val = dp.getValue();

							// test for case sensitivity
							if (isCaseSensitive)
							{
								// A null fieldToMatch never matches, since equals and
								// equalsIgnoreCase both return false for null.
								if (val.equals(fieldToMatch))
								{
									retVal = getValue(rNames[x], pks[i], dkName);

									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("            " + logPrefix
											+ " case sensitive match found - dkToMatch's value ("
											+ val + ") = fieldToMatch (" + fieldToMatch + ") val-->"
											+ (retVal != null ? retVal.getValue() : null));
									}
								}
							}
							else if (val.equalsIgnoreCase(fieldToMatch))
							{
								retVal = getValue(rNames[x], pks[i], dkName);

								if (m_Logger.isDebugEnabled())
								{
									m_Logger.debug("            " + logPrefix
										+ " case insensitive match found - dkToMatch's value (" + val
										+ ") = fieldToMatch (" + fieldToMatch + ") val-->"
										+ (retVal != null ? retVal.getValue() : null));
								}
							}
						}
					}
				}
			}
		}

		return retVal;
	}

	public final synchronized DataPath getValueOfFirstNonNull(String pkName, String dkName)
	{
		String logPrefix = CN + ".getValueOfFirstNonNull(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "getting first non-null "
				+ "value for primary key (" + pkName + "), data key (" + dkName + ") "
				+ "for callback-->" + m_Callback.getName());
		}

		DataPath retVal;
		retVal = null;

		String rNames[];
		// Walks the configured record names, not only the ones holding data, so records without
		// data are looked up and skipped. With a primary key, that key is checked in each record.
		// Without one, every primary key of each record is tried, stopping at the first non-null
		// value.
		rNames = getNamesOfRecords();
		for (int x = 0; x < rNames.length; x++)
		{
			if (pkName != null)
			{
				retVal = getValue(rNames[x], pkName, dkName);
			}
			else
			{
				String pkNames[];
				pkNames = getNamesOfPrimaryKeys(rNames[x]);
				if (pkNames != null && pkNames.length > 0)
				{
					for (int i = 0; i < pkNames.length; i++)
					{
						retVal = getValue(rNames[x], pkNames[i], dkName);

						if (retVal != null && retVal.getValue() != null)
						{
							break;
						}
					}
				}
			}

			if (retVal != null && retVal.getValue() != null)
			{
				break;
			}
		}

		return retVal;
	}

	private synchronized Map addMapToMap(Map mapToAddTo, String lookupKey)
	{
		String logPrefix;
		logPrefix = CN + ".addMapToMap(): ";
		Map retVal;

		// Get-or-create helper: returns the child map stored under lookupKey, first storing a new
		// empty ParserMap there if none exists.
		retVal = (Map) mapToAddTo.get(lookupKey);
		if (retVal == null)
		{
			retVal = new ParserMap();
			mapToAddTo.put(lookupKey, retVal);
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("         " + logPrefix + "new map created with look-up key-->"
					+ lookupKey);
			}
		}
		return retVal;
	}

	public final Date parseDateTime(String text)
		throws ParseException
	{
		// Uses the date format held by the settings. Text the format cannot read raises
		// ParseException to the caller.
		return m_ConfigParserSettings.getDateFormat().parse(text);
	}

	/**
	 * Pass error data for a line to the callback
	 *
	 * @param line - line that failed to parse
	 * @param e - exception associated with failed parsing
	 */
	protected final synchronized void parseLineError(String line, Exception e)
	{
		// Hands the failed line and its cause straight to the callback; nothing is stored.
		m_Callback.handleErrorData(line, e);
	}

	/**
	 * Set flag indicating data should not be parsed
	 *
	 * @param isDataIgnored - boolean indicating if data is to be ignored
	 */
	public final void setIgnoreData(boolean isDataIgnored)
	{
		// Takes effect on the next parseLine, which then clears all data instead of parsing.
		// ParserStats.initialize resets it to false at every run start, so a value set before
		// startParser does not carry into the run.
		m_ParserStats.mi_IsDataIgnored = isDataIgnored;
	}

	/**
	 * Parse provided line
	 *
	 * @param line - module data to parse
	 */
	public final void parseLine(String line)
	{
		String logPrefix = CN + ".parseLine(): ";
		long startParseTime = System.currentTimeMillis();
		// The time since the previous line is measured first, and mi_LastTimeLineSeen is updated
		// even for ignored lines. TimeoutDetection compares against that timestamp, so any line,
		// parsed or not, keeps the watcher from firing.
		long elapsedTime = (startParseTime - m_ParserStats.mi_LastTimeLineSeen);
		m_ParserStats.mi_LastTimeLineSeen = startParseTime;

		if (m_ParserStats.mi_IsDataIgnored == false)
		{
			// Resets the per-line flags and counters. The set of record names that stored data is
			// left alone and keeps growing until a notification or purge clears it.
			m_LineStats.initialize();

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(logPrefix + "attempting to parse line-->'" + line + "'");
			}
			// Records see the trimmed line, while the debug message above shows it untrimmed.
			line = line.trim();

			if (m_ConfigParserSettings.isXmlElementData())
			{
				// The XML element stack is updated before any record looks at the line, so the
				// stack checks in parseUsingIndicators already reflect this line's opening or
				// closing tag.
				m_XmlElementStats.update(line);
			}

			if (m_Callback != null)
			{
				// Three routing modes, in priority order. A positive modulate line count picks one
				// record by line position. Indicator patterns keep a current record that changes
				// only when an indicator matches. Otherwise every record used for parsing tries
				// the line.
				if (m_ConfigParserSettings.getModulateLineCount() > 0)
				{
					parseUsingModulatedRecords(line);
				}
				else
				{
					List recordSettings;
					recordSettings = m_ConfigParserSettings.getConfigRecordSettings();

					if (recordSettings != null)
					{
						if (m_ConfigParserSettings.areRecordsParsedUsingIndicatorPatterns())
						{
							parseUsingIndicators(recordSettings, line);
						}
						else
						{
							parseUsingAllRecords(recordSettings, line);
						}
					}
					else
					{
						String error;
						error =
							logPrefix
								+ "ConfigRecordSettings iterations was null, "
								+ "no records available to parse line ("
								+ line + ")";

						Exception e;
						e = new Exception(error);
						m_Logger.error(logPrefix, e);
						Module.redirectException(e);
					}
				}
			}
			else
			{
				m_Logger.error(logPrefix + "no CommandCallbacks specified!  Clearing all data");
				// Without a callback nothing is parsed, and all stored data is cleared.
				removeAllData();
			}

			// The line count rises only after the line has been handled, so while a line is being
			// parsed mi_NumOfLinesSeen holds its zero-based position. The header, skip-to and
			// modulate arithmetic depend on that.
			m_ParserStats.mi_NumOfLinesSeen++;

			// mi_WasLineParsed is set by the first record that stores data from this line. If no
			// record did, the line can go to handleUnparsedData and is kept for the non-parsing
			// error report.
			if (m_LineStats.mi_WasLineParsed == false)
			{
				if (m_ConfigParserSettings.isUnparsedLinesLogged())
				{
					m_Callback.handleUnparsedData(line);
				}
				m_LineStats.mi_LastLineNotParsed = line;
			}
		}
		else
		{
			// While data is ignored, every line clears stored data, so nothing accumulates.
			removeAllData();

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix
					+ "line not parsed since parser configured to ignore data");
			}
		}

		long endParseLineTime;
		endParseLineTime = System.currentTimeMillis();
		m_LineStats.mi_LineParsingDuration = (endParseLineTime - startParseTime);

		if (m_Logger.isDebugEnabled() && (m_ParserStats.mi_IsDataIgnored == false))
		{

			m_Logger.debug("   " + logPrefix + "parse line stats for line-->" + line);
			m_Logger.debug("      " + logPrefix + "was line parsed-->"
				+ m_LineStats.mi_WasLineParsed);

			m_Logger.debug("      " + logPrefix + "num of records attempting "
				+ "to parse line-->" + m_LineStats.mi_NumOfRecordsAttemptingToParseLine);

			m_Logger.debug("      " + logPrefix + "num of records that parsed "
				+ "the line-->" + m_LineStats.mi_NumOfRecordsThatParsedLine);

			m_Logger.debug("      " + logPrefix + "num of lines seen by "
				+ "parser-->" + m_ParserStats.mi_NumOfLinesSeen);

			m_Logger.debug("      " + logPrefix + "validRecordCount-->"
				+ m_ParserStats.mi_ValidRecordCount);

			m_Logger.debug("      " + logPrefix + "time elapsed since last line seen-->"
				+ elapsedTime + " ms ");

			m_Logger.debug("      " + logPrefix + "time taken by parseLine method for callback ("
				+ m_Callback.getName() + ")-->" + m_LineStats.mi_LineParsingDuration + " ms");
		}

		// Running total of per-line time for logStats. It includes time spent in callback
		// notifications made while the line was handled.
		m_ParserStats.mi_TotalLineParsingDuration += m_LineStats.mi_LineParsingDuration;
	}

	private void parseUsingModulatedRecords(String line)
	{
		String logPrefix = CN + ".parseUsingModulatedRecords(): ";

		if (m_ConfigParserSettings.getModulateLineCount() > 0)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "parsing line using modulated records");
			}
			if (m_ConfigParserSettings.getModulateValidLinePattern() != null)
			{
				// A negative lines-to-skip value means the start has not been found yet: the first
				// line matching the valid-line pattern fixes it at that line's zero-based
				// position. Without a valid-line pattern, the configured lines-to-skip value is
				// used as it is.
				if (m_ConfigParserSettings.getModulateLinesToSkip() < 0)
				{
					Matcher m;
					m =
						m_ConfigParserSettings.getModulateValidLinePattern().matcher(line);
					if (m.find())
					{
						m_ConfigParserSettings
							.setModulateLinesToSkip(m_ParserStats.mi_NumOfLinesSeen);

						m_Logger.debug("      "
							+ logPrefix
							+ "modulateValidLinePattern ("
							+ m_ConfigParserSettings.getModulateValidLinePattern().pattern()
							+ ") found on line num-->"
							+ m_ConfigParserSettings.getModulateLinesToSkip());

					}
				}
			}

			if (m_ConfigParserSettings.getModulateLinesToSkip() >= 0
				&& m_ParserStats.mi_NumOfLinesSeen >= m_ConfigParserSettings.getModulateLinesToSkip())
			{
				long lines;
				lines = m_ParserStats.mi_NumOfLinesSeen;

				long linesToSkip;
				linesToSkip = m_ConfigParserSettings.getModulateLinesToSkip();

				int mod;
				mod = m_ConfigParserSettings.getModulateLineCount();

				int recordId;
				// Example: with a modulate count of 3 and 2 lines to skip, line positions 2, 3, 4
				// and 5 get record ids 0, 1, 2 and 0, so each block of three lines is spread over
				// three records. Lines before the start position are parsed by no record.
				recordId = (int) ((lines - linesToSkip) % mod);

				ConfigRecordSettings crs;
				// Records are looked up by Integer id. A missing id leaves the line unparsed,
				// apart from the debug message.
				crs = m_ConfigParserSettings.getConfigRecordSettings(new Integer(recordId));

				if (crs != null)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("      " + logPrefix + "modulated line ["
							+ "(" + lines + " - "
							+ linesToSkip
							+ ") % " + mod + "] found mathcing record (record num: "
							+ recordId + ")-->"
							+ crs.getRecordFullName());
					}
					// recordNum 0 lets this record evaluate its multi-line indicator on this line.
					parseLine(crs, line, 0);
				}
				else if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "modulated "
						+ "line[ (" + lines
						+ " - " + linesToSkip + ") % " + mod + "], but no "
						+ "record found for id-->" + recordId);
				}
			}
			else if (m_Logger.isDebugEnabled())
			{
				if (m_ConfigParserSettings.getModulateValidLinePattern() != null)
				{
					m_Logger.debug("      " + logPrefix + "line num ("
						+ m_ParserStats.mi_NumOfLinesSeen
						+ ") does not match modulateLinePattern");
				}
				else
				{
					m_Logger.debug("      " + logPrefix + "number of lines seen ("
						+ m_ParserStats.mi_NumOfLinesSeen + ") is not >= than "
						+ "ModulateHeaderLineCount of-->"
						+ m_ConfigParserSettings.getModulateLinesToSkip());
				}
			}
		}
	}

	private void parseUsingIndicators(List recordSettings, String line)
	{
		String logPrefix = CN + ".parseUsingIndicators(): ";

		try
		{
			if (m_ConfigParserSettings.areRecordsParsedUsingIndicatorPatterns())
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("   " + logPrefix + "parsing line using indicators");
				}

				// The current record lives in m_MultiLineStats across lines. It is remembered here
				// so a change of record can be detected after the scan. On the first line of a run
				// it is null and becomes the first record in the list.
				ConfigRecordSettings crsThatParsedLastLine;
				crsThatParsedLastLine = m_MultiLineStats.mi_ConfigRecordSettings;
				boolean foundIndicator;
				foundIndicator = false;

				// find first match and continue, if no match found crsThatParsedLastLine is used
				for (int x = 0; recordSettings != null && x < recordSettings.size()
					&& !foundIndicator; x++)
				{
					ConfigRecordSettings recordSetting;
					recordSetting = (ConfigRecordSettings) recordSettings.get(x);
					if (recordSetting == null)
					{
						// A null entry in the record list aborts parsing of this line through the
						// catch at the end of the method.
						throw new Exception("Parser null ConfigRecordSettings found during "
							+ "order parsing");
					}

					if (m_MultiLineStats.mi_ConfigRecordSettings == null)
					{
						m_MultiLineStats.mi_ConfigRecordSettings = recordSetting;
						crsThatParsedLastLine = recordSetting;

						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix + "initial run of order "
								+ "parsing ConfigRecordSettings set-->"
								+ m_MultiLineStats.mi_ConfigRecordSettings.getRecordFullName());
						}
					}

					// evaluate record's orderParsingIndicator patterns
					Pattern orderParsingPatterns[];
					// Records without order-parsing indicator patterns never take over; they can
					// be current only through the initial assignment.
					orderParsingPatterns = recordSetting.getMLOrderParsingIndicatorPatterns();

					if (orderParsingPatterns != null && orderParsingPatterns.length > 0)
					{
						for (int i = 0; i < orderParsingPatterns.length; i++)
						{
							Matcher matcher;
							matcher = orderParsingPatterns[i].matcher(line);

							if (matcher.find())
							{
								boolean allowRecordToChange;
								allowRecordToChange = true;

								// test for xml matching
								if (recordSetting.isXmlElementData()
									&& recordSetting.getXmlElementStack() != null)
								{
									// An XML record may take over only when the open element stack
									// has the same depth as the record's configured stack and
									// every element matches, ignoring case. Otherwise this match
									// is ignored and later records are still checked.
									String crsStack[];
									String curStack[];
									crsStack = recordSetting.getXmlElementStack();
									curStack = m_XmlElementStats.getXmlElementStack();

									if (crsStack == null || curStack == null
										|| curStack.length != crsStack.length)
									{
										allowRecordToChange = false;

										if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug("      "
												+ logPrefix
												+ "ConfigRecordSetting's stack trace / current stack trace "
												+ "is null or sizes do not match - not allowing "
												+ "ConfigRecordSettings to change");

										}
									}
									else
									{

										for (int j = 0; j < curStack.length; j++)
										{
											if (!crsStack[j].equalsIgnoreCase(curStack[j]))
											{
												allowRecordToChange = false;
												if (m_Logger.isDebugEnabled())
												{
													m_Logger.debug("      "
														+ logPrefix
														+ "ConfigRecordSetting's stack trace ("
														+ crsStack[j]
														+ ") does not match current "
														+ "stack trace (" + curStack[j]
														+ ") - not allowing ConfigRecordSettings "
														+ "to change");
												}
												break;
											}
										}
									}
								}

								// switch the current record to the one whose indicator matched
								if (allowRecordToChange)
								{
									// The first allowed match ends both loops through
									// foundIndicator and break, so earlier records in the list win
									// when several indicators match.
									m_MultiLineStats.mi_ConfigRecordSettings = recordSetting;
									foundIndicator = true;
									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("      " + logPrefix + "found indicator ("
											+ line.substring(matcher.start(), matcher.end())
											+ ", start: "
											+ matcher.start() + ", end: " + matcher.end()
											+ ") for record-->"
											+ m_MultiLineStats.mi_ConfigRecordSettings
												.getRecordFullName());
									}
									break;
								}
							}
						}
					}
				}

				// When no indicator matched, the current record is unchanged and parses this line.
				// Lines after an indicator line therefore stay with that record until another
				// indicator appears.
				if (crsThatParsedLastLine != null &&
					m_MultiLineStats.mi_ConfigRecordSettings != null)
				{
					ConfigRecordSettings crsToPassToNotifyCallback;
					crsToPassToNotifyCallback = null;

					boolean doNotify;
					doNotify = false;

					// if the record changed, notify when its notification option is set
					if (crsThatParsedLastLine != m_MultiLineStats.mi_ConfigRecordSettings)
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix
								+ "current ConfigRecordSettings changed from "
								+ crsThatParsedLastLine.getRecordFullName()
								+ " to-->" + m_MultiLineStats.mi_ConfigRecordSettings
									.getRecordFullName());
						}

						// notify if flag is on
						if (m_MultiLineStats.mi_ConfigRecordSettings
							.isMLNotificationDoneForOrderParsedData())
						{
							// Switching to a record with order-parsing notification delivers the
							// data gathered so far before this line is parsed. The record argument
							// is null, so no parent-notification filter applies.
							doNotify = true;
							crsToPassToNotifyCallback = null;

							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         "
									+ logPrefix
									+ "notifying callback since notification flag ("
									+ "mlOrderParsingNotification"
									+ ") is set true");
							}
						}
					}
					else
					{
						m_Logger.debug("      " + logPrefix + "current ConfigRecordSettings "
							+ "did not change, using-->"
							+ m_MultiLineStats.mi_ConfigRecordSettings.getRecordFullName());
					}

					// notify if parentNotification flag is on
					if (foundIndicator)
					{
						// A matched indicator on a parent-notification record replaces that
						// choice: the record is passed to notifyCallback, which remaps the
						// accumulated data first. This also fires when the same parent record
						// matches again, so each repeat of its indicator closes one group.
						if (m_ConfigParserSettings
							.areAnyConfigRecordSettingsSetAsParentNotification())
						{
							if (m_MultiLineStats.mi_ConfigRecordSettings
								.isMLParentNotificationRecord())
							{
								doNotify = true;
								crsToPassToNotifyCallback = m_MultiLineStats.mi_ConfigRecordSettings;

								if (m_Logger.isDebugEnabled())
								{
									m_Logger.debug("         " + logPrefix
										+ "notifying callback since configrecordsettings ("
										+ m_MultiLineStats.mi_ConfigRecordSettings
											.getRecordFullName()
										+ ") is set as parent notification");
								}
							}
						}
					}

					if (doNotify)
					{
						notifyCallback(crsToPassToNotifyCallback);
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix + "finished notifying "
								+ "callback, attempting to parse line");
						}
					}

					// if xml data ignore line if stack doesn't match crs stack
					if (m_MultiLineStats.mi_ConfigRecordSettings.isXmlElementData())
					{
						// The ignore flag is recomputed for every line from the current XML depth,
						// starting from not ignored; parseLine(2) returns early for an ignored
						// record.
						m_MultiLineStats.mi_ConfigRecordSettings.setIsDataIgnored(false);

						String curStack[];
						String crsStack[];
						curStack = m_XmlElementStats.getXmlElementStack();
						crsStack = m_MultiLineStats.mi_ConfigRecordSettings.getXmlElementStack();

						if (curStack != null && crsStack != null)
						{
							// line is more deeply nested than the crsStack: only parse it if it
							// matches the crsStack extended by one of the xmlChildElementStacks
							if (curStack.length > crsStack.length)
							{
								String[][] xmlChildElementStacks;
								xmlChildElementStacks =
									m_MultiLineStats.mi_ConfigRecordSettings.getXmlChildElementStacks();

								boolean isDataIgnored;
								isDataIgnored = true;

								if (xmlChildElementStacks != null
									&& xmlChildElementStacks.length > 0)
								{
									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug(logPrefix
											+ "xmlChildElementStacks specified, checking for match for curStack-->"
											+ ParserUtils.stringArrayToCSV(curStack));
									}

									// iterate each xmlChildElementStack and merge it with crsStack
									// compare to curStack and if they match to not ignore data
									for (int x = 0; x < xmlChildElementStacks.length; x++)
									{
										if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug("   " + logPrefix
												+ "xmlChildElementStacks[" + x + "]-->"
												+ ParserUtils
													.stringArrayToCSV(xmlChildElementStacks[x]));
										}
										boolean stacksIdentical;
										stacksIdentical = true;
										String newCrsStack[];

										// Example: a record stack of orders, order with the child
										// stack item builds orders, order, item. A current stack
										// of orders, order, item is parsed, and orders, order,
										// note is ignored. This comparison is case-sensitive,
										// unlike the takeover check above.
										newCrsStack =
											new String[crsStack.length
												+ xmlChildElementStacks[x].length];

										if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug("   " + logPrefix
												+ "curStack.length(" + curStack.length + ")-->"
												+ ParserUtils.stringArrayToCSV(curStack));
											m_Logger.debug("   " + logPrefix
												+ "crsStack.length(" + crsStack.length + ")-->"
												+ ParserUtils.stringArrayToCSV(crsStack));
										}
										System
											.arraycopy(crsStack, 0, newCrsStack, 0, crsStack.length);

										System.arraycopy(xmlChildElementStacks[x], 0,
											newCrsStack,
											crsStack.length, xmlChildElementStacks[x].length);

										if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug("   " + logPrefix + "newCrsStack-->"
												+ ParserUtils.stringArrayToCSV(newCrsStack));
										}

										if (newCrsStack.length == curStack.length)
										{
											if (m_Logger.isDebugEnabled())
											{
												m_Logger.debug("   " + logPrefix
													+ "validating since newCrsStack.length("
													+ newCrsStack.length + ") matches curStack.length("
													+ curStack.length + ")");
											}

											// both have to match
											for (int i = 0; i < newCrsStack.length; i++)
											{
												if (!curStack[i].equals(newCrsStack[i]))
												{
													stacksIdentical = false;
												}
											}

											if (stacksIdentical)
											{
												if (m_Logger.isDebugEnabled())
												{
													m_Logger.debug("      " + logPrefix
														+ "ConfigRecordSettings ("
														+ m_MultiLineStats.mi_ConfigRecordSettings
															.getRecordFullName()
														+ ") set to parse line since curXmlStack ("
														+ curStack.length + ") == newCrsXmlStack ("
														+ newCrsStack.length + ")");
													m_Logger.debug("         " + logPrefix
														+ "curXmlStack-->"
														+ ParserUtils
															.stringArrayToCSV(m_XmlElementStats
																.getXmlElementStack()));
													m_Logger.debug("         " + logPrefix
														+ "newCrsXmlStack-->"
														+ ParserUtils.stringArrayToCSV(newCrsStack));
												}
												isDataIgnored = false;
												break;
											}
										}
										else
										{
											if (m_Logger.isDebugEnabled())
											{
												m_Logger.debug("   " + logPrefix
													+ "ignoring since newCrsStack.length("
													+ newCrsStack.length + ") does not match curStack.length("
													+ curStack.length + ")");
											}
										}
									}
								}

								m_MultiLineStats.mi_ConfigRecordSettings
									.setIsDataIgnored(isDataIgnored);

								if (isDataIgnored && m_Logger.isDebugEnabled())
								{
									m_Logger.debug("      " + logPrefix
										+ "ConfigRecordSettings ("
										+ m_MultiLineStats.mi_ConfigRecordSettings
											.getRecordFullName()
										+ ") not set to parse line since curXmlStack ("
										+ curStack.length + ") > crsXmlStack ("
										+ crsStack.length + ")");
									m_Logger.debug("         " + logPrefix + "curXmlStack-->"
										+ ParserUtils.stringArrayToCSV(m_XmlElementStats
											.getXmlElementStack()));
									m_Logger.debug("         "
										+ logPrefix
										+ "crsXmlStack-->"
										+ ParserUtils.stringArrayToCSV(m_MultiLineStats.mi_ConfigRecordSettings
											.getXmlElementStack()));

								}
							}
							// parse line if curStack values match crsStack for length of crsStack
							else if (curStack.length >= crsStack.length)
							{
								// Same depth: every element must match exactly, otherwise the
								// record ignores the line. The greater-depth case was handled
								// above, so only equal lengths reach this loop.
								for (int x = 0; x < crsStack.length; x++)
								{
									if (!curStack[x].equals(crsStack[x]))
									{
										m_MultiLineStats.mi_ConfigRecordSettings.setIsDataIgnored(true);
										if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug("      " + logPrefix
												+ "ConfigRecordSettings ("
												+ m_MultiLineStats.mi_ConfigRecordSettings
													.getRecordFullName()
												+ ") not set to parse line since curXmlStack["
												+ x + "] (" + curStack[x] + ") != crsXmlStack[" + x
												+ "] (" + crsStack[x] + ")");
											m_Logger.debug("         " + logPrefix
												+ "curXmlStack-->"
												+ ParserUtils.stringArrayToCSV(m_XmlElementStats
													.getXmlElementStack()));
											m_Logger.debug("         "
												+ logPrefix
												+ "crsXmlStack-->"
												+ ParserUtils
													.stringArrayToCSV(m_MultiLineStats.mi_ConfigRecordSettings
														.getXmlElementStack()));
										}
										break;
									}
								}
							}
							// ignore data if line is less nested than crs
							else
							{
								m_MultiLineStats.mi_ConfigRecordSettings.setIsDataIgnored(true);
								if (m_Logger.isDebugEnabled())
								{
									m_Logger.debug("      "
										+ logPrefix
										+ "ConfigRecordSettings ("
										+ m_MultiLineStats.mi_ConfigRecordSettings
											.getRecordFullName()
										+ ") not set to parse line since curXmlStack ("
										+ curStack.length
										+ ") < crsXmlStack (" + crsStack.length + ")");
									m_Logger.debug("         " + logPrefix + "curXmlStack-->"
										+ ParserUtils.stringArrayToCSV(m_XmlElementStats
											.getXmlElementStack()));
									m_Logger.debug("         "
										+ logPrefix
										+ "crsXmlStack-->"
										+ ParserUtils.stringArrayToCSV(m_MultiLineStats.mi_ConfigRecordSettings
											.getXmlElementStack()));
								}
							}
						}
						else if (!m_MultiLineStats.mi_ConfigRecordSettings
							.isXmlElementStackMultipleLocations())
						{
							// When either stack is missing, the line is parsed anyway. The warning
							// is skipped for records that allow several element locations.
							m_Logger.warn("      "
								+ logPrefix
								+ "ConfigRecordSettings ("
								+ m_MultiLineStats.mi_ConfigRecordSettings.getRecordFullName()
								+ ") set as xmlElement data, but curXmlStack ("
								+ ParserUtils.stringArrayToCSV(curStack) + ") and/or "
								+ "crsXmlStack (" + ParserUtils.stringArrayToCSV(crsStack) + ") "
								+ "is null");
						}
					}
					// recordNum 0 lets the current record evaluate its multi-line indicator on
					// this line.
					parseLine(m_MultiLineStats.mi_ConfigRecordSettings, line, 0);
				}
				else
				{
					// Reached when the scan left no current record, for example with an empty
					// record list, and reported through the catch below.
					throw new Exception("Parser while parsing using ordered records, "
						+ "ConfigRecordSettings was null");

				}
			}
		}
		catch (Exception e)
		{
			// Any failure is logged and redirected. The line is left unparsed, and the next line
			// is handled normally.
			m_Logger.error(logPrefix + "exception caught handling order parsing data: ", e);
			Module.redirectException(e);
		}
	}

	private void parseUsingAllRecords(List recordSettings, String line)
	{
		String logPrefix = CN + ".parseUsingAllRecords(): ";
		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "parsing line using all records");
		}
		// recordNum is 0 only for the first record used for parsing on this line, so only that
		// record checks its multi-line indicator; every later record gets 1 and skips the
		// indicator logic.
		int recordNum;
		recordNum = 0;

		for (int x = 0; recordSettings != null && x < recordSettings.size(); x++)
		{
			ConfigRecordSettings recordSetting;
			recordSetting = (ConfigRecordSettings) recordSettings.get(x);

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      " + logPrefix + "checking against record-->"
					+ recordSetting.getRecordFullName());
			}

			// Records not used for parsing are skipped and do not advance recordNum.
			if (recordSetting.isRecordUsedForParsing())
			{
				parseLine(recordSetting, line, recordNum);
				recordNum = 1;

				// single record parsing only applies to non-order parsed data records
				if (m_LineStats.mi_WasLineParsed && m_ConfigParserSettings.isSingleRecordParsing())
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix + "line parsed by "
							+ recordSetting.getRecordFullName() + " and single record parsing flag "
							+ "true, skipping remaining " + (recordSettings.size() - x)
							+ " records from parsing line");
					}
					// Stops after the first record that stored data, so with single record parsing
					// the list order sets priority.
					break;
				}
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("         " + logPrefix + "record ("
					+ recordSetting.getRecordFullName() + ") not used for parsing");
			}
		}
	}

	private void parseUsingSplitLine(String line, ConfigRecordSettings record)
	{
		String logPrefix;
		logPrefix = CN + ".parseUsingSplitLine(): ";

		// Reached when a record could not parse a line on its own. The first such line starts a
		// SplitLineRecord. Each later unparsed line is appended, the last getSplitLineCount lines
		// are joined with the record's delimiter, and the joined line is parsed again with
		// recordNum -1, which keeps the multi-line indicator out of it. Example: a count of 2 with
		// lines a, b, c gives a, then a+b, then b+c.
		if (record.isLineSplit())
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("         " + logPrefix
					+ "record set as splitLine, will join lines and attempt to parse");
			}

			SplitLineRecord splitLineRecord;
			// Buffers are kept per record name, so each record joins only its own unparsed lines.
			splitLineRecord = m_SplitLineStats.getSplitLineRecord(record.getRecordName());
			if (splitLineRecord != null)
			{
				String newLine;
				newLine = splitLineRecord.getSplitLine(line, record.getSplitLineDelimiter());
				if (newLine != null)
				{
					parseLine(record, newLine, -1);
					// reset clears the buffer only if the joined line was stored. A successful
					// parse also clears every split-line buffer through
					// m_SplitLineStats.initialize in parseLine(2).
					splitLineRecord.reset();
				}
			}
			else
			{
				// The line that failed becomes the first line of the window; nothing is parsed
				// yet.
				m_SplitLineStats.addSplitLineRecord(record.getRecordName(), new SplitLineRecord(
					line, record.getSplitLineCount()));
			}
		}
	}

	private void parseLine(ConfigRecordSettings record, String line, int recordNum)
	{

		String logPrefix;
		logPrefix = CN + ".parseLine(2): ";

		if (line == null)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("         " + logPrefix + "not parsing null lines");
			}
			return;
		}

		// The line passes through the valid-line, invalid-line, skip-to and header checks, then
		// the multi-line indicator, and is then split into values, keyed and stored under the
		// record. continueParsing carries each check's verdict into the next.
		if (record.isRecordUsedForParsing())
		{
			String recordName;
			String recordFullName;
			boolean isXmlElementData;
			Pattern delimiterPattern;
			int[] keys;
			Map aliasMap;
			String[] fields;
			Pattern[] validLinePatterns;
			Pattern[] invalidLinePatterns;
			Pattern mlIndicatorPattern;
			String[] charsToRemove;
			int mlCount;
			boolean mlIsMLOutput;
			boolean mlRemapData;
			boolean isTokenCountUnknown;
			Pattern findPattern;
			Pattern groupPattern;
			Pattern headerLinePattern;
			int numOfLinesToIgnoreAfterHeader;
			Pattern skipToLinePattern;

			{
				// Configuration is read once into locals. fields is later replaced for XML element
				// lines, which leaves the record's own field list untouched.
				recordName = record.getRecordName();
				recordFullName = record.getRecordFullName();

				isXmlElementData = record.isXmlElementData();

				delimiterPattern = record.getDelimiterPattern();

				keys = record.getKeys();
				aliasMap = record.getAliasMap();
				fields = record.getFields();
				validLinePatterns = record.getValidLinePatterns();
				invalidLinePatterns = record.getInvalidLinePatterns();
				mlIndicatorPattern = record.getMLIndicatorPattern();
				charsToRemove = record.getCharsToRemove();
				mlCount = record.getMLLineCount();
				mlIsMLOutput = record.isMLOutput();
				mlRemapData = record.isMLDataRemapped();
				isTokenCountUnknown = record.isTokenCountUnknown();

				findPattern = record.getFindPattern();
				groupPattern = record.getGroupPattern();

				headerLinePattern = m_ConfigParserSettings.getHeaderLinePattern();
				numOfLinesToIgnoreAfterHeader = m_ConfigParserSettings.getNumOfLinesToIgnoreAfterHeader();

				skipToLinePattern = m_ConfigParserSettings.getSkipToLinePattern();
			}

			// Attempts are counted before the ignore check, so an ignored record still counts as
			// attempting the line.
			m_LineStats.mi_NumOfRecordsAttemptingToParseLine++;

			// The ignore flag is set per line by the XML depth checks in parseUsingIndicators. An
			// ignored record skips everything, including the split-line fallback.
			if (record.isDataIgnored())
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("         " + logPrefix + "record defined to ignore "
						+ "data-->" + record.getRecordName());
				}
				return;
			}

			boolean continueParsing;
			continueParsing = false;

			// Any one valid-line pattern found anywhere in the line is enough. With none
			// configured, every line counts as valid.
			if (validLinePatterns != null && validLinePatterns.length > 0)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("         " + logPrefix + "validating line "
						+ "against " + validLinePatterns.length + " valid line regex'es");
				}
				for (int x = 0; x < validLinePatterns.length; x++)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("            " + logPrefix + "valid line regex-->"
							+ validLinePatterns[x].pattern());
					}

					Matcher m;
					m = validLinePatterns[x].matcher(line);
					if (m.find())
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("               " + logPrefix
								+ "found valid indicator starting " + "at index " + m.start()
								+ " and ending at " + m.end());
						}
						continueParsing = true;
						break;
					}
				}
			}
			else
			{
				continueParsing = true;
			}

			if (continueParsing)
			{
				// Any invalid-line pattern found rejects the line, even after a valid pattern
				// matched.
				if (invalidLinePatterns != null && invalidLinePatterns.length > 0)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix + "validating line "
							+ "against " + invalidLinePatterns.length + " invalid line regex'es");
					}
					for (int x = 0; x < invalidLinePatterns.length; x++)
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("            " + logPrefix + "invalid line regex-->"
								+ invalidLinePatterns[x].pattern());
						}

						Matcher m;
						m = invalidLinePatterns[x].matcher(line);
						if (m.find())
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("               " + logPrefix
									+ "found invalid indicator starting " + "at index " + m.start()
									+ " and ending at " + m.end());
							}
							continueParsing = false;
							break;
						}
					}
				}
				else
				{
					continueParsing = true;
				}
			}

			// Until the skip-to pattern has been found once, this check rejects every line. The
			// first matching line records its position and keeps the verdict the earlier checks
			// gave it. After that, the check is skipped for the rest of the run and for every
			// record, since the marker lives in ParserStats.
			if (skipToLinePattern != null && m_ParserStats.mi_SkipLinePatternCount < 0)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("         " + logPrefix + "validating line "
						+ "against skipToLine regex");
					m_Logger.debug("            " + logPrefix + "skipToLine regex-->"
						+ skipToLinePattern.pattern());
				}

				Matcher m;
				m = skipToLinePattern.matcher(line);
				if (m.find())
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("            " + logPrefix + "found skipToLine (lineNum: "
							+ m_ParserStats.mi_NumOfLinesSeen + ") starting " + "at index "
							+ m.start() + " and ending at " + m.end());
					}
					m_ParserStats.mi_SkipLinePatternCount = m_ParserStats.mi_NumOfLinesSeen;
				}
				else
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("            " + logPrefix
							+ "skipToLine pattern not found, ignoring line");
					}
					continueParsing = false;
				}
			}

			// Header handling applies only when some lines are to be ignored after the header. A
			// header match records the header's position, and later lines compute how many lines
			// have passed since it.
			if (headerLinePattern != null && numOfLinesToIgnoreAfterHeader > 0)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("         " + logPrefix + "validating line "
						+ "against headerLinePattern regex");
					m_Logger.debug("            " + logPrefix + "headerLine regex-->"
						+ headerLinePattern.pattern());
				}

				Matcher m;
				m = headerLinePattern.matcher(line);
				if (m.find())
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("               " + logPrefix + "found headerLine (lineNum: "
							+ m_ParserStats.mi_NumOfLinesSeen + ") starting " + "at index "
							+ m.start() + " and ending at " + m.end());
					}
					m_ParserStats.mi_LineNumHeaderLineFound = m_ParserStats.mi_NumOfLinesSeen;
				}
				else if (m_ParserStats.mi_LineNumHeaderLineFound >= 0)
				{

					long linesSkipped;
					// Example: with the header at position 4 and 2 lines to ignore, position 5
					// gives 0 and position 6 gives 1, so both are rejected. Position 7 gives 2 and
					// is accepted, and the marker resets to -1, so following lines skip this check
					// until the next header.
					linesSkipped =
						m_ParserStats.mi_NumOfLinesSeen - m_ParserStats.mi_LineNumHeaderLineFound - 1;

					if (linesSkipped >= numOfLinesToIgnoreAfterHeader)
					{
						// Reaching the threshold sets continueParsing true even when an earlier
						// valid-line, invalid-line or skip-to check had cleared it.
						continueParsing = true;
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("               " + logPrefix
								+ "parsing line since number of lines skipped ("
								+ linesSkipped + ") >= num of lines to ignore after header ("
								+ numOfLinesToIgnoreAfterHeader + "), continueParsing-->" + continueParsing);
						}
						m_ParserStats.mi_LineNumHeaderLineFound = -1;
					}
					else
					{
						continueParsing = false;
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("               " + logPrefix
								+ "not parsing line since number of lines skipped ("
								+ linesSkipped + ") < num of lines to ignore after header ("
								+ numOfLinesToIgnoreAfterHeader + "), continueParsing-->" + continueParsing);
						}
					}
				}
			}

			boolean doRemapAfterLineParse;
			doRemapAfterLineParse = false;

			// only evaluate multi-line indicator pattern if module is an ML output record
			if (mlIsMLOutput && mlIndicatorPattern != null)
			{
				// The indicator is checked only for recordNum 0: the first used record in
				// all-records mode, and the chosen record in the modulated and indicator modes.
				// Split-line reparses pass -1 and never trigger it. The check runs before the
				// line's own values are stored, whether or not the line passed validation.
				if (recordNum == 0)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix
							+ "validating line against multi-line indicator "
							+ "regex-->" + mlIndicatorPattern.pattern());
					}

					Matcher matcher;
					matcher = mlIndicatorPattern.matcher(line);
					if (matcher.find())
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("            " + logPrefix
								+ "found multi-line indicator starting at index "
								+ matcher.start() + " and ending at " + matcher.end());

						}

						// With remapping on for this record, the data gathered since the previous
						// indicator moves to a fresh mlRemap_N key right away, so this line's
						// values start a new group under their parsed keys.
						if (mlRemapData)
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("            " + logPrefix
									+ "remapping data on new multi-line record:");
							}

							mlRemapData("               ");
						}
						else
						{
							doRemapAfterLineParse = true;
						}

						m_MultiLineStats.mi_WasIndicatorSeen = true;
						m_MultiLineStats.mi_IndicatorCount++;

						if (m_ParserStats.mi_IsAnyDataParsed == false)
						{
							// A run that keeps seeing indicators without storing anything is
							// stopped. Example: with 0 records to ignore, the second indicator
							// seen before any data was stored calls stopNonParsingParser.
							if (m_MultiLineStats.mi_IndicatorCount > m_ConfigParserSettings
								.getNumOfRecordsToIgnore() + 1)
							{
								ParserNotParsingException pnpe;
								pnpe =
									new ParserNotParsingException("Parser no data parsed after multi-line "
										+ "indicator seen " + m_MultiLineStats.mi_IndicatorCount + " times");

								stopNonParsingParser(pnpe);
							}
						}
						m_MultiLineStats.mi_LineCounter = 0;

						// handle case where the ML indicator is before (false) or after (true)
						// all data associated with multiline data
						if (!record.isMlIndicatorSeenAtEnd())
						{
							// Indicator at the start of a record: it closes the previous record,
							// so notification comes before the count rises, and the threshold
							// check excludes the record just closed. Example: with 1 record to
							// ignore, the callback is first reached on the third indicator.
							// Passing the record also marks a remap for the end of the run and
							// subjects the call to the parent-notification filter.
							notifyCallback(record);
							m_ParserStats.incrementValidRecordCount();
						}
						// if no data was parsed mi_ValidRecordCount would have to be forced to be 1
						else if (record.isMLNotificationDoneForOrderParsedData())
						{
							// The count is raised to 1 if it is still 0, then the callback is
							// notified and the count rises again.
							if (m_ParserStats.mi_ValidRecordCount == 0)
							{
								m_ParserStats.mi_ValidRecordCount = 1;
							}
							notifyCallback(record);
							m_ParserStats.incrementValidRecordCount();
						}
						else
						{
							// Indicator at the end of a record: the count rises first, so the
							// record it ends counts toward the threshold. Example: with 1 record
							// to ignore, the callback is first reached on the second indicator.
							m_ParserStats.incrementValidRecordCount();
							notifyCallback(record);
						}
					}

					if (m_MultiLineStats.mi_WasIndicatorSeen)
					{
						m_MultiLineStats.mi_LineCounter++;
					}
				}

				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("         " + logPrefix + "validating record's multi-line count ("
						+ mlCount + ") to # of multi-lines seen-->"
						+ m_MultiLineStats.mi_LineCounter);
				}

				// Example: with a multi-line count of 3, the indicator line is 1 and the next two
				// lines make 2 and 3. On the third line the count matches, counting stops, and a
				// remap is requested after that line is stored.
				if (mlCount != 0 && mlCount == m_MultiLineStats.mi_LineCounter)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("            " + logPrefix + "num of lines parsed ("
							+ m_MultiLineStats.mi_LineCounter + ") matches record's "
							+ "multi-line count-->" + mlCount);
					}

					m_MultiLineStats.mi_WasIndicatorSeen = false;
					doRemapAfterLineParse = true;
				}
			}

			if (continueParsing)
			{
				String values[];
				values = null;

				// A find pattern stores the whole line as the single value when it is found
				// anywhere. Without a match the value list is empty and nothing is stored.
				if (findPattern != null)
				{
					List list;
					list = new ArrayList();

					Matcher matcher;
					matcher = findPattern.matcher(line);

					if (matcher.find())
					{
						list.add(line);
					}

					values = new String[list.size()];
					values = (String[]) list.toArray(values);
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix
							+ "parsing line by finding fields (num fields found: "
							+ list.size() + ") using findPattern-->" + findPattern.pattern());
					}
				}
				else if (groupPattern != null)
				{
					List list;
					list = new ArrayList();

					Matcher matcher;
					matcher = groupPattern.matcher(line);

					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix
							+ "parsing line by grouping regex (num groups found: "
							+ matcher.groupCount() + ") using groupPattern-->"
							+ groupPattern.pattern());
					}

					// Every capture group of every match is collected in order. Example: a pattern
					// with groups (\w+)=(\d+) over a=1 b=2 yields a, 1, b, 2.
					while (matcher.find())
					{
						for (int x = 1; x <= matcher.groupCount(); x++)
						{
							String group;
							group = matcher.group(x);

							list.add(group);

							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("            " + logPrefix + "adding group (group num: " +
									x + ", num items in saved group list: " + list.size() + ")-->" + group);
							}
						}
					}

					values = new String[list.size()];
					values = (String[]) list.toArray(values);
					if (m_Logger.isDebugEnabled())
					{
						m_Logger
							.debug("            "
								+ logPrefix
								+ "num of groups added to list (should be same as num of groups found above)-->"
								+ list.size());

						m_Logger.debug("            " + logPrefix
							+ "list converted to string[], size of string[]-->" + values.length);
					}
				}
				else
				{
					// The split limit is one more than the field count, so the last value keeps
					// the rest of the line unsplit. Example: 3 fields with a space delimiter turn
					// a b c d e into a, b, c and d e.
					values = delimiterPattern.split(line, fields.length + 1);

					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix
							+ "parsing line by splitting line into tokens using "
							+ "regex delimiter-->" + delimiterPattern.pattern());
					}
				}

				if (values != null && values.length > 0)
				{
					// Unless the record spreads values over repeated field groups, the value count
					// must equal the field count or exceed it by one. Example: with 3 fields, 2
					// values reject the line, and 4 values are accepted only as one extra trailing
					// value.
					boolean isOtherData;
					isOtherData = false;

					// prevent data from sending if the number of tokens isn't within an acceptable range of the
					// number of fields provided
					if ((record.isGroupPatternMultiField()) == false
						&& (values.length < fields.length || values.length > fields.length + 1))
					{
						continueParsing = false;
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("         "
								+ logPrefix
								+ "line NOT parsed, token count ("
								+ values.length
								+ ") isn't in the range of field count ("
								+ fields.length + ") " + "and groupPatternMultiField is set "
								+ record.getGroupPattern() + " for record-->" + recordName);
						}
					}
					else
					{
						// extra parsed value handling
						if (values.length == fields.length)
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         " + logPrefix
									+ "line contains exact number of specified fields for record-->"
									+ recordFullName);
							}
						}
						else if (values.length == fields.length + 1 && isTokenCountUnknown
							&& findPattern == null && groupPattern == null)
						{
							// One extra value is kept only when the record declares an unknown
							// token count and the values came from splitting; it is later stored
							// under ttother. One extra value from a find or group pattern, or
							// without that flag, rejects the line.
							isOtherData = true;
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         "
									+ logPrefix
									+ "line contained more tokens than the number of fields specified, "
									+ "saving remaining data in the (" + "ttother" + ") "
									+ "data key for record-->" + recordFullName);
							}
						}
						else if (record.isGroupPatternMultiField())
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         " + logPrefix
									+ "line contains multiFields for record-->" + recordFullName);
							}
						}
						else
						{
							continueParsing = false;
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         " + logPrefix
									+ "line NOT parsed since token count ("
									+ values.length + ") > fields specified-->" + fields.length);
							}
						}
					}

					if (continueParsing)
					{
						try
						{
							String elementName;
							String elementValue;

							// XML element lines must yield exactly two values, mapped through the
							// fields named ttXmlElementName and ttXmlElementValue. The pair then
							// becomes a single field named after the element and holding its
							// value. Example: those two fields with values price and 10 store
							// price = 10.
							if (isXmlElementData && values.length == 2)
							{
								elementName = null;
								elementValue = null;

								for (int i = 0; i < fields.length; i++)
								{
									String dk;
									dk = fields[i];
									if (dk.equalsIgnoreCase("ttXmlElementName"))
									{
										elementName = values[i];
									}
									else if (dk.equalsIgnoreCase("ttXmlElementValue"))
									{
										elementValue = values[i];
									}
								}

								if (elementName != null && elementValue != null)
								{
									fields =
										new String[]
											{
												elementName
											};
									values =
										new String[]
											{
												elementValue
											};

									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("         " + logPrefix
											+ "parsed xmlElementData (elementName: " + elementName
											+ ", elementValue: " + elementValue + ")");
									}

									// Elements marked as associations are also remembered against
									// the current stack, so their value is attached to every
									// record stored until their enclosing element closes.
									if (record.isElementNameXmlAssociation(elementName))
									{
										m_XmlElementStats.addXmlElementAssociation(elementName,
											elementValue);
									}
								}
								else
								{
									String error;
									error =
										"Parser configured for xmlElementData, but elementName ("
											+ elementName + ") or elementValue ("
											+ elementValue + ") is null";
									throw new Exception(error);
								}
							}
							else
							{
								// Non-XML values are trimmed, and every configured substring is
								// removed from each one.
								for (int i = 0; i < values.length; i++)
								{
									// remove extra spaces from capture
									values[i] = values[i].trim();
									if (charsToRemove != null)
									{
										for (int j = 0; j < charsToRemove.length; j++)
										{
											values[i] = StringUtils
												.replaceString(values[i], charsToRemove[j], "");
										}
									}
								}
							}
						}
						catch (Exception e)
						{
							m_Logger.error(logPrefix + "exception caught (" + e.getMessage()
								+ ") parsing line-->" + line);
							Module.redirectException(e);
							// A failed XML line stores nothing. Other failures still store the
							// values, cleaned as far as the loop got.
							if (isXmlElementData && values.length == 2)
							{
								return;
							}
						}

						// purge data if it isn't kept in memory and the record isn't multi-line
						if (m_ConfigParserSettings.isDataKeptInMemory() == false && mlIsMLOutput == false)
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("      " + logPrefix
									+ "purging data in memory on finding new valid record");
							}
							// Outside multi-line records, each stored line replaces all earlier
							// data unless data is kept in memory. Multi-line records accumulate
							// until a notification purges them.
							removeAllData();
						}

						// update record name from key in fields array
						if (isXmlElementData)
						{
							// Each XML element gets its own record named after the element, with
							// .N appended from a run-wide counter while the name is taken.
							// Example: if price exists the record becomes price.0, or price.1 if
							// that is also taken. The new record's multi-line parent is the record
							// that parsed the line.
							recordName = fields[0];
							ConfigRecordSettings crs;
							crs = m_ConfigParserSettings.getConfigRecordSettings(recordName);

							if (crs != null)
							{
								while (crs != null)
								{
									recordName =
										fields[0] + "."
											+ m_XmlElementStats.mi_XmlElementUniqueRecordIdCounter++;
									crs = m_ConfigParserSettings.getConfigRecordSettings(recordName);
								}
							}
							crs = new ConfigRecordSettings(recordName);
							crs.setMLParent(record);
							m_ConfigParserSettings.addRecord(crs, "   ");
						}

						// get primary key that data should be added beneath (map)
						Map primaryKeyMap;
						primaryKeyMap = addMapToMap(m_Data, recordName);

						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix
								+ "saving parsed data to parser in record-->" + recordName);
						}

						// Ordinary records store one data key map per line. The primary key joins
						// the values at the configured key positions with dots, and is ttkey when
						// no key positions exist. Example: key positions 0 and 2 with values host,
						// cpu, 5 give host.5.
						if (record.isGroupPatternMultiField() == false)
						{
							// get the primary key for the data similar to hash
							StringBuffer pkStringBuffer;
							pkStringBuffer = new StringBuffer();
							if (keys != null && keys.length > 0)
							{
								for (int i = 0; i < keys.length; i++)
								{
									if (keys.length - 1 == i)
									{
										pkStringBuffer.append(values[keys[i]]);
									}
									else
									{
										pkStringBuffer.append(values[keys[i]]).append(".");
									}
								}
							}
							else
							{
								pkStringBuffer.append("ttkey");
							}

							// for XML data the primary key is the element value, made unique with a
							// counter suffix
							if (isXmlElementData)
							{
								// For XML elements the primary key is the element value, with .0,
								// .1 and so on appended while the key is already taken in this
								// record.
								pkStringBuffer.setLength(0);
								pkStringBuffer.append(values[0]);
								Object o;
								o = primaryKeyMap.get(pkStringBuffer.toString());

								int i;
								i = 0;
								while (o != null)
								{
									pkStringBuffer.setLength(0);
									pkStringBuffer.append(values[0]
										+ "."
										+ i);
									o = primaryKeyMap.get(pkStringBuffer.toString());
									i++;
								}
							}

							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         " + logPrefix
									+ "new dataKey map created using primaryKey-->"
									+ pkStringBuffer.toString());
							}

							// create the dataKey map under the primary key name or "ttkey"
							// add the data under the specified field names
							Map dataKeyMap;
							// A new map replaces whatever this primary key held, so a later line
							// with the same key values overwrites the earlier line's values for
							// this record instead of merging with them.
							dataKeyMap = new ParserMap();
							primaryKeyMap.put(pkStringBuffer.toString(), dataKeyMap);

							for (int i = 0; i < fields.length; i++)
							{
								// fields containing ttnull are ignored
								if (fields[i].indexOf("ttnull") < 0)
								{
									// Aliases are looked up by the lower-cased field name and
									// replace it as the data key; the value still comes from the
									// same position.
									String fieldName;
									fieldName = fields[i];

									if (aliasMap != null)
									{
										String alias;
										alias = (String) aliasMap.get(fieldName.toLowerCase());
										if (alias != null)
										{
											if (m_Logger.isDebugEnabled())
											{
												m_Logger.debug("            " + logPrefix
													+ "field name (" + fieldName + ")"
													+ " aliased as-->" + alias);
											}
											fieldName = alias;
										}
									}

									dataKeyMap.put(fieldName, values[i]);

									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("         " + logPrefix + "path to value ("
											+ values[i] + ")-->" + recordName + ":"
											+ pkStringBuffer.toString() + ":" + fieldName);
									}
								}
							}

							// The extra trailing value is trimmed and stored as ttother.
							if (isOtherData)
							{
								String otherData;
								otherData = values[values.length - 1];
								if (otherData != null)
								{
									otherData = otherData.trim();
									dataKeyMap.put("ttother", otherData);
									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("         " + logPrefix + "path to "
											+ "ttother" + " ("
											+ otherData + ")-->" + recordName + ":"
											+ pkStringBuffer.toString() + ":" + "ttother");
									}
								}
							}

							// Each open association adds a data key built from TTAssociationTT,
							// the association's element, its data key name, a dot and its depth.
							// Example: element order, name id and depth 2 give
							// TTAssociationTTorderid.2.
							if (isXmlElementData && m_XmlElementStats.mi_XmlElementAssociations.size() > 0)
							{
								if (m_Logger.isDebugEnabled())
								{
									m_Logger
										.debug("         "
											+ logPrefix
											+ "attempting add xmlElementAssociation data (num of assocations:"
											+ m_XmlElementStats.mi_XmlElementAssociations.size() + ") to record-->"
											+ recordName);
								}

								Iterator it;
								it = m_XmlElementStats.mi_XmlElementAssociations.iterator();

								while (it.hasNext())
								{
									XmlElementAssociation xmlElementAssociation;
									int xmlElementAssociationLevel;
									String xmlAssociationDkName;
									String xmlAssociationValue;
									xmlElementAssociation = (XmlElementAssociation) it.next();
									xmlElementAssociationLevel = xmlElementAssociation.mi_Level;
									xmlAssociationDkName = xmlElementAssociation.mi_Name;
									xmlAssociationValue = xmlElementAssociation.mi_Value;

									dataKeyMap
										.put("TTAssociationTT"
											+ xmlElementAssociation.mi_AssociationElementName
											+ xmlAssociationDkName + "." + xmlElementAssociationLevel,
											xmlAssociationValue);

									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("            "
											+ logPrefix
											+ "added xmlElementAssociation's value ("
											+ xmlAssociationValue
											+ ")" + ", level ("
											+ xmlElementAssociationLevel
											+ "), dataKeyName ("
											+ xmlAssociationDkName
											+ ")");
									}
								}
							}
						}
						else
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("         " + logPrefix
									+ "saving multi field data (num of fields: " + fields.length
									+ ", num of values: " + values.length + ") to record-->"
									+ record.getRecordName());
							}

							// Values are cut into consecutive groups the size of the field count,
							// and each group becomes its own primary key: the group's values
							// joined by dots, mapping field names to values. Example: fields name,
							// val with values a, 1, b, 2 give a.1 holding name a and val 1, and
							// b.2 holding name b and val 2. With one field, each value is its own
							// key.
							StringBuffer pkName;
							pkName = new StringBuffer();

							Map dataKeyMap;
							dataKeyMap = new ParserMap();

							for (int i = 0; i < values.length; i++)
							{
								int mod;
								mod = i % fields.length;

								String fieldName;
								fieldName = fields[mod];

								pkName.append(values[i]);
								dataKeyMap.put(fieldName, values[i]);

								boolean addData;
								addData = false;

								if (fields.length > 1)
								{
									// add to map if on the cycle before next pk name or end of array
									if (mod == fields.length - 1 || i + 1 == values.length)
									{
										// A group is stored when its last field is filled or the
										// values run out, so a trailing partial group is kept too.
										addData = true;
									}
									// add period after first field
									else
									{
										pkName.append(".");
									}
								}
								else
								{
									addData = true;
								}

								if (addData)
								{
									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug("            " + logPrefix
											+ "adding new pkMap (key: " + pkName.toString() + ")");
									}
									primaryKeyMap.put(pkName.toString(), dataKeyMap);

									// A fresh map and key buffer start the next group.
									dataKeyMap = new ParserMap();
									pkName.setLength(0);
								}
							}
						}

						// Marks the run as productive, which keeps the run-end
						// stopNonParsingParser call from happening and turns off the
						// indicator-count check.
						m_ParserStats.mi_IsAnyDataParsed = true;

						// add during-parsing stats on records that used line
						m_LineStats.addRecordNameThatParsedLine(recordName);

						// Non-multi-line records add one valid record per line, counted only for
						// the first record that stores it, and try to notify after every stored
						// line. notifyCallback decides whether the callback is actually called.
						if (!mlIsMLOutput)
						{
							if (!m_LineStats.mi_WasLineParsed)
							{
								m_ParserStats.incrementValidRecordCount();
							}
							notifyCallback(null);
						}

						// The remap requested by the multi-line count runs only now, after this
						// line is stored, and only when the record remaps its data.
						if (doRemapAfterLineParse && mlRemapData)
						{
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug("      " + logPrefix + "flag set ("
									+ doRemapAfterLineParse + ") to remap multi-line data after line "
									+ "parsed");
							}
							mlRemapData("         ");
						}

						m_LineStats.mi_WasLineParsed = true;
						// The split-line buffers of every record are cleared, since this line was
						// understood without joining.
						m_SplitLineStats.initialize();
					}
				}
			}

			// Split-line joining is tried only while no record has stored this line.
			// mi_WasLineParsed is per line, so once an earlier record stored it, later records
			// skip the fallback.
			if (m_LineStats.mi_WasLineParsed == false)
			{
				parseUsingSplitLine(line, record);
			}
		}
		else if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("         " + logPrefix + "record not to be used to parse line-->"
				+ record.getRecordName());
		}
	}

	private final synchronized void stopNonParsingParser(ParserNotParsingException pnpe)
	{
		String logPrefix;
		logPrefix = CN + ".stopNonParsingParser(): ";

		// Stopping happens only when the settings forbid non-parsing parsers and data is not being
		// ignored. It happens at most once per run, since ParserStats.initialize resets
		// mi_WasNotifiedOfNonParsing at each start.
		if (m_ConfigParserSettings.isNonParsingParserAllowed() == false
			&& !m_ParserStats.mi_IsDataIgnored)
		{
			if (!m_ParserStats.mi_WasNotifiedOfNonParsing)
			{
				m_Logger.error(logPrefix + "non-parsing parser detected, attempting to stop parser");
				stopParser();
				m_ParserStats.stopParserStats();
				m_ParserStats.mi_WasNotifiedOfNonParsing = true;

				Date date;
				date = new Date(System.currentTimeMillis());
				m_Logger.error(logPrefix + "stopping parser for callback ("
					+ m_Callback.getFullName() + ") since no data has been parsed");
				m_Logger.error(logPrefix + "Parser (" + m_Callback.getFullName() + ") stopped at: "
					+ date);
				m_Logger.error(logPrefix + "Parser stats");

				m_Logger.error("   " + logPrefix + "start time: "
					+ new Date(m_ParserStats.mi_StartTime));
				m_Logger.error("   " + logPrefix + "end time: "
					+ new Date(m_ParserStats.mi_EndTime));
				m_Logger.error("   " + logPrefix + "parser duration: "
					+ m_ParserStats.mi_ParserDuration + " ms");
				m_Logger.error("   " + logPrefix + "number of times parser started: "
					+ m_ParserStats.mi_NumTimesParserStarted);
				m_Logger.error("   " + logPrefix + "number of lines parser attempted to parse: "
					+ m_ParserStats.mi_NumOfLinesSeen);
				m_Logger.error("   " + logPrefix + "was any data parsed: "
					+ m_ParserStats.mi_IsAnyDataParsed);
				m_Logger.error("   " + logPrefix + "last line seen by parser that wasn't parsed-->"
					+ m_LineStats.mi_LastLineNotParsed);

				m_Logger.error("   " + logPrefix + "Exception:", pnpe);
			}
		}
		else
		{
			if (m_ConfigParserSettings.isNonParsingParserAllowed())
			{
				m_Logger.info(logPrefix + "detected nothing was parsed, but "
					+ "flag set to allow nonParsingParser to continue, so not stopping");
			}
			else
			{
				m_Logger.info(logPrefix + "detected nothing was parsed, but "
					+ "parser set to ignore data, so not stopping");
			}
		}
	}

	public final synchronized ConfigParserSettings getConfigParserSettings()
	{
		return m_ConfigParserSettings;
	}

	public final synchronized String getCallbackName()
	{
		// Null without a callback.
		String retVal = null;
		if (m_Callback != null)
		{
			retVal = m_Callback.getName();
		}
		return retVal;
	}

	public final synchronized long getCallbackTime()
	{
		// 0 without a callback.
		long retVal;
		retVal = 0;
		if (m_Callback != null)
		{
			retVal = m_Callback.getTime();
		}
		return retVal;
	}

	public final synchronized void moveAllDataToRecord(String toRecord)
	{
		String logPrefix;
		logPrefix = CN + ".moveAllDataToRecord(): ";

		List dataPaths;
		// Copies every value held by other records into toRecord under the same primary key and
		// data key names, then removes those records from m_Data. Values from different records
		// that share a primary key and data key end up in one slot, and the last one read wins.
		dataPaths = getValueForAllDataKeys();
		if (dataPaths != null)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "request to move all data in parser "
					+ "to record-->" + toRecord);
			}

			Iterator it;
			it = dataPaths.iterator();
			while (it.hasNext())
			{
				DataPath dp;
				dp = (DataPath) it.next();

				// Values already in toRecord stay unless a copied value has the same primary key
				// and data key.
				if (dp.getRecordName().equals(toRecord) == false)
				{
					boolean isAggregated;
					isAggregated =
						m_ConfigParserSettings
							.isDataKeyAggregated(dp.getRecordName(), dp.getDataKeyName());

					addValue(toRecord, dp.getPrimaryKeyName(), dp.getDataKeyName(), dp.getValue(), isAggregated);
				}
			}

			String rNames[];
			rNames = getNamesOfActiveRecords();
			Object rName;
			int count;
			count = 0;

			for (int x = 0; rNames != null && x < rNames.length; x++)
			{
				if (rNames[x].equals(toRecord) == false)
				{
					rName = m_Data.remove(rNames[x]);
					count++;

					if (rName != null)
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix + "successfully removed record-->"
								+ rName);
						}
					}
					else
					{
						m_Logger.error("      " + logPrefix + "requested to remove record map, "
							+ "but no record map to remove named-->" + rName);
					}
				}
			}

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      " + logPrefix + "num of records removed-->" + count);
			}

		}
	}

	/**
	 * Remove specified primary key from all records - return a hashMap keyed by record names
	 * containing removed primary keys
	 *
	 * @param pkName - primary key name to remove from records
	 * @return - Map containing removed data under appropriate primary keys
	 */
	public final synchronized Map removePkMapForAllRecords(String pkName)
	{
		// Returns null when no record holds data. Otherwise it returns a map of record name to a
		// one-entry map from pkName to the removed data, which is empty when no record had that
		// key. Records emptied by the removal disappear from m_Data.
		Map retVal = null;

		String rNames[];
		rNames = getNamesOfActiveRecords();

		if (rNames != null)
		{
			retVal = new ParserMap();

			for (int x = 0; x < rNames.length; x++)
			{
				Map removedMap;
				removedMap = removePkMapForRecord(rNames[x], pkName);

				if (removedMap != null)
				{
					Map pkMap;
					pkMap = new ParserMap();
					pkMap.put(pkName, removedMap);
					retVal.put(rNames[x], pkMap);
				}
			}
		}
		return retVal;
	}

	/**
	 * Clear all cached data associated with this parser
	 */
	public final synchronized void removeAllData()
	{
		String logPrefix;
		logPrefix = CN + ".removeAllData(): ";
		// Clears the map in place, so a map shared through setDataMap is emptied too. The remapped
		// key registry and the pending record names are cleared with it, since both describe data
		// that no longer exists.
		m_Data.clear();
		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("      " + logPrefix + "removing all data from parser "
				+ "for callback (" + m_Callback.getFullName() + "), size-->" + m_Data.size());
		}

		m_MultiLineStats.removeAllRemappedKeys();
		m_LineStats.clearRecordNamesThatParsedLine();
	}

	/**
	 * Clear all cached data associated with this parser except for the dataKey names provided.
	 *
	 * @param dataKeys - data key names used to filter all cached data
	 */
	public final synchronized void removeAllDataExceptFor(String dataKeys[])
	{
		String logPrefix;
		logPrefix = CN + ".removeAllDataExceptFor(): ";

		// For each data key to keep, every primary key map holding it is removed whole, so its
		// other data keys are kept as well. Example: keeping cpu preserves a primary key holding
		// cpu 5 and mem 3 in full. Everything else is then cleared, and the preserved maps are
		// added back through addValues, which looks the aggregation flags up again.
		Map preserved;
		preserved = new ParserMap();

		if (dataKeys != null)
		{
			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "requested to remove all data from map except "
					+ "for DataKeys-->" + ParserUtils.stringArrayToCSV(dataKeys));
			}
			for (int x = 0; x < dataKeys.length; x++)
			{
				DataPath dps[];
				dps = getValueForAllRecords(dataKeys[x]);

				for (int i = 0; dps != null && i < dps.length; i++)
				{
					Map diskData;
					diskData =
						removePkMapForRecord(dps[i].getRecordName(), dps[i].getPrimaryKeyName());

					if (diskData != null)
					{
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("      " + logPrefix
								+ "preserving data for primary key ("
								+ dps[i].getPrimaryKeyName() + ") for record-->"
								+ dps[i].getRecordName());
						}

						// Each preserved map is wrapped as record, then primary key, then data,
						// and stored under a key built from the two loop indexes, so entries never
						// collide.
						Map pkMap;
						pkMap = new ParserMap();
						pkMap.put(dps[i].getPrimaryKeyName(), diskData);
						Map rMap;
						rMap = new ParserMap();
						rMap.put(dps[i].getRecordName(), pkMap);

						// add to map & back at end
						// a record map may be preserved more than once
						preserved.put(String.valueOf(x) + "." + String.valueOf(i), rMap);
					}
				}
			}
		}

		removeAllData();
		if (preserved.size() > 0)
		{
			Iterator it;
			it = preserved.values().iterator();
			while (it.hasNext())
			{
				addValues((Map) it.next());
			}
		}
	}

	/**
	 * Remove single primary key entry (and all data underneath it) from a record entry
	 *
	 * @param rName - record name to remove primary key entry from
	 * @param pkName - primary key to be removed
	 * @return Map representing dataKey/value mapping
	 */
	public final synchronized Map removePkMapForRecord(String rName, String pkName)
	{
		String logPrefix;
		logPrefix = CN + ".removePkMapForRecord(): ";
		Map retVal;
		retVal = null;

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "request to remove dataKeys  "
				+ "mapped to primaryKey (" + pkName + "). Record: " + rName + ", "
				+ "primaryKey: " + pkName + ", callback: " + m_Callback.getFullName());
		}

		Map primaryKeyMappings;
		// Returns the removed data key map, or null when the record or key is absent. A record
		// whose last primary key is removed is dropped from m_Data, so emptied records do not
		// linger there.
		primaryKeyMappings = (Map) m_Data.get(rName);

		if (primaryKeyMappings != null)
		{
			Map dataKeyMap;
			dataKeyMap = (Map) primaryKeyMappings.remove(pkName);

			if (dataKeyMap != null)
			{
				retVal = dataKeyMap;

				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "successfully removed all dataKeys "
						+ "that were mapped to primaryKey-->" + pkName);
				}

				if (primaryKeyMappings.size() == 0)
				{
					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("         " + logPrefix + "removing record (" + rName
							+ ") from main data map since record contains no more primaryKey mappings");
					}
					m_Data.remove(rName);
				}
				else if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix
						+ "num of primaryKeys still mapped in record (" + rName + ")-->"
						+ primaryKeyMappings.size());

				}
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      " + logPrefix + "no dataKey mapping found for primaryKey ("
					+ pkName + ") for record (" + rName + ")");
			}
		}
		else if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("      " + logPrefix + "no primaryKey mappings found in "
				+ "record-->" + rName);
		}
		return retVal;
	}

	/**
	 * Remove single data key from a primary key map
	 *
	 * @param recordName - record name to remove dataKey from
	 * @param pkName - primary key name containing dataKey
	 * @param dkName - data key name to remove
	 */
	public final synchronized void removeDataKey(String recordName, String pkName, String dkName)
	{
		String logPrefix;
		logPrefix = CN + ".removeDataKey(): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "request to remove dataKey name (" + pkName + "). "
				+ "Record: " + recordName + ", primaryKey: " + pkName
				+ ", callback: " + m_Callback.getFullName());
		}

		Map primaryKeyMappings;
		primaryKeyMappings = (Map) m_Data.get(recordName);

		if (primaryKeyMappings != null)
		{
			Map dataKeyMap;
			dataKeyMap = (Map) primaryKeyMappings.get(pkName);

			if (dataKeyMap != null)
			{
				dataKeyMap.remove(dkName);

				// Removing the last data key of a primary key removes the primary key as well, and
				// with it the record if that was its last key.
				if (dataKeyMap.size() == 0)
				{
					removePkMapForRecord(recordName, pkName);
				}

				else if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "num of dataKeys remaining-->"
						+ dataKeyMap.size());
				}

			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      " + logPrefix + "no dataKey mapping found for primaryKey ("
					+ pkName + ") for record (" + recordName + ")");
			}
		}
		else if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("      " + logPrefix + "no primaryKey mappings found in "
				+ "record-->" + recordName);
		}
	}

	/**
	 * Remap multi-line records under unique primary key name - Remap all multi-line records to
	 * "mlRemap_N" where N = the number of keys remapped since the remapped keys were last cleared
	 *
	 * @param indent - indentation used for logging
	 */
	private final synchronized void mlRemapData(String indent)
	{
		// Moves every primary key in records flagged for remapping, except keys that are already
		// registered mlRemap_N names, to one new key mlRemap_N, where N is the number of keys
		// registered so far. It then registers that key with the records that received it.
		// Example: with nothing registered and records A and B both flagged and holding ttkey,
		// both keys become mlRemap_0, registered with A and B; the next call uses mlRemap_1.
		if (m_remapData)
		{
			String logPrefix;

			logPrefix = CN + ".mlRemapData(): ";

			long startTime;
			startTime = System.currentTimeMillis();

			long iterations;
			iterations = 0;
			String[] activeRecords;
			activeRecords = getNamesOfActiveRecords();

			// record the key and the record name it came from so it doesn't get confused with
			// others
			Map pkNamesToRemap;
			pkNamesToRemap = new ParserMap();
			// Only records holding at least one key to remap are visited in the second pass. The
			// map above is used for its keys; its values only hold the last record seen for each
			// key.
			ArrayList recordNamesContainingPkToRenameCount;
			recordNamesContainingPkToRenameCount = new ArrayList();

			if (activeRecords != null && m_Logger.isDebugEnabled())
			{
				m_Logger.debug(indent + logPrefix + "iterating through "
					+ activeRecords.length + " record(s) to identify all the "
					+ "primary key names to remap");
			}

			// search all records for the key, count how many records contain key
			for (int x = 0; activeRecords != null && x < activeRecords.length; x++)
			{
				ConfigRecordSettings crs;
				crs = m_ConfigParserSettings.getConfigRecordSettings(activeRecords[x]);

				if (crs != null && crs.isMLDataRemapped())
				{
					boolean foundKeyToRemapInRecord;
					foundKeyToRemapInRecord = false;
					String[] pks;
					pks = getNamesOfPrimaryKeys(activeRecords[x]);
					for (int i = 0; pks != null && i < pks.length; i++)
					{
						iterations++;
						Object o;
						// Keys already registered as mlRemap_N names are skipped, so earlier
						// groups are not renamed again.
						o = m_MultiLineStats.mi_RemappedKeys.get(pks[i]);
						if (o == null && pks[i] != null)
						{
							foundKeyToRemapInRecord = true;
							pkNamesToRemap.put(pks[i], activeRecords[x]);
							if (m_Logger.isDebugEnabled())
							{
								m_Logger.debug(indent + "   " + logPrefix + "record ("
									+ activeRecords[x] + ") contains key ("
									+ pks[i] + ") needing to be remapped");
							}

						}
					}

					if (foundKeyToRemapInRecord)
					{
						recordNamesContainingPkToRenameCount.add(activeRecords[x]);
					}

				}
				else
				{
					m_Logger.debug(indent + "   " + logPrefix + "flag not set remap data for record-->" + activeRecords[x]);
				}
			}

			int remappedCounter;
			remappedCounter = 0;

			int rmapCounter;
			rmapCounter = 0;

			if (pkNamesToRemap.size() > 0 && recordNamesContainingPkToRenameCount.size() > 0)
			{
				StringBuffer uniqueKey;
				uniqueKey = new StringBuffer();
				uniqueKey.append("mlRemap_");
				// All keys found in this call share this one name, so each call closes exactly one
				// group.
				uniqueKey.append(m_MultiLineStats.mi_RemappedKeys.size());

				ArrayList recordsContainingNewPrimaryKey;
				recordsContainingNewPrimaryKey = new ArrayList();

				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug(indent + logPrefix + "remapping "
						+ pkNamesToRemap.size() + " unique keys contained in "
						+ recordNamesContainingPkToRenameCount.size() + " records");
				}

				// for each record, remap keys and data
				for (int x = 0; x < recordNamesContainingPkToRenameCount.size(); x++)
				{
					String recordName;

					recordName = (String) recordNamesContainingPkToRenameCount.get(x);
					ConfigRecordSettings crs;
					crs = m_ConfigParserSettings.getConfigRecordSettings(recordName);

					if (crs != null && crs.isMLDataRemapped())
					{
						Map rMap;
						rMap = (Map) m_Data.get(recordName);

						if (rMap != null)
						{
							Iterator pkIterator;

							pkIterator = pkNamesToRemap.keySet().iterator();

							while (pkIterator.hasNext())
							{
								iterations++;
								String pkName;
								pkName = (String) pkIterator.next();
								Map dMap;

								// A record holding several keys to remap moves each one into the
								// same new key. Without the dynamic option, the last one moved
								// replaces the earlier ones.
								dMap = (Map) rMap.remove(pkName);

								if (dMap != null)
								{
									if (crs.isMLRemappedDataDynamic())
									{
										if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug(indent + "   " + logPrefix
												+ "dynamic option set, checking record (" + recordName
												+ ") if pkMap exists for uniqueKey-->"
												+ uniqueKey.toString());
										}

										Map dMapAtUniqueKey;
										// With the dynamic option, a map already moved to the new
										// key in this record is merged into the incoming one, and
										// a colliding data key from the earlier map gets .counter
										// appended. Example: an earlier v of 1 and an incoming v
										// of 2 give v 2 and v.0 1, and the counter then rises for
										// the next merge.
										dMapAtUniqueKey = (Map) rMap.get(uniqueKey.toString());

										if (dMapAtUniqueKey != null)
										{
											Iterator dkIterator;
											dkIterator = dMapAtUniqueKey.keySet().iterator();
											while (dkIterator.hasNext())
											{
												String dkNameForUniqueKeyMap;
												String dkValForUniqueKeyMap;
												String valForReplacingMap;

												dkNameForUniqueKeyMap = (String) dkIterator.next();
												dkValForUniqueKeyMap = (String) dMapAtUniqueKey
													.get(dkNameForUniqueKeyMap);

												// check if the replacing pkMap contains a key
												valForReplacingMap =
													(String) dMap.get(dkNameForUniqueKeyMap);

												if (valForReplacingMap != null)
												{
													dkNameForUniqueKeyMap =
														dkNameForUniqueKeyMap + "."
															+ rmapCounter;

													if (m_Logger.isDebugEnabled())
													{
														m_Logger.debug(indent + "      "
															+ logPrefix
															+ "dynamic option set, new dataKey "
															+ "created-->"
															+ dkNameForUniqueKeyMap);
													}
												}

												if (m_Logger.isDebugEnabled())
												{
													m_Logger.debug(indent + "      "
														+ logPrefix
														+ "dynamic option set, adding dataKey's ("
														+ dkNameForUniqueKeyMap + ") value-->"
														+ dkValForUniqueKeyMap);
												}
												dMap.put(dkNameForUniqueKeyMap, dkValForUniqueKeyMap);
											}

											rmapCounter++;
										}
										else if (m_Logger.isDebugEnabled())
										{
											m_Logger.debug(indent + "   " + logPrefix
												+ "dynamic option set, record (" + recordName
												+ ") does not contain pkMap at uniqueKey ("
												+ uniqueKey.toString() + ") location ");
										}
									}

									if (m_Logger.isDebugEnabled())
									{
										m_Logger.debug(indent + "   " + logPrefix
											+ "remapped old pk (" + pkName + ") to (" + uniqueKey
											+ ") for record-->" + recordName);
									}
									// A record is listed once for every key it moved into the new
									// key, and mlJoinData later works through this list.
									recordsContainingNewPrimaryKey.add(recordName);
									rMap.put(uniqueKey.toString(), dMap);

									remappedCounter++;
								}
							}
						}
					}
					else
					{
						m_Logger
							.debug(indent + "   " + logPrefix + "record data (" + recordName + ") not remapped");
					}
				}

				m_MultiLineStats.mi_RemappedKeys.put(uniqueKey.toString(), recordsContainingNewPrimaryKey);

				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug(indent + logPrefix + "num of unique primary"
						+ " keys found to remap-->" + pkNamesToRemap.size());

					m_Logger.debug(indent + logPrefix + "num of records remapped (with key: "
						+ uniqueKey + ")-->" + remappedCounter);

					m_Logger.debug(indent + logPrefix + "num of iterations to perform remap-->" + iterations);
					m_Logger.debug(indent + logPrefix + "num of remapped keys-->" + m_MultiLineStats.mi_RemappedKeys.size());
				}

				if (m_Logger.isDebugEnabled())
				{
					Iterator it;
					it = m_MultiLineStats.mi_RemappedKeys.keySet().iterator();

					while (it.hasNext())
					{
						String key;
						List recordNames;
						key = (String) it.next();
						recordNames = (List) m_MultiLineStats.mi_RemappedKeys.get(key);
						m_Logger.debug(indent + "   " + logPrefix + "remapped key (" + key + ") used in "
							+ recordNames.size() + " records");
					}

					m_Logger.debug(indent + logPrefix + "----------Data after remap----------");
					printData(10000, indent);
				}
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(indent + logPrefix + "remap not done, since num of unique keys "
					+ "found (" + pkNamesToRemap.size() + ") isn't > 1");
			}

			long duration;
			duration = (System.currentTimeMillis() - startTime);
			// The time is accumulated for MultiLineStats.logStats.
			m_MultiLineStats.mi_RemapDuration = m_MultiLineStats.mi_RemapDuration + duration;
		}
	}

	/**
	 * Print details contained in the ConfigParserSettings
	 */
	public final synchronized void printConfigOptions()
	{
		m_ConfigParserSettings.printDetails("   ");
	}

	/**
	 * Print all data contained in parser
	 */
	public final synchronized void printData()
	{
		// Uses the logger's own effective level, so the check in printData(int, String) passes and
		// the dump is written at that level.
		printData(m_Logger.getEffectiveLevel().toInt(), "   ");
	}

	/**
	 * Print all data contained in parser using provided logging priority level
	 *
	 * @param logLevel - specified via values defined in Priority class
	 * @param indent - indentation used for logging
	 */
	public final synchronized void printData(int logLevel, String indent)
	{

		String logPrefix;
		logPrefix = CN + ".printData(): ";

		// Dumps only when the requested level is at least the logger's effective level; the int is
		// converted through Priority.toPriority.
		if (logLevel >= m_Logger.getEffectiveLevel().toInt())
		{
			Priority priority = Priority.toPriority(logLevel);
			m_Logger.log(priority, indent + logPrefix + " contents of parser (callback: "
				+ m_Callback.getName() + ", time: "
				+ m_Callback.getTime() + ", dataType: "
				+ m_Callback.getAggregatedDataType()
				+ ")");

			Iterator records;
			records = m_Data.keySet().iterator();
			while (records != null && records.hasNext())
			{
				String recordMapKey;
				recordMapKey = (String) records.next();
				m_Logger.log(priority, indent + "record-->" + recordMapKey);

				Map recordMap;
				recordMap = (Map) m_Data.get(recordMapKey);

				if (recordMap != null)
				{
					Iterator dataMapKeys;
					dataMapKeys = recordMap.keySet().iterator();
					while (dataMapKeys != null && dataMapKeys.hasNext())
					{
						String dataMapKey;
						dataMapKey = (String) dataMapKeys.next();
						m_Logger.log(priority, indent + "   primaryKey-->" + dataMapKey);

						Map values;
						values = (Map) recordMap.get(dataMapKey);

						if (values != null)
						{
							Iterator dataValues;
							dataValues = values.keySet().iterator();
							while (dataValues != null && dataValues.hasNext())
							{
								String key;
								key = (String) dataValues.next();
								m_Logger.log(priority, indent + "      " + key + "-->" + values.get(key));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Lookup data value contained in parser - optional ability to update value contained in parser
	 * to new value MUST be either: 1. record, & primaryKey are null 2. data key must exist
	 *
	 * @param rName - record name to check data in
	 * @param pkName - primary key name to check data
	 * @param dkName - data key name to check data
	 * @param newValue - optionally update name vaue to new value
	 * @return DataPath containing value contain under mapped location
	 */
	private synchronized DataPath getValue_Update(String rName, String pkName, String dkName,
													String newValue)
	{
		String logPrefix;
		logPrefix = CN + ".getValue_Update(): ";
		String indent = "      ";
		boolean debug;
		debug = m_Logger.isDebugEnabled();

		if (debug)
		{
			if (newValue == null)
			{
				m_Logger.debug(indent + logPrefix + "request to get value ("
					+ rName + ":" + pkName + ":" + dkName + ")");
			}
			else
			{
				m_Logger.debug(indent + logPrefix + "request to update value ("
					+ rName + ":" + pkName + ":" + dkName + ") newValue-->" + newValue);

			}
		}

		DataPath retVal;
		retVal = null;

		// if only data key was specified use first valid key, primary key is defaulted to ttkey
		int caseNum;
		// Case 3 uses the names as given. Case 1, with only a data key, takes the first record
		// holding data and its first primary key. Case 2, with a record and a data key, uses ttkey
		// when the record's settings define no key fields; otherwise the primary key stays null
		// and nothing is found.
		caseNum = 3;

		if (rName == null && pkName == null && dkName != null)
		{
			caseNum = 1;
		}
		// if record & data key specified primary key == ttkey when the record has no keys
		else if (rName != null && pkName == null && dkName != null)
		{
			caseNum = 2;
		}

		switch (caseNum)
		{
		case 1:
			String[] rNames;
			rNames = getNamesOfActiveRecords();
			if (rNames != null)
			{
				rName = rNames[0];
				pkName = "ttkey";
				String[] pkNames;
				pkNames = getNamesOfPrimaryKeys(rName);
				if (pkNames != null)
				{
					pkName = pkNames[0];
				}
			}

			if (debug)
			{
				m_Logger.debug(indent + "   " + logPrefix + "1 key (data key) specified, looking "
					+
					"data up with record name (" + rName + ") pk (" + pkName + ") "
					+ "data key (" + dkName + ")");
			}
			break;

		case 2:
			ConfigRecordSettings recordSettings;
			recordSettings = m_ConfigParserSettings.getConfigRecordSettings(rName);

			if (recordSettings != null)
			{
				if (recordSettings.getKeys() != null && recordSettings.getKeys().length == 0)
				{
					pkName = "ttkey";
				}
				else if (recordSettings.getKeys() == null)
				{
					pkName = "ttkey";
				}
			}

			if (debug)
			{
				if (pkName != null)
				{
					m_Logger.debug(indent + "   " + logPrefix + "2 keys specified "
						+ "record (" + rName + ") and datakey (" + dkName + "), using default "
						+ "primary key of-->" + pkName);
				}
				else
				{
					m_Logger.debug(indent + "   " + logPrefix + "2 keys specified "
						+ "record (" + rName + ") and datakey (" + dkName + "), but cannot "
						+ "determine primary key");
				}
			}
			break;

		case 3:
			if (debug)
			{
				m_Logger.debug(indent + "   " + logPrefix + "3 keys specified, looking data up with record ("
					+ rName + ") pk (" + pkName + ") datakey (" + dkName + ")");
			}
			break;

		default:
		}

		Map recordMap;
		recordMap = (Map) m_Data.get(rName);

		if (recordMap != null && pkName != null)
		{
			Map dataMap;
			dataMap = (Map) recordMap.get(pkName);
			if (dataMap != null)
			{
				String origVal;
				origVal = (String) dataMap.get(dkName);
				// Only an existing non-null value can be read or updated. A missing value returns
				// null and is never created here, which is why updateValue adds it separately when
				// forced.
				if (origVal != null)
				{
					if (debug)
					{
						m_Logger.debug(indent + "   " + logPrefix + "value found-->" + origVal);
					}

					// update if value was passed in
					if (newValue != null)
					{
						dataMap.put(dkName, newValue);
						// The returned path carries the new value, and the previous value as its
						// original value.
						retVal =
							new DataPath(rName, pkName, dkName, (String) dataMap.get(dkName),
								origVal);
					}
					else
					{
						retVal = new DataPath(rName, pkName, dkName, origVal, origVal);
					}
				}
				else if (debug)
				{
					m_Logger.debug(indent + "   " + logPrefix + "recordMap found ("
						+ rName + "), pkMap found (" + pkName + "), but "
						+ "no data found for name-->" + dkName);
				}
			}
			else if (debug)
			{
				m_Logger.debug(indent + "   " + logPrefix + "recordMap found (" + rName
					+ "), but pkMap not found ("
					+ pkName + ") unable to get data for-->" + dkName);
			}
		}
		else if (debug)
		{
			if (pkName == null && rName != null)
			{
				m_Logger.debug(indent + "   " + logPrefix + "recordMap found ("
					+ rName + "), but pkName is null, "
					+ "unable to find data for-->" + dkName);
			}
			else if (rName == null && pkName != null)
			{
				m_Logger.debug(indent + "   " + logPrefix
					+ "recordMap not found, primary key found ("
					+ pkName + "), unable to find data for-->" + dkName);
			}
			else
			{
				m_Logger.debug(indent + "   " + logPrefix
					+ "recordMap not found, nor primary key - both are null, "
					+ "unable to find data for-->" + dkName);
			}
		}

		return retVal;
	}

	/**
	 * Checks data to see if specified value exists
	 *
	 * @param rName - record name to check data in
	 * @param pkName - primary key name to check data
	 * @param dkName - data key name to check data
	 * @return DataPath containing value contain under mapped location (null if no data
	 */
	public final synchronized DataPath getValue(String rName, String pkName, String dkName)
	{
		return getValue_Update(rName, pkName, dkName, null);
	}

	/**
	 * Updates data value contained in parser to new value MUST be either: 1. rName, & pkName are
	 * null 2. data key must exist
	 *
	 * @param rName - record name to check data in
	 * @param pkName - primary key name to check data
	 * @param dkName - data key name to check data
	 * @param updatedValue - optionally update name vaue to new value
	 * @return DataPath containing original value (originalValue is relative to the specified
	 * datakey name)
	 */
	public final synchronized DataPath updateValue(String rName, String pkName, String dkName,
													String updatedValue)
	{
		return updateValue(rName, pkName, dkName, updatedValue, false, false);
	}

	/**
	 * Updates data value contained in parser to new value MUST be either: 1. rName, & pkName are
	 * null 2. data key must exist
	 *
	 * @param rName name for record
	 * @param pkName primary key name
	 * @param dkName datakey name
	 * @param updatedValue new value that data will be updated to
	 * @param force - flag indicating if data should be added if it doesn't exist currently
	 * @param isAggregated - flag indicating if added data is to be aggregated
	 * @return DataPath containing original value (originalValue is relative to the specified
	 * datakey name)
	 */
	public synchronized DataPath updateValue(String rName, String pkName, String dkName,
												String updatedValue, boolean force,
												boolean isAggregated)
	{
		String logPrefix;
		logPrefix = CN + ".updateValue(): ";
		DataPath retVal;
		retVal = null;

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "updating value at record (" + rName
				+ ") primary key (" + pkName + ") data key (" + dkName
				+ ") with new value-->" + updatedValue);
		}

		if (dkName != null)
		{
			DataPath update;
			update = getValue_Update(rName, pkName, dkName, updatedValue);

			// With force, a missing value is added through addValue and read back, so the returned
			// path holds the new value both as its value and as getOriginalValue.
			if (force && update == null)
			{
				addValue(rName, pkName, dkName, updatedValue, isAggregated);
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "value not found for datakey ("
						+ dkName + "), flag set to automatically add "
						+ "to parser");
				}
				update = getValue(rName, pkName, dkName);
			}
			retVal = update;

			if (m_Logger.isDebugEnabled())
			{
				if (update != null && update.getValue() != null)
				{
					m_Logger.debug("      " + logPrefix + "updated record ("
						+ rName + ") primary key (" + pkName + ") datakey (" + dkName + ")"
						+ " from " + update.getOriginalValue() + " to-->" + update.getValue());
				}
				else
				{
					m_Logger.debug("      " + logPrefix + "no value found for at-->record ("
						+ rName + ") primary key (" + pkName + ") datakey (" + dkName + ")");
				}
			}
		}
		return retVal;
	}

	/**
	 * Get value from data key name (record name & primary key name will be assumed based on
	 * the data contained in the parser)
	 *
	 * @param datakey name for key data is mapped under
	 * @return DataPath containing value contain under mapped location
	 */
	public final synchronized DataPath getValue(String datakey)
	{
		String logPrefix;
		logPrefix = CN + ".getValue(2): ";

		if (m_Logger.isDebugEnabled())
		{
			m_Logger.debug("   " + logPrefix + "getting value for data key (" + datakey + ") "
				+ "for callback-->" + m_Callback.getName());
		}

		// Record and primary key are resolved by case 1 of getValue_Update.
		return getValue_Update(null, null, datakey, null);
	}

	public final synchronized String[] getNamesOfRecords()
	{
		// Configured record names, whether or not they hold data.
		return m_ConfigParserSettings.getRecordNames();
	}

	/**
	 * Get names of all record names that contain data
	 *
	 * @return String[] of names
	 */
	public final synchronized String[] getNamesOfActiveRecords()
	{
		String[] retVal = null;

		// Returns null, not an empty array, when no data is stored.
		if (m_Data.size() > 0)
		{
			retVal = new String[m_Data.size()];
			retVal = (String[]) m_Data.keySet().toArray(retVal);
		}

		return retVal;
	}

	public final synchronized ParserMap getData()
	{
		return (ParserMap) m_Data.clone();
	}

	public final synchronized String[] getNamesOfPrimaryKeys(String rName)
	{
		String logPrefix;
		logPrefix = CN + ".getNamesOfPrimaryKeys(): ";

		String[] retVal = null;
		Map record;
		// Null when the record holds no data.
		record = (Map) m_Data.get(rName);

		if (record != null)
		{
			retVal = new String[record.size()];
			try
			{
				retVal = (String[]) record.keySet().toArray(retVal);
			}
			catch (Exception e)
			{
				m_Logger.error(logPrefix + "exception getting pks for record-->" + rName, e);
				retVal = null;
			}
		}

		return retVal;
	}

	public final synchronized String[] getNamesOfDataKeys(String rName, String pkName)
	{
		String[] retVal = null;
		Map record;
		record = (Map) m_Data.get(rName);

		if (record != null)
		{
			Map dataMap;
			dataMap = (Map) record.get(pkName);

			if (dataMap != null)
			{
				try
				{
					retVal = new String[dataMap.size()];
					retVal = (String[]) dataMap.keySet().toArray(retVal);
				}
				catch (Exception e)
				{
					retVal = null;
				}
			}
		}

		return retVal;
	}

	/**
	 * Runs inside startParserInThread, between the stats start and stop and under the timeout
	 * watcher; when it returns, the run is treated as finished.
	 */
	protected abstract void startParsing();

	/**
	 * Called by stopParser, which the timeout watcher, non-parsing detection and XML stack
	 * mismatches also reach.
	 */
	protected abstract void stopParsing();

	/**
	 * Counters and flags for one run. initialize resets them at each start, except
	 * mi_NumTimesParserStarted, which counts every start.
	 */
	private class ParserStats
	{
		private boolean mi_IsAnyDataParsed;
		/**
		 * True before the first run, so an idle parser reports itself finished.
		 */
		private boolean mi_IsParserDone = true;
		/**
		 * Updated by parseLine for every line, ignored ones included; TimeoutDetection measures
		 * silence from it.
		 */
		private long mi_LastTimeLineSeen;
		/**
		 * Zero-based position of the line being parsed while parseLine runs; raised after each
		 * line.
		 */
		private long mi_NumOfLinesSeen;
		private long mi_StartTime;
		private long mi_EndTime;
		private long mi_ParserDuration;
		private int mi_ValidRecordCount; // the number of times a full record has been captured
		private int mi_NumTimesParserStarted;
		private boolean mi_WasNotifiedOfNonParsing;
		/**
		 * Position of the last header line, or -1 when no header count is pending.
		 */
		private long mi_LineNumHeaderLineFound = -1; // -> header skip
		private long mi_TotalLineParsingDuration;
		/**
		 * -1 until the skip-to pattern first matches, then that line's position.
		 */
		private long mi_SkipLinePatternCount = -1; // -> skip to lines
		/**
		 * When true, parseLine clears data for every line, and stopNonParsingParser does not stop
		 * the run.
		 */
		private boolean mi_IsDataIgnored = false;

		private void initialize()
		{
			String logPrefix = CN + ".ParserStats.initialize(): ";

			mi_IsAnyDataParsed = false;
			mi_IsParserDone = false;
			mi_LastTimeLineSeen = 0;
			mi_NumOfLinesSeen = 0;
			mi_StartTime = 0;
			mi_EndTime = 0;
			mi_ParserDuration = 0;
			mi_ValidRecordCount = 0;
			mi_WasNotifiedOfNonParsing = false;
			mi_LineNumHeaderLineFound = -1;
			mi_TotalLineParsingDuration = 0;
			mi_SkipLinePatternCount = -1;
			mi_IsDataIgnored = false;

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "initialized for-->" + m_Callback.getFullName());
			}
		}

		private void startParserStats()
		{
			mi_StartTime = System.currentTimeMillis();
			// The timeout is measured from the start until the first line arrives.
			mi_LastTimeLineSeen = mi_StartTime;
			mi_IsParserDone = false;
			mi_NumTimesParserStarted++;
		}

		private void stopParserStats()
		{
			String logPrefix = CN + ".ParserStats.stopParserStats(): ";

			mi_EndTime = System.currentTimeMillis();
			// Can be called more than once; each call moves the end time and recomputes the
			// duration.
			mi_ParserDuration = (mi_EndTime - mi_StartTime);
			mi_IsParserDone = true;

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "stopped parser stats");
				m_Logger.debug("      " + logPrefix + "parser duration-->" + mi_ParserDuration);
				m_Logger.debug("      " + logPrefix + "is parser done-->" + mi_IsParserDone);
			}
		}

		private void incrementValidRecordCount()
		{
			mi_ValidRecordCount++;
		}

		/**
		 * Logged only at the end of a run that stored data.
		 */
		private void logStats()
		{
			String logPrefix;
			logPrefix = CN + ".ParserStats.logStats(): ";

			m_Logger.info(logPrefix + "stats for callback-->" + m_Callback.getFullName());

			m_Logger.info("   " + logPrefix + "num of times parser started-->"
				+ mi_NumTimesParserStarted);

			m_Logger.info("   " + logPrefix + "num of lines seen by parser-->"
				+ mi_NumOfLinesSeen);

			m_Logger.info("   " + logPrefix + "was any data parsed-->" + mi_IsAnyDataParsed);
			m_Logger.info("   " + logPrefix + "is data ignored-->" + mi_IsDataIgnored);
			m_Logger.info("   " + logPrefix + "is parser done-->" + mi_IsParserDone);

			if (m_ConfigParserSettings.getSkipToLinePattern() != null)
			{
				m_Logger.info("   " + logPrefix + "num of lines skipped "
					+ "looking for skipLinePattern-->" + mi_SkipLinePatternCount);
			}

			m_Logger.info("   " + logPrefix + "total time spent parsing "
				+ "individual lines-->" + mi_TotalLineParsingDuration + " ms");

			m_Logger.info("   " + logPrefix + "total parser duration-->"
				+ mi_ParserDuration + " ms");

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      " + logPrefix + "start time (" + mi_StartTime + ")-->"
					+ new Date(mi_StartTime));

				m_Logger.debug("      " + logPrefix + "end time (" + mi_EndTime + ")-->"
					+ new Date(mi_EndTime));

				m_Logger.debug("   " + logPrefix + "valid record count-->" + mi_ValidRecordCount);

				m_Logger.debug("   " + logPrefix + "last time line was seen (" + mi_LastTimeLineSeen + ")-->"
					+ new Date(mi_LastTimeLineSeen));

			}
		}
	}

	/**
	 * Multi-line and indicator-parsing state, reset at each run start.
	 */
	private class MultiLineStats
	{
		/**
		 * Maps a remapped key name such as mlRemap_0 to the list of records holding data under it.
		 * mlJoinData reads it, mlRemapData uses its size for the next N, and removeAllData clears
		 * it.
		 */
		private Map mi_RemappedKeys;
		private int mi_LineCounter; // -> ML counting
		private boolean mi_WasIndicatorSeen; // -> ML count check
		private int mi_IndicatorCount; // -> num of ML indicators since parsing started / counting
		/**
		 * Current record in indicator mode. It is null at run start, so the first record in the
		 * list becomes current on the first line.
		 */
		private ConfigRecordSettings mi_ConfigRecordSettings; // -> order parsing && ML counting
		/**
		 * Set when notifyCallback gets a record argument; makes startParserInThread remap once
		 * more after the run.
		 */
		private boolean mi_RemapRequiredWhenFinished;
		/**
		 * Accumulated milliseconds spent joining, and on the next field remapping, for logStats.
		 */
		private long mi_JoinDuration;
		private long mi_RemapDuration;

		private MultiLineStats()
		{
			// Only the map is created here. The counters start at zero and initialize resets them
			// per run.
			mi_RemappedKeys = new ParserMap();
		}

		private void logStats()
		{
			String logPrefix;
			logPrefix = CN + ".MultiLineStats.logStats(): ";

			m_Logger.info(logPrefix + "stats for callback-->" + m_Callback.getFullName());

			m_Logger.info("   " + logPrefix + "mlRemap duration-->" + mi_RemapDuration + " ms");

			m_Logger.info("   " + logPrefix + "mlJoin duration-->" + mi_JoinDuration + " ms");
		}

		private void initialize()
		{
			String logPrefix;
			logPrefix = CN + ".MultiLineStats.initialize(): ";
			mi_RemappedKeys.clear();
			mi_LineCounter = 0;
			mi_WasIndicatorSeen = false;
			mi_RemapRequiredWhenFinished = false;
			mi_ConfigRecordSettings = null;
			mi_IndicatorCount = 0;

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "initialized for-->" + m_Callback.getFullName());
			}

			mi_RemapDuration = 0;
			mi_JoinDuration = 0;
		}

		private synchronized void removeAllRemappedKeys()
		{
			String logPrefix = CN + ".MultiLineStats.removeAllRemappedKeys(): ";

			if (mi_RemappedKeys != null && mi_RemappedKeys.size() > 0)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "clearing remapped primary "
						+ "key list for callback (" + m_Callback.getFullName() + "), size-->"
						+ mi_RemappedKeys.size());
				}
				mi_RemappedKeys.clear();
			}
		}
	}

	/**
	 * State for the current line, reset by initialize at the start of each parsed line, plus the
	 * set of records that stored data since the last notification.
	 */
	private class LineStats
	{
		/**
		 * Set by the first record that stores data from the line. Later records use it to skip
		 * split-line joining and, in single-record mode, the rest of the list.
		 */
		private boolean mi_WasLineParsed;
		/**
		 * Not cleared by initialize; only notifyCallback and removeAllData empty it, so it can
		 * span many lines.
		 */
		private Set mi_RecordNamesThatParsedLine = new HashSet();
		private int mi_NumOfRecordsAttemptingToParseLine; // -> during-parsing
		private int mi_NumOfRecordsThatParsedLine; // during-parsing
		/**
		 * Kept across lines for the non-parsing error report.
		 */
		private String mi_LastLineNotParsed; // -> post-parsing
		private long mi_LineParsingDuration;

		private String[] getRecordNamesThatParsedLine()
		{
			// Returns a snapshot array, so later changes to the set do not affect it.
			return (String[]) Parser.this.m_LineStats.mi_RecordNamesThatParsedLine
				.toArray(new String[mi_RecordNamesThatParsedLine
					.size()]);
		}

		private int getNumOfRecordsUsed()
		{
			return mi_RecordNamesThatParsedLine.size();
		}

		private void clearRecordNamesThatParsedLine()
		{
			mi_RecordNamesThatParsedLine.clear();
		}

		private void addRecordNameThatParsedLine(String rName)
		{
			// mi_NumOfRecordsThatParsedLine counts every store, while the set holds each name only
			// once.
			mi_RecordNamesThatParsedLine.add(rName);
			mi_NumOfRecordsThatParsedLine++;
		}

		private void initialize()
		{
			String logPrefix = CN + ".LineStats.initialize(): ";

			mi_WasLineParsed = false;
			mi_NumOfRecordsAttemptingToParseLine = 0;
			mi_NumOfRecordsThatParsedLine = 0;
			mi_LineParsingDuration = 0;

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "initialized for-->" + m_Callback.getFullName());
			}
		}
	}

	/**
	 * Split-line buffers keyed by record name; initialize clears them all whenever any record
	 * stores a line.
	 */
	private class SplitLineStats
	{
		private Map mi_SplitLineRecords;

		private void initialize()
		{
			String logPrefix;
			logPrefix = CN + ".SplitLineStats.initialize(): ";

			mi_SplitLineRecords.clear();

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("   " + logPrefix + "initialized for-->" + m_Callback.getFullName());
			}
		}

		SplitLineStats()
		{
			mi_SplitLineRecords = new ParserMap();
		}

		private SplitLineRecord getSplitLineRecord(String recordName)
		{
			return (SplitLineRecord) mi_SplitLineRecords.get(recordName);
		}

		private void addSplitLineRecord(String recordName, SplitLineRecord slr)
		{
			// A null name or buffer is ignored.
			if (recordName != null && slr != null)
			{
				mi_SplitLineRecords.put(recordName, slr);
			}
		}
	}

	/**
	 * Rolling window of the last mi_LineCount unparsed lines for one record, joined with a
	 * delimiter on demand.
	 */
	private class SplitLineRecord
	{
		private LinkedList mi_Lines;
		private StringBuffer mi_StringBuffer;
		private int mi_LineCount;
		/**
		 * The line or joined line handed out last. An identical input is ignored, which ends the
		 * reparse of a joined line that still fails.
		 */
		private String mi_LastJoinedLine;

		SplitLineRecord(String line, int lineCount)
		{
			String logPrefix;
			logPrefix = CN + ".SplitLineRecord.cstr(): ";

			mi_LineCount = lineCount;
			mi_Lines = new LinkedList();
			mi_Lines.add(line);
			mi_LastJoinedLine = line;
			mi_StringBuffer = new StringBuffer();

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("            " + logPrefix + "new splitLine record started");
			}
		}

		String getSplitLine(String line, String delim)
		{
			String logPrefix;
			logPrefix = CN + ".SplitLineRecord.getSplitLine(): ";

			String retVal;
			retVal = null;

			// parseLine(2) sends a joined line that fails back here; matching it against
			// mi_LastJoinedLine returns null, so it is not appended to its own window and
			// rejoined.
			if (!mi_LastJoinedLine.equals(line))
			{
				mi_Lines.add(line);

				// The oldest lines drop out so the window never exceeds mi_LineCount. Example: a
				// count of 2 holding a and b keeps b and c after c arrives.
				if (mi_Lines.size() > mi_LineCount)
				{
					int linesToRemove;
					linesToRemove = mi_Lines.size() - mi_LineCount;

					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("            " + logPrefix + "removing " + linesToRemove + " "
							+ "line(s) from split line record");
					}

					for (int x = 0; x < linesToRemove && linesToRemove > 0; x++)
					{
						mi_Lines.removeFirst();
					}
				}

				// After trimming, the remaining lines are joined oldest first, with the delimiter
				// between them but not after the last.
				if (mi_Lines.size() <= mi_LineCount)
				{
					mi_StringBuffer.setLength(0);

					for (int x = 0; x < mi_Lines.size(); x++)
					{
						mi_StringBuffer.append(mi_Lines.get(x));

						if (x != mi_Lines.size() - 1)
						{
							mi_StringBuffer.append(delim);
						}
					}

					retVal = mi_StringBuffer.toString();

					if (m_Logger.isDebugEnabled())
					{
						m_Logger.debug("            " + logPrefix + "split lines joined-->" + retVal);
					}
					mi_LastJoinedLine = retVal;
				}
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("            " + logPrefix
					+ "joined line already seen, not appending to this line again");
			}

			return retVal;
		}

		void reset()
		{
			String logPrefix;
			logPrefix = CN + ".SplitLineRecord.reset(): ";

			// Clears only when the joined line was stored; otherwise the window keeps its lines
			// for the next attempt.
			if (m_LineStats.mi_WasLineParsed)
			{
				mi_StringBuffer.setLength(0);
				mi_Lines.clear();

				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("         " + logPrefix + "split line parsed - resetting splitLineRecord");
				}

			}
		}
	}

	/**
	 * Tracks open XML elements from line text. The first opening tag on a line pushes its name and
	 * the first closing tag pops it, so a line like <a>1</a> leaves the stack unchanged.
	 */
	private class XmlElementStats
	{
		private Stack mi_XmlElementStack;
		private Pattern mi_XmlOpenElementPattern;
		private Pattern mi_XmlEndElementPattern;
		private List mi_XmlElementAssociations;
		/**
		 * Run-wide counter for the .N suffixes of generated XML element record names.
		 */
		private int mi_XmlElementUniqueRecordIdCounter;

		private XmlElementStats()
		{
			mi_XmlElementStack = new Stack();
			mi_XmlElementAssociations = new ArrayList();
			// Group 1 of each pattern captures the element name.
			mi_XmlOpenElementPattern =
				ParserUtils.createPattern("<\\s*(\\w+)\\s*\\S*>",
					"OpenElementPattern");

			mi_XmlEndElementPattern =
				ParserUtils.createPattern("<\\s*/(\\w+)\\s*\\S*>",
					"EndElementPattern");
		}

		private void initialize()
		{
			// Cleared at each run start, so every run begins outside any element with no
			// associations.
			mi_XmlElementStack.clear();
			mi_XmlElementAssociations.clear();
			mi_XmlElementUniqueRecordIdCounter = 0;
		}

		private void update(String line)
		{
			String logPrefix = CN + ".XmlElementStats.update(): ";
			Matcher matcher;
			matcher = mi_XmlOpenElementPattern.matcher(line);
			if (matcher.find())
			{
				String elementName;
				elementName = matcher.group(1);
				mi_XmlElementStack.push(elementName);

				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("   "
						+ logPrefix
						+ "added new element ("
						+ elementName
						+ ") to stack ("
						+ ParserUtils.stringArrayToCSV(getXmlElementStack())
						+ ")");
				}

				Iterator it;
				it = mi_XmlElementAssociations.iterator();
				while (it.hasNext())
				{
					XmlElementAssociation xmlElementAssociation;
					xmlElementAssociation = (XmlElementAssociation) it.next();
					// Each association also tracks the elements opened inside its own element.
					xmlElementAssociation.mi_Stack.push(elementName);
				}
			}

			Matcher endMatcher;
			endMatcher = mi_XmlEndElementPattern.matcher(line);
			if (endMatcher.find())
			{
				String endElementName;
				endElementName = endMatcher.group(1);
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("   "
						+ logPrefix
						+ "attempting to remove element ("
						+ endElementName
						+ ") from stack ("
						+ ParserUtils.stringArrayToCSV(getXmlElementStack())
						+ ")");
				}

				popFromStack(mi_XmlElementStack, endElementName);

				Iterator it;
				it = mi_XmlElementAssociations.iterator();
				while (it.hasNext())
				{
					XmlElementAssociation xmlElementAssociation;
					xmlElementAssociation = (XmlElementAssociation) it.next();
					popFromStack(xmlElementAssociation.mi_Stack, endElementName);

					// An association whose own stack empties has seen its element close, so it
					// stops being attached to new records. Example: an association made inside
					// order has the stack order; item opens and closes, then order closes and the
					// association is removed.
					if (xmlElementAssociation.mi_Stack.size() == 0)
					{
						it.remove();
						if (m_Logger.isDebugEnabled())
						{
							m_Logger.debug("            " + logPrefix + "removed "
								+ "XmlElementAssocation (value: " + xmlElementAssociation.mi_Value + ")"
								+ " for dataKey-->(" + xmlElementAssociation.mi_Name);
						}
					}
				}
			}
		}

		private void popFromStack(Stack stack, String elementName)
		{
			String logPrefix;
			logPrefix = CN + ".XmlElementStats.popFromStack(): ";

			String elementNameFromStack;
			elementNameFromStack = (String) stack.peek();

			String stackArray[];
			stackArray = (String[]) stack.toArray(new String[stack.size()]);

			// Closing tags are matched to the innermost open element, ignoring case. A mismatch
			// leaves the stack as it is and stops the whole parser.
			if (elementName.equalsIgnoreCase(elementNameFromStack))
			{
				stack.pop();

				if (m_Logger.isDebugEnabled())
				{
					stackArray = (String[]) stack.toArray(new String[stack.size()]);
					m_Logger.debug("      " + logPrefix + "removed elementName (" + elementName
						+ ") from stack (" + ParserUtils.stringArrayToCSV(stackArray) + ")");
				}
			}
			else
			{
				m_Logger.warn(logPrefix + "endElementName (" + elementName + ") does not match"
					+ " stack item (" + elementNameFromStack + ") to pop from stack ("
					+ ParserUtils
						.stringArrayToCSV(stackArray) + ")");

				stopParser();
			}
		}

		private String[] getXmlElementStack()
		{
			String retVal[];
			// Ordered bottom to top, outermost element first, which is the order the configured
			// record stacks are compared in.
			retVal = (String[]) mi_XmlElementStack.toArray(new String[mi_XmlElementStack
				.size()]);
			return retVal;
		}

		private void addXmlElementAssociation(String dataKeyName, String value)
		{
			String logPrefix;
			logPrefix = CN + ".XmlElementStats.addXmlElementAssociation(): ";

			// The association is anchored to the innermost open element and records the stack
			// depth as its level. With no open element nothing is recorded.
			if (mi_XmlElementStack.size() > 0)
			{
				String lastElement;
				lastElement = (String) mi_XmlElementStack.peek();
				mi_XmlElementAssociations.add(
					new XmlElementAssociation(lastElement, dataKeyName, value,
						mi_XmlElementStack.size()));
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("            " + logPrefix + "adding new " +
						"XmlElementAssocation (value: " + value
						+ ") for dataKey-->" + dataKeyName);
				}
			}
			else
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("            " + logPrefix
						+ "not adding XmlElementAssociation since "
						+ "elementStack is null or length is 0");
				}
			}
		}

	}

	/**
	 * A remembered element value: its data key name, its value, the element it was seen in, the
	 * depth at that time, and a private stack of the elements opened since.
	 */
	private class XmlElementAssociation
	{
		private String mi_Name;
		private String mi_Value;
		private Stack mi_Stack;
		private String mi_AssociationElementName;
		private int mi_Level;

		private XmlElementAssociation(String rootElement, String name, String value, int level)
		{
			mi_Stack = new Stack();
			mi_Stack.push(rootElement);
			mi_Name = name;
			mi_Value = value;
			mi_AssociationElementName = rootElement;
			mi_Level = level;
		}
	}

	/**
	 * Runs startParserInThread either on a new thread or on the caller's thread under a temporary
	 * name, depending on the settings' threaded flag.
	 */
	private class ParserThread implements Runnable
	{
		/**
		 * The separate thread of the current run, or null for inline runs and after a run ends;
		 * volatile because it is read from both threads.
		 */
		private volatile Thread mi_InternalThread;
		private Pattern mi_ThreadPrefixPattern;

		private ParserThread()
		{
			String logPrefix = CN + ".ParserThread.cstr(): ";
			mi_ThreadPrefixPattern = Pattern.compile("(.*):ParserThread_");

			if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(logPrefix + "instantiated for callback-->" + m_Callback.getFullName());
			}
		}

		private void startParserThread()
		{
			String logPrefix;
			logPrefix = CN + ".ParserThread.startParserThread(): ";

			// A registered thread means a run is still going, so it is stopped and interrupted
			// before a new one begins.
			if (mi_InternalThread != null)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug(logPrefix + "attempting to start parser in "
						+ "seperate thread, but thread ("
						+ mi_InternalThread.getName() + ") is active, stopping parser "
						+ "for callback (" + m_Callback.getName() + ") and "
						+ "interrupting thread-->" + mi_InternalThread.getName());
				}
				Parser.this.stopParser();
				stopParserThread();
			}

			// Threaded runs return at once; inline runs block the caller until startParserInThread
			// finishes.
			if (m_ConfigParserSettings.isThreaded())
			{
				if (!Thread.currentThread().isInterrupted())
				{
					mi_InternalThread =
						new Thread(this, "ParserThread_" + m_Callback.getName());
					mi_InternalThread.start();
				}
				else
				{

					m_Logger.warn(logPrefix + "not starting "
						+ "(" + m_Callback.getName() + ") in seperate thread because main thread ("
						+ Thread.currentThread().getName() + ") has been interrupted");
				}
			}
			else if (!Thread.currentThread().isInterrupted())
			{
				String threadName = Thread.currentThread().getName();
				// A name that already carries a ParserThread_ suffix is cut back to its prefix
				// first, so nested inline runs do not stack suffixes. Example: main becomes
				// main:ParserThread_cb, and main:ParserThread_x also becomes main:ParserThread_cb.
				Matcher m = mi_ThreadPrefixPattern.matcher(threadName);
				String threadPrefix = threadName;
				if (m.find())
				{
					if (m.groupCount() == 1)
					{
						threadPrefix = m.group(1);
					}
				}

				String newThreadName = threadPrefix + ":ParserThread_" + m_Callback.getName();
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug(logPrefix + "renamed thread ("
							+ Thread.currentThread().getName() + ") to-->" + newThreadName);
				}

				Thread.currentThread().setName(newThreadName);
				run();
				// The previous name is restored after the inline run returns.
				Thread.currentThread().setName(threadName);
			}
			else
			{
				m_Logger.warn(logPrefix + "not starting "
					+ "(" + m_Callback.getName() + ") because main thread ("
					+ Thread.currentThread().getName() + ") has been interrupted");
			}
		}

		private void stopParserThread()
		{
			String logPrefix;
			logPrefix = CN + ".ParserThread.stopParserThread(): ";

			if (mi_InternalThread != null)
			{
				if (m_Logger.isDebugEnabled())
				{
					m_Logger.debug("      " + logPrefix + "internal thread ("
						+ mi_InternalThread.getName() + ") stopping for callback-->"
						+ m_Callback.getFullName());
				}
				// The thread is interrupted and the reference cleared, so a later start does not
				// treat it as running.
				mi_InternalThread.interrupt();
				mi_InternalThread = null;
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug("      " + logPrefix + "did not instantiate new thread for callback ("
					+ m_Callback.getFullName() + "), ParserThread is " + "stopped");
			}
		}

		public void run()
		{
			String logPrefix;
			logPrefix = CN + ".ParserThread.run(): ";

			if (!Thread.currentThread().isInterrupted())
			{
				startParserInThread(Thread.currentThread());
				// Only the thread registered for this run clears the reference, so a newer run's
				// thread is left alone.
				if (mi_InternalThread == Thread.currentThread())
				{
					stopParserThread();
				}
			}
			else
			{
				m_Logger.warn(logPrefix + "not starting "
					+ "(" + m_Callback.getName() + ") because main thread ("
					+ Thread.currentThread().getName() + ") has been interrupted");
			}
		}
	}

	/**
	 * After a 5 s grace period it checks once a second whether any line arrived within the
	 * timeout. With a 30 s timeout, it fires roughly 30-31 s after the last line. It loops until
	 * both stopped and parser done, or until a newer watcher replaces it.
	 */
	private class TimeoutDetection implements Runnable
	{
		/**
		 * Timeouts below this many seconds disable the watcher.
		 */
		private int MIN_TIMEOUT_IN_SECONDS = 1;
		/**
		 * Set by stopDetection or when a timeout fires; the loop still runs until the parser is
		 * also done.
		 */
		private volatile boolean mi_Stopped;
		/**
		 * Identity of the active watcher thread. A newer startDetection replaces it, which ends an
		 * older loop at its next check.
		 */
		private volatile Thread mi_InternalThread;
		private long mi_TimeoutInMS;

		public void run()
		{
			String logPrefix = CN + ".TimeoutDetection.run(): ";

			try
			{
				// initial wait period before checking for timeouts
				java.lang.Thread.sleep(5000);

				while (mi_InternalThread == Thread.currentThread()
					&& (!mi_Stopped || !m_ParserStats.mi_IsParserDone))
				{
					long elapsed =
						System.currentTimeMillis() - m_ParserStats.mi_LastTimeLineSeen;

					if (elapsed > mi_TimeoutInMS)
					{
						m_Logger.error(logPrefix
							+ "not receiving data for callback ("
							+ m_Callback.getName()
							+ ") in allowable time-->" + mi_TimeoutInMS);

						// After firing, mi_Stopped is set and stopParser marks the parser done, so
						// the loop ends on its next pass.
						mi_Stopped = true;
						stopParser();

					}
					try
					{
						java.lang.Thread.sleep(1000);
					}
					catch (InterruptedException ie)
					{
						// An interrupt during the one-second pause is only logged; the loop
						// condition decides whether to continue.
						m_Logger.warn(logPrefix + "interrupted-->" + mi_InternalThread.getName());
					}
				}
				m_Logger.warn("   " + logPrefix + "stopped-->" + mi_InternalThread.getName());
			}
			catch (InterruptedException ie)
			{
				m_Logger.warn(logPrefix + "interrupted from initial 5 sec "
					+ "wait period-->" + mi_InternalThread.getName());
			}
		}

		public void stopDetection()
		{
			String logPrefix;
			logPrefix = CN + ".TimeoutDetection.stopDetection(): ";

			if (mi_InternalThread != null)
			{
				m_Logger.warn(logPrefix + "stopping-->" + mi_InternalThread.getName());
				mi_Stopped = true;
				mi_InternalThread.interrupt();
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(logPrefix + "no timeout detection thread to stop for-->"
					+ m_Callback.getName());
			}
		}

		public void startDetection()
		{
			String logPrefix = CN + ".TimeoutDetection.startDetection(): ";

			// Example: 5 seconds gives a 5000 ms limit, and 0 disables the watcher.
			if (m_ConfigParserSettings.getTimeoutInSecs() >= MIN_TIMEOUT_IN_SECONDS)
			{
				if (mi_InternalThread != null)
				{
					// An earlier watcher thread is stopped before it is replaced.
					stopDetection();
				}

				mi_TimeoutInMS = (m_ConfigParserSettings.getTimeoutInSecs() * 1000L);
				mi_InternalThread =
					new Thread(this, "TimeoutDetectionThread_" + m_Callback.getName());

				m_Logger.warn(logPrefix + "thread created for callback ("
					+ m_Callback.getName() + ") set to (ms)-->" + mi_TimeoutInMS);

				m_Logger.warn(logPrefix + "started-->" + mi_InternalThread.getName());
				mi_Stopped = false;
				mi_InternalThread.start();
			}
			else if (m_Logger.isDebugEnabled())
			{
				m_Logger.debug(logPrefix + "no timeout detection thread to start for-->"
					+ m_Callback.getName());
			}
		}
	}
}
