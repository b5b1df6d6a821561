/*
 * Static helpers that turn settings text into numbers, booleans, delimited arrays and regex
 * patterns, and join arrays back into CSV. Each converter has its own failure policy: some fall
 * back to 0 or null silently, some log through the ConfigParserSettings logger, and the array
 * splitters rethrow to the caller.
 */
package com.melnoto.agent.parser;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ParserUtils implements ParserConstants
{
  private static final String CN = "ParserUtils";

  /**
   * Any parse failure, including null or out-of-range text, yields 0, so "0" and bad input give
   * the same result.
   */
  public static final int to_int(String s)
  {
    int retVal = 0;

    try
    {
      retVal = Integer.parseInt(s);
    }
    catch(Exception e)
    {
      retVal = 0;
    }

    return retVal;
  } //to_int

  /**
   * Returns null rather than 0 on failure and logs the error, so callers can tell bad input from
   * zero.
   */
  public static final Long to_Long(String s)
  {
    String logPrefix = "ParserUtils.to_Long(): ";

    Long retVal = null;

    try
    {
      retVal = new Long(s);
    }
    catch(Exception e)
    {
      Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());
      logger.error(logPrefix + "exception converting string (" + s + ") to Long-->" + e.getMessage(),e);
    }

    return retVal;
  } //to_Long

  /**
   * Same fallback as to_int: any failure gives 0L.
   */
  public static final long to_long(String s)
  {
    long retVal = 0;

    try
    {
      retVal = Long.parseLong(s);
    }
    catch(Exception e)
    {
      retVal = 0;
    }

    return retVal;
  } //to_long


  /**
   * Case-insensitive substring match: "TRUE" and "untrue" both give true, and null gives false.
   */
  public static final boolean to_boolean(String s)
  {
    boolean retVal = false;

    if ( s != null &&
         s.toLowerCase().indexOf("true") >= 0
       )
    {
      retVal = true;
    }

    return retVal;
  } //to_boolean

  /**
   * Splits on any of the delimiter characters and trims each token, so "1, 2,3" with "," gives
   * [1,2,3]. Null input, or text with no tokens, gives null; a non-integer token throws
   * NumberFormatException to the caller.
   */
  public static final int[] toIntArray(String s, String delim)
    throws Exception
  {
    int[] retVal = null;

    try
    {
      if ( s != null &&
           delim != null
         )
      {
        StringTokenizer st = new StringTokenizer(s,delim);
        int tokenCount = st.countTokens();
        if (tokenCount > 0)
        {
          retVal = new int[tokenCount];
          for (int x = 0; x < tokenCount; x++)
          {
            String token = st.nextToken().trim();
            retVal[x] = Integer.parseInt(token);
          }
        }
      }
    }
    catch(Exception e)
    {
      throw e;
    }

    return retVal;
  } //toIntArray

  /**
   * Same splitting and trimming as toIntArray without number parsing; any exception is logged at
   * info level before it is rethrown.
   */
  public static final String[] toStringArray(String s, String delim)
    throws Exception
  {
    String logPrefix = "ParserUtils.toStringArray(): ";

    String[] retVal = null;

    try
    {
      if ( s != null &&
           delim != null
         )
      {
        StringTokenizer st = new StringTokenizer(s,delim);
        int tokenCount = st.countTokens();
        if (tokenCount > 0)
        {
          retVal = new String[tokenCount];
          for (int x = 0; x < tokenCount; x++)
          {
            retVal[x] = st.nextToken().trim();
          }
        }
      }
    }
    catch(Exception e)
    {
      Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());
      logger.info(logPrefix + "Exception converting string (" + s + ") using delim (" + delim + ")-->" + e.getMessage());

      throw e;
    }

    return retVal;
  } //toStringArray

  /**
   * Returns null when s is null or contains the substring "ttnull"; otherwise the trimmed text is
   * compiled, and an invalid regex throws PatternSyntaxException.
   */
  public static final Pattern createPattern(String s, String type)
  {
    Pattern retVal = null;

    if ( s != null &&
         s.indexOf("ttnull") < 0
       )
    {
      retVal = Pattern.compile(s.trim());
    }

    return retVal;
  } //createPattern

  /**
   * Joins with bare commas and no quoting: {"a","b","c"} gives "a,b,c", a single element gives
   * itself, and a null or empty array gives null.
   */
  public static final String stringArrayToCSV(String[] array)
  {
    String retVal = null;

    if (array != null)
    {
      for (int x = 0; x < array.length; x++)
      {
        if (x == array.length - 1)
        {
          if (x == 0)
            retVal = array[x];
          else
            retVal += array[x];
        }
        else
        {
          if (x == 0)
            retVal = array[x] + ",";
          else
            retVal += array[x] + ",";
        }
      }
    }

    return retVal;
  } //stringArrayToCSV

  /**
   * Keeps only the leading digits: "42ms" becomes "42" and then 42.0, "3.5" gives 3.0, and "-5" or
   * "abc" leave an empty string that fails to parse, is logged, and returns 0. s must not be null,
   * since s.length() is called before any check.
   */
  public static final double extractNumFromText(String s)
  {
    String logPrefix = "ParserUtils.extractNumFromText(): ";

    double retVal = 0d;

    //only grab digit portion
    for (int x = 0; x < s.length(); x++)
    {
      // Cutting s at x makes its length x, so the loop ends at the first non-digit.
      if (!Character.isDigit(s.charAt(x)))
        s = s.substring(0,x);
    }

    try
    {
      retVal = Double.parseDouble(s);
    }
    catch(Exception e)
    {
      Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());
      logger.error(logPrefix + "Exception getting value (" + s + ")-->" + e.getMessage());
    }

    return retVal;
  } //extractNumFromText
} //Class ParserUtils
