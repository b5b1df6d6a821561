/*
 * Turns property-change events into calls to the subclass's analyzeData. A property name ending in
 * "_parserdone" produces a call with a null model and the done flag true; any other event passes
 * its new value as the model with the flag false. registerDataProcessor stores a Container that
 * subclasses read back through getParent.
 */
package com.melnoto.datamodel;

import java.beans.PropertyChangeEvent;

import org.apache.log4j.Logger;

public  abstract class AbstractAnalyzerImpl implements Analyzer {
	
	private static String CN = "AbstractAnalyzerImpl";
	Logger m_Logger = Logger.getLogger(AbstractAnalyzerImpl.class.getName());
	
	Container m_Parent = null;
	
	
	/* Method which triggers the data analyzing.
	 * (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		boolean bParserDone = false;
		DataModel dmO = null;
		
		if ( pce != null ) {
			
			try {
				
				String propName = pce.getPropertyName();
				if ( m_Logger.isDebugEnabled() ) {
					m_Logger.debug(CN + ": Received propertychange event --> " + propName);
				}
				
				if ( propName != null && propName.endsWith("_parserdone") ) {
				
					bParserDone = true;
				}
				else {
				
					// A new value that is not a DataModel throws ClassCastException, which the
					// catch below logs; a null value is passed through as null.
					dmO = (DataModel) pce.getNewValue();
				}
				analyzeData(dmO, bParserDone);
			}
			catch (Exception e) {
				// Logging instead of rethrowing keeps failures in analysis from propagating to the
				// code that fired the event.
				m_Logger.error(CN + ": Unable to evaluate! Details-->",e);
			}
			
		}
		
		
	}
	
	
	/**
	 * Replaces any earlier Container; getParent returns null until this is called.
	 */
	public void registerDataProcessor( Container dp ) {
		m_Parent = dp;
	}

	protected Container getParent() {
		
		return m_Parent;
	}
	
}
