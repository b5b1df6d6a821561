package com.melnoto.utils;

import java.io.File;

/**
 * Callback for {@link FileUtils#walkFileSystem(File, FileEventHandler)}.
 */
public interface FileEventHandler
{
    /**
     * Called once for each file or directory found by the walk.
     *
     * @param file the file or directory found
     */
    public void handle(File file);
}
