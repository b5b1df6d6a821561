/*
 * Gathers per-file-system samples over one collection cycle and, when the cycle ends, reports the
 * five fullest file systems with system-wide free and total megabytes and a threshold status. The
 * three-argument evaluate takes each FileSystemDO and adds it to sortableFSList, the running MB
 * sums and the threshold flag. The first non-excluded file system at or above the threshold sends
 * an SNMP trap, at most once per cycle. The two-argument evaluate acts only when its name matches
 * the last object name and parserDone is true. It sorts, formats and returns the result, then
 * clears all cycle state, so the two evaluate methods must be called in that order.
 */
package com.melnoto.agent.policy.eval.custom;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.dmo.strg.FileSystemDO;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.trap.TrapProvider;
import com.melnoto.utils.BeanUtils;
import com.melnoto.utils.os.OSUtils;

import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class RTStorageEvaluator extends Evaluator {
	// Disk Utilization SNMP Alert constants
	public static final String TRAP_DISK_NAME = "1.3.6.1.4.1.10089.5.43";
	public static final String TRAP_DISK_PERCENT_FULL = "1.3.6.1.4.1.10089.5.46";

	// Disk Usage Threshold is reached
	public static final int DISK_UTILIZATION_EXCEEDED = 1;

	/**
	 * Trigger type.
	 */
	private static String TRIGGER_TYPE = "rtstrgstat";

	/**
	 * Holds the current cycle's FileSystemData entries; clearRegisters empties it after each
	 * report.
	 */
	List sortableFSList = new ArrayList();
	/**
	 * Property names read through BeanUtils from each data model in addFSObjectToList.
	 */
	String szUsedMB = "cmn_fs_used_in_mb";
	String szTotalMB = "cmn_fs_size_in_mb";
	String szUsedPct = "cmn_fs_used_percent";
	String szFsName = "cmn_fs_id";

	/**
	 * Filled from ExcludeFS and used only by the threshold check; excluded file systems still
	 * count toward totals and the top list.
	 */
	List m_lstExcludedFS = new ArrayList();

	// Names of the file systems received in the current cycle
	List m_lstFSNames = new ArrayList();

	Logger m_Logger = Logger.getLogger(RTStorageEvaluator.class.getName());

	/**
	 * Defaults to 0 when DUPercentage is absent, so any file system with usedPct of 0 or more, for
	 * example 12, sets the flag and sends a trap.
	 */
	float m_UsgThreshold = 0.0F;
	float m_SysMBFree = 0.0F;
	float m_SysMBTot = 0.0F;
	/**
	 * Limits the trap to the first crossing per cycle and decides whether the status is "1" or
	 * "0".
	 */
	boolean m_bHasHitThresh = false;
	/**
	 * Set by each per-object evaluate; the completion call compares szName against it, and it
	 * starts as "".
	 */
	String m_ObjName = "";

	public RTStorageEvaluator(Query qDef) throws PolicyConfigException {
		super(qDef);
		String szTemp = qDef.getValue("ExcludeFS");
		if (m_Logger.isDebugEnabled())
			m_Logger.debug("RTStorageEvaluator ExcludeFS = " + szTemp);
		// An absent value or "ttnull" means nothing is excluded.
		if ((szTemp == null) || ("ttnull".equals(szTemp))) {
		} else {
			StringTokenizer st = new StringTokenizer(szTemp, "|");
			if (st != null) {
				while (st.hasMoreTokens()) {
					String szFS = st.nextToken();
					// On Windows a backslash is appended so names match the stored form, for
					// example "C:" becomes "C:\".
					if ((OSUtils.isOSType("win")) && (!szFS.endsWith("\\"))) {
						szFS = szFS + "\\";
					}
					m_lstExcludedFS.add(szFS);
				}
			}
		}
		szTemp = qDef.getValue("DUPercentage");
		if (m_Logger.isDebugEnabled())
			m_Logger.debug("RTStorageEvaluator DUPercentage = " + szTemp);
		if (szTemp != null) {
			// Non-numeric text makes Float.parseFloat throw NumberFormatException out of the
			// constructor.
			m_UsgThreshold = Float.parseFloat(szTemp);
		}
	}

	@Override
	public String getConditionDisplayString() {
		return "Real-Time Storage Condition";
	}

	@Override
	public String getEvalTrigger() {
		return TRIGGER_TYPE;
	}

	@Override
	public EvaluationResult evaluate(String objName, DataModel newValue, DataModel oldValue)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Always returns null; results come only from the completion call below.
		if (!(newValue instanceof FileSystemDO)) {
			return null;
		}
		if (m_Logger.isDebugEnabled()) {
			m_Logger.debug(m_Indent + "\tRTStorageEvaluator adding FS objects to list");
		}
		m_ObjName = objName;
		addFSObjectToList(newValue);
		return null;
	}

	@Override
	public EvaluationResult evaluate(String szName, boolean parserDone) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		String topFileSystemsStr = "";
		EvaluationResult eResult = new EvaluationResult();
		if ((m_ObjName.equals(szName)) && (parserDone)) {
			if (sortableFSList.isEmpty()) {
				return null;
			}
			m_Logger.debug(m_Indent + "\tRTStorageEvaluator received all FS objects, calculating top 5 FS");
			
                        // compareTo orders by usedPercent descending, so the fullest file system
                        // comes first, and equal percentages compare as 0.
                        Collections.sort(sortableFSList);
			// Removes entries from the tail until five remain; with 8 entries, 3 are removed.
			if (sortableFSList.size() > 5) {
				int numToExpunge = sortableFSList.size() - 5;
				for (int x = 0; x < numToExpunge; x++) {
					((FileSystemData) sortableFSList.remove(sortableFSList.size() - 1)).getFSName();
				}
			}
			StringBuffer sb = new StringBuffer();
			// At most five entries remain, and each adds "'name',used,total"; the padding below
			// brings the string up to ten groups.
			for (int i = 0; i < Math.min(10, sortableFSList.size()); i++) {
				if (i > 0)
					sb.append(",");
				String tmpStr = ((FileSystemData) sortableFSList.get(i)).getDBInsertString();
				sb.append(tmpStr);
			}
			// With 3 file systems this appends 7 "'',null,null" groups, giving 10 groups in total;
			// the list cannot be empty here because of the earlier return.
			if ((sortableFSList.size() > 0) && (sortableFSList.size() < 10)) {
				int fillCount = 10 - sortableFSList.size();
				for (int i = 0; i < fillCount; i++) {
					sb.append(",");
					sb.append("'',null,null");
				}
			}
			topFileSystemsStr = sb.toString();

			eResult.setResult(true);
			eResult.put("topfs", topFileSystemsStr);
			eResult.put("freesysmb", Float.toString(m_SysMBFree));
			eResult.put("totsysmb", Float.toString(m_SysMBTot));
			if (m_bHasHitThresh) {
				eResult.put("status", "1");
			} else {
				eResult.put("status", "0");
			}
			// Resets the sums, the flag and the lists so the next cycle starts from zero.
			clearRegisters();
			return eResult;
		}
		return null;
	}

	private boolean notSeenFS(DataModel dm) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		String fsName = null;

		if (m_lstFSNames.isEmpty()) {
			return true;
		}
		BeanUtils.getProperty(dm, szFsName);
		return m_lstFSNames.contains(fsName);
	}

	/**
	 * Missing properties default to 0 and "NA"; present values are cast to Float and String.
	 */
	private void addFSObjectToList(DataModel dm) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		String fsName = "NA";
		float usedMB = 0.0F;
		float totalMB = 0.0F;
		float usedPct = 0.0F;

		Object obj = BeanUtils.getProperty(dm, szUsedMB);
		if (obj != null) {
			usedMB = ((Float) obj).floatValue();
		}
		obj = BeanUtils.getProperty(dm, szTotalMB);
		if (obj != null) {
			totalMB = ((Float) obj).floatValue();
		}
		obj = BeanUtils.getProperty(dm, szUsedPct);
		if (obj != null) {
			usedPct = ((Float) obj).floatValue();
		}
		obj = BeanUtils.getProperty(dm, szFsName);
		if (obj != null) {
			fsName = (String) obj;
		}
		// For example, with threshold 90, a non-excluded "/var" at 92.5 sends a trap and sets the
		// flag, so later file systems in the same cycle send none.
		if ((!m_bHasHitThresh) && (!m_lstExcludedFS.contains(fsName)) && (usedPct >= m_UsgThreshold)) {
			m_bHasHitThresh = true;

			notifyDiskUtilTrap(usedPct, fsName);
		}
		// Free space is summed as total minus used for each file system.
		m_SysMBFree += totalMB - usedMB;
		m_SysMBTot += totalMB;

		sortableFSList.add(new FileSystemData(fsName, usedMB, totalMB, usedPct));

		m_lstFSNames.add(fsName);
	}

	private void clearRegisters() {
		m_SysMBFree = 0.0F;
		m_SysMBTot = 0.0F;
		m_bHasHitThresh = false;
		m_lstFSNames.clear();
		sortableFSList.clear();
	}

	/**
	 * Holds one file system's figures; its compareTo sorts descending by usedPercent.
	 */
	class FileSystemData implements Comparable {
		private String fsName;
		private float usedPercent;
		private float usedMB;
		private float totalMB;

		public FileSystemData(String fsName, float usedMB, float totalMB, float usedPercent) {
			this.fsName = fsName;
			this.usedPercent = usedPercent;
			this.usedMB = usedMB;
			this.totalMB = totalMB;
		}

		@Override
		public int compareTo(Object filSys) {
			int retVal = 0;
			FileSystemData fsd = (FileSystemData) filSys;
			if (this.usedPercent > fsd.getUsedPercent()) {
				retVal = -1;
			} else if (this.usedPercent < fsd.getUsedPercent()) {
				retVal = 1;
			}
			return retVal;
		}

		public float getTotalMB() {
			return this.totalMB;
		}

		public void setTotalMB(float totalMB) {
			this.totalMB = totalMB;
		}

		public float getUsedMB() {
			return this.usedMB;
		}

		public void setUsedMB(float usedMB) {
			this.usedMB = usedMB;
		}

		public String getDBInsertString() {
			// The English locale gives a dot as the decimal separator; with no grouping and 3
			// fraction digits, used 1234.5678 and total 2048 for "/data" give
			// "'/data',1234.568,2048".
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
			nf.setMaximumFractionDigits(3);
			nf.setGroupingUsed(false);
			StringBuffer sb = new StringBuffer();
			sb.append("'").append(replaceString(this.fsName)).append("',").append(nf.format(this.usedMB)).append(",")
					.append(nf.format(this.totalMB));
			return sb.toString();
		}

		public String getFSName() {
			return this.fsName;
		}

		// Escapes backslashes and single quotes for use inside an SQL string literal
		public String replaceString(String str) {
			// Returns null for a null or empty name, and StringBuffer.append then writes the text
			// null between the quotes.
			String retStr = null;
			if ((str != null) && (str.length() > 0)) {
				if (str.indexOf("\\") < 0 && str.indexOf("'") < 0) {
					retStr = str;
				} else {
					StringBuffer strbuf = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {
						char ch = str.charAt(i);
						if (ch == '\\') {
							strbuf.append("\\\\");
						} else if (ch == '\'') {
							strbuf.append("''");
						} else
							strbuf.append(ch);
					}
					retStr = strbuf.toString();
				}
			}
			return retStr;
		}

		public float getUsedPercent() {
			return this.usedPercent;
		}

		public void setUsedPercent(float usedPercent) {
			this.usedPercent = usedPercent;
		}
	}

	/**
	 * Builds three bindings: a message, the disk name and the used percent truncated to an int, so
	 * 92.7 gives "Threshold92% exceeded" and "92". Any exception is logged and swallowed, so a
	 * failed trap does not stop collection.
	 */
	protected void notifyDiskUtilTrap(float usedPercent, String diskName) {
		try {

			String[] varBindingOIDArr = new String[3];
			String[] varBindingValArr = new String[3];
			byte[] varBindingTypeArr = new byte[3];

			varBindingOIDArr[0] = "1.3.6.1.4.1.10089.5";
			varBindingTypeArr[0] = 4;
			varBindingValArr[0] = "Threshold" + (int) usedPercent + "% exceeded";

			varBindingOIDArr[1] = "1.3.6.1.4.1.10089.5.43";
			varBindingTypeArr[1] = 4;
			varBindingValArr[1] = diskName;

			varBindingOIDArr[2] = "1.3.6.1.4.1.10089.5.46";
			varBindingTypeArr[2] = 4;
			varBindingValArr[2] = String.valueOf((int) usedPercent);

			m_Logger.debug("DiskNotificationRunnable.notifyDiskUtilTrap(): snmpTrap.setSnmpVarBindings");

			TrapProvider trapSender = Module.getTrapProvider();
			trapSender.sendTrap(trapSender.getOSTrapsEnterprise(), 1, varBindingOIDArr, varBindingTypeArr,
					varBindingValArr);
		} catch (Exception e) {
			m_Logger.error("notifyDiskUtilTrap", e);
		}
	}
}
