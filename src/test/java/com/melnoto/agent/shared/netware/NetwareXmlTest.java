/*
 * Runs the NetWare XML digester in a module context. The module configuration names a category,
 * its data file name, its base directory, its digester rules file and its record-to-bean mapping.
 * Each directory under the base directory that holds the data file is digested into beans and
 * handed to the parser as one callback. Accounts and Account are the beans the rules build, and
 * the test ends with a few value-parsing helpers.
 */
package com.melnoto.agent.shared.netware;

import static org.junit.Assert.*;

import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.agent.shared.ModuleContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NetwareXmlTest
{
    /** Root bean of the data file. */
    public static class Accounts
    {
        /**
         * Filled through addAccount, which the set-next rule calls once for each account element.
         */
        private final List m_Accounts = new ArrayList();
        public List getAccounts() { return m_Accounts; }
        public void addAccount(Account a) { m_Accounts.add(a); }
    }

    /** One account; also its record's object definition. */
    public static class Account
    {
        /**
         * key and used are set from the element's attributes by the set-properties rule.
         */
        private String m_Key, m_Name, m_Used;
        public String getKey() { return m_Key; }
        public void setKey(String k) { m_Key = k; }
        public String getName() { return m_Name; }
        public void setName(String n) { m_Name = n; }
        public String getUsed() { return m_Used; }
        public void setUsed(String u) { m_Used = u; }
    }

    @Test
    public void dataFileInEachDirectoryBecomesParserRecords() throws Exception
    {
        String acct = Account.class.getName();
        // @HOME@ turns xmlBasedir into the temp data directory, and records lists the accts and
        // acct record names that the record element maps to the bean classes.
        try (ModuleContext ctx = new ModuleContext("nw", "", "<module><nw><ignoreOs>true</ignoreOs></nw></module>"
            + "<xml><accts><xmlFileName>acct.xml</xmlFileName><xmlBasedir>@HOME@/data</xmlBasedir>"
            + "<xmlRulesFileName>probe/accounts-rules.xml</xmlRulesFileName>"
            + "<records>accts, acct</records></accts></xml><record><accts><objectMapping>" + Accounts.class.getName()
            + "</objectMapping><objectDefinition>ttnull</objectDefinition></accts><acct><objectMapping>" + acct
            + "</objectMapping><objectDefinition>" + acct + "</objectDefinition></acct></record>"))
        {
            new File(ctx.dir, "probe").mkdir();   // the rules ship with the module, not on the agent's class path
            // For accounts this creates Accounts; for each nested account it creates an Account,
            // copies the attributes to its properties and passes it to addAccount.
            ModuleContext.write(new File(ctx.dir, "probe/accounts-rules.xml"), "<digester-rules><pattern value=\"accounts\">"
                + "<object-create-rule classname=\"" + Accounts.class.getName() + "\"/><pattern value=\"account\">"
                + "<object-create-rule classname=\"" + acct + "\"/><set-properties-rule/>"
                + "<set-next-rule methodname=\"addAccount\"/></pattern></pattern></digester-rules>");
            File a = new File(ctx.home, "data/a");
            a.mkdirs();
            // The file sits in data/a. The test expects used to read 1,024MB, without the &nbsp;
            // between the number and the unit.
            ModuleContext.write(new File(a, "acct.xml"), "<accounts>\n\n<account key=\"bob\" used=\"1,024&nbsp;MB\"/></accounts>");
            ModuleContext.Gpm gpm = new ModuleContext.Gpm();
            MockCallback cb = gpm.mock("nw");
            MockParser mp = gpm.parser(cb);
            List cats = Collections.singletonList("accts");
            // Registers the record and object definitions for the categories with the parser
            // before anything is digested.
            NetwareUtils.addNewRecordAndObjectDefToParser(cats, mp);
            XmlDigester digester = new XmlDigester(gpm, mp, cb);
            // The digester takes its per-category settings from this map, which is built from the
            // module configuration by parseXmlConfig.
            digester.setNetwareXmlConfigMap(Collections.singletonMap("accts", NetwareUtils.parseXmlConfig("accts")));
            digester.runNewDigester(cats);
            assertEquals(1, gpm.handled.size());
            String data = (String)gpm.handled.get(0);
            // There is one acct record keyed by bob, with name set to a, the directory's name, and
            // used set to 1,024MB. The regex accepts either field order.
            assertTrue(data, data.matches("\\{acct=\\{bob=\\{(name=a, used=1,024MB|used=1,024MB, name=a)\\}\\}\\}"));
            // parseMemValue followed by removeCommas turns 1,024MB into 1024.
            assertEquals("1024", NetwareUtils.removeCommas(NetwareUtils.parseMemValue("1,024MB")));
            assertEquals("12", NetwareUtils.removeExtraChars("12 KB"));
            assertEquals("Normal", NetwareUtils.parseCpuHealthDesc("CPU-Normal"));

            // a directory without the data file hands nothing on
            new File(a, "acct.xml").delete();
            // After the rename, data/b holds no acct.xml, so the second run hands nothing on and
            // handled stays at one entry.
            a.renameTo(new File(ctx.home, "data/b"));
            digester.runNewDigester(cats);
            assertEquals(1, gpm.handled.size());
        }
    }
}
