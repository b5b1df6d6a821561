/*
 * Contract for adding PropertyChangeListeners filtered by data object name, key name and property
 * name, and for removing them.
 */
package com.melnoto.datamodel;

import java.beans.PropertyChangeListener;

public interface Notifier {

   public abstract void registerListener(PropertyChangeListener newListener,
                                         String dataObjectName, String keyName, String propName);

   public abstract void removeListener(PropertyChangeListener newListener);

}
