package com.melnoto.kernel;

/**
 * As compared to the {@link KernelException}, this exception is thrown more from a Module's perspective and not from
 * the Kernel itself.  This simply makes it more logical for the creator of a module in terms of exception handling.
 */
public class ModuleException extends RuntimeException {

    /**
     * Fixed so the serialized form stays stable across rebuilds of this class.
     */
    static final long serialVersionUID = -1526161603325722819L;
    
    /**
     * Constructs with the Module throwable
     * @param cause throwable
     */
    public ModuleException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs with this exceptions message
     * @param msg message
     */
    public ModuleException(String msg) {
        super(msg);
    }
}
