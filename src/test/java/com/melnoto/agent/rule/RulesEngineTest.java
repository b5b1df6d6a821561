/*
 * Checks that a RulesEngine runs its rules in the order they were added and reports which ones
 * passed and failed, both with and without fail-fast, using numeric ranges, a negated range and a
 * case-insensitive string set; an engine with no rules must throw.
 */
package com.melnoto.agent.rule;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

public class RulesEngineTest
{
    /**
     * Both modes get the same three rules. The third is negated, so 12, which lies outside
     * 100..200, passes it and is reported as Big_Negated.
     */
    private static RulesEngine engine(boolean failFast)
    {
        RulesEngine e = new RulesEngine("num", failFast, 1);
        e.addRule(new PrimitiveLongRule("Low", 0, 9, false));
        e.addRule(new PrimitiveDoubleRule("Mid", 5, 15.5, false));
        e.addRule(new PrimitiveLongRule("Big", 100, 200, true));
        return e;
    }

    @Test
    public void rulesRunInOrderAndReportPassedAndFailedNames() throws Exception
    {
        RulesEngine all = engine(false);
        // 12 is above Low's range of 0..9 but inside Mid's range of 5..15.5, so only Low fails,
        // and the later rules still run and are reported as passed.
        assertFalse(all.isValid(12));
        assertArrayEquals(new String[] {"Low"}, all.getFailedRuleNames());
        assertArrayEquals(new String[] {"Mid", "Big_Negated"}, all.getSuccessfulRuleNames());
        assertTrue(all.isValid(7.5));

        RulesEngine failFast = engine(true);
        // With fail-fast the first failure ends the run, so no rule is recorded as passed.
        assertFalse(failFast.isValid(12));
        assertEquals("Low", failFast.getFailedRuleName());
        assertEquals(0, failFast.getSuccessfulRuleNames().length);

        RulesEngine hosts = new RulesEngine("hosts", 2);
        StringRule host = new StringRule("Host", new HashMap(), false);
        host.addString("SRV1");
        hosts.addRule(host);
        assertTrue(hosts.isValid("Srv1"));
        assertFalse(hosts.isValid("srv2"));
        try
        {
            // An engine with no rules throws NoRulesFoundException instead of returning false.
            new RulesEngine("none", 3).isValid("x");
            fail("no rules");
        }
        catch (NoRulesFoundException expected)
        {
        }
    }
}
