/*
 * Keeps keyed objects for a load record in on-disk B-trees: one meta tree shared by all persistors
 * of the record, plus a data tree and a fragment tree for each persistor. Cached persistors are
 * handed out by identifier and type. initializeMapping must run for a record before getInstance,
 * which takes that record's meta tree from a static map and attaches it through setMetaTree. Reads
 * and writes go through the persistor's own input and output streams under a per-instance lock. A
 * stored data value may be a fragment reference whose chunks sit under consecutive keys in the
 * fragment tree, which collect and remove walk. Subclasses supply the encoder and decoder, while
 * write enforces the record's data limit and sends throttled notifications through the module's
 * trap provider.
 */
package com.melnoto.kernel.persist;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.ErrorHandler;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.bean.BeanPersistor;
import com.melnoto.kernel.persist.data.DataPersistor;
import com.melnoto.kernel.persist.text.TextPersistor;
import com.melnoto.kernel.persist.xml.XmlPersistor;
import com.melnoto.utils.CollectionOutputStream;
import com.melnoto.utils.FileUtils;
import com.melnoto.utils.StringUtils;
import com.virtualmachinery.btree.basicinterfaces.BTreePageRecordInterface;
import com.virtualmachinery.btree.basicinterfaces.BTreeRecordInterface;
import com.virtualmachinery.btree.exceptions.BTreeException;
import com.virtualmachinery.btree.exceptions.BTreeInformationException;
import com.virtualmachinery.btree.interfaces.DataPageInterface;

import java.beans.ExceptionListener;
import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class PersistorImpl implements Persistor, ExceptionListener
{
    /**
     * Block size passed to initializeTree for each data tree. It is package-visible and not final,
     * so a new value only affects trees created after the change.
     */
    static int MAX_BLOCK = 8192;
    /**
     * Keyed by the context record's type-and-version string, it holds a two-slot Long array of
     * last send times indexed by DATA_WINDOW and DATA_READY. It is shared by every persistor whose
     * record yields the same string.
     */
    private static final Map m_SentTrapMap = Collections.synchronizedMap(new HashMap());
    /**
     * One meta tree per load record. initializeMapping fills it, getInstance and getInstances read
     * it, and clearInstances(record) removes the record's tree after closing its files.
     */
    private static final Map m_MetaTrees = Collections.synchronizedMap(new HashMap());
    /**
     * Maps each load record to an inner HashMap of persistors keyed by sanitized identifier
     * followed directly by the type number, e.g. identifier "temp" and type 2 give key "temp2".
     * The inner maps are only touched while holding this outer map's monitor.
     */
    private static final Map m_PersistorCache = Collections.synchronizedMap(new HashMap());
    
    /**
     * Enterprise string and specific trap number sent with every data-ready trap by
     * sendDataReadyTrap.
     */
    public static final String DATA_READY_TRAP_ENTERPRISE = "1.3.6.1.4.1.10089.10089";
    public static final int DATA_READY_TRAP_NUMBER = 10089;    
    
    /**
     * Slot indexes into the notification time array. The window slot is used when the data limit
     * is exceeded, the ready slot after each archived write.
     */
    private static final int DATA_WINDOW = 0;
    private static final int DATA_READY = 1;
    /**
     * Both streams are created in the constructor with this persistor as owner: write goes through
     * the output stream and reads go through the input stream. close fully closes both.
     */
    private final PersistorInputStream m_PersistorInputStream;
    private final PersistorOutputStream m_PersistorOutputStream;
    private final String m_Identifier;
    /**
     * Supplies the data directory, the data limit and size, and the type-and-version string; the
     * constructor rejects null.
     */
    private final LoadRecord m_ContextRecord;
    /**
     * Shared with every persistor of the same record and used as the monitor for its own updates.
     * Each identifier's entry holds a dash-joined string of type, archive flag and, once known,
     * key class name.
     */
    private PersistorTree m_MetaTree;
    private ErrorHandler m_ErrorHandler;
    /**
     * Null until the first write validates a key or setMetaTree restores one; after that it is
     * Long, String, Integer or byte[].
     */
    private Class m_KeyClass;
    /**
     * Opened lazily by getDataTree and set back to null by close and deleteTrees, so a later call
     * recreates or reopens it.
     */
    private PersistorTree m_DataTree;
    private PersistorTree m_FragTree;
    private long m_LastModifyTime;
    private boolean m_ArchiveEnabled;
    /**
     * Minimum milliseconds between two notifications of the same kind for one record type. Being
     * static, it applies to all persistors at once; its default of zero sends whenever at least
     * one millisecond has passed since the last send.
     */
    private static long m_NotifyDelay;
    /**
     * Per-instance monitor serializing read, write, remove, close and delete. remove(keys) and
     * write(value) hold it across several inner calls, which works because Java monitors are
     * reentrant.
     */
    private final Object m_Lock;
    /**
     * With this on and archiving off, the first write on the output stream deletes both trees, so
     * the persistor starts empty.
     */
    private boolean m_Overwrite;
    /**
     * Next automatic key for writes without a key. Null means it has to be found again, which
     * write(key,value) does lazily.
     */
    private Long m_Index;

    /**
     * Holds a key and value fixed at construction; it has no setters.
     */
    static class Entry implements Persistor.Entry
    {
        private Object key;
        private Object value;

        public Entry(Object key, Object value)
        {
          this.key = key;
          this.value = value;
        }
        
        public Object getKey()
        {
          return key;
        }
        
        public Object getValue()
        {
          return value;
        }
    }
    
    /**
     * Opens the record's meta tree in its data directory, or creates it when the file named after
     * the record type with a .data suffix is absent. It then commits, flushes and registers the
     * tree. Only a newly created tree triggers conversion of older loose files in that directory.
     * Any failure is rethrown as a RuntimeException.
     */
    static void initializeMapping(LoadRecord loadRecord)
    {
        try
        {
            Logger logger = Logger.getLogger(PersistorImpl.class);
            File dir = loadRecord.getDataDirectory();
            // Creates only the last directory level. A false result for an already existing
            // directory is ignored, and a real failure surfaces when the tree files are opened.
            dir.mkdir();
            PersistorTree meta = null;
            String identifier = loadRecord.getType();
            File file = new File(dir, identifier + ".data");
            boolean exists = file.exists();
            if (exists)
            {
                logger.debug("PersistorService.initializePersistence() [" + identifier + "]: PersistorTree.openExistingTree(" + file.getAbsolutePath() + ")");
                meta = (PersistorTree) PersistorTree.openExistingTree(dir.getAbsolutePath()+File.separator+identifier);
            }
            else
            {
                logger.debug("PersistorService.initializePersistence() [" + identifier + "]: PersistorTree.createNewTree(" + file.getAbsolutePath() + ")");
                meta = (PersistorTree) PersistorTree.createNewTree(dir.getAbsolutePath()+File.separator+identifier);
            }         
            meta.commit();
            meta.flushBTree();
            // Registered before conversion because convertData calls getInstance, which reads this
            // map to give each new persistor its meta tree.
            m_MetaTrees.put(loadRecord, meta);          
            if (!exists) convertData(loadRecord, dir);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Error initializing persistence:", e);
        }
    }
    
    /**
     * Imports each file of an older format found in the directory into a persistor and deletes the
     * file afterwards, converted or not. Files with a temporary extension are deleted without
     * conversion. The persistor type follows from the extension, the identifier and optional
     * numeric key from the file name.
     */
    static void convertData(LoadRecord loadRecord, File directory)
    {
        // Matches names ending in any of the six older extensions; directories are filtered out by
        // the isFile check below.
        File[] pfiles = FileUtils.listFiles(directory,".*(\\.btmp|\\.xtmp|\\.dat|\\.txt|\\.xml|\\.bean)$");
        if (pfiles.length > 0)
        {
            Logger logger = Logger.getLogger(PersistorImpl.class);
            logger.warn("Incompatible persisted data detected, converting to new format...");
            for (int i = 0; i<pfiles.length; i++)
            {
                if (pfiles[i].isFile())
                {
                    logger.warn(" - Checking " + pfiles[i]);
                    String fname = pfiles[i].getName();
                    int findex = fname.indexOf('-');
                    int lindex = fname.lastIndexOf('-');
                    int pindex = fname.lastIndexOf('.');
                    String ext = fname.substring(pindex);
                    if (!".btmp".equals(ext) && !".xtmp".equals(ext))
                    {
                        // For "a-temp-7.dat", findex is 1, lindex 6 and pindex 8, so the
                        // identifier is "temp" and the index 7. For "a-temp.dat" both dash
                        // positions are 1, so the identifier runs up to the dot and the index text
                        // "temp" fails to parse.
                        String identifier = fname.substring(findex+1,(findex==lindex) ? pindex : lindex);
                        Long index = null;
                        try
                        {
                            // A name without a numeric part after its last dash leaves index null.
                            index = new Long(fname.substring(lindex+1,pindex));
                        }
                        catch (NumberFormatException e) {}
                        Decoder decoder = null;
                        BufferedInputStream bis = null;
                        PersistorImpl p = null;
                        try
                        {
                            // The extension maps to the same type numbers as getInstance's switch:
                            // bean 0, xml 1, dat 2, txt 3.
                            short type = -1;
                            if (".dat".equals(ext))
                                type = 2;
                            else if (".bean".equals(ext))
                                type = 0;
                            else if (".xml".equals(ext))
                                type = 1;
                            else if (".txt".equals(ext))
                                type = 3;
                            // getInstance sanitizes the identifier and attaches the meta tree that
                            // initializeMapping has just registered.
                            p = (PersistorImpl) getInstance(loadRecord,identifier,type);
                            bis = new BufferedInputStream(new FileInputStream(pfiles[i]));
                            decoder = p.getDecoder(bis);
                            Object obj = null;
                            // With a parsed index every object is written under that same key.
                            // Without one, write(obj) assigns consecutive automatic keys.
                            while ((obj = decoder.readObject()) != null)
                            {
                                if (index == null)
                                    p.write(obj);
                                else
                                    p.write((Object)index,obj);
                            }
                        }
                        catch (EOFException e)
                        {
                            // An EOFException at the end of input is the only path that logs
                            // success; a null from readObject ends the loop without a message.
                            logger.warn("     * Successfully converted " + pfiles[i]);
                        }
                        catch (Exception e)
                        {
                            // On any other failure the partly filled persistor is deleted, taking
                            // its meta entry and tree files with it. If getInstance itself failed,
                            // p is null and nothing is undone.
                            if (p != null)
                            {
                                logger.warn("     * Failed to convert " + pfiles[i] + " -> " + e.getMessage());
                                p.delete();
                            }
                        }
                        finally
                        {
                            if (bis != null) try { bis.close(); } catch (IOException e){}
                            if (decoder != null) try { decoder.close(); } catch (Exception e){}
                            // The source file is deleted on success and on failure alike.
                            pfiles[i].delete();
                        }
                    }
                    else
                    {
                        logger.warn("     * Cannot convert " + pfiles[i] + " deleting file");
                        pfiles[i].delete();
                    }
                }
            }
        }
    }
  
    /**
     * Returns the cached persistor for record, identifier and type, creating the matching subclass
     * on first request and attaching the record's meta tree. Backslashes, slashes and spaces in
     * the identifier become underscores first, so "a b/c" and "a_b_c" share one persistor and one
     * set of files.
     */
    static Persistor getInstance(LoadRecord record, String identifier, short type)
    {
        synchronized (m_PersistorCache)
        {
            Map persistors = (Map) m_PersistorCache.get(record);
            if (persistors == null)
            {
                persistors = new HashMap();
                m_PersistorCache.put(record,persistors);
            }
     
            identifier = identifier.replaceAll("[\\\\/ ]", "_");
            // The key joins identifier and type with no separator. clearInstance builds its key
            // from getIdentifier and getType to evict the same entry.
            String key = identifier + type;
            PersistorImpl persistor = (PersistorImpl) persistors.get(key);
            if (persistor == null)
            {
                PersistorTree metaTree = (PersistorTree) m_MetaTrees.get(record);
                switch (type)
                {
                    case 0:
                        persistor = new BeanPersistor(record,identifier);
                        break;
                    case 1:
                        persistor = new XmlPersistor(record,identifier);
                        break;
                    case 2:
                        persistor = new DataPersistor(record,identifier);
                        break;
                    case 3:
                        persistor = new TextPersistor(record,identifier);
                        break;
                }
                // setMetaTree restores any archive flag and key class stored for this identifier
                // before the persistor is cached and returned.
                persistor.setMetaTree(metaTree);
                persistors.put(key,persistor);
            }
            Logger logger = Logger.getLogger(PersistorImpl.class);
            logger.debug("Retrieved persistor for ["+record+","+identifier+"]: "+persistor.getClass());
            return persistor;
        }
    }

    /**
     * Walks the record's meta tree from its first entry and returns a persistor for every stored
     * identifier. The type comes from the text before the first dash of each value, e.g.
     * "2-true-java.lang.Long" gives type 2. A missing or empty meta tree yields an empty list; an
     * error mid-walk is logged and the persistors gathered so far are returned.
     */
    static List getInstances(LoadRecord record)
    {
        ArrayList persistors = new ArrayList();
        synchronized (m_PersistorCache)
        {
            PersistorTree metaTree = (PersistorTree) m_MetaTrees.get(record);
            if (metaTree == null || metaTree.isEmpty()) return persistors;
            synchronized (metaTree)
            {
                try
                {
                    metaTree.initNext();
                    BTreeRecordInterface[] bri = null;
                    // getNext returns the identifier record and the value record as a pair; a null
                    // first element ends the walk.
                    while ((bri=metaTree.getNext())[0] != null)
                    {
                        String identifier = bri[0].asString();
                        String properties = bri[1].asString();
                        String[] props = properties.split("-");
                        short type = Short.parseShort(props[0]);                  
                        persistors.add(getInstance(record, identifier, type));
                    }
                }
                catch (Exception e)
                {
                    Logger logger = Logger.getLogger(PersistorImpl.class);
                    logger.error("Error retrieving persistors:",e);
                }
            }
            return persistors;
        }
    }
  
    /**
     * Evicts the persistor from the cache only; its meta entry and tree files stay on disk.
     */
    static void clearInstance(LoadRecord record, Persistor persistor)
    {
        synchronized (m_PersistorCache)
        {
            Map persistors = (Map) m_PersistorCache.get(record);
            if (persistors != null) persistors.remove(persistor.getIdentifier() + persistor.getType());
        }
    }
  
    /**
     * Drops every cached persistor of the record, then flushes and closes the meta tree and
     * forgets it. getInstance needs initializeMapping to run again before it can serve that
     * record. The cached persistors themselves are not closed.
     */
    static void clearInstances(LoadRecord record)
    {
        synchronized (m_PersistorCache)
        {
            Logger logger = Logger.getLogger(PersistorImpl.class);
            logger.debug("Removing all persistors for ["+record+"]");
            Map persistors = (Map) m_PersistorCache.get(record);
            if (persistors != null)
            {
                persistors.clear();
                m_PersistorCache.remove(record);
            }
            PersistorTree metaTree = (PersistorTree) m_MetaTrees.get(record);
            if (metaTree != null)
            {
                synchronized (metaTree)
                {
                    try
                    {
                        metaTree.flushBTree();
                        metaTree.closeFiles();
                    }
                    catch (Exception e)
                    {
                        logger.warn("Error during persistor removal:",e);
                    }
                }
                m_MetaTrees.remove(record);
            }
            logger.debug("All persistors removed for ["+record+"]");
        }
    }
  
    /**
     * Empties both static maps for all records without flushing or closing any tree files, unlike
     * the per-record variant.
     */
    static void clearInstances()
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        synchronized (m_PersistorCache)
        {
            logger.info("Clearing persistor maps");
            Iterator i = m_PersistorCache.values().iterator();
            while (i.hasNext())
            {
                Map persistors = (Map) i.next();
                persistors.clear();
            }
            m_PersistorCache.clear();
            m_MetaTrees.clear();
        }
    }

    /**
     * Rejects a null identifier or record, installs the default error handler and takes the
     * archive flag from getArchiveByDefault. The meta tree is attached afterwards by getInstance
     * through setMetaTree, and methods that synchronize on it need that step first.
     */
    protected PersistorImpl(LoadRecord contextRecord, String identifier)
    {
        if (identifier == null)
            throw new IllegalArgumentException("Non null identifier must be provided for persistor");
        m_Identifier = identifier;
        if (contextRecord == null)
            throw new IllegalArgumentException("Non null context record must be provided for persistor");
        m_ContextRecord = contextRecord;
        setErrorHandler(null); 
        m_ArchiveEnabled = getArchiveByDefault();
        m_PersistorOutputStream = new PersistorOutputStream(this);
        m_PersistorInputStream = new PersistorInputStream(this);
        m_Lock = new Object();
    }
    
    /**
     * Returns the stored pair for this record type, or a fresh pair of zeros that is not stored
     * until setNotifyTime puts it. With zero times the first notification of each kind goes out
     * immediately.
     */
    private Long[] getNotifyTimes()
    {
        Long[] times = (Long[]) m_SentTrapMap.get(m_ContextRecord.getTypeAndVersion());
        if (times == null) times = new Long[] {new Long(0),new Long(0)};
        return times;
    }
    
    /**
     * Updates one slot and stores the array back, which inserts it the first time.
     * sendNotification calls this while holding m_SentTrapMap, so the read and the put are not
     * interleaved.
     */
    private void setNotifyTime(int type, Long time)
    {
        Long[] times = getNotifyTimes();
        times[type] = time;
        m_SentTrapMap.put(m_ContextRecord.getTypeAndVersion(), times);
    }
    
    /**
     * Sends at most one notification of a kind per record type within m_NotifyDelay. With a delay
     * of 60000 and a last ready notice at 1000, a write at time 30000 sends nothing, while one at
     * 61001 sends and records 61001.
     */
    private void sendNotification(int type)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        long limit = m_ContextRecord.getDataLimit();
        synchronized (m_SentTrapMap)
        {
            Long time = getNotifyTimes()[type];
            Long now = new Long(System.currentTimeMillis());
            if (now - time > m_NotifyDelay)
            {
                String identifier = m_ContextRecord.getTypeAndVersion();
                switch (type)
                {
                    case DATA_WINDOW:             
                        logger.warn("Data limit '"+limit+"' reached for "+identifier+", sending notification to server");
                        sendDataWindowTrap(identifier,limit);
                        break;
                    case DATA_READY:
                        logger.warn("Data ready for "+identifier+", sending notification to server");
                        sendDataReadyTrap();
                        break;
                }
                // The time is recorded whatever status the trap call returns, so a failed send
                // also waits out the delay.
                setNotifyTime(type,now);
            }
        }
    }
    
    /**
     * Closes any open data and fragment tree files, removes both trees from disk by path, and
     * nulls the fields so the next getDataTree or getFragTree creates fresh empty trees. The meta
     * tree entry is left untouched.
     */
    private void deleteTrees() throws BTreeException
    {
        Logger.getLogger(PersistorImpl.class).debug("PersistorImpl.deleteTrees() ["+m_Identifier+"]");
        if (m_DataTree != null)
            m_DataTree.closeFiles();
        if (m_FragTree != null)
            m_FragTree.closeFiles();
        // Same paths as initializeTree uses: the identifier for data and the identifier plus
        // "-frag" for fragments.
        String path = m_ContextRecord.getDataDirectory().getAbsolutePath()+File.separator+m_Identifier;
        PersistorTree.deleteTree(path);
        PersistorTree.deleteTree(path+"-frag");
        m_DataTree = null;
        m_FragTree = null;
    }
    
    /**
     * Opens the tree at the path if it exists, otherwise creates it with the given size for both
     * size arguments. If opening throws, the tree is created anew and empty, dropping what was
     * stored. The finally block commits and flushes whichever tree was obtained.
     */
    private PersistorTree initializeTree(String id, int size) throws BTreeException
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        PersistorTree retTree = null;
        File dir = m_ContextRecord.getDataDirectory();
        String path = dir.getAbsolutePath()+File.separator+id;
        try
        {
            if (PersistorTree.treeExists(path))
            {
                if (logger.isDebugEnabled()) logger.debug("PersistorImpl.initializeTree() ["+m_Identifier+"]: PersistorTree.openExistingTree("+id+")");
                retTree = (PersistorTree) PersistorTree.openExistingTree(path);
            }
            else
            {
                if (logger.isDebugEnabled()) logger.debug("PersistorImpl.initializeTree() ["+m_Identifier+"]: PersistorTree.createNewTree("+id+")");
                retTree = (PersistorTree) PersistorTree.createNewTree(path, 0, 0, size, size);
            }         
        }
        catch (Exception e)
        {
            logger.debug("PersistorImpl.initializeTree() ["+m_Identifier+"]: Encountered corruption trying to initialize tree: ",e);
            logger.debug("PersistorImpl.initializeTree() ["+m_Identifier+"]: Initiating persistor data corruption recovery");
            logger.debug("PersistorImpl.initializeTree() ["+m_Identifier+"]: PersistorTree.createNewTree("+id+")");
            // An exception from this second creation propagates to the caller once the finally
            // block has run.
            retTree = (PersistorTree) PersistorTree.createNewTree(path, 0, 0, size, size);
        }
        finally
        {
            if (retTree != null)
            {
                retTree.commit();
                retTree.flushBTree();
            }
        }
        return retTree;
    }

    /**
     * Checks a key class against the archive flag and, when either differs from the current
     * settings, records both in the meta tree. Long keys are accepted in both modes, String,
     * Integer and byte[] only with archiving off, and any other class throws. If getType returns
     * 2, archiving is on and keys are Long, the stored value is "2-true-java.lang.Long".
     */
    private final void syncConfig(Class keyClass, boolean archiveEnabled) throws BTreeException, IOException
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        synchronized (m_MetaTree)
        {
            // Reference comparison of Class objects is enough, since one class loader yields one
            // Class object per type.
            if (keyClass != m_KeyClass || archiveEnabled != m_ArchiveEnabled)
            {
                if (keyClass == Long.class)
                {
                    m_KeyClass = keyClass;
                }
                else if (keyClass == String.class || keyClass == Integer.class || keyClass == byte[].class)
                {
                    if (archiveEnabled) throw new IOException("Cannot use key type '"+keyClass.getName()+"' with getArchiveEnabled() == true");
                    m_KeyClass = keyClass;
                }
                else
                {
                    throw new IOException("Invalid key type '"+keyClass.getName()+"' must be one of: String, Integer, Long, or byte[]");
                }
                String attributes = getType()+"-"+archiveEnabled+(m_KeyClass == null?"":("-"+m_KeyClass.getName()));
                logger.debug("PersistorImpl.syncConfig() ["+m_Identifier+"]: "+attributes);
                try
                {
                    // A BTreeInformationException from put is ignored; the commit and flush in
                    // finally run either way.
                    m_MetaTree.put(m_Identifier,attributes);
                }
                catch (BTreeInformationException e) {}
                finally
                {
                    m_MetaTree.commit();
                    m_MetaTree.flushBTree();
                }
            }
        }
    }
    
    /**
     * Stores the shared meta tree and, if it holds an entry for this identifier, restores the
     * archive flag from the second dash-separated field and the key class from a third field when
     * present. "2-false" only sets archiving off. Any failure, including a class name that cannot
     * be loaded, becomes a RuntimeException.
     */
    final void setMetaTree(PersistorTree metaTree)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        try
        {
            m_MetaTree = metaTree;
            synchronized (m_MetaTree)
            {
                if (!m_MetaTree.isEmpty())
                {
                    BTreeRecordInterface bri = m_MetaTree.get(m_MetaTree.createRecord(m_Identifier));
                    if (bri != null)
                    {
                        logger.debug("PersistorImpl.<init> ["+m_Identifier+"]: Existing meta tree found");
                        String attribs = bri.asString();
                        String[] fields = attribs.split("-");
                        m_ArchiveEnabled = Boolean.valueOf(fields[1]).booleanValue();
                        logger.debug("PersistorImpl.<init> ["+m_Identifier+"]:     archive enabled: "+m_ArchiveEnabled);
                        if (fields.length == 3)
                        {
                            m_KeyClass = Class.forName(fields[2]);
                            logger.debug("PersistorImpl.<init> ["+m_Identifier+"]:     key class: "+m_KeyClass);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not initialize persistor '"+m_Identifier+"'",e);
        }
    }

    /**
     * Opens or creates the data tree on first use with MAX_BLOCK as size. It does no locking
     * itself; callers in this class reach it while holding m_Lock.
     */
    final PersistorTree getDataTree() throws BTreeException
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        logger.debug("PersistorImpl.getDataTree() ["+m_Identifier+"]");
        if (m_DataTree == null)
        {
            m_DataTree = initializeTree(m_Identifier,MAX_BLOCK);
        }
        return m_DataTree;
    }

    /**
     * Same lazy pattern for the fragment tree, stored under the identifier plus "-frag" with its
     * own fixed size argument.
     */
    final PersistorTree getFragTree() throws BTreeException
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        logger.debug("PersistorImpl.getFragTree() ["+m_Identifier+"]");
        if (m_FragTree == null)
        {
            m_FragTree = initializeTree(m_Identifier+"-frag",9216);
        }
        return m_FragTree;
    }

    /**
     * Subclasses supply the encoding for their storage format.
     */
    protected abstract Encoder getEncoder(OutputStream os) throws Exception;

    /**
     * convertData uses this to read older files back into objects.
     */
    protected abstract Decoder getDecoder(InputStream is) throws Exception;
    
    /**
     * Sends a trap through the module's trap provider with two bindings, under the enterprise
     * string plus ".93" and ".90", carrying the identifier and the limit as decimal text. Returns
     * true only when the provider's status is 0.
     */
    public static boolean sendDataWindowTrap(String identifier, long limit)
    {
        String     enterpriseOID     = "1.3.6.1.4.1.10089.5";
        int        specificTrapType  = 34;

        String[] varBindOIDArray = new String[2];
        byte[] varBindTypeArray = new byte[2] ;
        String[] varBindStringValArray = new String[2] ;

        // Identifier whose data window has been exceeded
        varBindOIDArray[0] = enterpriseOID + ".93";
        varBindTypeArray[0] = 4;
        varBindStringValArray[0] = identifier;

        // Data limit
        varBindOIDArray[1] = enterpriseOID + ".90";
        varBindTypeArray[1] = 4;
        varBindStringValArray[1] = Long.toString(limit);

        // Send TRAP 
        int retStatus = Module.getTrapProvider().sendTrap(enterpriseOID,
                                       specificTrapType,
                                       varBindOIDArray,
                                       varBindTypeArray,
                                       varBindStringValArray);
        if (retStatus == 0)
        {
          return true;
        }

	return false;
    }
    
    /**
     * Sends a 'data ready' trap to the server.
     * 
     * @return true if the trap was successfully sent,
     *  false otherwise.
     */
    public static boolean sendDataReadyTrap()
    {
        // Gathers the bindings: IP addresses as one delimited string, the core's HTTP port, the OS
        // name, a priority of 1, the core version, and fixed values for the server IP and SNMP
        // port.
        Core core = Module.getLoader().getCore();

        String[] varBindOIDArray = new String[7];
        byte[] varBindTypeArray = new byte[7] ;
        String[] varBindStrValArray = new String[7] ;
        int retStatus = 0;

        int nHttpPort = core.getHttpProvider().getPort();

        int nSNMPPort = 0;
        String version = core.getVersion();
        String serverIp = "";
        List ipAddresses = com.melnoto.utils.NetUtils.getIPAddresses();
        String httpPort = Integer.toString(nHttpPort);
        String osName = System.getProperty("os.name");

        // ipAddresses
        varBindOIDArray[0] = DATA_READY_TRAP_ENTERPRISE + ".1";
        varBindTypeArray[0] = 4;
        varBindStrValArray[0] = StringUtils.convertListtoDelimitedString(ipAddresses).toString();

        // httpPort
        varBindOIDArray[1] = DATA_READY_TRAP_ENTERPRISE + ".2";
        varBindTypeArray[1] = 2;
        varBindStrValArray[1] = httpPort;

        // osName
        varBindOIDArray[2] = DATA_READY_TRAP_ENTERPRISE + ".3";
        varBindTypeArray[2] = 4 ;
        varBindStrValArray[2] = osName;

        // priority
        BigInteger priorityBi = new BigInteger("1");
        varBindOIDArray[3] = DATA_READY_TRAP_ENTERPRISE + ".4";
        varBindTypeArray[3] = 2 ;
        varBindStrValArray[3] = priorityBi.toString();

        // version
        varBindOIDArray[4] = DATA_READY_TRAP_ENTERPRISE + ".5";
        varBindTypeArray[4] = 4 ;
        varBindStrValArray[4] = version;

        // serverIp
        varBindOIDArray[5] = DATA_READY_TRAP_ENTERPRISE + ".8";
        varBindTypeArray[5] = 4 ;
        varBindStrValArray[5] = serverIp;

        // snmpPort
        varBindOIDArray[6] = DATA_READY_TRAP_ENTERPRISE + ".9";
        varBindTypeArray[6] = 2 ;
        varBindStrValArray[6] = Integer.toString(nSNMPPort);

        // Send TRAP 
        retStatus =  Module.getTrapProvider().sendTrap(DATA_READY_TRAP_ENTERPRISE,DATA_READY_TRAP_NUMBER,varBindOIDArray,varBindTypeArray,varBindStrValArray);
        if (retStatus == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Static, so the new delay applies to every persistor's next notification check.
     */
    public static void setNotifyDelay(long notifyDelay)
    {
        m_NotifyDelay = notifyDelay;
    }
    
    public static long getNotifyDelay()
    {
        return m_NotifyDelay;
    }
    
    public String getIdentifier()
    {
        return m_Identifier;
    }

    /**
     * Counts entries in the data tree, opening or creating it if needed. A fragmented value counts
     * as one entry, since only data tree records are counted. Any failure yields 0, so 0 means
     * either empty or unreadable.
     */
    public long getSize()
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        long retval = 0;
        try
        {
            synchronized (m_Lock)
            {
                getDataTree();
                retval = m_DataTree.entryCount();
            }
        }
        catch (Exception e) {}
        logger.debug("PersistorImpl.getSize() ["+m_Identifier+"]: "+retval);
        return retval;
    }

    /**
     * The flush rate always reads as 0, setting it has no effect, and flush() below is likewise
     * empty.
     */
    public int getFlushRate()
    {
        return 0;
    }

    public void setFlushRate(int flushRate) {}

    public long getLastModifyTime()
    {
        return m_LastModifyTime;
    }

    /**
     * Null installs a fresh PersistorErrorHandler, so the handler used by every catch block is
     * never null after construction.
     */
    public synchronized void setErrorHandler(ErrorHandler errorHandler)
    {
        m_ErrorHandler = (errorHandler == null) ? new PersistorErrorHandler() : errorHandler;
    }

    public synchronized ErrorHandler getErrorHandler()
    {
        return m_ErrorHandler;
    }

    /**
     * These flags live on the input stream and shape what read returns. They are not stored in the
     * meta tree, so a new persistor instance starts with the stream's own defaults.
     */
    public void setResolveValues(boolean on)
    {
        m_PersistorInputStream.setResolveValues(on);
    }

    public boolean getResolveValues()
    {
        return m_PersistorInputStream.getResolveValues();
    }

    public void setReadAsEntry(boolean on)
    {
        m_PersistorInputStream.setReadAsEntry(on);
    }

    public boolean getReadAsEntry()
    {
        return m_PersistorInputStream.getReadAsEntry();
    }

    public void setKeyAutoConversion(boolean on)
    {
        m_PersistorInputStream.setKeyAutoConversion(on);
    }

    public boolean getKeyAutoConversion()
    {
        return m_PersistorInputStream.getKeyAutoConversion();
    }

    public void setOverwrite(boolean on)
    {
        m_Overwrite = on;
    }

    public boolean getOverwrite()
    {
        return m_Overwrite;
    }

    public Class getKeyClass()
    {
        return m_KeyClass;
    }

    /**
     * Tries to record the new flag with the current key class in the meta tree. Any exception from
     * syncConfig is dropped, and the in-memory flag is set either way.
     */
    public void setArchiveEnabled(boolean archiveEnabled)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        try
        {
            syncConfig(m_KeyClass,archiveEnabled);
        }
        catch (Exception e) {}
        logger.debug("PersistorImpl.setArchiveEnabled("+archiveEnabled+") ["+m_Identifier+"]: setting archive enabled to '"+archiveEnabled+"'");
        m_ArchiveEnabled = archiveEnabled;
    }

    public boolean getArchiveEnabled()
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        logger.debug("PersistorImpl.getArchiveEnabled() ["+m_Identifier+"]: returning archive enabled = "+m_ArchiveEnabled);
        return m_ArchiveEnabled;
    }
    
    /**
     * Copies every stored entry into the collection stream as one zip entry named
     * identifier-key.type, walking the data tree's leaf pages from leftMost along right links and
     * skipping deleted pages. A plain value is written as it is; a fragment is assembled from its
     * chunk keys in the fragment tree. Entries with an incomplete, missing or broken fragment
     * chain are removed instead. Nothing is written unless the meta tree knows this identifier and
     * archiving is on.
     */
    public void collect(CollectionOutputStream outputStream) throws IOException
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        logger.debug("PersistorImpl.collect("+outputStream+") ["+m_Identifier+"]");
        try
        {
            synchronized (m_Lock)
            {
                synchronized (m_MetaTree)
                {
                    // Without a meta entry the early return also avoids getDataTree creating empty
                    // tree files.
                    if (m_MetaTree.get(m_Identifier) == null) return;
                }
                getDataTree();
                if (!m_DataTree.isEmpty() && getArchiveEnabled())
                {
                    for (int dptr=m_DataTree.leftMost; dptr != 0;)
                    {
                        DataPageInterface ddpi = m_DataTree.readNewDataPage(dptr);
                        if (!ddpi.isDeleted())
                        {
                            BTreePageRecordInterface[] dbpri = ddpi.getRecords();
                            for (int i = 0; i < ddpi.getNumrecords(); i++)
                            {
                                // Data keys are stored as bytes and turned back into a long for
                                // the entry name, e.g. key 5 of "temp" gives "temp-5." followed by
                                // getTypeAsString().
                                long dataKey = PersistorTree.byteArrayToLong(dbpri[i].getIndex().getValue());
                                byte[] dataVal = dbpri[i].getData().getValue();
                                if (Fragment.isFragment(dataVal))
                                {
                                    Fragment fragment = new Fragment(dataVal);
                                    if (fragment.getComplete())
                                    {
                                        getFragTree();
                                        if (!m_FragTree.isEmpty())
                                        {
                                            long start = fragment.getStart();
                                            long finish = fragment.getFinish();
                                            int length = fragment.getLength().intValue();                              
                                            if (logger.isDebugEnabled())
                                            {
                                                logger.debug("Fragment ["+m_Identifier+"] -> start:"+start+", finish: "+finish+", length: "+length+", complete: "+fragment.getComplete());
                                            }
                                            BTreeRecordInterface fbri = m_FragTree.createRecord(PersistorTree.longToByteArray(start));
                                            // The root page locates the leaf that should hold the
                                            // first chunk key; findIndex gives its position there,
                                            // or -1 when that key is absent.
                                            int fptr = m_FragTree.rootPage.getDataPageAt(fbri);
                                            DataPageInterface fdpi = m_FragTree.readNewDataPage(fptr);
                                            int j = fdpi.findIndex(fbri);
                                            if (j != -1)
		                            {       
                                                BTreePageRecordInterface[] fbpri = fdpi.getRecords();
                                                boolean header = false;
                                                // Chunk keys run from start inclusive to finish
                                                // exclusive, so start 10 and finish 13 write chunks
                                                // 10, 11 and 12 in that order.
                                                while (start < finish)
                                                {
                                                    // When j passes the page's last record, the loop
                                                    // follows right links to the next page that is not
                                                    // deleted and continues at its first record.
                                                    if (j == fdpi.getNumrecords())
                                                    {
                                                        // check to make sure we are pointing to a valid page
                                                        for (fptr = fdpi.getRightlink(); fptr != 0; fptr = fdpi.getRightlink())
                                                        {
                                                            fdpi = m_FragTree.readNewDataPage(fptr);
                                                            if (!fdpi.isDeleted())
                                                            {
                                                                fbpri = fdpi.getRecords();
                                                                break;
                                                            }
                                                        }
                                                        // A zero link means the chain ended before finish:
                                                        // the data entry is removed, the loop stops, and the
                                                        // zip entry is closed with what was written.
                                                        if (fptr == 0)
                                                        {
                                                            logger.warn("Encountered end of data chain, removed corrupt data reference for "+m_Identifier);
                                                            remove(new Long(dataKey));
                                                            break;
                                                        }
                                                        j = 0;
                                                    }
                                                    long fragKey = PersistorTree.byteArrayToLong(fbpri[j].getIndex().getValue());
                                                    byte[] fragVal = fbpri[j].getData().getValue();
                                                    logger.debug("   key: "+fragKey+" -> value: "+new String(fragVal));
                                                    // The zip entry is opened at the first chunk, so a
                                                    // fragment yields one entry however many pages its
                                                    // chunks span.
                                                    if (!header)
                                                    {
                                                        outputStream.writeZipEntry(getIdentifier()+"-"+dataKey+"."+getTypeAsString());
                                                        header = true;
                                                    }
                                                    outputStream.write(fragVal);
                                                    start++;j++;
                                                }
                                                outputStream.closeZipEntry();
                                                outputStream.flush();
                                            }
                                            else
                                            {
                                                logger.warn("Encountered corrupt fragment, removed corrupt data reference for "+m_Identifier);
                                                remove(new Long(dataKey));
                                            }
                                        }
                                        else
                                        {
                                            logger.warn("Encountered fragment reference that does not exist, removed corrupt data reference for "+m_Identifier);
                                            remove(new Long(dataKey));
                                        }
                                    }
                                    else
                                    {
                                        logger.warn("Encountered incomplete fragment, removed corrupt data reference for "+m_Identifier);
                                        remove(new Long(dataKey));
                                    }
                                }
                                else
                                {
                                    outputStream.writeZipEntry(getIdentifier()+"-"+dataKey+"."+getTypeAsString());
                                    outputStream.write(dataVal);
                                    outputStream.closeZipEntry();
                                    outputStream.flush();
                                }
                            }                    
                        }
                        // Advances along the leaf chain; a right link of 0 ends the walk.
                        dptr = ddpi.getRightlink();
                    }
                }
            }
        }
        catch (BTreeException e)
        {
            // Tree errors reach the caller as IOException with the original exception kept as
            // cause.
            IOException ioe = new IOException("PersistorTree Exception: "+e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }

    /**
     * Receives exceptions as a java.beans ExceptionListener. An InterruptedIOException sets the
     * thread's interrupt flag again and is redirected through the module; every exception then
     * reaches the error handler.
     */
    public final void exceptionThrown(Exception e)
    {
        if (e instanceof InterruptedIOException)
        {
            // Restore the interrupted status
            Thread.currentThread().interrupt();
            Module.redirectException(e);
        }
        m_ErrorHandler.handleError(e);
    }
    
    /**
     * Stores one value under key, or under the automatic index when key is null, all while holding
     * m_Lock. When archiving with a positive data limit that the record's data size exceeds, it
     * first removes the entry with the smallest key and sends a throttled data-window
     * notification. Each archived write then sends a throttled data-ready notification. Errors,
     * including a null value, go to the error handler instead of the caller.
     */
    public void write(Object key,Object value)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        if (logger.isDebugEnabled())
        {
            logger.debug("-----------");
            logger.debug("PersistorImpl.write("+key+","+value+") ["+m_Identifier+"]");
        }

        try
        {
            synchronized (m_Lock)
            {
                // getHasWritten stays false until the output stream first writes, so overwrite
                // mode clears stored data before that first write only.
                if (!m_PersistorOutputStream.getHasWritten() && !m_ArchiveEnabled && m_Overwrite)
                    deleteTrees();
                long limit = m_ContextRecord.getDataLimit();
                // Only one oldest entry is dropped per write. With limit 1000 and data size 1200,
                // this write removes one entry and still stores its own value.
                if (m_ArchiveEnabled && limit > 0 && m_ContextRecord.getDataSize() > limit)
                {
                    BTreeRecordInterface bri = null;
                    PersistorTree data = getDataTree();
                    if ((bri=data.findSmallestIndex()) != null)
                    {
                        String removeKey = bri.asString();
                        boolean result = remove(removeKey);
                        logger.warn("Data limit exceeded, removing oldest entry with key '"+removeKey+"' from "+m_Identifier+" (deleted: "+result+")");
                    }
                    sendNotification(DATA_WINDOW);
                }
                if (key == null)
                {
                    // Without archiving the automatic key starts at 0. With archiving it starts
                    // one past the largest stored key, so a largest key of 41 gives 42.
                    if (m_Index == null)
                    {
                        m_Index = new Long(0);
                        if (m_ArchiveEnabled)
                        {
                            PersistorTree data = getDataTree();
                            BTreeRecordInterface bri = data.findLargestIndex();
                            if (bri != null)
                            {
                                long index = PersistorTree.byteArrayToLong(bri.asString().getBytes());
                                m_Index = new Long(index+1);
                            }                            
                        }
                        logger.debug("PersistorImpl.write("+key+","+value+") ["+m_Identifier+"]: index set to "+m_Index);
                    }
                    key = m_Index;
                }
                if (value == null)
                    throw new NullPointerException("Cannot use null value for write");
                else
                {
                    // The key's class is validated and recorded before storing. A String key in an
                    // archiving persistor throws here and reaches the error handler without being
                    // written.
                    syncConfig(key.getClass(),m_ArchiveEnabled);
                    // Marks the input stream dirty only when it has already read, flagging that
                    // what it read predates this write.
                    m_PersistorInputStream.setDirty(m_PersistorInputStream.getHasRead());
                    m_PersistorOutputStream.writeObject(key,value);
                    if (m_ArchiveEnabled)
                        sendNotification(DATA_READY);
                }                
            }
        }
        catch (Exception e)
        {
            m_ErrorHandler.handleError(e);
        }
        finally
        {
            // Yields after every write, successful or not, so other threads waiting on the lock
            // get a chance to run.
            Thread.yield();
        }
        if (logger.isDebugEnabled())
            logger.debug("-----------");
    }

    /**
     * Holding m_Lock across the write and the increment gives concurrent calls distinct keys.
     */
    public void write(Object value)
    {
        synchronized (m_Lock)
        {
            // Passing m_Index even when null lets write(key,value) set it first. On an archiving
            // persistor whose largest key is 41, the first call stores at 42 and leaves 43.
            write(m_Index,value);
            // pruning an emptied tree resets the auto key; the next write finds it again
            if (m_Index != null)
                m_Index = new Long(m_Index.longValue()+1);
        }
    }
    
    /**
     * Reads the value for key from the input stream under m_Lock. Only IOException is caught and
     * reported, returning null; other exceptions reach the caller, unlike read().
     */
    public Object read(Object key)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        if (logger.isDebugEnabled())
        {
            logger.debug("-----------");
            logger.debug("PersistorImpl.read("+key+") ["+m_Identifier+"]");
        }
        Object object = null;
        try
        {
            synchronized (m_Lock)
            {
                object = m_PersistorInputStream.readObject(key);
            }
        }
        catch (IOException e)
        {
            m_ErrorHandler.handleError(e);
        }
        finally
        {
            Thread.yield();
        }
        if (logger.isDebugEnabled())
            logger.debug("-----------");
        return object;
    }

    /**
     * Returns the next object of the input stream's sequential walk, or null after reporting any
     * exception to the error handler.
     */
    public Object read()
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        if (logger.isDebugEnabled())
        {
            logger.debug("-----------");
            logger.debug("PersistorImpl.read() ["+m_Identifier+"]");
        }
        Object object = null;
        try
        {
            synchronized (m_Lock)
            {
                object = m_PersistorInputStream.readObject();
            }
        }
        catch (Exception e)
        {
            m_ErrorHandler.handleError(e);
        }
        finally
        {
            Thread.yield();
        }
        if (logger.isDebugEnabled())
            logger.debug("-----------");
        return object;
    }

    /**
     * Removes the data entry for key and, for a complete fragment, every chunk key from start up
     * to finish in the fragment tree; returns true when a data value existed. Both trees are
     * committed and flushed only when commit is set. Once the data tree is empty, both tree files
     * are deleted.
     */
    private boolean remove(Object key, boolean commit)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        if (logger.isDebugEnabled()) logger.debug("PersistorImpl.remove("+key+","+commit+") ["+m_Identifier+"]");
        boolean removed = false;
        try
        {
            synchronized (m_Lock)
            {
                getDataTree();
                if (!m_DataTree.isEmpty())
                {
                    // Keys are looked up in the byte form produced by convertToBytes.
                    byte[] dataKey = PersistorTree.convertToBytes(key);
                    byte[] dataVal = m_DataTree.get(dataKey);
                    if (dataVal != null)
                    {
                        try
                        {
                            // A failure removing the data record is logged and the entry still
                            // counts as removed; its fragment chunks are cleared anyway.
                            m_DataTree.remove(dataKey);
                        }
                        catch (BTreeInformationException e)
                        {
                            logger.warn("Error removing data:",e);
                        }
                        // Only a complete fragment has its chunk range removed; chunks of an
                        // incomplete one stay in the fragment tree.
                        if (Fragment.isFragment(dataVal))
                        {
                            Fragment fragment = new Fragment(dataVal);
                            if (fragment.getComplete())
                            {
                                getFragTree();
                                if (!m_FragTree.isEmpty())
                                {
                                    int length = fragment.getLength().intValue();
                                    logger.debug("Fragment ["+m_Identifier+"] -> start:"+fragment.getStart()+", length: "+length+", complete: "+fragment.getComplete());                     
                                    long start = fragment.getStart();
                                    long finish = fragment.getFinish();                                  
                                    while (start < finish)
                                    {
                                        logger.debug("   key: "+start);
                                        try
                                        {
                                            m_FragTree.remove(PersistorTree.longToByteArray(start));
                                        }
                                        catch (BTreeInformationException e) {
                                            logger.warn("Error removing fragment:",e);
                                        }
                                        start++;
                                    }
                                }
                            }
                        }
                        removed = true;
                    }
                }
                m_PersistorInputStream.setDirty(m_PersistorInputStream.getHasRead());
                if (commit)
                {
                    if (m_DataTree != null)
                    {
                        m_DataTree.commit();
                        m_DataTree.flushBTree();
                    }
                    if (m_FragTree != null)
                    {
                        m_FragTree.commit();
                        m_FragTree.flushBTree();
                    }
                }
                // An emptied persistor loses its tree files; getDataTree and getFragTree recreate
                // them on the next use.
                if (m_DataTree.isEmpty())
                {
                    m_Index = null;
                    deleteTrees();
                }
            }
        }
        catch (Exception e)
        {
            m_ErrorHandler.handleError(e);
        }
        finally
        {
            Thread.yield();
        }
        return removed;
    }

    /**
     * Removes every key while holding m_Lock once, committing only with the last key so the batch
     * is flushed once. Three keys run remove(k0,false), remove(k1,false), then remove(k2,true).
     * Results line up with keys by position, and an empty array returns an empty result without
     * touching the trees.
     */
    public boolean[] remove(Object[] keys)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        logger.debug("PersistorImpl.remove("+keys+") ["+m_Identifier+"]");
        boolean[] results = new boolean[keys.length];
        if (keys.length == 0) return results;
        synchronized (m_Lock)
        {
            for (int i = 0; i < keys.length-1; i++)
	    {
                results[i] = remove(keys[i],false);
	    }
            results[keys.length-1] = remove(keys[keys.length-1],true);
        }
        return results;
    }

    public boolean remove(Object key)
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        logger.debug("PersistorImpl.remove("+key+") ["+m_Identifier+"]");
        return remove(key,true);
    }
    
    public void flush() {}

    /**
     * Fully closes both streams, closes and forgets both trees, and clears the automatic index.
     * Each step reports its own error to the handler and the next step still runs. The meta entry
     * and files remain, and trees are reopened lazily on later use.
     */
    public void close()
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        if (logger.isDebugEnabled()) logger.debug("PersistorImpl.close() ["+m_Identifier+"]");
        synchronized (m_Lock)
        {
            try
            {
                m_PersistorOutputStream.fullClose();
            }
            catch (IOException e)
            {
                m_ErrorHandler.handleError(e);
            }
            try
            {
                m_PersistorInputStream.fullClose();
            }
            catch (IOException e)
            {
                m_ErrorHandler.handleError(e);
            }
            try
            {
                if (m_DataTree != null)
                {
                    m_DataTree.closeFiles();
                }
            }
            catch (BTreeException e)
            {
                m_ErrorHandler.handleError(e);
            }
            finally
            {
                // The field is cleared even when closeFiles throws, so a later call reopens the
                // tree.
                m_DataTree = null;
            }
            try
            {
                if (m_FragTree != null)
                {
                    m_FragTree.closeFiles();
                }
            }
            catch (BTreeException e)
            {
                m_ErrorHandler.handleError(e);
            }
            finally
            {
                m_FragTree = null;
            }
            m_Index = null;
        }
    }

    /**
     * Removes this identifier's meta entry, closes the persistor, deletes both tree files and
     * evicts it from the cache. It takes m_Lock before the meta tree's monitor, the same order
     * write and collect use.
     */
    public void delete()
    {
        Logger logger = Logger.getLogger(PersistorImpl.class);
        if (logger.isDebugEnabled()) logger.debug(Thread.currentThread()+"PersistorImpl.delete() ["+m_Identifier+"]");
        try
        {
            synchronized (m_Lock)
            {
                synchronized (m_MetaTree)
                {             
                    if (!m_MetaTree.isEmpty())
                    {
                        try
                        {
                            m_MetaTree.remove(m_Identifier);
                        }
                        catch (BTreeInformationException e) {}
                        finally
                        {
                            m_MetaTree.commit();
                            m_MetaTree.flushBTree();
                        }
                    }
                    // close takes m_Lock again, which this thread already holds.
                    close();
                    deleteTrees();
                }
                // Eviction makes the next getInstance for this identifier and type build a new
                // persistor.
                clearInstance(m_ContextRecord, this);
            }
        }
        catch (Exception e)
        {
            m_ErrorHandler.handleError(e);
        }
    }

    /**
     * Closes tree files still open when the object is finalized without close or delete having
     * run.
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
        if (m_DataTree != null)
            m_DataTree.closeFiles();
        if (m_FragTree != null)
            m_FragTree.closeFiles();
    }
    
    /**
     * Prints as its identifier, which is also the key text used in logs and zip entry names.
     */
    public String toString()
    {
        return getIdentifier();
    }
}
