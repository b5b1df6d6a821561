package com.melnoto.kernel.config;

import com.melnoto.kernel.persist.bean.BeanDbInsertable;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A module's configuration and status, filled by the module controller from the syncConfig block of
 * the module configuration and persisted as a bean archive.  Subclasses name the archive, add their
 * own bean properties and say which device the collected bean belongs to.
 */
public abstract class ConfigBean extends BeanDbInsertable
{
    private static final long serialVersionUID = 4630934567128390321L;

    private static final String REPLACE_SQL =
        "REPLACE INTO module_config (DeviceId, name, status, version, errorMessage, time, buildTime, builtBy, properties) " +
        "VALUES (?,?,?,?,?,?,?,?,?)";

    private String name;
    private String status;
    private String version;
    private String errorMessage;
    private long time;
    private String buildTime;
    private String builtBy;
    private Map rmagentProperties = new HashMap();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    public String getBuildTime() { return buildTime; }
    public void setBuildTime(String buildTime) { this.buildTime = buildTime; }

    public String getBuiltBy() { return builtBy; }
    public void setBuiltBy(String builtBy) { this.builtBy = builtBy; }

    public Map getRmagentProperties() { return rmagentProperties; }
    public void setRmagentProperties(Map rmagentProperties) { this.rmagentProperties = rmagentProperties; }

    /**
     * Sets one remote management property (a syncConfig "id-" entry).
     */
    public void setRmagentProperties(String key, String value)
    {
        rmagentProperties.put(key, value);
    }

    /**
     * @return the id of the device the collected bean belongs to, -1 when none
     */
    public int getDeviceId(Collectible collectible)
    {
        return collectible.getDeviceId();
    }

    /**
     * Stores the module's configuration and status for its device.
     */
    public boolean insertToDB(Collectible collectible)
    {
        Logger logger = Logger.getLogger(ConfigBean.class);
        int deviceId = getDeviceId(collectible);
        if (deviceId < 0)
        {
            logger.warn("No device for config bean " + getName() + ", not stored");
            return false;
        }
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        try
        {
            con = dataMgr.getConnection();
            con.executeUpdate(REPLACE_SQL, new Object[] { new Integer(deviceId), name, status, version, errorMessage,
                new Long(time), buildTime, builtBy, String.valueOf(rmagentProperties) });
            return true;
        }
        catch (SQLException e)
        {
            logger.error("Unable to store config bean " + getName(), e);
            return false;
        }
        finally
        {
            dataMgr.releaseConnection(con);
        }
    }
}
