/*
 * Loads the data-model archive processor from a jar whose manifest names it, then runs one
 * XMLEncoder-written Bean through it. The manager scans the given directories and finds the
 * processor by its subdirectory name, dm_1. It needs the data manager context id of the current
 * ModuleClassLoader before it can look anything up. Without a licence, the processor still returns
 * PURGE but never calls insertToDB, and both the processor's and LicenseManager's licence checks
 * refuse, even once the device has collection data.
 */
package com.melnoto.kernel.persist;

import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.melnoto.datamodel.utils.DataModelArchiveProcessor;
import com.melnoto.kernel.LicenseManager;
import com.melnoto.kernel.ModuleClassLoader;
import com.melnoto.kernel.persist.bean.BeanDbInsertable;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.TestDb;

import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

public class ArchiveProcessorManagerTest
{
    /** A collected bean; records whether it was handed to insertToDB. */
    public static class Bean extends BeanDbInsertable
    {
        /**
         * Static, so the Bean instance made by the processor's decoding can report back to the
         * test.
         */
        static Collectible inserted;
        public String getArchiveName() { return "bean"; }
        public boolean insertToDB(Collectible c) { inserted = c; return true; }
    }

    /** LicenseUtils holds no licence: the loaded processor hands no bean to insertToDB, and LicenseManager refuses. */
    @Test
    public void loadedProcessorRunsArchiveButRefusesWithoutLicence() throws Exception
    {
        TestDb.enter();
        File dir = Files.createTempDirectory("processors").toFile();
        new File(dir, "dm_1").mkdirs();
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The manifest attribute names the processor class; the jar holds nothing else.
        mf.getMainAttributes().putValue(ArchiveProcessor.ARCHIVE_PROCESSOR_ATTRIBUTE, DataModelArchiveProcessor.class.getName());
        new JarOutputStream(new FileOutputStream(new File(dir, "dm_1/dm.jar")), mf).close();
        ArchiveProcessorManager manager = new ArchiveProcessorManager(new File[] { dir });
        // The cast needs the test thread's context loader to be a ModuleClassLoader.
        manager.setDataManagerContextId(((ModuleClassLoader)Thread.currentThread().getContextClassLoader()).getDataManagerContextId());
        ArchiveProcessor processor = manager.getArchiveProcessor("dm_1");
        assertEquals(DataModelArchiveProcessor.class, processor.getClass());

        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        // The archive is the XML form of one Bean, read back through getInputStream each time it
        // is asked for.
        XMLEncoder enc = new XMLEncoder(archive);
        enc.writeObject(new Bean());
        enc.close();
        Collectible c = new Collectible()
        {
            public InputStream getInputStream() { return new ByteArrayInputStream(archive.toByteArray()); }
            public String getArchiveName() { return "bean"; }
            public String getArchiveExtension() { return ".bean"; }
            // Any error reported during processing fails the test at once.
            public void setError(Throwable error) { throw new AssertionError(error); }
            public int getDeviceId() { return 81; }
            public Object getObject() { return null; }
            public void setObject(Object object) { }
            public void setDataType(String dataType) { }
        };
        processor.initialize(c);
        // Processing ends in PURGE even though nothing was inserted.
        assertEquals(ArchiveProcessor.PURGE, processor.process(c));
        processor.deinitialize(c);
        assertNull(Bean.inserted);
        assertFalse(processor.isLicensed(c, new Bean()));

        // Device 81 gets a last collect time and one SAN storage row with a disk, yet the licence
        // check still refuses.
        sql("DELETE FROM devices WHERE DeviceId=81", "DELETE FROM ent_san_storage_current WHERE DeviceId=81",
            "INSERT INTO devices (DeviceId, LastCollectTime) VALUES (81, 5)",
            "INSERT INTO ent_san_storage_current (DeviceId, numberOfDisks) VALUES (81, 1)");
        assertFalse(new LicenseManager().isLicensed(c, null));
    }
}
