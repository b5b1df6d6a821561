package com.melnoto.kernel;

/**
 * Core runtime exception which can be flagged as alertable.
 */
public class CoreException extends RuntimeException
{
    static final long serialVersionUID = 4127127046409819318L;
    
    /** Flag which indicates whether this exception should generate an alert or not (default - true) */
    private boolean alertable = true;

    /**
     * Base Constructor
     */
    public CoreException()
    {
        super();
    }
    
    /**
     * Root Cause Constructor
     * @param e, Throwable causing the exception
     */
    public CoreException(final Throwable e)
    {
        super(e);
    }

    /**
     * Root Cause Constructor with Message
     * @param msg, String message description of exception event
     * @param e, Throwable causing the exception
     */
    public CoreException(final String msg, final Throwable e)
    {
        super(msg, e);
    }

    /**
     * String Constructor
     * @param msg, String message description of exception event
     */
    public CoreException(final String msg)
    {
        super(msg);
    }

    /**
     * Return if this exception should generate an alert or not
     * @return boolean true, alert should be generated
     */
    public boolean isAlertable()
    {
        return this.alertable;
    }

    /**
     * Set the alertable flag
     * @param alertable true, alert should be generated on exception instance
     */
    public void setAlertable( final boolean alertable )
    {
        this.alertable = alertable;
    }
}
