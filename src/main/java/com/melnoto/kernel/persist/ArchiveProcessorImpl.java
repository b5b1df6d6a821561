/*
 * Gives archive processors a base where initialize and deinitialize, both final, run the
 * overridable preamble and postamble hooks and absorb anything they throw by logging it, so a
 * failing hook does not interrupt the lifecycle. Subclasses must supply process, and canProcess
 * and isLicensed both answer false until overridden.
 */
package com.melnoto.kernel.persist;

import com.melnoto.utils.Collectible;

import org.apache.log4j.Logger;

/**
 * Default archive processor implementation
 * 
 */
public abstract class ArchiveProcessorImpl 
    implements ArchiveProcessor {

    /**
     * Protected so subclasses log through the same category, which is named after this base class
     * rather than the subclass.
     */
    protected Logger logger = Logger.getLogger(ArchiveProcessorImpl.class.getName());

    public ArchiveProcessorImpl() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public boolean canProcess(final String extension) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLicensed(Collectible collectible,
                              Object key) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public final void initialize(Collectible collectible) {
        try {
            preamble(collectible);
        }
        catch (Throwable t) {
            // absorb
            logger.error("Errors encountered during preamble: " + t.toString(), t);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void preamble(Collectible collectible) {
        // n/a
    }

    /**
     * {@inheritDoc}
     */
    public abstract int process(final Collectible collectible);

    /**
     * {@inheritDoc}
     */
    public void postamble(Collectible collectible) {
        // n/a
    }

    /**
     * {@inheritDoc}
     */
    public final void deinitialize(Collectible collectible) {
        try {
            postamble(collectible);
        }
        catch (Throwable t) {
            // absorb
            logger.error("Errors encountered during postamble: " + t.toString(), t);
        }
    }
}
