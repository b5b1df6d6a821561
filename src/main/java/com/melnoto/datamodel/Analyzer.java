/*
 * Listener contract: receive change events, analyze a DataModel, and hold a Container reference.
 */
package com.melnoto.datamodel;

import java.beans.PropertyChangeListener;

public interface Analyzer extends PropertyChangeListener {
	
	public abstract void analyzeData(DataModel oTree, boolean bParserDoneStatus);
	public abstract void registerDataProcessor( Container dp );

}
