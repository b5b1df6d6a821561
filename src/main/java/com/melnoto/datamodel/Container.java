package com.melnoto.datamodel;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.Settings;
import com.melnoto.kernel.persist.bean.BeanDbInsertable;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The Container (Data Container) is used to store all of the
 * newly received data and the associated data model objects.
 * <p>
 * Internally the Container stores the data in a
 * Map of DataModelList objects. Each Map key is a specific class of
 * data objects handled by the Container. The DataModelList contains
 * references to all the data model objects of a specific type that
 * have been added to the Container. The data model objects are
 * derived from the DataModel class.
 * </p>
 * <p>
 * Data model objects stored in the container have a specific
 * aggregation type. The AggInfo objects that are attached to the
 * specific data model objects contain more info on the specific
 * aggregation pertaining to the data.
 * </p>
 * <p>
 * The Container is also responsible for notifying all property change
 * listeners of any newly added data model objects. The property change
 * notification is a way of passing newly added data model objects to
 * other listeners without requiring that all data be stored (persisted)
 * in the datastore at that point.
 * </p>
 *
 */
public abstract class Container extends BeanDbInsertable
{

    /**
     * Listeners receive this Container as the event source; all DO announcements and the
     * parser-done events go through this one support object.
     */
    private PropertyChangeSupport propertyListeners =
            new PropertyChangeSupport(this);

    /**
     * Keys are DO classes and values are DataModelList objects. Every reader casts keys to Class
     * and values to DataModelList.
     */
    protected Map dataModelMap = new HashMap();

    /**
     * Maps each TekObject class to the list of DO classes built from it. One TekObject class may
     * feed several DO classes.
     */
    private Map tekToDO = null;

    private Logger m_Logger = Logger.getLogger(Container.class.getName());

    private Settings m_GpmSettings = null;

    protected String deviceIdent = null;

    /**
     * Holds DO class names as Strings, not Class objects. createDOsfromTO matches them against
     * classDo.getName().
     */
    protected List reusableDOList = new ArrayList();

    private String deviceName = null;
    private String deviceIP = null;

    /**
     * Null Container Constructor.
     */
    public Container()
    {
        super();
        tekToDO = new HashMap();
    }

    /**
     * Use the definition of the DataProcessor to configure the Container.
     * <p>
     * Each key of the definition is a data object (DO) class handled by this
     * Container; a new, empty DataModelList is placed in the dataModelMap for it.
     * Each value is an array of TekObject classes from which that DO class is
     * built. For every TekObject class, the DO class is appended to the lookup
     * list kept for it.
     * </P>
     * @param definition - structure containing the Container.
     */
    public void useDefinition(Map definition)
    {
        // A null definition leaves the Container unchanged. Calling this again replaces the list
        // for each DO class it names, which drops the DOs already stored there. It also appends
        // the DO classes to tekToDO a second time, so each TekObject then yields duplicate DOs.
        if ( definition != null )
        {
            Set entries = definition.entrySet();
            for (Iterator it = entries.iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                //"key" is the data objects (DO) handled by this Container,
                Class classDO = (Class) e.getKey();

                //Create a fresh object list for the DO class.
                DataModelList dMap = new DataModelList();
                dataModelMap.put(classDO, dMap);

                Class[] lstTo = (Class[])e.getValue();
                if ( lstTo != null )
                {
                    //Place the "key" for future paired lookups in tekToDO's map.
                    for (int i=0; i<lstTo.length; i++)
                    {
                        Class tekClass = lstTo[i];

                        // The DO classes in each lookup list keep the order in which the
                        // definition's entries were iterated. createDOsfromTO builds DOs in that
                        // order.
                        if ( tekToDO.containsKey(tekClass))
                        {
                            List lstDO = (List)tekToDO.get(tekClass);
                            lstDO.add(classDO);

                            // The list is changed in place, so this put only stores the same
                            // reference again.
                            tekToDO.put(tekClass, lstDO);
                        }
                        else
                        {
                            List lstDO = new ArrayList();
                            lstDO.add(classDO);
                            tekToDO.put(tekClass, lstDO);
                        }

                    }
                }
            }
        }
    }

    /**
     * Check whether the given callback is allowed for this Container.
     * By default all callbacks are allowed.
     * @param callbackName the callback name
     * @param callbackAlias the callback alias
     * @return true
     */
    public boolean isCallbackAllowed(String callbackName, String callbackAlias)
    {
        return true;
    }

    /**
     * Check if the dataModelMap structure is populated with DOs.
     * @return true is container empty, false otherwise.
     */
    public boolean isEmpty()
    {
        // Only a DO class with a non-empty list makes the Container non-empty. Registered classes
        // with no objects, as left by clearDataModelMap, count as empty.
        boolean bEmpty = true;

        Iterator it = dataModelMap.values().iterator();
        while ( it.hasNext() )
        {
            DataModelList dList = (DataModelList)it.next();
            if ( !dList.isEmpty() )
            {
                bEmpty = false;
                break;
            }
        }

        return bEmpty;
    }

    /**
     * Get the Container's keyed Map.
     * @return Map
     */
    public Map getDataModelMap()
    {
        return dataModelMap;
    }

    /**
     * Set the Container's keyed Map.
     * @param dataModelMap the map key/value
     */
    public void setDataModelMap(Map dataModelMap)
    {
        // Only the reference is replaced. The new map must follow the same Class to DataModelList
        // layout.
        this.dataModelMap = dataModelMap;
    }

    /**
     * Set a key/value to the map
     * @param key String
     * @param value Object
     */
    public void setDataModelMap(String key, Object value)
    {
        // This puts a String key, but the other readers cast keys to Class and values to
        // DataModelList. An entry added here must fit those types before they can read it.
        getDataModelMap().put(key, value);
    }

    /**
     * Get an object from the map, using the key.
     * @param key String
     * @return Object found or null
     */
    public Object getDataModelMap(String key)
    {
        return getDataModelMap().get(key);
    }

    /**
     * Method added for receiving data from parsers, analyzers, datagen, etc.
     * <p>
     * The TekObject is first passed through preprocess; DOs are then built for
     * each resulting TekObject, stamped, passed through performCalculation and
     * either added to the Container or only announced to the property listeners.
     * @param obj the TekObject
     * @param bNotify boolean true to only notify property listeners of new DO
     * without adding it to the container
     * @param aggInfo the agg info object
     */
    public void handleInData(TekObject obj, boolean bNotify, AggInfo aggInfo)
    {
        String aggType = null;
        DataModel dO = null;
        DataModel calculatedDO = null;
        List lstDMCreated = null;
        List calculatedDOList = new ArrayList();

        if ( aggInfo != null )
        {
            aggType = aggInfo.getType();
        }

        // aggType is null when aggInfo is null. preprocess may turn one TekObject into several, or
        // return null to drop it.
        List lstObjs = preprocess(obj, aggType);
        if (lstObjs == null)
        {
            m_Logger.info("                  Container ignoring TekObject - > " + obj.toString());
            return;
        }

        for ( int i = 0; i < lstObjs.size(); i++ )
        {
            TekObject tekObject = (TekObject)lstObjs.get(i);

            lstDMCreated = createDOsfromTO(tekObject, aggInfo);


            //Check if anything was returned failure or success!
            if ( lstDMCreated == null )
            {
                m_Logger.debug("Container's definition prevents " +
                               "TekObject (" + obj +
                               ") from being added to Container");
            }
            else
            {
                //Loop through any of them!
                for (int j = 0; j < lstDMCreated.size(); j++)
                {

                    dO = (DataModel)lstDMCreated.get(j);

                    //take information from config file and stamp data objects
                    stampDataModel(dO);

                    // One list is reused for every DO. A subclass must not keep lstRet after
                    // performCalculation returns, because it is cleared for the next DO.
                    calculatedDOList.clear();

                    /*
                       Pass in a new empty list into which any calculated DOs can be added.
                       This also gives an opportunity to modify the incoming DO as well
                     */
                    performCalculation(dO, calculatedDOList);

                    // Iterate through the calculatedDOList to send the property change event and 
                    // add the calculated DO to the dataModelMap.

                    for (int k = 0; k < calculatedDOList.size(); k++)
                    {
                        calculatedDO = (DataModel)calculatedDOList.get(k);
                        //take information from config file and stamp calculated data objects
                        stampDataModel(calculatedDO);

                        // If a subclass adds the original DO to lstRet, it gets stamped again
                        // here. It is not stored or announced twice; that happens only once,
                        // below.
                        if (calculatedDO != dO) {
                            if (!bNotify)
                            {
                                handleNewDataObject(calculatedDO);
                            }
                            else
                            {
                                //can be used by other parsecs to utilize the object
                                m_Logger.debug("                  Container not adding calculated DO (aggType: " + calculatedDO.getAggType() + 
                                               ") to container. Notification only. DO ->" +
                                               calculatedDO.toString());
                            }

                            // Send the new Property change event for any new calculated DataModel
                            m_Logger.debug("                  Container firing property change for calculated DO (aggType: " 
                                            + calculatedDO.getAggType() + ")-->"+
                                           calculatedDO.toString());

                            // The old value is null, so PropertyChangeSupport always delivers the
                            // event. It skips an event only when both values are non-null and
                            // equal.
                            firePropertyChange(calculatedDO.getClass().getName(), null, calculatedDO);

                        }
                    }

                    // Calculated DOs are stored and announced before the DO they were derived
                    // from, so listeners see them first.
                    if (!bNotify)
                    {
                        handleNewDataObject(dO);
                    }
                    else
                    {
                        //can be used by other parsecs to utilize the object
                        m_Logger.debug("                  Container not adding DO (aggType: " + dO.getAggType() + 
                                       ") to container. Notification only. DO ->" +
                                       dO.toString());
                    }

                    //Send the Property change event, harmless if notification
                    //already performed.
                    m_Logger.debug("                  Container firing property change for dO (aggType: " 
                                            + dO.getAggType() + ")-->"+dO    .toString());

                    // The event name is the DO's runtime class name. A listener keyed on a
                    // superclass name will not receive it.
                    firePropertyChange(dO.getClass().getName(), null, dO);
                }
            }
        } // end of list of objects loop
    }

    /**
     * This method allows subclasses of Container to introspect/alter/create new DOs before
     * they are added to the container. Any calculations or information derived from the DO
     * sent into this method should be added to the List object lstRet. The original DO is
     * always added to the container; adding it to lstRet has no further effect. Modifications
     * to DO can be made as normal. There is no way to remove 'the' DO from the container
     * through the use of this method.
     * @param dO the Data Object to calculate, not null
     * @param lstRet the list to populate with the calculated DOs (added to the Container)
     */
    protected void performCalculation(DataModel dO, List lstRet)
    {
    }

    /**
     * Allows subclasses to pre-process the received TekObject before any DOs are built.
     * By default the list contains only the received object.
     * @param obj TekObject to be processed
     * @param aggType the aggregation type that is necessary for reading the DO
     * @return List of TekObjects to build DOs from, or null to ignore the object
     */
    protected List preprocess(TekObject obj, String aggType)
    {
        List lstObjs = new ArrayList();
        lstObjs.add(obj);
        return lstObjs;
    }

    /**
     * There are no postprocessing activities to perform by default.
     */
    protected void postprocess()
    {
    }

    /**
     * This method should be overridden by the subclasses to provide the most efficient
     * method for rehydrating objects from the datastore.
     * @param classDo object's key value from map
     * @param to an object that has been sent from a parser
     * @return DataModel or null when no reusable object is available
     */
    protected DataModel getReusableObject(Class classDo, TekObject to)
    {
        return null;
    }

    /**
     * Create an array of DataObjects for the TekObject received.
     * @param obj the TekObject to add to the container
     * @param aggInfo the aggInfo associated with the TekObject
     * @return List of DataObjects or null when Container definition
     * map does not allow/define for the object received
    */
    private List createDOsfromTO(TekObject obj, AggInfo aggInfo)
    {
        //Array of DataModel objects that may be returned containing 1 or more objects
        List lstDmRetVal = null;

        if ( obj == null )
        {
            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("Container failed to create DO since TekObject is null");
            }
            return null;
        }

        Class tekClass = obj.getClass();
        if (m_Logger.isDebugEnabled())
        {
            if ( aggInfo != null )
            {
                m_Logger.debug("Container creating DO (aggInfo type: " + aggInfo.getType() + ") from newly received TekObject-->" +obj);
            }
            else
            {
                m_Logger.debug("Container creating DO (aggInfo type: cannot determine, agginfo is null) from newly received TekObject-->" +obj);
            }
        }

        try
        {
            //Check if convertor knows about the MelnotoObject
            if (tekToDO.containsKey(tekClass))
            {
                 lstDmRetVal = new ArrayList();

                //Get an array of data objects (DO) list for the tekClass
                List lstDO = (List)tekToDO.get(tekClass);
                if ( lstDO != null )
                {
                    for ( Iterator lstIt = lstDO.iterator(); lstIt.hasNext(); )
                    {
                        //Create a few DO dependent upon the MelnotoObject
                        Class classDo = (Class)lstIt.next();
                        if ( classDo == null )
                        {
                            Module.redirectException(new Exception(
                                "Container failed to create DO from TekObject - " +
                                "Class Definition cannot be null. Refine container definition!"));
                            continue;
                        }

                        //Either fetch existing DataModel from classDo identifier
                        DataModel dmO = null;
                        // A reused object is not passed to registerContainer. Only objects created
                        // here are registered with this Container.
                        if ( reusableDOList.contains(classDo.getName()) )
                        {
                             dmO = getReusableObject(classDo, obj);
                             if ( dmO == null )
                             {
                                 m_Logger.info("Container - Reusable object not available");
                                 // If any one DO class fails, the whole TekObject yields nothing.
                                 // DOs already built for earlier classes in the lookup list are
                                 // discarded.
                                 return null;
                             }
                        }
                        else
                        {
                            //or create a new a 'new' node
                            dmO = createDataModelObject(classDo);
                             if ( dmO == null )
                             {
                                 m_Logger.info("Container - Created object not available");
                             }
                            dmO.registerContainer(this);
                        }

                        //Check for success!
                        if ( dmO == null )
                        {
                            return null;
                        }

                        if ( m_Logger.isDebugEnabled())
                        {
                            m_Logger.debug("Container created DO (" + classDo +
                            ") from TO (" + obj.toString() + ")");
                        }

                        // The agg info is set before populateFrom so the population can use it. It
                        // is set again on the result, because populateFrom may return a different
                        // object.
                        dmO.setAggInfo(aggInfo);

                        //Populate the DO from the TekObject
                        DataModel dmRetVal = dmO.populateFrom(  obj );
                        if ( dmRetVal != null )
                        {
                            dmRetVal.setAggInfo(aggInfo);
                            //Add to dmO array
                            lstDmRetVal.add(dmRetVal);
                        }
                        else
                        {
                            // A null result from populateFrom skips only this DO class. Other
                            // classes mapped to the same TekObject are still built.
                            m_Logger.warn("Container unable to create DO (" + dmO.getClass().getName() +
                            ") from TekObject-->" +
                            obj.getClass().getName());
                            dmRetVal = null;
                        }
                    }
                }
            }
        }
        catch (ClassNotFoundException cnfe)
        {
            // After a redirected exception, DOs built before the failure are still returned.
            m_Logger.error("Container failed to create " +
                           "DO from TekObject (" + obj +
                           "), ClassNotFoundException caught-->", cnfe);
           Module.redirectException(cnfe);
        }
        catch (IOException iOE)
        {
            m_Logger.error("Container failed to create DO from " +
                           "TekObject, IOException caught-->", iOE);
            Module.redirectException(iOE);
        }

        // An empty list is turned into null, so callers cannot tell "not mapped" from "nothing
        // populated".
        if ( lstDmRetVal != null && lstDmRetVal.size() == 0 )
        {
            lstDmRetVal = null;
        }
        return lstDmRetVal;
    }

    /**
     * This method is to be used during the deferred parser as a callback once
     * the parser finished it's parse and there are no more records left to
     * process.
     * @param tekObject the class that sent a parser done
     */
    public void notifyParserFinished(Class tekObject)
    {
        if (m_Logger.isDebugEnabled())
        {
            m_Logger.debug("Container notifying Parser Finished for " + tekObject);
        }

        // A TekObject class that is unknown or null fires no parser-done events.
        if ( tekObject == null )
        {
            return;
        }

        if ( tekToDO.containsKey(tekObject))
        {
            List lstDMO = (List)tekToDO.get(tekObject);

            if (lstDMO == null)
            {
                return;
            }

            for (int i=0; i < lstDMO.size(); i++)
            {
                Class dm = (Class)lstDMO.get(i);
                // Example: a DO class named a.B produces the property name "a.B_parserdone" with
                // new value true, once per DO class mapped from this TekObject class.
                firePropertyChange(dm.getName()+"_parserdone", null,
                       new Boolean(true));
            }
        }

        // Passing null is a no-op in this class. An override of handleNewDataObject receives the
        // null after the parser-done events.
        handleNewDataObject(null);
    }

    /**
     * Perform actions to persist the Container data.
     * @see com.melnoto.kernel.persist.bean.BeanDbInsertable#persist()
     */
    public void persistContainer()
    {
        // Order matters: postprocess may still change the stored DOs, persist writes them, and
        // only then are the lists cleared.
        postprocess(); 
        //Handle your DB insertion here!
        persist();

        //Clean up the map to prevent our Maps from getting too big
        if (m_Logger.isDebugEnabled())
        {
            // The count is logged before clearing, so it shows how many DOs were just persisted.
            m_Logger.debug("Container emptying the " + getAllDataObjectsCount() +
                           " DataObject from the container");
        }

        clearDataModelMap();
    }

    /**
     * Add a DataObject to the Container.
     * The DO is appended to the DataModelList registered for its class;
     * an error is reported when no list is registered for that class.
     * @param dmNew DataObject, ignored when null
     */
    protected void handleNewDataObject(DataModel dmNew)
    {
        if ( dmNew == null )
        {
            return;
        }

        Class classDO = dmNew.getClass();
        // Lookup is by the exact runtime class. A DO whose class is a subclass of a registered
        // class is reported as an error, not stored.
        DataModelList dMap = (DataModelList)dataModelMap.get(classDO);

        if ( dMap != null )
        {
            dMap.addDataObject(dmNew);
            dataModelMap.put( classDO,  dMap );

            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("Container new DO (aggType: " + dmNew.getAggType() +  ") added to " +
                               "DataModelList (size: " + dMap.size() +
                               ") to map (key: " + classDO +
                               ", size: " + dataModelMap.size() + ") value-->" + dmNew);
            }
        }
        else
        {
            m_Logger.error("Container ERROR: Could not find the " +
                          "DataModelMap for object type " + classDO.getName() +
                          " .Check module setup!");
            // The error is redirected instead of thrown, so handleInData still fires the property
            // change for the unstored DO.
            Module.redirectException(
                new ContainerErrorException(
                "Container could not find the DataModelMap for object type" +
                classDO.getName()));
        }
    }


    /**
     * Adds a PropertyListener to the Container
     *
     * @param listener   The Listener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if ( listener != null )
        {
            m_Logger.debug("Container adding propertychangeListener " + listener.toString());
            propertyListeners.
                addPropertyChangeListener(listener);
        }
    }

    /**
     * Remove a PropertyListener from the Container
     *
     * @param listener   The listener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyListeners.removePropertyChangeListener(listener);
    }
     /**
     * Removes an object from the Container
     *
     * @param dm     object to be removed
     * @return true if the object type is known to the Container
     */
    public boolean removeFromContainer(DataModel dm)
    {
        boolean retVal = false;

        // A null argument is logged and returns false.
        if ( dm != null )
        {
            Class classDO = dm.getClass();
            DataModelList dMap = (DataModelList) dataModelMap.get(classDO);

            if (dMap != null)
            {
                // The result is true whenever the class is registered, even if dm was not in its
                // list.
                dMap.removeDataObject(dm);
                dataModelMap.put(classDO, dMap);
                retVal = true;
            }
            else
            {
                if (m_Logger.isDebugEnabled())
                    m_Logger.debug("Container cannot remove object type "
                                   + classDO.getName() + " . Undefined type!");
            }
        }
        else
        {
            m_Logger.error(
                "Container ERROR: Cannot remove null dataobjects from the container!");
        }
        return retVal;
    }

    /**
     * Fires a property change event to all registered listeners.
     * @param name String
     * @param oldValue Object
     * @param newValue Object
     */
    protected void firePropertyChange(String name, Object oldValue, Object newValue)
    {
        propertyListeners.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * get All Data Objects in the container
     * @return List (array) of DataModel (DataObject) objects.
     */
    public List getAllDataObjects()
    {
        // Returns a new list, empty when nothing is stored. Adding to it does not change the
        // Container.
        List retVal = new ArrayList();

        if ( dataModelMap != null )
        {
            for (Iterator it = dataModelMap.values().iterator();it.hasNext();)
            {
                DataModelList dmList = (DataModelList)it.next();
                for ( int x=0; x < dmList.size(); x++ )
                {
                    retVal.add(dmList.getDataObject(x));
                }
            }
        }
        return retVal;

    }

    /**
     * Get all the data objects for the specified class 
     * from the dataModelMap. A specific class type may
     * have many different aggregation types associated
     * with it.
     *
     * @param typeClass class type of object
     * @return objects of the first matching type that has data, or null
     */
    public List getAllDataObjects(Class typeClass)
    {
        if ( dataModelMap != null )
        {
            Set set = dataModelMap.keySet();
            for ( Iterator it = set.iterator(); it.hasNext(); )
            {
                Class c = (Class)it.next();
                // Any registered subclass of typeClass matches. Only the first match with data is
                // returned, so with several matching classes the result depends on the map's
                // iteration order.
                if ( typeClass.isAssignableFrom(c) )
                {
                    DataModelList dataModelList = (DataModelList)dataModelMap.get(c);
                    DataModel[] data = dataModelList.getDataObject();
                    if  ( data != null )
                    {
                        // Arrays.asList gives a fixed-size list. add and remove throw
                        // UnsupportedOperationException.
                        return Arrays.asList(data);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get all the data objects for the specified class with
     * the specified aggregation type set on the DO.
     * @param typeClass class type of object
     * @param aggType aggregation name
     * @param bInclude true: include DOs whose agg type equals aggType,
     * false: include DOs whose agg type does not equal aggType
     * @return objects of this type
     */
    public List getAllDataObjects(Class typeClass, String aggType,
           boolean bInclude)
    {
        // Unlike the one-argument form, this gathers DOs from every registered class assignable to
        // typeClass. It returns an empty list when none match, and null only when the map is null.
        List retVal = new ArrayList();
        if ( dataModelMap != null )
        {
            Set set = dataModelMap.keySet();
            for ( Iterator it = set.iterator(); it.hasNext(); )
            {
                Class c = (Class)it.next();
                if ( typeClass.isAssignableFrom(c) )
                {
                    DataModelList dMap = (DataModelList)dataModelMap.get(c);
                    DataModel[] data = dMap.getDataObject();

                    if ( data != null )
                    {
                        //Add the DO's that have this aggregation type to our list of dO.
                        for ( int i=0; i< data.length; i++ )
                        {
                            DataModel dModel = data[i];
                            // Example: with stored agg types "hourly" and "daily" and aggType
                            // "hourly", bInclude true keeps the hourly DOs and false keeps the
                            // daily ones.
                            if (dModel.getAggType().equals(aggType) == bInclude)
                            {
                                retVal.add(dModel);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            retVal = null;
        }
        return retVal;
    }

    /**
     * Get all data objects containing the Aggregation name.
     * @param typeClass class type of object
     * @param aggType aggregation type
     * @param dataObjectName data object name
     * @param bInclude true: include all DO whose agg name equals the passed in
     * agg name, false: include all DO whose agg types are NOT equal to the agg name.
     * @return objects of this type
     */
    public List getAllDataObjects(Class typeClass,
                          String aggType, String dataObjectName,
                          boolean bInclude)
    {
        // The result stays null when nothing matches, rather than being an empty list.
        List retVal = null;

        List DOs = getAllDataObjects(typeClass, aggType, bInclude);

        if ( DOs != null )
        {
            for ( int x=0; x<DOs.size(); x++ )
            {
                DataModel dmo = (DataModel) DOs.get(x);
                String s = dmo.getDataObjectName();
                // A null dataObjectName matches no DO. A DO with a null name never matches either.
                if ( s != null && dataObjectName != null &&
                     s.equals(dataObjectName) )
                {
                    if ( retVal == null )
                    {
                        retVal = new ArrayList();
                    }
                    retVal.add(dmo);
                }
            }
        }

        return retVal;
    }

    /**
     * Get number data objects of the specified class stored in map.
     * @param typeClass class type of object
     * @return  objects of this type
     */
    public int getDataObjectCount(Class typeClass)
    {
        if ( dataModelMap != null )
        {
            Set set = dataModelMap.keySet();
            for ( Iterator it = set.iterator(); it.hasNext(); )
            {
                Class c = (Class)it.next();
                // Only the first assignable class that has data is counted, unlike
                // getAllDataObjectsCount, which sums over every class.
                if ( typeClass.isAssignableFrom(c) )
                {
                    DataModelList dMap = (DataModelList)dataModelMap.get(c);
                    DataModel[] data = dMap.getDataObject();

                    if (  data != null )
                    {
                        return data.length;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Get number of unique DataObject class types stored in map e.g cpu & mem = 2
     * @return count
     */
    public int  getAllDataObjectsTypeCount()
    {
        int retVal = 0;
        if ( dataModelMap != null )
        {
            // Counts registered DO classes, including ones whose lists are empty. Clearing the
            // container does not lower this count.
            retVal =  dataModelMap.size();
        }
        return retVal;
    }

    /**
     * get the total number of DataObjects in the container
     *
     * @return total count of data objects over all class types
     */
    public int getAllDataObjectsCount()
    {
        int retVal = 0;

        if ( dataModelMap != null )
        {
            for (Iterator it = dataModelMap.values().iterator();it.hasNext();)
            {
                DataModelList dmList = (DataModelList)it.next();
                retVal += dmList.size();
            }
        }
        return retVal;
    }

    /**
     * Reset the Container by clearing the dataModelMap of DOs.
     */
    protected void  clearDataModelMap()
    {
        if ( dataModelMap != null )
        {
            // Each list is emptied but its key is kept, so the DO classes stay registered for the
            // next handleInData.
            Set entries = dataModelMap.entrySet();
            //Iterate our objects to be handled
            for (Iterator it = entries.iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                DataModelList dataMap = (DataModelList)e.getValue();

                if ( dataMap != null )
                {
                    dataMap.clear();
                }
            }
        }
    }

    /**
     * method for taking information from config file and stamping data objects
     * @param dO DataModel created for stamping
     */
    private void stampDataModel(DataModel dO)
    {
        //values of "ttnull" are treated as unset
        if ((deviceIdent != null) && !(deviceIdent.equals("ttnull")))
        {
            dO.setDeviceIdent(deviceIdent);
        }
        if ((deviceName != null) && !(deviceName.equals("ttnull")))
        {
            dO.setDeviceName(deviceName);
        }
        if ((deviceIP != null) && !(deviceIP.equals("ttnull")))
        {
            dO.setDeviceIP(deviceIP);
        }
    }

    /**
     * registers the GPM settings object which contains melnoto directories and other settings
     * @param gpmSettings the settings object
     */
    public final void registerGpmSettings(Settings gpmSettings)
    {
        m_GpmSettings = gpmSettings;
    }

    /**
     * get a reference to the GPM settings object
     * @return Settings
     */
    public final Settings requestGpmSettings()
    {
        return m_GpmSettings;
    }

    /**
     * gets the device ident stored in container
     * @return String deviceIdent
     */
    public String getDeviceIdent()
    {
        return deviceIdent;
    }

    /**
     * sets the device ident stored in container
     * @param deviceIdent the device index
     */
    public void setDeviceIdent(String deviceIdent)
    {
        this.deviceIdent = deviceIdent;
    }

    /**
     * Creates a new data model
     *
     * @param   classDo The data model to instantiate
     * @return  A new data model object
     * @exception   ClassNotFoundException   Exception
     * @exception   IOException Exception
     */
    protected DataModel createDataModelObject(Class classDo)
        throws ClassNotFoundException, IOException
    {

        if ( classDo == null )
        {
            return null;
        }

        // The class is looked up again by name through the context class loader. It must be
        // visible there, not just to the loader that defined classDo.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        // Beans.instantiate first looks for a serialized ".ser" resource named after the class,
        // which is where IOException and ClassNotFoundException can come from.
        DataModel dmO =
            (DataModel)Beans.instantiate(cl, classDo.getName());

        return dmO;
    }

    /**
     * Register a new Data Processor-Analyzer to the Module
     *
     * @param a The new Analyzer to be registered
     */
    void registerAnalyzer(Analyzer a)
    {
        if ( a == null )
        {
            m_Logger.warn("DataProcessor cannot register null Analyzer!");
            return;
        }
        // The analyzer is linked to this Container before it starts receiving events.
        // removeAnalyzer only detaches the listener and leaves that link in place.
        a.registerDataProcessor(this);
        addPropertyChangeListener(a);
    }

    /**
     * Remove an existing Data Processor-Analyzer from the Module
     *
     * @param a The Analyzer to be removed
     */
    void removeAnalyzer(Analyzer a)
    {
        if ( a == null )
        {
            m_Logger.warn("DataProcessor cannot remove null Analyzer!");
            return;
        }
        removePropertyChangeListener(a);
    }

    /**
     * Adds the class name to reusableDO list so that it is reused.
     * @param className the name of the DO class to reuse
     */
    public void addToReusableDOList(String className)
    {
        // Duplicates are kept. Listing a class means createDOsfromTO always calls
        // getReusableObject for it and never creates a new object.
        reusableDOList.add(className);
    }


    /**
     * This method performs license validation for the deviceId supplied.
     * @param deviceId the device id
     * @return boolean specifying whether the device is licensed or not
     */
    public boolean checkIfDeviceIsLicensed(String deviceId)
    {
        boolean licensed = false;
        // This check comes first because deviceId is concatenated unquoted into both queries.
        // Anything but an integer returns false with no database access.
        if (!isValidDeviceId(deviceId))
        {
            m_Logger.error(
                "No licensed device found with deviceIdent -> " + deviceId );
            return licensed;
        }
        DataManager dataManager = DataManager.getInstance();
        DataConnection connection = null;
        ResultSet resultSet = null;
        int deviceCount = 0;
        // getAgentTypeID opens and releases its own connection before the license query's
        // connection is taken. It yields 0 when no agent type matches, which normally makes the
        // count 0.
        int agentTypeID = getAgentTypeID(deviceId);
        try
        {
            connection = dataManager.getConnection();

            /*
             * For agt devices
             */
            String licenseCheckQuery = "select count(*) from devices a inner join device_to_agent_types b on a.deviceid = b.deviceid where a.retire=0 and a.deviceid="+deviceId+" and b.agentTypeId = "+agentTypeID;

            if(m_Logger.isDebugEnabled())
            	m_Logger.debug("licenseCheckQuery -> "+ licenseCheckQuery);
            
            resultSet = connection.executeQuery(licenseCheckQuery);
            if (resultSet.next())
            {
                deviceCount = resultSet.getInt(1);
            }
            // Exactly one matching row is required. Zero rows or several rows both leave the
            // device unlicensed.
            if (deviceCount == 0)
            {
                m_Logger.error(
                    "No licensed device found with deviceIdent -> " + deviceId );   
            }
            else if (deviceCount > 1)
            {
            	m_Logger.error(
                        "Multiple devices were found with deviceIdent -> " + deviceId +
                        ", count -> "+ deviceCount + "."
                        );
            }
            else
            {
                licensed = true;
            }
        }
        catch (SQLException sqle)
        {
            // log and continue handling
            m_Logger.error("Unexpected exception caught during license check: ",
                           sqle);
        }
        finally
        {
            // The connection is released on every path, including after an SQLException.
            dataManager.releaseConnection(connection);
        }
        return licensed;
    }

    /**
     * The device id is placed unquoted into SQL, so only plain integers are accepted.
     * @param deviceId the device id
     * @return true if the device id is an integer
     */
    private static boolean isValidDeviceId(String deviceId)
    {
        // Example: "42", " 42 " and "-7" pass, while "4a", "4.0" and "" fail. The untrimmed string
        // is what goes into the SQL.
        return deviceId != null && deviceId.trim().matches("-?\\d+");
    }
    
    /**
     * This method retrieves the Agent Type Id
     * @param deviceId the device id
     * @return the agent type id, or 0 if none was found
     */
    private int getAgentTypeID(String deviceId)
    {
        int agentTypeID = 0;
        DataManager dataManager = DataManager.getInstance();
        DataConnection connection = null;
        ResultSet resultSet = null;
        String hostOS = null;
        try
        {
            connection = dataManager.getConnection();
            /* get agent type id from agent_types table */
            String agentTypeIdQuery = "select b.AgentTypeId, a.HostOs from devices a, agent_types b where (a.HostOs = b.AgentName or a.HostOSName = b.AgentName) and a.retire=0 and a.deviceid ="+deviceId;
              
            if(m_Logger.isDebugEnabled())
            	m_Logger.debug("agentTypeIdQuery -> "+ agentTypeIdQuery);
            
            resultSet = connection.executeQuery(agentTypeIdQuery);
            // Only the first row is read. When several agent types match, which one is used
            // depends on the database's row order.
            if (resultSet.next())
            {
                // These stay at 0 and null when no row matches or a SQLException occurs.
                agentTypeID = resultSet.getInt(1);
                hostOS = resultSet.getString(2);
            }
            m_Logger.debug(" HostOs returned from agentTypeIdQuery -->" + hostOS );
            m_Logger.debug(" AgentTypeId returned from agentTypeIdQuery -->" + agentTypeID );
            
        }
        catch (SQLException sqle)
        {
            // log and continue handling
            m_Logger.error("Unexpected exception caught during license check: ",
                           sqle);
        }
        finally
        {
            dataManager.releaseConnection(connection);
        }
        return agentTypeID;
    }
    
    /**
     * Returns the deviceName.
     * @return String  deviceName
     */
    public String getDeviceName()
    {
        return deviceName;
    }

    /**
     * Sets the deviceName.
     * @param deviceName The deviceName to set
     */
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    /**
     * Returns the deviceIP.
     * @return String
     */
    public String getDeviceIP()
    {
        return deviceIP;
    }

    /**
     * Sets the deviceIP.
     * @param deviceIP The deviceIP to set
     */
    public void setDeviceIP(String deviceIP)
    {
        this.deviceIP = deviceIP;
    }
}
