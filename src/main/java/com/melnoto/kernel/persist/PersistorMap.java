/*
 * Implements a Map on top of a persistor using hash buckets. Each key's hashCode, boxed as an
 * Integer, is the persistor key, and the value stored there is the head of a linked chain of Entry
 * objects that share that hash. get, put and remove read one chain, change it in memory and write
 * it back whole. Value searches, the view iterators and size() go through every chain by reading
 * buckets in sequence after close() rewinds the persistor's cursor.
 */
package com.melnoto.kernel.persist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class PersistorMap implements Map {

	/***************************************************************************
	 ** INNER CLASS
	 **************************************************************************/
	
    public static class Entry implements Map.Entry, Externalizable {

    	/**
    	 * A fixed serial version keeps stored entries readable even if the class changes.
    	 */
    	static final long serialVersionUID = 7563058033965949753L;
    	
        private Object key;
        private Object value;
        private PersistorMap.Entry next;
 
    	/**
    	 * Fields are read in the same order writeExternal writes them. Because next is written as
    	 * an object, the whole chain after this entry is stored under one persistor key.
    	 */
    	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    		key = in.readObject();
    		value = in.readObject();
    		next = (PersistorMap.Entry)in.readObject();
    	}

    	public void writeExternal(ObjectOutput out) throws IOException {
    		out.writeObject(key);
    		out.writeObject(value);
    		out.writeObject(next);
    	}
    	
        public Object getKey() {
        	return key;
        }

        public void setKey(Object key) {
        	this.key = key;
        }
        
        public Object getValue() {
            return value;
        }
  
        public Object setValue(Object value) {
            Object retVal = this.value;
            this.value = value;
            return retVal;
        }
    }

    /***************************************************************************
	 ** INSTANCE 
	 **************************************************************************/
	
	/** The backing persistor */
	private final Persistor backingPersistor;
	
	/** The active collection of values */
	private Collection values;
	
	/** The active entry set */
	private Set entrySet;
	
	/** The active key set */
	private Set keySet;
	
	/**
	 * Rejects a null persistor and any persistor with archiving enabled.
	 */
	public PersistorMap(final Persistor backend) {
		if (backend == null) {
			throw new NullPointerException("Must provide non-null persistor for PersistorMap");
		}
				if (backend.getArchiveEnabled()) {
					throw new IllegalStateException("Archiving persistor not supported for PersistorMap");
				}
		backingPersistor = backend;
		// The scans rewind with close(); with overwrite off the next put keeps the stored entries.
		backingPersistor.setOverwrite(false);
	}
	
	/**
	 * A null key throws NullPointerException here, so every keyed operation rejects null keys.
	 */
	private Integer hashCode(final Object key) {
		return new Integer(key.hashCode());
	}

	/**
	 * Walks the chain stored under the key's hash and uses equals to tell apart keys that collide;
	 * returns null when there is no bucket or no equal key.
	 */
	private Entry findEntryByKey(final Object key) {
		Integer hash = hashCode(key);
		Entry entry = null;
		for (entry = (PersistorMap.Entry)backingPersistor.read(hash);
		     entry != null;
		     entry = entry.next) {
			if (entry.key.equals(key)) {
				return entry;
			}
		}
		return null;
	}
	
	private Entry findEntryByValue(final Object value) {
		Entry entry = null;
		// Scans every bucket through sequential read() from the first one (close() resets the
		// cursor) and every chain in it; the end of data ends the scan. A stored null value
		// matches only a null argument.
		backingPersistor.close();
		try {
		for (entry = null; (entry = (PersistorMap.Entry)backingPersistor.read()) != null;) {
			for (; entry != null; entry = entry.next) {
				if (entry.value == null ? value == null : entry.value.equals(value)) {
					return entry;
				}
			}
		}
		} catch (PersistorEOFException e) { }
		return null;
	}
	
	public boolean containsKey(final Object key) {
		return findEntryByKey(key) != null;
	}

	public boolean containsValue(final Object value) {
		return findEntryByValue(value) != null;
	}
	
	/**
	 * current is the entry to return next and nextItem is its successor in the chain; when a chain
	 * runs out, the next bucket is read in sequence. With buckets A->B and C, it returns A, then
	 * B, and then reads C.
	 */
	private abstract class PersistorMapIterator implements Iterator {
		Entry current;
		Entry nextItem;
		Entry last;
		int index;

	    /**
	     * PersistorEOFException on the first read means no buckets, so hasNext() is false at once.
	     * close() first resets the cursor, so iteration starts at the first bucket.
	     */
	    PersistorMapIterator() {
	    	backingPersistor.close();
	    	try {
				current = (Entry)backingPersistor.read();
			} catch (PersistorEOFException e) {
				current = null;
			}
			nextItem = (current == null ? null : current.next);
	    }

	    public boolean hasNext() {
	        return current != null;
	    }
	    
		public Object next() {
	    	Object retVal = null;
	    	if (current == null) {
	    		throw new NoSuchElementException();
	    	}
	    	// The current chain has no more entries, so the head of the next bucket is fetched, or
	    	// null at the end of the data.
	    	if (nextItem == null) {
	    		try {
					nextItem = (Entry)backingPersistor.read();
				} catch (PersistorEOFException e) {
					nextItem = null;
				}
	    	}
	    	// last is kept so remove() knows which key to delete.
	    	retVal = last = current;
	    	current = nextItem;
			nextItem = (current == null ? null : current.next);
	        return retVal;
	    }

	    /**
	     * Deletes by key through the map's remove, which rewrites or drops that bucket.
	     */
	    public void remove() {
	        PersistorMap.this.remove(last.key);
	    }
	}

	private class EntrySetIterator extends PersistorMapIterator {

		private EntrySetIterator() { }

	}

	private class EntrySet extends AbstractSet {

		public Iterator iterator() {
	        return new EntrySetIterator();
		}

		public int size() {
	        return PersistorMap.this.size();
		}

	}

	/**
	 * Each view is created on first use and cached, and later calls return the same object.
	 */
	public Set entrySet() {
        Set es = entrySet;
        return es != null ? es : (entrySet = new EntrySet());
	}

	private class KeySetIterator extends PersistorMapIterator {

		private KeySetIterator() { }

		/**
		 * Returns only the key of the entry produced by the shared iteration.
		 */
		public Object next() {
			return ((Entry)super.next()).key;
		}

	}

	private class KeySet extends AbstractSet {

		public Iterator iterator() {
			return new KeySetIterator();
		}

		public int size() {
	        return PersistorMap.this.size();
		}

	}

	public Set keySet() {
		Set ks = keySet;
		return ks != null ? ks : (keySet = new KeySet());
	}

	private class ValuesIterator extends PersistorMapIterator {

		private ValuesIterator() { }

		/**
		 * Returns only the value of the entry produced by the shared iteration.
		 */
		public Object next() {
			return ((Entry)super.next()).value;
		}
	}

	private class Values extends AbstractCollection {

		public Iterator iterator() {
			return new ValuesIterator();
		}

	    public int size() {
			return PersistorMap.this.size();
	    }

	    public boolean contains(final Object o) {
	        return findEntryByValue(o) != null;
	    }

		 /**
		  * Clearing this view deletes the whole persistor, the same as clear() on the map.
		  */
		 public void clear() {
		     backingPersistor.delete();
		 }
	}

	public Collection values() {
	    Collection vs = values;
	    return vs != null ? vs : (values = new Values());
	}

	public void clear() {
		backingPersistor.delete();
	}

	public Object get(Object key) {
		Entry entry = findEntryByKey(key);
		return entry == null ? null : entry.getValue();
	}

	public boolean isEmpty() {
		// Checks the persistor's own size rather than counting entries the way size() does.
		return backingPersistor.getSize() == 0;
	}

	/**
	 * An existing key gets its value replaced and the old value returned. A new key is placed at
	 * the head of the chain, so chain A->B with new key C becomes C->A->B. Either way, the whole
	 * chain is written back under the hash.
	 */
	public Object put(Object key, Object value) {
		Integer hash = hashCode(key);
		Entry head = (Entry)backingPersistor.read(hash);
		Entry curr = head;
		Object retVal = null;
		for (; curr != null; curr = curr.next) {
			if (curr.key.equals(key))
				break;
		}
		if (curr == null) {
			Entry entry = new Entry();
			entry.key = key;
			entry.value = value;
			entry.next = head;
			head = entry;
			curr = head;
		} else {
			retVal = curr.value;
			curr.value = value;
		}
		backingPersistor.write(hash, head);
		return retVal;
	}

	public void putAll(Map t) {
		// Not implemented: entries are not copied
	}

	/**
	 * Unlinks the matching entry and returns its value, or null if the key is absent. An empty
	 * chain drops the bucket; otherwise the chain is written back, unchanged if no key matched.
	 */
	public Object remove(Object key) {
		Integer hash = hashCode(key);
		Entry head = (Entry)backingPersistor.read(hash);
		Entry curr = head, prev = null;
		for (; curr != null; curr = curr.next) {
			if (curr.key.equals(key)) {
				if (prev == null) {
					head = curr.next;
				} else {
					prev.next = curr.next;
				}
				break;
			}
			prev = curr;
		}
		if (head == null) {
			// Chain is now empty, drop the bucket
			backingPersistor.remove(hash);
		} else {
			backingPersistor.write(hash, head);
		}
		return curr == null ? null : curr.value;
	}

    /**
     * Every call runs a full scan over all buckets, so its cost grows with the number of entries.
     */
    public int size() {
    	// Entries are counted across every chain, since distinct keys can share a bucket.
    	int count = 0;
    	for (Iterator it = new EntrySetIterator(); it.hasNext(); it.next()) {
    		count++;
    	}
    	return count;
    }

	/**
     * Closes the persistor associated with this map
     */
    public void close() {
        // This also rewinds the sequential cursor that the scans and iterators depend on.
        backingPersistor.close();
    }
 
}
