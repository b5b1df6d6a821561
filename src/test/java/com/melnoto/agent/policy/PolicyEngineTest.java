/*
 * A ModuleKernel in this JVM runs the example rules module. The test thread takes a class loader
 * built from that module's load record, and the kernel's exec handler for Rules is replaced by a
 * recorder, so every result sent to putevalresult lands in s_Rules. Most tests build a Repository
 * with one Box container, register a PolicyEngineManager for hand-built Cond queries, feed raw
 * TekObjects, and compare the recorded condition names and result fields. The Gpm tests go through
 * a parser module instead, setting conditions through REMOTE_setConditions and parsing mock
 * records. Recorded results are cleared before each test, and trap datagrams from the kernel
 * arrive on a local UDP socket.
 */
package com.melnoto.agent.policy;

import static org.junit.Assert.*;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.GenericParserSubModule;
import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.agent.policy.eval.common.CIEvaluator;
import com.melnoto.bootstrap.RunningAgent;
import com.melnoto.datamodel.AggInfo;
import com.melnoto.datamodel.Container;
import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.GenericDataModel;
import com.melnoto.datamodel.GenericTekObject;
import com.melnoto.datamodel.Repository;
import com.melnoto.datamodel.TekObject;
import com.melnoto.datamodel.dmo.strg.FileSystemDO;
import com.melnoto.kernel.load.ModuleController;
import com.melnoto.kernel.persist.ModuleKernel;
import com.melnoto.utils.Collectible;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Conditions through PolicyEngineManager on a Repository's Container, as a parser module joins
 * them; the results go to mod.adm.rules.Rules.putevalresult (here a recorder).
 */
public class PolicyEngineTest
{
    /**
     * The module copied into the kernel and the name under which the recorder replaces its exec
     * handler.
     */
    static final String RULES = "mod.adm.rules.Rules";
    /**
     * Used as the "class" value of conditions on GenericDataModel and in extract field names.
     */
    static final String GDM = GenericDataModel.class.getName();
    /**
     * Its port goes into the kernel's trap destinations, so the rtstrgstat test can read the
     * traps.
     */
    private static DatagramSocket s_Traps;
    private static ModuleKernel s_Kernel;
    /**
     * Stays registered for the whole class, so clear must empty it before each test.
     */
    private static final Rules s_Rules = new Rules();

    /**
     * A kernel in this JVM running the example rules module, whose context the test thread takes
     * (for the persistors); its exec handler is then replaced by the recorder.
     */
    @BeforeClass
    public static void startKernel() throws Exception
    {
        // Port 0 binds a free ephemeral port on the loopback address.
        s_Traps = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        s_Kernel = new ModuleKernel("<trap><destinations>127.0.0.1:" + s_Traps.getLocalPort() + ":public</destinations></trap>", null);
        // The module is copied into administrative/, and the test waits until its log reports
        // "Rules started", so the exec handler below replaces one that already exists.
        FileUtils.copyDirectory(new File("target/examples/" + RULES + "_1.0"), new File(s_Kernel.home, "administrative/" + RULES + "_1.0"));
        RunningAgent.await("rules module", () -> RunningAgent.read(new File(s_Kernel.home, "logs/" + RULES + ".log")).contains("Rules started"));
        // Gives the test thread the rules module's classes, which the persistors use when
        // evaluators run on this thread.
        Thread.currentThread().setContextClassLoader(new ModuleController(new File[0], s_Kernel.core.getLoadProvider().getLoadRecord(RULES)));
        // From here on, every REMOTE_putevalresult call to Rules is recorded by s_Rules.
        s_Kernel.core.getExecProvider().addExecHandler(RULES, s_Rules);
    }

    @AfterClass
    public static void stopKernel() throws Exception
    {
        // The kernel is closed before the socket it sends traps to.
        s_Kernel.close();
        s_Traps.close();
    }

    @Before
    public void clear()
    {
        s_Rules.conditions.clear();
        s_Rules.results.clear();
    }

    @Test
    public void thresholdGoesOnActiveAndOff() throws Exception
    {
        // Reports when value stays above 90 for at least 50 ms per id.
        Repository r = engine(null, GenericDataModel.class, q("ident", "hot", "trigger", "threshold", "class", GDM,
            "compare", "value|Value,numeric,gt,90", "duration", "50"));
        // 95 starts the duration; the 100 ms sleep outlasts the 50 ms, so the next high reading
        // can fire.
        feed(r, gto("key", "cpu", "value", "95"));
        Thread.sleep(100);
        for (String v : new String[] { "96", "97", "80", "82" })
            feed(r, gto("key", "cpu", "value", v));
        // Trace: 96 → on, 97 → active, 80 → off, and 82 stays low and sends nothing; 95 sent
        // nothing because the duration had not yet passed.
        assertEquals("[on, active, off]", s_Rules.values("state"));
        assertEquals("[96, 97, 80]", s_Rules.values("datavalue"));
        assertEquals("[hot, hot, hot]", s_Rules.conditions.toString());
    }

    @Test
    public void thresholdTurnsOffEachIdOnItsOwn() throws Exception
    {
        Repository r = engine(null, GenericDataModel.class, q("ident", "hot", "trigger", "threshold", "class", GDM,
            "compare", "value|Value,numeric,gt,90", "duration", "50"));
        feed(r, gto("key", "cpu", "value", "95"));
        feed(r, gto("key", "mem", "value", "95"));
        Thread.sleep(100);
        // cpu and mem are separate ids with separate durations, both started before the sleep.
        for (String[] kv : new String[][] { { "cpu", "95" }, { "mem", "95" }, { "cpu", "80" }, { "mem", "80" } })
            feed(r, gto("key", kv[0], "value", kv[1]));
        // Both second readings turn on, then each 80 turns off only its own id.
        assertEquals("[on, on, off, off]", s_Rules.values("state"));
    }

    @Test
    public void checkvalReportsEveryMatchingPass() throws Exception
    {
        // checkval reports each pass that matches, with no duration or state.
        Repository r = engine(null, GenericDataModel.class, q("trigger", "checkval", "class", GDM, "compare", "value|Value,numeric,gte,90"));
        for (String v : new String[] { "95", "50", "90" })
            feed(r, gto("key", "cpu", "value", v));
        // 50 fails ≥ 90 and is skipped; 95 and 90 are both reported.
        assertEquals("[95, 90]", s_Rules.values("datavalue"));
        // Built from the label after '|', the operator and the number as a float; the double
        // spaces are part of the expected text.
        assertEquals("Value  >=  90.0 ", s_Rules.results.get(0).get("conditionString"));
    }

    @Test
    public void extractWithAnEmptyCompareReturnsTheFields() throws Exception
    {
        // With an empty compare, extract reports the listed fields, named by class and property.
        Repository r = engine(null, GenericDataModel.class, q("trigger", "extract", "class", GDM, "compare", "",
            "fields", GDM + ".value," + GDM + ".unit"));
        feed(r, gto("key", "cpu", "value", "42"));
        assertEquals("[42]", s_Rules.values("value"));
        // A property never set on the object is reported as "ttnull".
        assertEquals("[ttnull]", s_Rules.values("unit"));
    }

    @Test
    public void assetChangesAgainstTheStoredState() throws Exception
    {
        // Compares each Disk's size with the state stored for device dev1.
        Query q = q("trigger", "assetchange", "class", Disk.class.getName(), "deviceIdent", "dev1", "assetFields", "size");
        Repository r = engine("dev1", Disk.class, q);
        for (Disk d : new Disk[] { disk("a", 1), disk("b", 2), disk("a", 1) })   // discovery until a key repeats: stored
            feed(r, d);
        // Discovery stores the state and reports nothing.
        assertTrue(s_Rules.results.isEmpty());
        r = engine("dev1", Disk.class, q);   // a new evaluator starts from the bean persistor's state
        for (Disk d : new Disk[] { disk("a", 5), disk("c", 3), disk("a", 5) })
            feed(r, d);
        // Trace: a's size goes from 1 to 5 (chgvalue, old 1.0 and new 5.0), c is new (chgadd, new
        // c), and b is gone once a repeats (chgdelete, old b); "na" fills the side that is absent.
        assertEquals("[chgvalue, chgadd, chgdelete]", s_Rules.values("type"));
        assertEquals("[1.0, na, b]", s_Rules.values("old"));
        assertEquals("[5.0, c, na]", s_Rules.values("new"));
    }

    @Test
    public void rtperfstatGivesTheCiStatus() throws Exception
    {
        // High error needs two readings above 90 and high warning one above 80; low error needs
        // one below 5 and low warning one below 10.
        Repository r = engine(null, Fs.class, q("ident", "pct", "trigger", "rtperfstat", "class", Fs.class.getName(),
            "compare", "cmn_fs_used_percent|Used,numeric,gt,0", "ErrHighVal", "90", "ErrHighIter", "2", "WarHighVal", "80",
            "WarHighIter", "1", "ErrLowVal", "5", "ErrLowIter", "1", "WarLowVal", "10", "WarLowIter", "1"));
        for (float pct : new float[] { 85, 95, 96, 8, 3 })
            feed(r, fs("/", 0, 0, pct));
        // 95 is only the first of two readings needed for the high error, so it keeps 85's status;
        // 96 changes it. 8 and 3 each change the status after a single reading.
        assertEquals("[12, 12, 22, 11, 21]", s_Rules.values("cistatus"));
    }

    @Test
    public void rtstrgstatTopFileSystemsAndDiskFullTrap() throws Exception
    {
        // Disk-use threshold of 80 percent, with /boot given as excluded.
        Repository r = engine(null, Fs.class, q("trigger", "rtstrgstat", "class", Fs.class.getName(), "DUPercentage", "80",
            "ExcludeFS", "/boot"));
        feed(r, fs("/home", 10, 100, 10));
        feed(r, fs("/boot", 95, 100, 95));
        feed(r, fs("/", 90, 100, 90));
        // Nothing is reported per object; the result comes only after notifyParserFinished.
        assertTrue(s_Rules.results.isEmpty());
        r.notifyParserFinished(Fs.class);
        EvaluationResult e = s_Rules.results.get(0);
        // Highest used percent first, with /boot included, then seven empty entries pad the list
        // to ten.
        assertEquals("'/boot',95,100,'/',90,100,'/home',10,100" + String.join("", Collections.nCopies(7, ",'',null,null")), e.get("topfs"));
        // 105 is 90 + 5 + 10 MB free over a total of 300, so all three file systems count here.
        assertEquals("105.0/300.0/1", e.get("freesysmb") + "/" + e.get("totsysmb") + "/" + e.get("status"));
        // A receive waits at most 10 seconds and throws if no trap arrives.
        s_Traps.setSoTimeout(10000);
        for (String trap = ""; !trap.contains("Threshold90% exceeded"); )   // other traps (data ready) may come first
        {
            // A fresh 2048-byte buffer for each datagram.
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            s_Traps.receive(p);
            // ISO-8859-1 maps each byte to one char, so the text search works on a binary trap
            // payload.
            trap = new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void comparisonLanguageWithSourceAndObjectFilters() throws Exception
    {
        // Each condition is named by its ident and tested against name cpu, value 95, up true.
        String[][] c = { { "gt", "value|V,numeric,gt,90" }, { "lte", "value|V,numeric,lte,94" }, { "like", "name|N,string,like,c.u" },
            { "contains", "name|N,string,contains,PU|xx" }, { "in", "name|N,string,in,mem|swap" }, { "neqs", "name|N,string,neqs,cpu" },
            { "bool", "up|U,boolean,eqs,true" } };
        List<Query> conditions = new ArrayList<>();
        for (String[] s : c)
            conditions.add(q("ident", s[0], "trigger", "checkval", "class", GDM, "compare", s[1]));
        // The source filter passes if name equals mem or up is true; here it passes through up.
        conditions.add(q("ident", "source", "trigger", "checkval", "class", GDM, "compare", "value|V,numeric,gt,0",
            "source", "#tt#where#tt#,name|N,string,eqs,mem#tt#or#tt##tt#where#tt#,up|U,boolean,eqs,true"));
        // Only objects whose name ends with x; cpu is filtered out, so this one is never reported.
        conditions.add(q("ident", "object", "trigger", "checkval", "class", GDM, "compare", "value|V,numeric,gt,0",
            "objectfilter", "#tt#where#tt#,name|N,string,endswith,x"));
        Repository r = engine(null, GenericDataModel.class, conditions.toArray(new Query[0]));
        feed(r, gto("key", "cpu", "name", "cpu", "value", "95", "up", "true"));
        // Sorted so that the check doesn't depend on the order in which the evaluators ran.
        Collections.sort(s_Rules.conditions);
        // lte fails (95 > 94), in fails (cpu is neither mem nor swap), neqs fails (name is cpu),
        // and object is filtered out.
        assertEquals("[bool, contains, gt, like, source]", s_Rules.conditions.toString());
    }

    @Test
    public void sourceConditionStringNamesOnlyTheMatchingBranch() throws Exception
    {
        Repository r = engine(null, GenericDataModel.class, q("trigger", "checkval", "class", GDM, "compare", "value|V,numeric,gt,0",
            "source", "#tt#where#tt#,name|N,string,eqs,mem#tt#or#tt##tt#where#tt#,up|U,boolean,eqs,true"));
        feed(r, gto("key", "cpu", "name", "cpu", "value", "95", "up", "true"));
        // Only the branch that matched, up == true, appears after "where".
        assertEquals("V  >  0.0  where U  ==  true ", s_Rules.results.get(0).get("conditionString"));
    }

    @Test
    public void eachEventReachesAnEvaluatorOnceAndNoneAfterRemoval() throws Exception
    {
        // registerContainer registers the manager after every container, as GenericParserModule does
        Repository r = new Repository(null, null, null);
        // No device id and no further arguments; one checkval condition.
        PolicyEngineManager pem = new PolicyEngineManager(Arrays.asList(q("trigger", "checkval", "class", GDM, "compare", "value|V,numeric,gt,0")), null);
        for (Class c : new Class[] { GenericDataModel.class, Disk.class })
        {
            r.registerContainer(new Box(c));
            // Registering after each container puts the manager on r twice.
            pem.register(r);
        }
        feed(r, gto("key", "cpu", "value", "1"));
        // Even with two registrations, one fed object gives one result.
        assertEquals(1, s_Rules.results.size());
        pem.removeAsListener(r);
        feed(r, gto("key", "cpu", "value", "1"));
        // After removeAsListener, feeding again records nothing.
        assertEquals(1, s_Rules.results.size());
    }

    @Test
    public void ciEvaluatorFromARegisteredFactory() throws Exception
    {
        // Builds a CIEvaluator for trigger "ci", turning its checked config exception into an
        // unchecked one.
        EvaluatorFactory f = new EvaluatorFactory() {
            public String getTriggerType() { return "ci"; }
            public Evaluator createEvaluator(Query q)
            {
                try { return new CIEvaluator(q); } catch (PolicyConfigException e) { throw new IllegalStateException(e); }
            }
        };
        // The registry is static, so the factory is deregistered again at the end of this test.
        EvaluatorRegistry.registerEvaluatorFactory(f);
        Repository r = engine(null, Fs.class, q("trigger", "ci", "class", Fs.class.getName(), "compare", "cmn_fs_used_percent|Used,numeric,gt,0",
            "ErrLowVal", "5", "ErrLowIter", "1", "WarLowVal", "10", "WarLowIter", "1"));
        feed(r, fs("/", 0, 0, 8));
        // 8 is below WarLowVal 10 but not below ErrLowVal 5.
        assertEquals("[11]", s_Rules.values("cistatus"));
        // deRegister returns the factory it removed; after that, no evaluator is created for "ci".
        assertSame(f, EvaluatorRegistry.deRegisterEvaluatorFactory(f));
        assertNull(EvaluatorRegistry.CreateEvaluator(q("trigger", "ci")));
    }

    @Test
    public void newConditionsReplaceTheEvaluatorsOnTheNextParsedData() throws Exception
    {
        Gpm gpm = new Gpm();
        gpm.registerContainer(new Box(GenericDataModel.class));
        for (String ident : new String[] { "old", "new" })
        {
            // Each call replaces the conditions, and the next parse uses only the new ones, so
            // each ident is reported once.
            gpm.REMOTE_setConditions(new Vector(Arrays.asList(q("ident", ident, "trigger", "checkval", "class", GDM, "compare", "value|V,numeric,gt,0"))));
            gpm.parse("cpu", "1");
        }
        assertEquals("[old, new]", s_Rules.conditions.toString());
    }

    @Test
    public void aRemovedRepositoryIsGoneAndItsIdIsNotGivenAgain() throws Exception
    {
        Gpm gpm = new Gpm();
        // createRepository returns an id that persistRepository takes.
        String a = gpm.createRepository("a", "vm"), b = gpm.createRepository("b", "vm");
        gpm.removeRepository("a", "vm");
        // The removed repository can't be persisted; the one that remains can.
        assertFalse(gpm.persistRepository(a));
        assertTrue(gpm.persistRepository(b));
        // The new repository must not get b's id.
        assertNotEquals(b, gpm.createRepository("c", "vm"));
    }

    @Test
    public void parsedRecordsKeepTheirOwnState() throws Exception
    {
        Gpm gpm = new Gpm();
        gpm.registerContainer(new Box(GenericDataModel.class));
        // Two conditions on the same records: an asset change on value and a threshold above 90
        // for 50 ms.
        gpm.REMOTE_setConditions(new Vector(Arrays.asList(q("ident", "asset", "trigger", "assetchange", "class", GDM, "datamodel", "Records",
            "assetFields", "value"), q("ident", "hot", "trigger", "threshold", "class", GDM,
            "compare", "value|V,numeric,gt,90", "duration", "50"))));
        // cpu and disk become separate records, each keyed by its primary key.
        gpm.parse("cpu", "42", "disk", "95");
        assertTrue(s_Rules.conditions.toString(), s_Rules.results.isEmpty());   // first pass: discovery, disk starts over
        Thread.sleep(100);
        // disk at 96 after the sleep turns the threshold on; cpu's change from 42 to 43 may be
        // reported too, so the result is found by the index of "hot", not by position.
        gpm.parse("cpu", "43", "disk", "96");
        int hot = s_Rules.conditions.indexOf("hot");
        assertEquals("on", s_Rules.results.get(hot).get("state"));
        assertEquals("96", s_Rules.results.get(hot).get("datavalue"));
    }

    /** A repository holding one container of the DO class, with the conditions' evaluators registered on it. */
    static Repository engine(String deviceId, Class doClass, Query... conditions)
    {
        // Only the device id is given; the other arguments are null.
        Repository r = new Repository(deviceId, null, null);
        r.registerContainer(new Box(doClass));
        // The manager is registered after the container, as a parser module does it.
        new PolicyEngineManager(Arrays.asList(conditions), null).register(r);
        return r;
    }

    /** Hands one parsed object to the repository as raw data. */
    static void feed(Repository r, TekObject to)
    {
        AggInfo a = new AggInfo();
        // Marks the data as raw, as parsed data is.
        a.setType("raw");
        // "cb" for both names; this test helper always passes false.
        r.addToRepository("cb", "cb", to, false, a);
    }

    /**
     * Pairs of key and value; an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static Cond q(String... kv)
    {
        Cond c = new Cond();
        for (int i = 0; i < kv.length; i += 2)
            c.m_Params.put(kv[i], kv[i + 1]);
        return c;
    }

    static GenericTekObject gto(String... kv)
    {
        GenericTekObject t = new GenericTekObject();
        for (int i = 0; i < kv.length; i += 2)
            t.setProperties(kv[i], kv[i + 1]);
        return t;
    }

    static Disk disk(String name, int size)
    {
        Disk d = new Disk();
        d.setName(name);
        d.setSize(size);
        return d;
    }

    static Fs fs(String id, float used, float total, float pct)
    {
        Fs f = new Fs();
        f.setCmn_fs_id(id);
        f.setCmn_fs_used_in_mb(used);
        f.setCmn_fs_size_in_mb(total);
        f.setCmn_fs_used_percent(pct);
        return f;
    }

    /** A parser module whose sub-module hands each mock pass to the repository. */
    public static class Gpm extends GenericParserModule
    {
        /**
         * Created at field initialization from the inherited m_ParserMgr, before the constructor
         * body runs.
         */
        private final MockCallback m_Cb = m_ParserMgr.createMockCallback(this, "m");

        public Gpm()
        {
            new GenericParserSubModule(this, m_ParserMgr) {
                public void startSubModule() {}
                public void stopSubModule() {}
                // The sub-module's only work is to refresh the module's repository from the
                // callback.
                public void handleParsedData(Callback cb, String[] names, boolean finished) { m_GenericParserModule.refreshRepository(cb); }
            };
        }

        /** One pass of record m, with a primary key and its value for each pair given. */
        void parse(String... keyValues) throws Exception
        {
            MockParser mp = m_ParserMgr.getMockParser(m_Cb);
            // Cleared so that each pass holds only the pairs given to it.
            mp.removeAllData();
            for (int i = 0; i < keyValues.length; i += 2)
                mp.addValue("m", keyValues[i], "value", keyValues[i + 1], false);
            // GenericTekObject, which is what Box builds GenericDataModel objects from.
            mp.setObjectDefinitionForRecord("m", GenericTekObject.class.getName());
            handleParsedData(m_Cb, new String[] { "m" });
        }

        protected void startGenericParserModule() {}
        protected void stopGenericParserModule() {}
    }

    /** Records what the evaluators send to mod.adm.rules.Rules. */
    public static class Rules
    {
        /**
         * Condition names in call order, matched index by index with results.
         */
        public final List<String> conditions = new ArrayList<>();
        public final List<EvaluationResult> results = new ArrayList<>();

        public Boolean REMOTE_putevalresult(String condition, EvaluationResult result)
        {
            conditions.add(condition);
            results.add(result);
            return Boolean.TRUE;
        }

        /**
         * The values for one key, joined as a List's text, such as "[96, 97, 80]"; a missing key
         * shows as null.
         */
        String values(String key)
        {
            List<Object> v = new ArrayList<>();
            for (EvaluationResult r : results)
                v.add(r.get(key));
            return v.toString();
        }
    }

    static class Cond extends Query
    {
        /**
         * Raw map; getValue casts to String, so a non-string value would throw ClassCastException.
         */
        final Map m_Params = new HashMap();
        public String getValue(String key) { return (String)m_Params.get(key); }
        /**
         * Every query reports as new, and setIsNew ignores its argument.
         */
        public boolean getIsNew() { return true; }
        public void setIsNew(boolean b) {}
        public Map getParams() { return m_Params; }
    }

    /** A container of one DO class, built from GenericTekObject for GenericDataModel, else from the DO class itself. */
    public static class Box extends Container
    {
        public Box(Class c)
        {
            useDefinition(Collections.singletonMap(c, new Class[] { c == GenericDataModel.class ? GenericTekObject.class : c }));
        }
        public String getArchiveName() { return "box"; }
        /**
         * Reports success without storing anything.
         */
        public boolean insertToDB(Collectible c) { return true; }
    }

    /** A data object that is its own TekObject, with an int asset field. */
    public static class Disk extends DataModel implements TekObject
    {
        private String name;
        private int size;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getSize() { return size; }
        public void setSize(int size) { this.size = size; }
        /**
         * The name is the key, so disks with the same name are treated as the same asset across
         * passes.
         */
        public String getKey() { return name; }
        public DataModel populateFrom(TekObject to) { return populate(false, to); }
    }

    public static class Fs extends FileSystemDO
    {
        /**
         * Fills a file system object from a TekObject in the same way Disk does.
         */
        public DataModel populateFrom(TekObject to) { return populate(false, to); }
    }
}
