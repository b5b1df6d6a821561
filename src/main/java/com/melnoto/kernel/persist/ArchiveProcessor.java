package com.melnoto.kernel.persist;

import com.melnoto.utils.Collectible;

/**
 * Processes the contents of an archive, adhering to the lifecycle as follows:
 * <ul>
 * <li>preamble() -> 
 * <li>process(1) -> 
 * <li>process(2) -> 
 * <li>process(...) -> 
 * <li>process(n) -> 
 * <li>postamble()
 * </ul>
 * 
 * Basically, for each archive configured with this processor, the
 * preamble() processing instruction will be invoked first, followed
 * by each object extracted from the given archive to process(). In
 * the event that there are errors raised during processing, the status
 * code for processing should correspond to one of the predefined 
 * processor status codes. Finally, once all objects have been processed,
 * the postamble() processing instruction is invoked to indicate the 
 * completion of processing for this archive.
 * 
 */
public interface ArchiveProcessor {
 
    /**
     * Default character encoding for archive processing; none of the code here reads it.
     */
    static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Manifest main attribute naming the processor class. ArchiveProcessorManager reads it from
     * the processor jar, and a jar without it yields no processor.
     */
    static final String ARCHIVE_PROCESSOR_ATTRIBUTE = "Archive-Processor";

    /**
     * Status codes returned by process(). They are plain ints, so changing a value changes what
     * every existing implementation reports. The default processor returns PURGE for every
     * collectible, and DelegatingArchiveProcessor returns HALT when no delegate accepts the
     * extension.
     */
    public static final int PURGE = 0;    // purge
    public static final int IGNORE = 1;   // ignore
    public static final int HALT = 2;     // halt

    /**
     * Checks to see if the extension of the collectible is used/supported
     * by this archive processor
     *
     * @param extension extension of the collectible to check
     * @return whether or not this processor can process the given
     *         collectible content
     */
    public boolean canProcess(final String extension);

    /**
     * Verifies whether the archive is licensed to be decoded
     *
     * @param collectible collectible holding the archive
     * @param key         key used for the license check
     * @return whether or not the archive is licensed to be
     *         opened
     */
    public boolean isLicensed(Collectible collectible,
                              Object key);

    /**
     * Initiates the processing lifecycle for given collectible
     *
     * @param collectible collectible to be processed
     */
    public void initialize(Collectible collectible);

    /**
     * Preamble to processing of archive
     *
     * @param collectible collectible to be processed
     */
    public void preamble(Collectible collectible);

    /**
     * Returns the status of processing the given collectible
     *
     * @param collectible collectible to be processed
     * @return status of processing the given collectible
     */
    public int process(Collectible collectible);

    /**
     * Postamble to processing the archive
     *
     * @param collectible collectible to be processed
     */
    public void postamble(Collectible collectible);

    /**
     * Terminates the processing lifecycle for given collectible
     *
     * @param collectible collectible being processed
     */
    public void deinitialize(Collectible collectible);
}
