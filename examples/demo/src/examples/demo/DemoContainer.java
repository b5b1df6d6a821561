package examples.demo;

import com.melnoto.datamodel.Container;
import com.melnoto.datamodel.GenericTekObject;
import com.melnoto.utils.Collectible;

import java.util.HashMap;
import java.util.Map;

/**
 * Example container: one mapping, GenericTekObject to DemoDO; persisted as the bean archive "demo".
 */
public class DemoContainer extends Container
{
    public DemoContainer()
    {
        Map definition = new HashMap();
        definition.put(DemoDO.class, new Class[] {GenericTekObject.class});
        useDefinition(definition);
    }

    public String getArchiveName()
    {
        return "demo";
    }

    /** The example writes no database rows. */
    public boolean insertToDB(Collectible collectible)
    {
        return false;
    }
}
