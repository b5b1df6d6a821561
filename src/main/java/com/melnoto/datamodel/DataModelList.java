/*
 * Holds an ordered, mutable list of DataModel objects behind bean-style accessors: a whole-array
 * getter and setter plus indexed get and set. Indexed access out of range returns null or is
 * ignored instead of throwing.
 */
package com.melnoto.datamodel;

import java.util.ArrayList;
import java.util.List;

public class DataModelList
{
   private List dataObject = new ArrayList();
   
   /**
    * Returns a new array on each call, so changes to the array do not affect the list.
    */
   public DataModel[] getDataObject() { return  (DataModel[]) dataObject.toArray(new DataModel[dataObject.size()]); }

   public int size()
   {
      return dataObject.size();
   }
   
   public void setDataObject(DataModel[] objs)
   { 
      // A null array leaves the current contents unchanged; otherwise the contents are replaced
      // entirely.
      if (objs != null)
      {
         dataObject.clear();
         for (int i = 0; i < objs.length; i++)
            dataObject.add(objs[i]);
      }
   }

   public DataModel getDataObject(int index)
   {
      if (index >= 0 && index < dataObject.size())
         return (DataModel) dataObject.get(index);
      else
         return null;
   }
   
   public void setDataObject(int index, DataModel dm)
   {
      // An index outside 0..size-1 is ignored, so this replaces an element but cannot append one.
      if (index >= 0 && index < dataObject.size())
      {
         dataObject.remove(index);
         dataObject.add(index, dm);
      }
   }
   
   public void addDataObject(DataModel dm)
   {
      dataObject.add(dm);
   }

   public void removeDataObject(DataModel dm)
   {
      // Removes only the first element equal to dm, if there is one.
      dataObject.remove(dm);
   }
   
   public void clear()
   {
      dataObject.clear();
   }

   public boolean isEmpty()
   {
      return dataObject.isEmpty();
   }
}
