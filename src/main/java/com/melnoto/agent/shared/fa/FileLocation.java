/*
 * Parses a "?"-delimited location string into fields that describe a file on the local file system
 * or on a share, and rebuilds a display name from those fields. initialize fills the fields in a
 * fixed token order, then checks that a type is set and that a remote share has both an address
 * and a share name. retrieveName joins the fields with the platform separator. The getters for the
 * address, the share name and any non-local path strip leading and trailing separators, so these
 * joins do not double them.
 */
package com.melnoto.agent.shared.fa;

import com.melnoto.utils.os.OSUtils;

import java.io.File;
import java.io.Serializable;
import java.util.StringTokenizer;

public class FileLocation implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * StringTokenizer collapses runs of delimiters and so skips empty fields; an absent field must
	 * therefore be written as "na" to keep the later fields in their positions.
	 */
	private final String FILELOC_TOKEN="?";
	
	private String type=null; /* local_fs, local_share, remote_share */
	private String ipaddress=null;
	private String shareName=null;
	private String path=null;
	private String ident=null;
	private boolean directory=false;
	private Long actionStartTime=null;
	private Long access=null;
	private Long modified=null;
	private Long created=null;
	/**
	 * Keeps -1 when the eighth token is absent or "na".
	 */
	private Integer remoteShareDeviceId = new Integer(-1);
		
	public FileLocation() {
		super();
	}
	
	public boolean isDirectory() {
		return directory;
	}
	public void setDirectory(boolean directory) {
		this.directory = directory;
	}
	
	public String getIpaddress() {
		return trimIp(this.ipaddress);
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getPath() {
		if(!"local_fs".equals(this.type)) {
			return trimFileSep(this.path);
		} else  {
			return this.path;
		}
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getShareName() {
		return trimFileSep(this.shareName);
	}
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}
	
	/**
	 * Tokens are read in this order: action start time, ident, type, address, share name, export
	 * name, path, device id. Returns false on null input, on a missing type, or on a remote_share
	 * that lacks an address or a share name; fields set before a false return stay set. A
	 * non-numeric first or eighth token throws NumberFormatException.
	 */
	public boolean initialize(String szFileLocation, boolean isDirectory) {
		StringTokenizer st=null;
		String szTemp=null;
		String tempShareName=null;
		String tempExportName=null;
		if(szFileLocation!=null) {
			st = new StringTokenizer(szFileLocation,FILELOC_TOKEN);
			if(st!=null) {
				if(st.hasMoreTokens()) {
					/* actionstarttime */
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						Long l = new Long(Long.parseLong(szTemp));
						this.setActionStartTime(l);
					}
				}
				if(st.hasMoreTokens()) {
					/* ident */
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						this.setIdent(szTemp);
					}
				}
				if(st.hasMoreTokens()) {
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						this.setType(szTemp);
					}
				}
				if(st.hasMoreTokens()) {
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						this.setIpaddress(szTemp);
					}
				}
				if(st.hasMoreTokens()) {
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						tempShareName=szTemp;
					}
				}
				if(st.hasMoreTokens()) {
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						tempExportName=szTemp;
					}
				}
				if(st.hasMoreTokens()) {
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						this.setPath(szTemp);
					}
				}
				if(st.hasMoreTokens()) {
					szTemp = st.nextToken();
					if(szTemp!=null && !szTemp.equalsIgnoreCase("na")) {
						this.setRemoteShareDeviceId(new Integer(szTemp));
					}
				}
				this.setDirectory(isDirectory);
				// Only one of the two share tokens is kept: the share name on Windows, the export
				// name on other systems.
				if(OSUtils.isOSType("win")) {
					if(tempShareName!=null) this.setShareName(tempShareName);
				} else {
					if(tempExportName!=null) this.setShareName(tempExportName);
				}
			}
			if(this.type==null) {
				return false;
			}
			if(this.type.equals("remote_share") && (this.ipaddress==null || this.shareName==null)) {
				return false;
			}
			// A missing path becomes empty, so getPath on an accepted location does not return
			// null.
			if(this.path==null) {
				this.path = "";
			}
			return true;
		}
		return false;
	}

	public String getIdent() {
		return ident;
	}
	public void setIdent(String ident) {
		this.ident = ident;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Local types return the raw path, remote_share builds a double-separator network name, and
	 * any other type returns null.
	 */
	public String retrieveName() {
		if(("local_fs".equals(this.type)) || ("local_share".equals(this.type))) {
			return this.path;
		} else if("remote_share".equals(type)) {
			if(getIpaddress()==null || getShareName()==null) {
				return this.getPath();
			}
			// The share is not repeated when the path already begins with it. On Windows, with
			// share "docs" and path "docs\a.txt", the result is "\\host\docs\a.txt"; with path
			// "a.txt" the second form gives the same name.
			if(getPath()!=null && (getPath().equals(getShareName()) || getPath().startsWith(getShareName()+File.separator))) {
				return File.separator+File.separator+getIpaddress()+File.separator+getPath();
			}
			return File.separator+File.separator+getIpaddress()+File.separator+getShareName()+File.separator+getPath();
		}
		return null;
	}
		
	/**
	 * Strips every leading and trailing platform separator, so on Windows "\\docs\\" becomes
	 * "docs". A string made only of separators becomes empty.
	 */
	private String trimFileSep(String sIn) {
		String sTemp = sIn;
		if(sIn==null) return null;
		while(sTemp.startsWith(File.separator)) {
			sTemp = sTemp.substring(1);
		}
		while(sTemp.endsWith(File.separator)) {
			sTemp = sTemp.substring(0,sTemp.length()-1);
		}
		return sTemp; 
	}
	/**
	 * Also strips "/", so both slash styles are removed whatever the platform separator is.
	 */
	private String trimIp(String sIn) {
		String sTemp = sIn;
		if(sIn==null) return null;
		while(sTemp.startsWith(File.separator) || sTemp.startsWith("/")) {
			sTemp = sTemp.substring(1);
		}
		while(sTemp.endsWith(File.separator) || sTemp.endsWith("/")) {
			sTemp = sTemp.substring(0,sTemp.length()-1);
		}
		return sTemp; 
	}
	/**
	 * @return Returns the actionStartTime.
	 */
	public Long getActionStartTime() {
		return actionStartTime;
	}
	/**
	 * @param actionStartTime The actionStartTime to set.
	 */
	public void setActionStartTime(Long actionStartTime) {
		this.actionStartTime = actionStartTime;
	}
	
	/**
	 * @return Returns the access.
	 */
	public Long getAccess() {
		return access;
	}
	/**
	 * @param access The access to set.
	 */
	public void setAccess(Long access) {
		this.access = access;
	}
	/**
	 * @return Returns the created.
	 */
	public Long getCreated() {
		return created;
	}
	/**
	 * @param created The created to set.
	 */
	public void setCreated(Long created) {
		this.created = created;
	}
	/**
	 * @return Returns the modified.
	 */
	public Long getModified() {
		return modified;
	}
	/**
	 * @param modified The modified to set.
	 */
	public void setModified(Long modified) {
		this.modified = modified;
	}
	/**
	 * @return Returns the remoteShareDeviceId.
	 */
	public Integer getRemoteShareDeviceId() {
		return remoteShareDeviceId;
	}
	/**
	 * @param remoteShareDeviceId The remoteShareDeviceId to set.
	 */
	public void setRemoteShareDeviceId(Integer remoteShareDeviceId) {
		this.remoteShareDeviceId = remoteShareDeviceId;
	}
}
