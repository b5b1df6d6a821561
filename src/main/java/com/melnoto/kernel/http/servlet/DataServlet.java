/*
 * Serves kernel data over HTTP as zip streams and handles purging of archived records. A GET of
 * /module.data streams persisted data up to a size threshold and records the send time. A later
 * POST to the same path lists record indexes to remove and logs the time since that send. A GET of
 * /kernel.data zips files from the log, data and core directories, filtered by patterns from the
 * request. The two timing fields are shared by every request to this servlet instance.
 */
package com.melnoto.kernel.http.servlet;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.Persistor;
import com.melnoto.kernel.persist.PersistorProvider;
import com.melnoto.utils.CollectionOutputStream;
import com.melnoto.utils.FileEventHandler;
import com.melnoto.utils.FileUtils;
import com.melnoto.utils.os.OSUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class DataServlet extends CoreServlet {

    private final static long serialVersionUID = 1L;

    private Logger logger = Logger.getLogger(DataServlet.class);

    /**
     * Set after a /module.data GET completes, then read and cleared to 0 by the next purge POST.
     * If no GET came first, the logged duration is measured from 0, the epoch.
     */
    private long dataLastSent;
    /**
     * Number of items written by the last archive download that finished without an exception;
     * reported in the purge log.
     */
    private int dataWritten;

    /**
     * Keeps a long purge response alive by writing a zero byte and flushing every 5 seconds on a
     * background thread. The first failed write, or an interrupt, ends the loop silently.
     */
    private class TimeoutKeepAlive implements Runnable {

        private OutputStream os;
        private boolean run;
        private Thread internal;

        public TimeoutKeepAlive(OutputStream os) {
            this.os = os;
            this.run = true;
            this.internal = new Thread(this, TimeoutKeepAlive.class.getSimpleName());
        }

        public void run() {
            try {
                while (run && !Thread.currentThread().isInterrupted()) {
                    os.write(0);
                    os.flush();
                    Thread.sleep(5000);
                }
            } catch (Exception e) {
            }
        }

        public void start() {
            internal.start();
        }

        /**
         * Clears the flag and interrupts the sleep so the thread stops promptly, then joins before
         * closing so that no write runs against a closed stream. The response stream is closed
         * here, so nothing more can be written to it afterwards.
         */
        public void halt() {
            run = false;
            internal.interrupt();
            try {
                internal.join();
                os.close();
            } catch (Exception e) {
                // Write may have failed!
            }
        }

    }

    /**
     * Decides for each file whether to add it to the zip. Include patterns take precedence: when
     * any include is given, exclusions are ignored entirely. With neither list, every regular file
     * is added.
     */
    private class KernelDataEventHandler implements FileEventHandler {

        private final CollectionOutputStream collectionOutputStream;
        private String baseDirectory;
        private Pattern[] includes;
        private Pattern[] excludes;
        private int totalFiles;

        public KernelDataEventHandler(List inclusions, List exclusions, CollectionOutputStream plos) {
            this.collectionOutputStream = plos;

            this.includes = null;
            this.excludes = null;

            int index = 0;
            String pattern = null;

            if (inclusions != null) {
                // Slots stay aligned with the input list. A pattern that fails to compile leaves
                // its slot null, and the index still advances.
                this.includes = new Pattern[inclusions.size()];
                logger.info(" - Will include files matching: [Ignoring all exclusions]");
                Iterator piter = inclusions.iterator();
                while (piter.hasNext()) {
                    try {
                        this.includes[index] = Pattern.compile(pattern = (String) piter.next());
                        logger.info("   - " + pattern);
                    } catch (PatternSyntaxException e) {
                        logger.info("   - " + pattern + " [Ignoring this pattern: " + e.getMessage() + "]");
                    }
                    index++;
                }
            } else if (exclusions != null) {
                this.excludes = new Pattern[exclusions.size()];
                logger.info(" - Will exclude files matching:");
                Iterator piter = exclusions.iterator();
                while (piter.hasNext()) {
                    try {
                        this.excludes[index] = Pattern.compile(pattern = (String) piter.next());
                        logger.info("   - " + pattern);
                    } catch (PatternSyntaxException e) {
                        logger.info("   - " + pattern + " [Ignoring this pattern: " + e.getMessage() + "]");
                    }
                    index++;
                }
            }

        }

        public void setBaseDirectory(String baseDirectory) {
            this.baseDirectory = baseDirectory;
        }

        /**
         * Patterns are tested with find against the absolute path, so they match any substring.
         * For example, include '\.log$' adds /srv/logs/a.log but skips /srv/data/b.bin, and
         * exclude 'tmp' drops any path containing 'tmp'. Directories are never added.
         */
        public void handle(File file) {
            try {
                if (file.isDirectory()) {
                    return;
                }
                String filename = file.getAbsolutePath();
                String fullpath = file.getAbsolutePath();
                if (includes != null) {
                    for (int i = 0; i < includes.length; i++) {
                        // Patterns that failed to compile are left empty and skipped
                        if (includes[i] == null) {
                            continue;
                        }
                        Matcher matcher = includes[i].matcher(filename);
                        if (matcher.find()) {
                            totalFiles++;
                            collectionOutputStream.writeFileToZip(fullpath, baseDirectory);
                            return;
                        }
                    }
                    // When includes are present, a file that matches none of them is skipped,
                    // including when every include pattern failed to compile.
                    return;

                } else if (excludes != null) {
                    for (int i = 0; i < excludes.length; i++) {
                        if (excludes[i] == null) {
                            continue;
                        }
                        Matcher matcher = excludes[i].matcher(filename);
                        if (matcher.find()) {
                            return;
                        }
                    }
                }

                totalFiles++;
                collectionOutputStream.writeFileToZip(fullpath, baseDirectory);

            } catch (IOException e) {
                logger.warn("Could not add zip file: " + e.getMessage(), e);
            }
        }
    }

    public DataServlet(Core core) {
        super(core);
    }

    /**
     * Streams persisted data as a zip and stops once the threshold is reached. The threshold comes
     * from the persistor provider unless the request gives a non-negative integer: '-1' or 'abc'
     * keep the default, and '0' replaces it.
     */
    private void getArchiveData(HttpServletRequest req, HttpServletResponse resp) throws IOException {

        String param = req.getParameter("threshold");

        resp.setHeader("OS-Type", OSUtils.getOSName());
        resp.setContentType("application/zip");

        int threshold = getCore().getPersistorProvider().getCollectionThreshold();

        try {
            if (param != null) {
                int value = Integer.parseInt(param);
                if (value >= 0) {
                    threshold = value;
                }
            }
        } catch (NumberFormatException e) {

        }

        ZipOutputStream zos = new ZipOutputStream(resp.getOutputStream());
        zos.setLevel(5);
        CollectionOutputStream cos = new CollectionOutputStream(zos);

        try {
            cos.setThreshold(threshold);
            getCore().getPersistorProvider().writePersistors(cos);
            // Reached only on success, so an aborted download leaves the previous count in place.
            dataWritten = cos.getWritten();
        } catch (IOException e) {
            String msg = e.getMessage();
            // Reaching the threshold shows up as an IOException whose message contains
            // 'threshold-marker'. That ends the stream normally and is not logged, while any other
            // failure is logged.
            if (msg == null || msg.indexOf("threshold-marker") == -1) {
                logger.error("Error sending data:", e);
            }
            // No harm, we simply exceeded our maximum data threshold... Not really an error
        } finally {
            try {
                // Close runs on every path, including after the threshold stops the write; a
                // failed close is ignored.
                cos.close();
            } catch (IOException e) {
                // Ignore, socket may have died...
            }
        }

    }

    /**
     * Zips files from the log directory, the persistor data directory and the core path, in that
     * order. The handler's base directory is set to each tree before it is walked. Either of the
     * first two is skipped when null, and the core path is always walked.
     */
    private void getKernelData(HttpServletRequest req, HttpServletResponse resp) throws IOException {

        resp.setContentType("application/zip");

        ZipOutputStream zos = new ZipOutputStream(resp.getOutputStream());
        zos.setLevel(9);
        CollectionOutputStream plos = new CollectionOutputStream(zos);

        List exclusionList = null;
        // Repeated exclude and include parameters each become one pattern.
        String[] excludes = req.getParameterValues("exclude");
        if (excludes != null) {
            exclusionList = Arrays.asList(excludes);
        }

        List inclusionList = null;
        String[] includes = req.getParameterValues("include");
        if (includes != null) {
            inclusionList = Arrays.asList(includes);
        }

        KernelDataEventHandler kdeh = new KernelDataEventHandler(inclusionList, exclusionList, plos);

        File logDir = getCore().getLogDirectory();
        if (logDir != null) {
            kdeh.setBaseDirectory(logDir.getAbsolutePath());
            FileUtils.walkFileSystem(logDir, kdeh);
        }

        File dataDir = getCore().getPersistorProvider().getDataDirectory();
        if (dataDir != null) {
            kdeh.setBaseDirectory(dataDir.getAbsolutePath());
            FileUtils.walkFileSystem(dataDir, kdeh);
        }

        File base = getCore().getPath();
        kdeh.setBaseDirectory(base.getAbsolutePath());
        FileUtils.walkFileSystem(base, kdeh);

        // Closed only after all three walks, so every matched file is in the same zip.
        plos.close();

    }

    /**
     * Purges archived records named in the request body, one line per archive. The whole body is
     * read into memory first. Only then does the keep-alive thread start writing to the response
     * while the lines are processed.
     */
    private void postArchiveData(HttpServletRequest req, HttpServletResponse resp) throws IOException {

        InputStreamReader isr = new InputStreamReader(req.getInputStream());
        LineNumberReader lnr = new LineNumberReader(isr);
        logger.info("Purging archive indexes:");

        String line = null;
        StringBuffer sb = new StringBuffer();
        while ((line = lnr.readLine()) != null) {
            sb.append(line).append("\n");
        }
        lnr.close();

        TimeoutKeepAlive tka = new TimeoutKeepAlive(resp.getOutputStream());

        try {

            tka.start();
            String[] pair = new String[2];
            lnr = new LineNumberReader(new StringReader(sb.toString()));

            // Each line has the form name_x-id=i1,i2,... For 'rec_v-42=1,2,3', mindex is 3 and
            // vindex is 5, so the record is 'rec', the identifier is '42' and the indexes are 1, 2
            // and 3. Without a '-' after the '_', the identifier is the whole part before '='.
            while ((line = lnr.readLine()) != null) {
                String archive = null;
                try {
                    pair = line.split("=");
                    archive = pair[0];
                    int mindex = archive.indexOf("_");
                    int vindex = archive.indexOf("-", mindex);
                    String rcrdName = archive.substring(0, mindex);
                    String identifier = archive.substring(vindex + 1);
                    LoadRecord loadRecord = getCore().getLoadProvider().getLoadRecord(rcrdName);
                    // Persistors come from the core of the loader that owns the record, not from
                    // this servlet's core. Only the first match is purged, and an empty result
                    // skips the line.
                    PersistorProvider pp = loadRecord.getLoader().getCore().getPersistorProvider();
                    List persistors = pp.getPersistors(loadRecord, identifier, new short[]{0, 1});
                    if (persistors.size() > 0) {
                        Persistor persistor = (Persistor) persistors.get(0);
                        persistor.setResolveValues(true);
                        String[] indstr = pair[1].split(",");
                        Long[] indlng = new Long[indstr.length];
                        for (int i = 0; i < indlng.length; i++) {
                            indlng[i] = new Long(indstr[i]);
                        }
                        StringBuffer success = new StringBuffer();
                        StringBuffer failure = new StringBuffer();
                        // Results line up with the index array, so each index is listed as
                        // succeeded or failed.
                        boolean[] results = persistor.remove(indlng);
                        for (int i = 0; i < results.length; i++) {
                            (results[i] ? success : failure).append(indlng[i]).append(' ');
                        }

                        logger.info("  " + archive + ": " + success.toString() + (failure.length() > 0 ? " (Failed: " + failure.toString() + ")" : ""));
                    }
                } catch (Exception e) {
                    // A line without '_' or '=', or with a non-numeric index, fails here. It is
                    // logged, and processing continues with the next line.
                    logger.warn("  Error parsing purge line: " + line, e);
                }
            }

        } finally {
            // Always stops the keep-alive thread, which also closes the response stream.
            tka.halt();
        }

        logger.info("Total time to collect/purge " + dataWritten + " archives: " + (System.currentTimeMillis() - dataLastSent) / 1000.0 + " secs");
        // Reset so that the next measurement starts from the next archive download.
        dataLastSent = 0;

    }

    /**
     * Routes by exact request URI, so other paths mapped to this servlet get an empty response.
     * The send time is recorded after the archive stream finishes.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String name = request.getRequestURI();
        if ("/module.data".equals(name)) {
            getArchiveData(request, response);
            dataLastSent = System.currentTimeMillis();
        } else if ("/kernel.data".equals(name)) {
            getKernelData(request, response);
        }
    }

    /**
     * Only /module.data accepts POST; other paths get an empty response.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String name = request.getRequestURI();
        if ("/module.data".equals(name)) {
            postArchiveData(request, response);
        }
    }

}
