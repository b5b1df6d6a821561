/*
 * Checks that a file-analysis engine keeps only a limited top list of files that pass its rules,
 * ordered by the chosen limit type, while still counting and sizing every valid file. It also
 * checks that the Exchange variant accepts every file and orders the files by size.
 */
package com.melnoto.agent.rule.fa;

import static org.junit.Assert.*;

import com.melnoto.agent.rule.AbstractRule;
import com.melnoto.agent.rule.exchange.ExchangeFARulesEngine;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileAnalysisRulesEngineTest
{
    /**
     * The file has one link, a size and a modification time; its ctime reads back as -1 in
     * getSingleFileXML.
     */
    private static FileDescription fd(String name, long size, long mtime)
    {
        List links = Arrays.asList(name);
        return new FileDescription("127.0.0.1", "/v", links, "DOM\\bob", size, 0, mtime);
    }

    private static String names(FileAnalysisRulesEngine e)
    {
        String s = "";
        for (Object o : e.getValidFiles())
            s += ((FileDescription)o).getPrimaryFilename() + " ";
        return s.trim();
    }

    @Test
    public void keepsTopFilesThatPassTheRules()
    {
        // The limit type is AGE_MODIFIED with a list size of 2; getLimitType returns it in lower
        // case.
        FileAnalysisRulesEngine e = new FileAnalysisRulesEngine(7, false, "AGE_MODIFIED", 2);
        e.addRule(new AbstractRule("Log", false) {
            // b.LOG passes this lower-case comparison, so getFileType(false) returns the type in
            // lower case.
            public boolean isValid(Object o) { return "log".equals(((FileDescription)o).getFileType(false)); }
        });
        FileDescription[] files = {fd("/v/a.log", 5, 30), fd("/v/b.LOG", 50, 10), fd("/v/c.txt", 500, 20), fd("/v/d.log", 1, 40)};
        for (FileDescription f : files)
            assertEquals(f != files[2], e.isValid(f));
        assertEquals("age_modified", e.getLimitType());
        // Of the three valid files, the two with the newest mtime are kept, newest first: d (40),
        // then a (30). b (10) is trimmed.
        assertEquals("/v/d.log /v/a.log", names(e));
        assertEquals(3, e.getTotNumOfValidFiles());
        assertEquals(1, e.getNumOfFilesTrimmed());
        // All valid files total 5+50+1=56 bytes; the kept list totals 1+5=6.
        assertEquals(56, e.getTotSizeBytesOfAllValidFiles());
        assertEquals(6, e.getTotSizeBytesOfValidFilesInList());
        FileDescription top = (FileDescription)e.getValidFiles().get(0);
        assertEquals("<File name=\"/v/d.log\" ctime=\"-1\" atime=\"0\" mtime=\"40\" owner=\"DOM\\bob\" sizeBytes=\"1\"/>\n",
            top.getSingleFileXML());
        assertEquals("127.0.0.1", top.getHostIP());

        // With no rules added, the Exchange engine accepts every file and lists them by size,
        // largest first: 500, 50, 5, 1.
        ExchangeFARulesEngine ex = new ExchangeFARulesEngine(3);
        for (FileDescription f : files)
            assertTrue(ex.isValid(f));
        assertEquals("/v/c.txt /v/b.LOG /v/a.log /v/d.log", names(ex));
        assertEquals(1000, ex.getLimitSize());
    }
}
