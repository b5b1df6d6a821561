package com.melnoto.kernel.persist;

import com.melnoto.utils.Collectible;

import java.io.Serializable;

/**
 * Indicates that the object can be inserted into the database in some
 * meaningful way.
 * 
 */
public interface DbInsertable extends Serializable {

	/**
	 * Test whether the object's data can be inserted into the database, and if so, do so
	 * 
	 * @return true iff the object's data was inserted into the database
	 */
	public boolean insertToDB(Collectible decoder);
	
	/**
	 * Returns the name of the archive from which this object was collected.
	 * Implementors should provide access to the name in such a way as to 
	 * make it readily available, as the call is likely to be made repeatedly.
	 * 
	 * @return the name of the archive (as the Collectible reports it) from 
	 * which this object was collected, or stored if recently created
	 */
	public String getArchiveName();
	
	/**
	 * Tells this object whether or not it should do anything significant on
	 * being shipped to a persistor. For example transient objects will 
	 * obviously not want to persist.
	 * 
	 * @param willYouOrWontYouPleasePersist true iff the object should engage in it's "normal" logic when being persisted
	 */
	public void persist(boolean willYouOrWontYouPleasePersist);
}
