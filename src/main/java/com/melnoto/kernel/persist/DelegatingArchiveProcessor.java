/*
 * Routes each collectible to the first delegate that accepts its archive extension. Per
 * collectible it records which delegates have had their preamble run, so each delegate gets
 * preamble at most once, just before its first process call, and postamble only if it was
 * preambled. preamble creates that record, process fills it and postamble consumes and removes it,
 * so preamble must run for a collectible before process or postamble.
 */
package com.melnoto.kernel.persist;

import com.melnoto.utils.Collectible;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class DelegatingArchiveProcessor 
    extends ArchiveProcessorImpl {

    private final Map/*<Collectible,boolean[]>*/ preambleStatus;
    private final ArchiveProcessor[] delegates;

    protected DelegatingArchiveProcessor(final ArchiveProcessor[] delegates) {
        super();
        // An empty delegate list is rejected, since process could then only ever halt.
        if (delegates.length == 0) {
            throw new RuntimeException("No delegates assigned to delegating archive processor");
        }
        this.preambleStatus = Collections.synchronizedMap(new HashMap/*<Collectible,boolean[]>*/());
        this.delegates = delegates;
    }

    public void preamble(Collectible collectible) {
        final boolean[] preambled = new boolean[this.delegates.length];
        Arrays.fill(preambled, false);

        this.preambleStatus.put(collectible, preambled);
    }

    public int process(Collectible collectible) {
        final String extension = collectible.getArchiveExtension();
        for (int i = 0; i < this.delegates.length; i++) {
            final ArchiveProcessor processor = this.delegates[i];
            // Delegates are tried in array order; if two claim the same extension, the earlier one
            // always handles it.
            if (processor.canProcess(extension) != false) {
                boolean[] preambled = (boolean[])this.preambleStatus.get(collectible);
                if (!preambled[i]) {
                    processor.preamble(collectible);
                    preambled[i] = true;
                }
                return (processor.process(collectible));
            }
        }
        // No delegate claimed the extension, so the error is recorded on the collectible and HALT
        // stops processing.
        collectible.setError(new Exception(new StringBuilder ("No delegates capable of processing '").append(extension).append("' archives [archive: ").append(collectible.getArchiveName()).append("]").toString()));
        return (ArchiveProcessor.HALT);
    }

    public void postamble(Collectible collectible) {
        boolean[] preambled = null;
        for (int i = 0; i < this.delegates.length; i++) {
            preambled = (boolean[])this.preambleStatus.get(collectible);
            if (preambled[i]) {
                this.delegates[i].postamble(collectible);
            }
        }
        // Removing the entry stops the map from holding finished collectibles.
        this.preambleStatus.remove(collectible);
    }

    /**
     * Final and always throws, so delegating processors cannot take part in license checks.
     */
    public final boolean isLicensed(Collectible collectible,
                              Object key) {
        throw new UnsupportedOperationException ("Archive license validation not support for delegating archive processor");
    }
}
