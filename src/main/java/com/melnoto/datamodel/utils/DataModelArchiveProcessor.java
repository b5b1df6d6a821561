package com.melnoto.datamodel.utils;

import com.melnoto.kernel.LicenseManager;
import com.melnoto.kernel.persist.bean.BeanArchiveProcessor;
import com.melnoto.kernel.persist.bean.BeanDbInsertable;
import com.melnoto.utils.Collectible;

import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class DataModelArchiveProcessor extends BeanArchiveProcessor {

    Logger m_Logger = Logger.getLogger(DataModelArchiveProcessor.class.getName());

    private final LicenseManager m_LicenseManager = new LicenseManager();

    /**
     * A collected bean is handed on only when the storage licence covers its device.
     */
    public boolean isLicensed(Collectible collectible, Object bean) {
        return m_LicenseManager.isLicensed(collectible, bean);
    }

    /**
     * Runs the indication handlers the inserted beans attached to the collectible.
     */
    public void postamble(Collectible collectible) {
        executeIndicationHandlers(collectible);
    }

    /**
     * This method will ask the bean to insert itself to the DB, passing the <code>collectible</code> as the context of
     * the collected bean.
     *
     * @param bean
     *            instance of the POJO class bean
     * @param collectible
     *            the <code>Collectible</code> the bean was collected with
     * @return int code identifying the error/success status of the operation
     */
    public int handleBean(Object bean, Collectible collectible) {
        // A bean that is not BeanDbInsertable is logged and skipped. A ClassCastException raised
        // inside insertToDB is logged the same way. The method returns 0 whether or not the insert
        // happened.
        try {
            ((BeanDbInsertable) bean).insertToDB(collectible);
        } catch (ClassCastException ccE) {
            m_Logger.error("Invalid Type!. Details -->  ", ccE);
        }

        return 0;
    } //end of handleBean()

	/**
	 * This method will execute the object collected from the <code>collectible</code> as <code>IndicationHandler</code>
	 * objects.
	 *
	 * @param collectible
	 *            the <code>Collectible</code> obtained from the collection service.
	 */
	public void executeIndicationHandlers(Collectible collectible) {
		try {
			Object o = collectible.getObject();
			// Anything other than a Set, including null, is ignored. Handlers run in the set's
			// iteration order. The first exception stops the remaining handlers, and this includes
			// a ClassCastException from an element that is not a handler.
			if (o != null && o instanceof Set) {
				Set indicatorSet = (Set) o;
				for (Iterator values = indicatorSet.iterator(); values.hasNext();) {
					IndicationHandler handler = (IndicationHandler) values.next();
					handler.execute();
				}
			}
		} catch (Exception e) {
			m_Logger.error("handleIndications() - Unexpected exception --> ", e);

		}
	}

}// end of class DataModelArchiveProcessor
