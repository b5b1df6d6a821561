package examples.demo;

import com.melnoto.datamodel.GenericDataModel;

/**
 * Example data model: a GenericDataModel (the GenericTekObject's properties: record name and
 * parsed fields) that logs readably.
 */
public class DemoDO extends GenericDataModel
{
    public String toString()
    {
        return getAggType() + " " + getProperties();
    }
}
