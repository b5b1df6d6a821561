package com.melnoto.utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.io.input.ReversedLinesFileReader;

/**
 * File system helpers.
 */
public class FileUtils
{
    /**
     * Calls the handler for every file and directory below a directory, recursively.
     * Nothing is called for a missing directory.
     *
     * @param dir     the directory to walk
     * @param handler the handler to call
     */
    public static void walkFileSystem(File dir, FileEventHandler handler)
    {
        File[] files = (dir == null) ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            handler.handle(files[i]);
            if (files[i].isDirectory()) {
                walkFileSystem(files[i], handler);
            }
        }
    }

    /**
     * Writes one page of a text log to a stream. Page 1 is the last <code>linesPerPage</code>
     * lines of the file, page 2 the lines before them, and so on; lines are written in file order.
     * Nothing is written for a missing file.
     *
     * @param log          the text file
     * @param pageNo       the page, counted from the end of the file starting at 1
     * @param linesPerPage the number of lines in a page
     * @param os           the stream to write to
     * @throws IOException if the file cannot be read or the stream written
     */
    public static void offsetFile(File log, long pageNo, long linesPerPage, OutputStream os) throws IOException
    {
        if (!log.isFile() || linesPerPage <= 0) {
            return;
        }
        Charset cs = Charset.defaultCharset();
        List lines = new ArrayList();
        ReversedLinesFileReader reader = ReversedLinesFileReader.builder().setFile(log).setCharset(cs).get();
        try {
            String line = null;
            for (long skip = (Math.max(pageNo, 1) - 1) * linesPerPage; skip > 0 && (line = reader.readLine()) != null; skip--) {
            }
            for (long n = 0; n < linesPerPage && (line = reader.readLine()) != null; n++) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        Collections.reverse(lines);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            sb.append(lines.get(i)).append(System.lineSeparator());
        }
        os.write(sb.toString().getBytes(cs));
        os.flush();
    }

    /**
     * Lists the entries of a directory whose name matches a regular expression.
     *
     * @param dir   the directory
     * @param regex the expression the whole name must match
     * @return the matching entries; empty, never null, when there are none or dir is missing
     */
    public static File[] listFiles(File dir, String regex)
    {
        final Pattern pattern = Pattern.compile(regex);
        File[] files = dir.listFiles((d, name) -> pattern.matcher(name).matches());
        return (files == null) ? new File[0] : files;
    }
}
