package com.melnoto.kernel.persist.bean;

import com.melnoto.kernel.persist.ArchiveProcessorImpl;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.UncloseableBufferedInputStream;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;

/**
 * The base class for processors that decode a collected bean archive and
 * hand every decoded bean to {@link #handleBean(Object, Collectible)}.
 */
public abstract class BeanArchiveProcessor extends ArchiveProcessorImpl implements ExceptionListener
{
    public boolean canProcess( String fileType )
    { return ".bean".equals( fileType ); }

    public final int process( Collectible collectible ) {

        int retVal = 0;

        try {
	        Object bean;
            //This code is for setting the context classloader.
            //The ClassLoader by now can be a ProxyClassLoader that can't find
            //our classes. So we swap it out with this Class's ClassLoader, do our
            //work and then swap it back. Also, we need to do this here as the
            //XMLDecoder uses the thread's context classloader to resolve classes.
            ClassLoader prevCl = Thread.currentThread().getContextClassLoader();
            try {

                // Set fixed classloader for deserialization
                XMLDecoder xmlDecoder = null;
                Thread.currentThread().setContextClassLoader( this.getClass().getClassLoader() );

                // Using UncloseableBufferedInputStream in order to prevent bridge framework from closing the stream
                xmlDecoder = new XMLDecoder (new UncloseableBufferedInputStream(collectible.getInputStream()), null, this,
                        this.getClass().getClassLoader());

                while (true) {
                    bean = xmlDecoder.readObject();
                    if (isLicensed(collectible, bean)) {
                        handleBean(bean, collectible);
                    }
                    else {
                        logger.warn("Archive data not licensed for collection: "
                                + collectible.getArchiveName());
                    }
                }
            }

	        finally {
                Thread.currentThread().setContextClassLoader( prevCl );
	        }
        }
        catch(ArrayIndexOutOfBoundsException aioobe) {
			//When using bridge framework, XMLDecoder can not rely
			//on EOF data type. Therefore, once it reaches end of stream
			//ArrayIndexOutOfBoundsException is thrown and we assume it as a proper
			//end of stream (EOF).
			logger.debug("Finished handling beans");
        }
        catch(Exception e) {
            logger.error("Exception encountered processing bean: " + e.toString(), e);
        }
        // record the error on the collectible so the engine can keep going.
        catch(Error e) {
            collectible.setError(e);
            retVal = 2;

        }

        return retVal;
    }

    public abstract int handleBean(Object bean, Collectible collectible);

    public void exceptionThrown(Exception ex)
    {
        logger.error("Exception occurred while processing bean!", ex);
    }



}
