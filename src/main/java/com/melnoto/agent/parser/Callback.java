package com.melnoto.agent.parser;

/**
 * Binds one named callback to exactly one Parser. Parsed, error and unparsed data are forwarded,
 * with this callback attached, to the GenericParserCallback given at construction.
 */
public abstract class Callback
{   
    public static final short COMMAND = 0;
    
    /**
     * Monitored File(Directory)
     */
    public static final short LOG = 1;

    /**
     * Mock
     */
    public static final short MOCK = 2;

    /**
     * Custom implementation of a Callback.
     */
    public static final short CUSTOM = 4;

    /**
     * Xml File(Directory)
     */
    public static final short XML = 5;
    
    // A Callback is associated with one Parser, therefore
    // no reason to keep a List of Parsers.
    private String  m_Name;
    private Integer m_UniqueId;
    private Parser  m_Parser;
    private short   m_CallbackType;
    private boolean m_HasBeenAggregated;
    private int     m_AggCount;
    private long    m_Time;            
    private String  m_Alias;           
    private String  m_RepositoryId;
    

    protected GenericParserCallback m_GenericParserCallback;
    
    /**
     * 
     * @param gpc GenericParserCallback
     * @param name String
     * @param parser Parser
     * @param type short
     */
    public Callback(GenericParserCallback gpc, String name, Parser parser,
            short type)
    {
        // Defaults to printing the parser's config options.
        this(gpc, name, parser, type, true);
    }

    // Constructor.  Child classes that want to hide the parser's config options output pass false.
    public Callback(GenericParserCallback gpc, String name, Parser parser,
    		 short type, boolean printConfigOptions)
    {
        // The fields are assigned before the parser receives this object below, so addCallback
        // already sees the name, type and parser. A null parser throws NullPointerException at
        // registration.
        m_Name = name;
        m_GenericParserCallback = gpc;
        m_CallbackType = type;
        m_Parser = parser;

        // Register this callback with the parser serving it
        parser.addCallback(this);
        
        if (printConfigOptions)
        	parser.printConfigOptions();
    }

    /**
     * Get the callback's type
     * 
     * @return the callback's type
     */
    public final short getType()
    {
        return m_CallbackType;
    }
    
    final Parser getParser()
    {
        return m_Parser;
    }

    /**
     * Get the Callback's name
     * 
     * @return the callback's name
     */
    public String getName()
    {
        return m_Name;
    }

    /**
     * 
     * @return String
     */
    public final String getFullName()
    {
        // For example, name "cpu" with id 7 gives "cpu.7". Before ParserMgr sets an id, the suffix
        // is "null".
        return getName() + "." + getUniqueId();
    }
    
    /**
     * These three package-private hooks let the Parser deliver results without exposing the
     * GenericParserCallback.
     */
    final void handleParsedData(String[] recordNames)
    {
        m_GenericParserCallback.handleParsedData(this, recordNames);
    }

    final void handleErrorData(String line, Exception e)
    {
        m_GenericParserCallback.handleErrorData(this, line, e);
    }

    final void handleUnparsedData(String line)
    {
        m_GenericParserCallback.handleUnparsedData(this, line);
    }

    /**
     * Get the Callback's unique Id
     * 
     * @return the callback's unique id
     */
    public final Integer getUniqueId()
    {
        return m_UniqueId;
    }

    // Only ParserMgr may set the id
    final void setUniqueId(Integer id, ParserMgr.CallbackIdSetter idSetter)
    {
        // The token is only checked for null here, since getClass throws on null. Requiring a
        // ParserMgr.CallbackIdSetter limits who can call this.
        idSetter.getClass();
        m_UniqueId = id;
    }

    public final boolean getAggregationFlag()
    {
        return m_HasBeenAggregated;
    }
    
    /**
     * Set the Callback's Aggregation flag If a callback has been "parsed" when
     * processing a particular line of data then we do not want to send anymore
     * messages out on that line. This means we must process the whole line and
     * figure out what callback is most specific(for that data)
     * 
     * @param aggregated the aggregation flag
     */
    public final void setAggregationFlag(boolean aggregated)
    {
        m_HasBeenAggregated = aggregated;
    }
    
    /**
     * Subclasses may override this; the base reports "raw".
     */
    public String getAggregatedDataType()
    {
        return "raw";
    }
    
    /**
     * Compares unique ids. A null or non-Callback argument ends in one of the catch blocks and
     * yields false.
     */
    final public boolean equals(Object o)
    {
        boolean retVal = false;
        try
        {
			Callback cc = (Callback)o;
			retVal = (cc == this) || (getUniqueId() != null && getUniqueId().equals(cc.getUniqueId()));
		}
        catch (ClassCastException cce)
        {
        	retVal = false;
        }
        catch (Exception e)   // catch all
        {
        	retVal = false;
        }  
        return retVal;
    }

    final public int getAggCount()
    {
        return m_AggCount;
    }

    final public void setAggCount(int aggCount)
    {
        m_AggCount = aggCount;
    }    

    /**
     * 
     * @param time long
     */
    public final void setTime(long time) {
    	m_Time = time;
    }
    
    /**
     * 
     * @return long
     */    
    public final long getTime() {
    	return m_Time;
    }
    
    public final String getAlias()
    {
        return m_Alias;
    }
    
    public final void setAlias(String alias)
    {
        m_Alias = alias;
    }      
    
    public String getRepositoryId()
    {
        return m_RepositoryId;
    }
    
    public void setRepositoryId(String repositoryId)
    {
        m_RepositoryId = repositoryId;
    }    
      
}
