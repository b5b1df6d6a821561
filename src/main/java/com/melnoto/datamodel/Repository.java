package com.melnoto.datamodel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The Repository presents a class that can manage <b><i>Containers</i></b>
 * and <b><i>PropertyChangeListeners</i></b>.
 *
 */
public class Repository implements Notifier {
	private List m_Containers = new ArrayList();
	private List m_Listeners = new ArrayList();
	
	private Logger m_Logger = Logger.getLogger(Repository.class.getName());

  private String m_DeviceId;
  private String m_ParentDeviceId;
  private String m_Type = null;

	// ----------------------------------------------------------------
	// *********************** Constructors **************************
	// ----------------------------------------------------------------
	public Repository(String deviceId, String deviceType, String parentDeviceId) {
    m_DeviceId = deviceId;
    m_Type = deviceType;
    m_ParentDeviceId = parentDeviceId;
  }

	// ----------------------------------------------------------------
	// *********************** Public methods ************************
	// ----------------------------------------------------------------
	/**
	 * Returns the id of the device this repository was created for, or null.
	 */
	public String getDeviceId() {
		return m_DeviceId;
	}

	/**
   * Notifies the Container about the new javabean or dao bean.
   * @param callbackName - Device ID to filter on.
   * @param callbackAlias - Info to filter on.
	 * @param o - Instance of javabean or dao bean.
	 * @param bNotifyOnly - True if you want the Container to only be notified.
	 * @param aggInfo - The necessary aggregation info.
   */
  public final boolean addToRepository(String callbackName, String callbackAlias, TekObject o, boolean bNotifyOnly, AggInfo aggInfo) {
  	// The guard skips building the message text when debug logging is off.
  	if (m_Logger.isDebugEnabled()) {
  		m_Logger.debug("Repository attempting to add tekobject (" + o + ") to " + m_Containers.size() + " Containers");
  	}
  	// Each container decides by callback name and alias whether it takes the object. The method
  	// returns true even when no container accepts it.
  	for (int i = 0; i < m_Containers.size(); ++i)  {
  		Container c = (Container) m_Containers.get(i);
        if (c.isCallbackAllowed(callbackName, callbackAlias)) {
            c.handleInData(o, bNotifyOnly, aggInfo);
        }
  	}
  	return true;
  }

	/**
	 * Register your Container with the Repository.
	 * @param c - Your Container.
	 */
	public void registerContainer(Container c) {
		// A null container is logged and ignored. A container registered twice is added twice and
		// receives each object twice.
		if (c == null) {
            m_Logger.warn("Repository cannot register null container!");
            return;
		}
        // The container takes this repository's device id before it is added to the list.
        c.setDeviceIdent(m_DeviceId);
		m_Containers.add(c);
	}

	/**
     * Register your Analyzer with the Repository.
	 * @param a - Your Analyzer.
	 */
	public void registerAnalyzer(Analyzer a) {
  	// Only containers already registered get the analyzer. Containers registered later do not
  	// receive it.
  	for (int i = 0; i < m_Containers.size(); ++i)  {
      Container c = (Container) m_Containers.get(i);
	  	c.registerAnalyzer(a);
		}
	}

	/**
	 * Register your Listener with the Repository.
	 * The listener is also added to all the Containers registered with the repository.
	 * @param pcl - Your PropertyChangeListener.
	 */
	@Override
	public void registerListener(PropertyChangeListener pcl, String deviceIdent, String className, String deviceType) {
    final String methodName = "Repository:registerListener():";
    m_Logger.debug(methodName + " DeviceType from Rule = " + deviceType);
    boolean wasRepositoryRegistered = false;

		if (pcl == null) {
      m_Logger.debug(methodName + "Repository cannot register null Listener!");
      return;
		}

    // A listener is accepted here in two cases. The first is when the rule's device type matches
    // this repository's type and the rule's device id equals the parent device id. The second is
    // when this repository has no device id, or its device id matches and it has no type.
    if (m_Type != null && m_Type.equals(deviceType)
        && (m_ParentDeviceId != null) && (deviceIdent != null)  && (m_ParentDeviceId.equals(deviceIdent))) {
      m_Listeners.add(pcl);
      m_Logger.info(methodName + "Repository (" + m_DeviceId + "): registered Listener - " + deviceIdent + " for Device - " + m_DeviceId);
      wasRepositoryRegistered = true;
    } else if ((m_DeviceId == null) || ((m_DeviceId != null) && (deviceIdent != null) && (m_DeviceId.equals(deviceIdent)) && (m_Type == null))) {
      m_Listeners.add(pcl);
      m_Logger.info(methodName + "Repository (" + m_DeviceId + "): registered Listener - " + deviceIdent);
      wasRepositoryRegistered = true;
    }

    // Each container gets the listener at most once, on the first data-model class that can be
    // assigned to className. A null className matches any class. A container with an empty
    // data-model map never gets the listener.
    if (wasRepositoryRegistered) {
      m_Logger.debug(methodName + "Repository : Incoming DO Name from Rule = " + className);
      for (int i = 0; i < m_Containers.size(); ++i)  {
        Container c = (Container) m_Containers.get(i);

        Set keySet = c.getDataModelMap().keySet();
        Iterator keyIter = keySet.iterator();
        boolean wasListenerRegisered = false;

        while (keyIter.hasNext()) {
          Class tempDO = (Class)keyIter.next();
          m_Logger.debug(methodName + "DO Name from Container = " + tempDO.getName());

          try {
            // The class is looked up without initializing it, through the context class loader. A
            // class that cannot be found is logged once per key.
            if ((className == null) || (Class.forName(className, false, Thread.currentThread()
                .getContextClassLoader()).isAssignableFrom(tempDO))) {
              c.removePropertyChangeListener(pcl);   // a copy from an earlier call is replaced
              c.addPropertyChangeListener(pcl);
              m_Logger.info(methodName + " Listener added for Condition for (" + className + ") to Container Id - " + c.getDeviceIdent());
              wasListenerRegisered = true;
              break;
            }
          } catch (ClassNotFoundException CNFE) {
            m_Logger.error(methodName + "Error : " + CNFE.getMessage());
          }
        }
        if (!wasListenerRegisered) {
          m_Logger.debug(methodName + "Condition for (" + className + "): isnt registered as Listener to Container Id - " + c.getDeviceIdent());
        }
      }
    } else {
      m_Logger.debug(methodName + "Repository (" + m_DeviceId + "): Cant register Listener - " + deviceIdent);
    }
	}

	/**
	 * Removes the listener from the Repository and all the Containers.
	 * @param pcl - The PropertyChangeListener to remove.
	 */
	@Override
	public void removeListener(PropertyChangeListener pcl) {
		if (pcl == null) {
          m_Logger.warn("Repository cannot remove null Listener!");
          return;
		}
        // Only the first matching entry is removed from the repository list.
        m_Listeners.remove(pcl);
    	for (int i = 0; i < m_Containers.size(); ++i)  {
          Container c = (Container) m_Containers.get(i);
    	  c.removePropertyChangeListener(pcl);
    	}
	}

	/**
	 * Persists the non-empty Containers.
	 */
	public void emptyContainers() {
    	// Empty containers are skipped, so only containers holding data are persisted.
    	for (int i = 0; i < m_Containers.size(); ++i)  {
          Container c = (Container) m_Containers.get(i);
          if (!c.isEmpty()) {
          	if (m_Logger.isDebugEnabled()) {
          		m_Logger.debug("Repository persisting container (" + c.getClass().getName() + ") containing " + c.getAllDataObjectsCount() + " DataObjects");
          	}
          	c.persistContainer();
          }
    	}
	}

  /**
   * The parser-finished event for the given class is passed on to every registered container.
   */
  public void notifyParserFinished(Class TekObj) {
    for (int i = 0; i < m_Containers.size(); ++i)  {
      Container c = (Container) m_Containers.get(i);
      c.notifyParserFinished(TekObj);
    }
  }
}
