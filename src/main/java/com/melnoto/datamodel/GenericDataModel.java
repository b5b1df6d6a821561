/*
 * DataModel that keeps its values in a map rather than in fields: the key comes from the "key"
 * entry and the data object name from the "tt_datamodel_name" entry. populateFrom bean-copies a
 * TekObject onto this object, so a GenericTekObject's map is carried over through the matching
 * properties accessors.
 */
package com.melnoto.datamodel;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * GenericDataModel implementation which takes a vanilla tekobject
 */
public class GenericDataModel extends DataModel
{
   static final long serialVersionUID = 7527431636248801269L;
    
   private static final String CN = "GenericDataModel";
   
   private static final Logger m_Logger = Logger.getLogger(GenericDataModel.class.getName());


   protected Map properties = new HashMap();
   
   public Map getProperties() { return properties;}
   public void setProperties(Map aValue) { 
      // Stores the given map reference itself, so later changes made through that map are visible
      // here.
      properties=aValue;
   }
   
   public Object getProperties(String key) { return properties.get(key);}
   public void setProperties (String key, Object value) { 
      properties.put(key, value);
   }


   public GenericDataModel() {}

   @Override
   public String getKey()
   {
      // The cast means a non-String value under "key" raises ClassCastException.
      return (String) properties.get("key");
   }
   
   public String getDataModelName()
   {
      return (String) properties.get("tt_datamodel_name");
   }
   
   @Override
   public String getDataObjectName()
   {
      // Because of this override, the name that the base class's populate sets through
      // setDataObjectName is not what this getter returns.
      return getDataModelName();
   }


   @Override
   public DataModel populateFrom(TekObject to)
   {
      if (m_Logger.isDebugEnabled())
         m_Logger.debug(CN + " received TekObject -> " + to);
      // Unlike populate, this sets neither the data object name nor the system-level flag, and
      // lets copy failures propagate.
      copyProperties(this, to);
      return this;
   }
}
