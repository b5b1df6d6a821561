/*
 * Exercises the persistors that Module.getPersistorProvider() returns for the example module,
 * inside one ModuleKernel shared by the whole class, with a trap destination. The tests cover
 * ordered and keyed reads on bean, data and text persistors, and fragment files for large values.
 * They also cover typed text values, XML documents, the archive flag across a provider reload,
 * PersistorMap, and the module.data zip served over HTTP. Each test uses persistor names of its
 * own, so the shared kernel's stores don't collide between tests.
 */
package com.melnoto.kernel.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melnoto.bootstrap.RunningAgent;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.persist.data.DataPersistor;
import com.melnoto.kernel.persist.text.TextPersistor;
import com.melnoto.kernel.persist.xml.XmlPersistor;
import com.melnoto.kernel.trap.TrapReceiver;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Persistors of the example module's context, in a kernel built in this JVM. */
public class PersistorTest
{
    private static TrapReceiver traps;
    private static ModuleKernel kernel;

    @BeforeClass
    public static void start() throws Exception
    {
        traps = new TrapReceiver();
        // An empty module string still deploys the example module (null would skip it), so a
        // module context exists for Module.getPersistorProvider().
        kernel = new ModuleKernel("<trap><destinations>" + traps.destination("public") + "</destinations></trap>", "");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // The kernel closes before the receiver it sends traps to.
        kernel.close();
        traps.close();
    }

    @Test
    public void beanDataAndTextPersistorsReadInKeyOrderByKeyAndFromDisk()
    {
        PersistorProvider pp = Module.getPersistorProvider();
        Persistor[] ps = { pp.getBeanPersistor("b"), pp.getDataPersistor("d"), pp.getTextPersistor("t") };
        for (Persistor p : ps)
        {
            // Keys are written as 3, 1, 2 so the read loop below shows that sequential reads
            // follow key order, not write order.
            p.write(Long.valueOf(3), "three");
            p.write(Long.valueOf(1), "one");
            p.write(Long.valueOf(2), "two");
            // close() ends this pass, and the reads after it start at the smallest key for each
            // persistor.
            p.close();
        }
        // read side by side: each persistor keeps its own cursor
        for (String v : new String[] { "one", "two", "three" })
            for (Persistor p : ps)
                assertEquals(p.getTypeAsString(), v, p.read());
        for (Persistor p : ps)
        {
            assertEquals("two", p.read(Long.valueOf(2)));
            // A key never written gives null.
            assertNull(p.read(Long.valueOf(9)));
            // remove reports whether the key existed, so a second remove of key 1 gives false.
            assertTrue(p.remove(Long.valueOf(1)));
            assertFalse(p.remove(Long.valueOf(1)));
            assertEquals(2, p.getSize());
            p.close();
            // With key 1 gone, the first sequential read after close is now key 2.
            assertEquals("two", p.read());
            p.close();
        }
    }

    @Test
    public void valueLargerThanAPageIsStoredInFragments()
    {
        DataPersistor dp = Module.getPersistorProvider().getDataPersistor("big");
        StringBuilder big = new StringBuilder();
        while (big.length() < 3 * PersistorImpl.MAX_BLOCK) big.append(big.length()).append(',');
        dp.write(Long.valueOf(1), big.toString());
        File frag = new File(kernel.record.getDataDirectory(), "big-frag.data");
        // The large value goes into a separate big-frag.data file in the module's data directory,
        // which ends up longer than the text itself.
        assertTrue(frag.length() > big.length());
        dp.close();
        // Read after close, so the whole value comes back from what was stored.
        assertEquals(big.toString(), dp.read(Long.valueOf(1)));
        assertTrue(dp.remove(Long.valueOf(1)));
        // Removing the only large value also deletes its fragment file.
        assertFalse(frag.exists());
    }

    @Test
    public void textPersistorTypedValuesRoundTrip()
    {
        TextPersistor tp = Module.getPersistorProvider().getTextPersistor("chars");
        tp.writeChar('A');
        tp.writeChars("hi".toCharArray());
        tp.close();
        assertEquals('A', tp.readChar());
        // readChars gives the chars back as an int array, one element per char.
        assertArrayEquals(new int[] { 'h', 'i' }, tp.readChars());
        tp.close();
    }

    @Test
    public void xmlPersistorStoresEachDocumentUnderTheNextKey()
    {
        XmlPersistor xp = Module.getPersistorProvider().getXmlPersistor("doc");
        for (String v : new String[] { "1 < 2", "3" })
        {
            xp.startDocument();
            xp.writeElement("v", v);
            xp.endDocument();
        }
        assertEquals(2, xp.getSize());
        // Keys start at 0 and each endDocument stores one document wrapped in archive; the
        // less-than sign comes back escaped as &lt;.
        assertEquals("<archive><v>1 &lt; 2</v></archive>", xp.read(Long.valueOf(0)));
        assertTrue(xp.remove(Long.valueOf(0)));
        // Keys aren't renumbered after a remove, so the second document stays at key 1.
        assertEquals("<archive><v>3</v></archive>", xp.read(Long.valueOf(1)));
        xp.close();
    }

    @Test
    public void xmlPersistorDeleteWithAnElementOpenLetsTheNextDocumentBePersisted()
    {
        XmlPersistor xp = Module.getPersistorProvider().getXmlPersistor("dropped");
        xp.startDocument();
        xp.writeStartElement("open");
        // delete() discards the unfinished document while its element is still open; the next
        // startDocument begins a fresh one, so only one document counts.
        xp.delete();
        xp.startDocument();
        xp.writeElement("v", "kept");
        xp.endDocument();
        assertEquals(1, xp.getSize());
    }

    @Test
    public void archiveFlagSurvivesAReopen()
    {
        PersistorProvider pp = Module.getPersistorProvider();
        DataPersistor dp = pp.getDataPersistor("flag");
        dp.write(Long.valueOf(1), "one");
        dp.setArchiveEnabled(true);
        dp.close();
        pp.removeAllPersistors();   // as a module's unload, then its load
        pp.initializePersistence();
        // The new persistor from the reloaded provider still reports the flag set before the
        // close.
        assertTrue(pp.getDataPersistor("flag").getArchiveEnabled());
    }

    @Test
    public void persistorMapPutGetRemoveContainsAndIteratorRemove()
    {
        PersistorMap map = new PersistorMap(Module.getPersistorProvider().getDataPersistor("map"));   // overwrite mode
        // "Aa" and "BB" share a hash code, so they share a bucket
        for (String k : new String[] { "Aa", "BB", "x", "y", "z" }) map.put(k, k + "!");
        // Both keys sit in one bucket, yet lookup by key still picks BB's value.
        assertEquals("BB!", map.get("BB"));
        assertEquals("z!", map.remove("z"));
        assertTrue(map.containsValue("Aa!"));
        // Removing z also removed its value.
        assertFalse(map.containsValue("z!"));
        Set<Object> seen = new HashSet<>();
        for (Iterator i = map.keySet().iterator(); i.hasNext(); )
        {
            Object k = i.next();
            seen.add(k);
            // Iterator removal deletes every key but y during iteration; seen proves all four
            // remaining keys were still visited.
            if (!k.equals("y")) i.remove();
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Aa", "BB", "x", "y")), seen);
        assertEquals(1, map.size());
        assertEquals("y!", map.get("y"));
        assertNull(map.get("Aa"));
        map.close();
        map.put("w", "w!");   // after a rewind the stored entries stay
        // close rewinds but keeps stored entries, so y plus the new w makes two.
        assertEquals(2, map.size());
        assertEquals("y!", map.get("y"));
    }

    @Test
    public void persistorMapPutReturnsThePreviousValueAndSizeCountsSharedBuckets()
    {
        PersistorMap map = new PersistorMap(Module.getPersistorProvider().getDataPersistor("map2"));
        assertNull(map.put("Aa", "1"));
        // A null value for BB is stored in Aa's bucket; put returns null because BB had no earlier
        // value.
        assertNull(map.put("BB", null));   // "Aa" and "BB" share a hash code
        // Replacing Aa returns its old value "1"; BB stays in the bucket.
        assertEquals("1", map.put("Aa", "2"));
        // size, entrySet and keySet each count both keys of the shared bucket, giving 2.
        assertEquals(2, map.size());
        assertEquals(2, map.entrySet().size());
        assertEquals(2, map.keySet().size());
        // BB's stored null value is found.
        assertTrue(map.containsValue(null));
    }

    @Test
    public void moduleDataSendsTheArchivedEntries() throws Exception
    {
        PersistorProvider pp = Module.getPersistorProvider();
        // Values are written without keys; the zip names arch-0 and arch-1 for the two writes.
        Persistor bp = pp.getBeanPersistor("arch");
        bp.write("first");
        bp.write("second");
        // An entry of a text persistor named plain, which the zip below must not contain.
        pp.getTextPersistor("plain").write(Long.valueOf(1), "not archived");
        XmlPersistor xp = pp.getXmlPersistor("xarch");
        xp.startDocument();
        xp.writeEmptyElement("e");
        xp.endDocument();
        Map<String, String> entries = new HashMap<>();
        // Fetches module.data from the Jetty connector on the port ModuleKernel picked and keeps
        // each zip entry's text by name.
        try (ZipInputStream zip = new ZipInputStream(new URL("http://127.0.0.1:" + kernel.port + "/module.data").openStream()))
        {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; )
                entries.put(e.getName(), new String(RunningAgent.readAll(zip), "UTF-8"));
        }
        // Entry names are the type, _1.0-, then the persistor name, a dash, the key and a suffix
        // per persistor kind.
        String prefix = ModuleKernel.TYPE + "_1.0-";
        assertTrue(entries.toString(), entries.get(prefix + "arch-1.bean").contains("<string>second</string>"));
        assertTrue(entries.containsKey(prefix + "arch-0.bean"));
        assertEquals("<archive><e/></archive>", entries.get(prefix + "xarch-0.xml"));
        assertFalse(entries.toString(), entries.toString().contains("plain"));
    }
}
