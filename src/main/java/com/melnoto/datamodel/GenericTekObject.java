/*
 * TekObject whose values live in a map, with the key read from its "key" entry; its properties
 * accessors match GenericDataModel's, so bean copying transfers the map between them.
 */
package com.melnoto.datamodel;

import java.util.HashMap;
import java.util.Map;

public class GenericTekObject implements TekObject
{
   private Map properties = new HashMap();
   
   public GenericTekObject()
   {
   }
   
   public Map getProperties() { return properties;}
   public void setProperties(Map aValue) { 
      properties=aValue;
   }


   public Object getProperties(String key) { return properties.get(key);}
   public void setProperties (String key, Object value) { 
      properties.put(key, value);
   }
   
   @Override
   public String getKey()
   {
      return (String) properties.get("key");
   }
}
