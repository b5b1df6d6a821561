/*
 * Keeps a registry that maps integer ids to parsers, one entry per registered Callback, and drives
 * those parsers through start, stop and finished checks. The create*Callback factories build a
 * callback and register it. Registering asks the callback for its parser, stores it under the next
 * counter value, and writes that id back into the callback through the CallbackIdSetter token.
 * Later lookups, whether typed or not, go through the callback's id, so a callback must be
 * registered before it is used. Callbacks of type 2 are treated as mock callbacks: their parsers
 * are not started here and are not stopped when unregistered.
 */
package com.melnoto.agent.parser;

import com.melnoto.agent.parser.cmd.CommandCallback;
import com.melnoto.agent.parser.cmd.CommandParser;
import com.melnoto.agent.parser.log.LogCallback;
import com.melnoto.agent.parser.log.LogParser;
import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.agent.parser.mock.MockParserSettings;
import com.melnoto.agent.parser.xml.XmlCallback;
import com.melnoto.agent.parser.xml.XmlParser;
import com.melnoto.kernel.Module;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class ParserMgr
{
  /**
   * Class name used to build each method's log prefix.
   */
  private static final String CN = "ParserMgr";
  private Logger       m_Logger = Logger.getLogger(ParserMgr.class.getName());
  /**
   * Registry from Integer id to Parser; the synchronized wrapper makes single get, put and remove
   * calls atomic, while the multi-step register and unregister methods also synchronize on this
   * manager.
   */
  private Map          m_Parsers = Collections.synchronizedMap(new HashMap());
  /**
   * Next id to hand out; it is incremented once per new registration and never reset, so ids keep
   * rising 0, 1, 2 even after callbacks are unregistered.
   */
  private int          m_RegisterCounter;
  /**
   * Single token passed to Callback.setUniqueId; only ParserMgr can construct one, so holding it
   * shows the id is being set by the manager.
   */
  private CallbackIdSetter m_CallbackIdSetter = new CallbackIdSetter();

  /**
   * Package-private, so only code in this package can create a manager.
   */
  ParserMgr()
  {
    super();
  } //ParserMgr

  public final synchronized void registerCallback(Callback cb)
  {
      String logPrefix = CN + ".registerCallback(): ";

      // A callback that is already mapped keeps its existing parser and id, so registering it
      // twice changes nothing.
      Parser parser = (Parser)m_Parsers.get(cb.getUniqueId());
      if (parser == null)
      {
        // Post-increment: the first registration gets id 0 and leaves the counter at 1.
        Integer id = new Integer(m_RegisterCounter++);

        parser = cb.getParser();
        m_Parsers.put(id,parser);
        // Writing the id back after the map entry exists lets later getUniqueId lookups find this
        // parser.
        cb.setUniqueId(id,m_CallbackIdSetter);

        if (m_Logger.isDebugEnabled())
        {
          m_Logger.debug(
            "   " + logPrefix +
            "associated parser (handling " +
            m_Parsers.size() +
            " mappings) to callback-->" +
            cb.getFullName()
          );
        }
      }
  } //registerCallback

  public final synchronized void unregisterCallback(Callback cb)
  {
      String logPrefix = CN + ".unregisterCallback(): ";

      // remove returns the mapped parser, so lookup and removal happen in one step.
      Parser p = (Parser)m_Parsers.remove(cb.getUniqueId());
      if (p != null)
      {
        if (m_Logger.isDebugEnabled())
        {
          m_Logger.debug(
            "   " + logPrefix + "removed parser (handling " + m_Parsers.size() +
            " mappings) associated to callback-->" + cb.getFullName()
          );
        }

        //
        //only stop parsing if it is not a mock parser (type 2)
        //
        if (cb.getType() != 2)
        {
          if (m_Logger.isDebugEnabled())
          {
            m_Logger.debug("      " + logPrefix + "requested to remove non MockCallback, stopping parser for callback");
          }

          // A non-mock parser is stopped as it leaves the registry, because stopAllParsers can no
          // longer reach it once it is removed.
          p.stopParser(); 
        }
      }
      else
      {
        // With debug enabled the miss is logged at debug level; with debug disabled it is logged
        // at warn instead.
        if (m_Logger.isDebugEnabled())
        {
          m_Logger.debug("   " + logPrefix + "no parser found to remove for callback-->" + cb.getFullName());
        }
        else
        {
          m_Logger.warn(
            "   " + logPrefix + "no parser found (handling " +
            m_Parsers.size() +
            " mappings) to remove for callback-->" +
            cb.getFullName()
          );
        }
      }
  } //unregisterCallback

  /**
   * A null callback yields null without logging; an unmapped id yields null after an error is
   * logged and the exception is handed to Module.redirectException.
   */
  public final Parser getParser(Callback cb)
  {
    String logPrefix = CN + ".getParser(): ";

    Parser retVal = null;

    if (cb != null)
    {
      retVal = (Parser)m_Parsers.get(cb.getUniqueId());
      if (retVal == null)
      {
        String error = logPrefix +
          "parser not registered for Callback-->" + cb.getFullName();
        Exception e = new Exception(error);
        m_Logger.error(logPrefix,e);
        Module.redirectException(e);
      }
    }

    return retVal;
  } //getParser

  /**
   * Returns false both when the parser reports it is unfinished and when no parser is registered.
   */
  public boolean isParserFinished(Callback cb)
  {
    boolean retVal = false;

    Parser p = getParser(cb);
    if (p != null)
      retVal = p.isParserFinished();

    return retVal;
  }

  /**
   * Narrows the registered parser to MockParser. A missing parser casts to null and null is
   * returned; a parser of another class raises ClassCastException, which is logged and redirected,
   * and null is returned.
   */
  public final MockParser getMockParser(MockCallback cb)
  {
    String logPrefix = CN + ".getMockParser(): ";

    Parser p = getParser(cb);
    MockParser mp = null;

    try
    {
      mp = (MockParser)p;
    }
    catch(ClassCastException cce)
    {
      // p is non-null here, since casting null never throws.
      String error = logPrefix +
        "request for MockParser, but parser for Callback (" +
         cb.getFullName() + ") is of type-->" + p.getClass().getName();
      Exception e = new Exception(error);
      m_Logger.error(logPrefix,e);
      Module.redirectException(e);
    }

    return mp;
  } //getMockParser

  /**
   * Same narrowing as getMockParser, for CommandParser; it accepts any Callback, not only a
   * CommandCallback.
   */
  public final CommandParser getCommandParser(Callback cb)
  {
    String logPrefix = CN + ".getCommandParser(): ";

    Parser p = getParser(cb);
    CommandParser cp = null;

    try
    {
      cp = (CommandParser)p;
    }
    catch(ClassCastException cce)
    {
      String error = logPrefix +
        "request for CommandParser, but parser for Callback (" +
         cb.getFullName() + ") is of type-->" + p.getClass().getName();
      Exception e = new Exception(error);
      m_Logger.error(logPrefix,e);
      Module.redirectException(e);
    }

    return cp;
  } //getCommandParser

  /**
   * Same narrowing as getMockParser, for LogParser.
   */
  public final LogParser getLogParser(LogCallback cb)
  {
    String logPrefix = CN + ".getLogParser(): ";

    Parser p = getParser(cb);
    LogParser glp = null;

    try
    {
      glp = (LogParser)p;
    }
    catch(ClassCastException cce)
    {
      String error = logPrefix +
        "request for LogParser, but parser for Callback (" +
         cb.getFullName() + ") is of type-->" + p.getClass().getName();
      Exception e = new Exception(error);
      m_Logger.error(logPrefix,e);
      Module.redirectException(e);
    }

    return glp;
  } //getLogParser

  /**
   * Same narrowing as getMockParser, for XmlParser.
   */
  public final XmlParser getXmlParser(XmlCallback cb)
  {
    String logPrefix = CN + ".getXmlParser(): ";

    Parser p = getParser(cb);
    XmlParser xp = null;

    try
    {
      xp = (XmlParser)p;
    }
    catch(ClassCastException cce)
    {
      String error = logPrefix +
        "request for XmlParser, but parser for Callback (" +
         cb.getFullName() + ") is of type-->" + p.getClass().getName();
      Exception e = new Exception(error);
      m_Logger.error(logPrefix,e);
      Module.redirectException(e);
    }

    return xp;
  } //getXmlParser

  public final void startParser(Callback cb)
  {
    String logPrefix = CN + ".startParser(): ";

    // Type 2 (mock) callbacks are never started here; they only get a warning.
    if (cb.getType() != 2)
    {
      Parser p = getParser(cb);
      if (p != null)
      {
        //
        //check if command is a polling-based command
        //
        if ( (p instanceof CommandParser) &&
             (cb.m_GenericParserCallback instanceof GenericParserModule)
           )
        {
          // A polling command takes its poll interval from the owning GenericParserModule before
          // the parser is started.
          GenericParserModule gpm = (GenericParserModule)cb.m_GenericParserCallback; 
          ((CommandParser)p).setPollInputFreqInMs(gpm.getPollInputFreqInMs((CommandCallback)cb));
        }

        // Hidden details suppress only the banner and start and done messages; the missing-parser
        // and mock messages are logged regardless.
        boolean hideDetails = p.getConfigParserSettings().isDetailHidden();
        if (!hideDetails)
        {
          //
          //print out something easily visible in logs
          //
          m_Logger.warn("----------------------------------------------------------------------------------------------------------");
        }

        boolean isThreaded = p.getConfigParserSettings().isThreaded();

        if (!hideDetails)
          m_Logger.warn(logPrefix + "starting parser (threaded: " + isThreaded + ") for-->" + cb.getFullName());

        // The "is done" message below is logged as soon as this call returns.
        p.startParser();

        if (!hideDetails)
        {
          m_Logger.warn(logPrefix + "detected parser (threaded: " + isThreaded + ") is done for-->" + cb.getFullName());
          //
          //print out something easily visible in logs
          //
          m_Logger.warn("----------------------------------------------------------------------------------------------------------");
        }
      }
      else
      {
        m_Logger.error(logPrefix + "no Parser found for to start for Callback-->" + cb.getFullName());
      }
    }
    else
    {
      m_Logger.warn(logPrefix + "will not start mock parser for callback-->" + cb.getFullName());
    }
  } //startParser

  public final void stopParser(Callback cb)
  {
    String logPrefix = CN + ".stopParser(): ";

    // getParser already logs and redirects a missing parser, so a miss is reported twice.
    Parser p = getParser(cb);
    if (p != null)
      p.stopParser();
    else
      m_Logger.error(logPrefix + "no parser found to stop for callback-->" + cb.getFullName());
  } //stopParser


  /**
   * Stops every registered parser, mock ones included, without removing any entries, so their ids
   * still resolve afterwards.
   */
  public final synchronized void stopAllParsers()
  {
    String logPrefix = CN + ".stopAllParsers(): ";

    m_Logger.info(logPrefix + "attempting to stop " + m_Parsers.size() + " parsers");

    Iterator it = m_Parsers.values().iterator();
    while ( it != null &&
            it.hasNext()
          )
    {
      Parser p = (Parser)it.next();

      p.stopParser();
    }
  } //stopAllParsers

  /**
   * Each factory builds the callback and registers it before returning, so the returned callback
   * already has an id and a parser.
   */
  public final LogCallback createLogCallback(GenericParserCallback gpcb, String name)
  {
    LogCallback retVal = new LogCallback(gpcb,name);

    registerCallback(retVal);

    return retVal;
  } //createLogCallback

  public final CommandCallback createCommandCallback(GenericParserCallback gpc, String name)
  {
    CommandCallback retVal = new CommandCallback(gpc,name);

    registerCallback(retVal);

    return retVal;
  } //createCommandCallback

  public final MockCallback createMockCallback(GenericParserCallback gpc, String name)
  {
    // Default settings for a mock callback created without explicit settings.
    MockParserSettings mps = new MockParserSettings();
    return createMockCallback(gpc, mps, name);
  } //createMockCallback

  public final MockCallback createMockCallback(GenericParserCallback gpc, ConfigParserSettings cps, String dataName)
  {
    MockCallback retVal = new MockCallback(gpc,cps,dataName);

    registerCallback(retVal);

    return retVal;
  } //createMockCallback

  public final XmlCallback createXmlCallback(GenericParserCallback gpcb, String name)
  {
    // The handler type defaults to 0.
    return createXmlCallback(gpcb,name,0);
  } //createXmlCallback

  public final XmlCallback createXmlCallback(GenericParserCallback gpcb, String name, int handlerType)
  {
    XmlCallback retVal = new XmlCallback(gpcb,name,handlerType);

    registerCallback(retVal);

    return retVal;
  } //createXmlCallback


  //
  //appends new params so that a new command can be
  //run by an existing command callback
  //
  public final void appendToParams(CommandCallback cc, String[] newParams)
  {
    String logPrefix = CN + ".appendToParams(): ";

    // A null array is ignored silently; a missing parser is logged here in addition to
    // getCommandParser's own report, but not redirected again.
    if (newParams != null)
    {
      CommandParser cp = getCommandParser(cc);
      if (cp != null)
      {
        cp.appendToParams(newParams);
      }
      else
      {
        String error = logPrefix +
          "parser not found for callback (" + cc.getFullName() + ").  Not appending " +
          newParams.length + " new params";
        Exception e = new Exception(error);
        m_Logger.error(logPrefix,e);
      }
    }
  } //appendToParams

  //
  //only the ParserMgr can create this class, so a
  //Callback MUST request the ParserMgr to set its
  //unique id.
  //
  public class CallbackIdSetter
  {
    /**
     * Private, but reachable from ParserMgr as the enclosing class, so no other class can create a
     * token.
     */
    private CallbackIdSetter()
    {
      super();
    } //CallbackIdSetter
  } //Class CallbackIdSetter
} //Class ParserMgr
