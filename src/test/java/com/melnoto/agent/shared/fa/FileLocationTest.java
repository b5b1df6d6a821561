/*
 * Parses '?'-separated location strings into FileLocation. The cases are a local file path, a
 * remote share name built from host, export and path, and a location whose path field is empty.
 */
package com.melnoto.agent.shared.fa;

import static org.junit.Assert.*;

import org.junit.Test;

public class FileLocationTest
{
    @Test
    public void locationStringGivesLocalOrSharePath()
    {
        FileLocation local = new FileLocation();
        // The first field is read as the action start time in milliseconds, the second as the
        // ident, the path comes next to last and the remote share device id last.
        assertTrue(local.initialize("1700000000000?f1?local_fs?na?na?na?/data/x.log?5", false));
        assertEquals("/data/x.log", local.retrieveName());
        assertEquals(Long.valueOf(1700000000000L), local.getActionStartTime());
        assertEquals("f1", local.getIdent());
        assertEquals(Integer.valueOf(5), local.getRemoteShareDeviceId());

        // a Unix location names the export; the Windows share slot is "na"
        FileLocation share = new FileLocation();
        assertTrue(share.initialize("na?f2?remote_share?127.0.0.1?na?vol1?/dir/y/", true));
        // The trailing slash is dropped from the name and marks the location as a directory.
        assertEquals("//127.0.0.1/vol1/dir/y", share.retrieveName());
        assertTrue(share.isDirectory());
    }

    @Test
    public void emptyPathFieldGivesEmptyPath()
    {
        FileLocation loc = new FileLocation();
        // A string that ends with the separator still initializes, and its empty path field gives
        // an empty name.
        assertTrue(loc.initialize("na?f3?local_fs?na?na?na?", false));
        assertEquals("", loc.retrieveName());
    }
}
