package com.melnoto.agent.rule.fa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one file's attributes, and the first hard link is the primary filename.
 */
public class FileDescription
{
	private List hardLinks;

	private String owner;

	private String domain;

	private String commonname;

	private long size;

	private long accessTime;

	private long modifiedTime;

	private long creationTime;

    private String m_FileSystem;
    
    /**
     * The IP address of the device that has been scanned
     * to collect this FileDescription info.
     */
    private String m_HostIP;
    

	private void internalConstructor(
        final String fs,
        final List links,
		final String owner,
		final long size,
		final long accessTime,
		final long modifiedTime,
		final long creationTime)
	{
        m_FileSystem = fs;
		hardLinks = links;
		this.owner = owner;
		// Owner must not be null, because parseUserName splits it into domain and common name.
		parseUserName(owner);
		this.size = size;
		this.accessTime = accessTime;
		this.modifiedTime = modifiedTime;
		this.creationTime = creationTime;
	}
    
    public FileDescription(
        final String fs,
        final String fileName,
        final String owner,
        final long size,
        final long accessTime,
        final long modifiedTime,
        final long creationTime)
    {
        // create the hardLinks object - only one entry
        List links = new ArrayList(1);
        links.add(fileName);
        
        internalConstructor(fs, links, owner, size, accessTime, modifiedTime, creationTime);
    }

    public FileDescription(
        final String ip,
        final String fs,
        final List links,
        final String owner,
        final long size,
        final long accessTime,
        final long modifiedTime)
    {
        // Creation time is set to -1 here, which getSingleFileXML writes as ctime="-1".
        internalConstructor(fs, links, owner, size, accessTime, modifiedTime, -1);
        setHostIP(ip);
    }

	public List getHardLinks()
	{
		return hardLinks;
	}

	public String getPrimaryFilename()
	{
		// Throws if the hard-link list is null or empty.
		return (String)hardLinks.get(0);
	}

	public String getFileNameWithoutPath()
	{
		String retVal = null;

		String tmp = getPrimaryFilename();
		// Splits on either separator, and a name without one is returned as it is.
		int sepIndex = Math.max(tmp.lastIndexOf('/'), tmp.lastIndexOf('\\'));

		if (sepIndex >= 0)
		{
			retVal = tmp.substring(sepIndex + 1);
		}
		else
		{
			retVal = tmp;
		}
	

		return retVal;
	}

	public String getOwner()
	{
		return owner;
	}

	public String getFileType(boolean isCaseSensitive)
	{
		String retVal = null;
		String fileName = getPrimaryFilename();

		if ((fileName != null)&&(fileName.length() > 0))
		{
			// assume file type is determined by extension
			int extIndex = fileName.lastIndexOf(".");

			// Because extIndex must be above 0, a leading-dot name such as ".profile" has no type,
			// and a trailing dot as in "notes." gives an empty string.
			if ((extIndex > 0)&&(fileName.length() > extIndex))
			{
				retVal = fileName.substring(extIndex + 1, fileName.length());
			} // else return null (no extension)
		}
		
		// if extension is not case sensitive, ie.  we don't care about case,
		// make it all the same in order to make things easier if a search were
		// run on the file type (:-)
		if ((!isCaseSensitive)&&(retVal != null))
		{
			retVal = retVal.toLowerCase();
		}
		
		return retVal;
	}
	
    public void setHostIP(String ip)
    {
        m_HostIP = ip;
    }
    
    public String getHostIP()
    {
        return m_HostIP;
    }

	public String getDomain()
	{
		return domain;
	}

	public String getCommonName()
	{
		return commonname;
	}

	public long getSize()
	{
		return size;
	}

	public long getAccessTime()
	{
		return accessTime;
	}

	public long getModifiedTime()
	{
		return modifiedTime;
	}

	public long getCreationTime()
	{
		return creationTime;
	}

    public String getFileSystem()
    {
        return m_FileSystem;
    }

	public String getSingleFileXML()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("<File name=\"");
		buf.append(escapeXml(hardLinks.get(0)));
		buf.append("\" ctime=\"");
		buf.append(creationTime);
		buf.append("\" atime=\"");
		buf.append(accessTime);
		buf.append("\" mtime=\"");
		buf.append(modifiedTime);
		buf.append("\" owner=\"");
		buf.append(escapeXml(owner));
		buf.append("\" sizeBytes=\"");
		buf.append(size);

		buf.append("\"/>\n");

		return buf.toString();
	}

	private static String escapeXml(Object value)
	{
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Determine if we are dealing with a domain name.
	 * Put the domain in the domain member variable.
	 * Put the common name in the commonname member variable.
	 */
	private void parseUserName(String completeName)
	{
		// 	Correctly handle netware style names.
		int slash = completeName.indexOf('\\');

		if (slash != -1)
		{
			domain = completeName.substring(0, slash);
			commonname = completeName.substring(slash + 1);
		} // else set defaults
		else
		{
			domain = "";
			commonname = completeName;
		}
        
        // os.name is read for every description built.
        String osName = System.getProperty("os.name");
        if (osName.indexOf("NetWare") != -1)
        {
            // on NetWare keep only what follows "CN=" in the owner name
            int pos = commonname.indexOf("CN=");
            if (pos != -1)
            {
                // On NetWare "CN=admin.O=org" becomes "admin.O=org", and when nothing follows
                // "CN=" the name is left as it is.
                if (pos+3 < commonname.length())
                {
                    commonname = commonname.substring(pos+3);
                }
            }
        }
	}
}
