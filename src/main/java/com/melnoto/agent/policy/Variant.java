package com.melnoto.agent.policy;

import com.melnoto.constants.policy.PolicyConstants;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Holds one string, number or boolean. Only the field matching m_nType is set, and every
 * comparison reads that field.
 */
public class Variant {
    // Class name constant - Used for error logging
    private static final String CN = "Variant";

    private String m_szVal=null;
    private Double m_dVal=null;
    private Boolean m_bVal=null;

    // 100 = null state, 101 = any, 102 = string, 103 = number, 104 = boolean
    private int m_nType=PolicyConstants.TTYPE_EMPTY;

    private static Logger m_Logger =
        Logger.getLogger(Variant.class.getName());


    /**
     * Empty constructor assumes Anytype
    */
    public Variant()
    {
    	m_nType=PolicyConstants.TTYPE_EMPTY;
    }

    /**
     * A null obj, an unlisted Type code, or a string that does not parse as a number for type 103
     * leaves type 101 with no value, so toObject() returns null.
     */
    public Variant(Object obj, int Type)
    {
    	if(obj == null)
    		return;

    	switch(Type)
	    {
	    	case PolicyConstants.TTYPE_NULL:
	    		//this should only happen for a NullState -- equality always returns false
	    		m_nType=PolicyConstants.TTYPE_NULL;
	        	break;

	    	case PolicyConstants.TTYPE_STRING:
	    		m_szVal=obj.toString();
	    		m_nType=PolicyConstants.TTYPE_STRING;
	    		break;

	    	case PolicyConstants.TTYPE_NUMERIC:

	    		if(obj instanceof Boolean)
	    		{
	    			boolean bVal = (Boolean)obj;
	    			// true becomes 1.0 and false becomes 0.0.
	    			m_dVal = new Double(bVal?1:0);
	    		}

	    		else if (obj instanceof String)
    			{
    				String s = (String) obj;
    				try
    				{
    					m_dVal = new Double(Double.parseDouble(s));
    				}
    				catch (NumberFormatException nfe)
    				{
    					m_Logger.error(CN + " : NumberFormatException " + nfe);
    					return;
    				}
    			}

	    		else if(obj instanceof Float)
	    		{
	    			Float fTemp = (Float)obj;
	    			m_dVal = new Double(fTemp.doubleValue());
	    		}

	    		else if(obj instanceof Double)
	    		{
	    			m_dVal = (Double)obj;
	    		}

	    		else if(obj instanceof Long)
	    		{
	    			Long lTemp = (Long)obj;
	    			m_dVal = new Double(lTemp.doubleValue());
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			Integer nTemp = (Integer)obj;
	    			m_dVal = new Double(nTemp.doubleValue());
	    		}
	    		// Reached even for an unlisted class, leaving type 103
	    		// with m_dVal null. An unparsable string returns above, leaving type 101.
	    		m_nType=PolicyConstants.TTYPE_NUMERIC;
	    		break;

	    	case PolicyConstants.TTYPE_BOOL:
	    		//now test for the different valid types
	    		if(obj instanceof String)
	    		{
	    			String sB = (String)obj;
	    			// Only "true", in any case, gives true. Any other text, e.g. "yes" or "1",
	    			// gives false.
	    			m_bVal = Boolean.valueOf(sB);
	    		}
	    		else if(obj instanceof Number)
	    		{
	    			Number n = (Number)obj;
	    			// intValue() truncates: 1.9 gives 1 and so true, while 2 gives false.
	    			if(n.intValue()==1)
	    				m_bVal = new Boolean(true);
	    			else
	    				m_bVal = new Boolean(false);
	    		}
	    		else if(obj instanceof Boolean)
	    		{
	    			m_bVal = (Boolean)obj;
	    		}
		    	m_nType=PolicyConstants.TTYPE_BOOL;
		    	break;
		    }
	}

    /**
     * The type comes from the runtime class. Float, Long and Integer are widened to Double. Null
     * or any other class throws IllegalArgumentException.
     */
    public Variant(Object obj)
    {
		//now test for the different valid types
		if(obj instanceof Float)
		{
			Float fTemp = (Float)obj;
			m_dVal = new Double(fTemp.doubleValue());
			m_nType=PolicyConstants.TTYPE_NUMERIC;
		}

		else if(obj instanceof Double)
		{
			m_dVal = (Double)obj;
			m_nType=PolicyConstants.TTYPE_NUMERIC;
		}

		else if(obj instanceof Long)
		{
			Long lTemp = (Long)obj;
			m_dVal = new Double(lTemp.doubleValue());
			m_nType=PolicyConstants.TTYPE_NUMERIC;
		}
		else if(obj instanceof Integer)
		{
			Integer nTemp = (Integer)obj;
			m_dVal = new Double(nTemp.doubleValue());
			m_nType=PolicyConstants.TTYPE_NUMERIC;
		}
		else if(obj instanceof String)
		{
			m_szVal = (String)obj;
			m_nType=PolicyConstants.TTYPE_STRING;
		}
		else if(obj instanceof Boolean)
		{
			m_bVal = (Boolean)obj;
			m_nType=PolicyConstants.TTYPE_BOOL;
		}
		else
		{
			throw new IllegalArgumentException("Cannot create a variant from " + obj);
		}

	}

    /**
     * @param szVal
    */
    public Variant(String szVal, int Type)
    {

		switch (Type)
    	{
    		case PolicyConstants.TTYPE_NULL:
    			//should only be for a Null Evaluator -- equality will always return false
    			m_nType =PolicyConstants.TTYPE_NULL;
    			break;
    		case PolicyConstants.TTYPE_STRING:
    			m_szVal=szVal;
    			m_nType =PolicyConstants.TTYPE_STRING;
    			break;
    		case PolicyConstants.TTYPE_NUMERIC:
    			// Unlike the Object constructor, a null or non-numeric string throws
    			// NumberFormatException from here.
    			m_dVal = new Double(Double.parseDouble(szVal));
    			m_nType=PolicyConstants.TTYPE_NUMERIC ;
    			break;
    		case PolicyConstants.TTYPE_BOOL:
    			m_bVal = Boolean.valueOf(szVal);
    			m_nType=Type;
    			break;
    	}
    }


    /**
     * @return An object of this class' type
    */
    public Object toObject()
    {
    	// Type 101 returns null.
    	switch (m_nType)
    	{
    		case PolicyConstants.TTYPE_NULL:
    			return null;
    		case PolicyConstants.TTYPE_STRING:
    			return m_szVal;

    		case PolicyConstants.TTYPE_NUMERIC:
    	 		return m_dVal;

    		case PolicyConstants.TTYPE_BOOL:
    			return m_bVal;
    	}
    	return null;
    }

    //
    // Given a Variant object (& presumably the value of this object)  and
    // a comparison operator return whether or not expression is true.
    //
    public boolean calculate(String Operator, Variant rValue)
    {
      boolean bRetVal=false;
      
      // Operator names match in any case. An unknown operator gives false.
      if(Operator==null)
      {
    	  return false;
      }

      if(Operator.equalsIgnoreCase("eqs"))
      {
    	  bRetVal=eqs(rValue);
      }

      else if(Operator.equalsIgnoreCase("neqs"))
      {
    	  bRetVal=neqs(rValue);
      }

      else if(Operator.equalsIgnoreCase("gt"))
      {
    	  bRetVal=gt(rValue);
      }

      else if(Operator.equalsIgnoreCase("lt"))
      {
    	  bRetVal=lt(rValue);
      }

      else if(Operator.equalsIgnoreCase("gte"))
      {
    	  bRetVal=gte(rValue);
      }

      else if(Operator.equalsIgnoreCase("lte"))
      {
    	  bRetVal=lte(rValue);
      }

     else if(Operator.equalsIgnoreCase("like"))
      {
    	  bRetVal=like(rValue);
      }

     else if(Operator.equalsIgnoreCase("notlike"))
     {
   	  bRetVal=notlike(rValue);
     }

      else if(Operator.equalsIgnoreCase("startswith"))
      {
    	  bRetVal=startswith(rValue);
      }

      else if(Operator.equalsIgnoreCase("endswith"))
      {
    	  bRetVal=endswith(rValue);
      }

      else if(Operator.equalsIgnoreCase("contains"))
      {
    	  bRetVal=contains(rValue);
      }

      else if(Operator.equalsIgnoreCase("in"))
      {
    	  bRetVal=in(rValue);
      }

      return bRetVal;
    }



    /***********
     * Private Evaluator Functions
    ***********/

	/**
	 * Don't worry about verifying comparability since if we can't compare we will throw an exception
	 * and ultimately fail whatever is being configured by the policy.
	 */
	private boolean eqs(Variant obj)
	{
		String sRVal;
		Double dRVal;
		Boolean bRVal;


		// the type will always be the same as this one referenced by "this"
		switch(m_nType)
		{
			case PolicyConstants.TTYPE_BOOL:
				bRVal = (Boolean)obj.toObject();
				return m_bVal.equals(bRVal);


			case PolicyConstants.TTYPE_NUMERIC:
				dRVal = (Double)obj.toObject();
				// Double.equals compares bit patterns, so NaN equals NaN but 0.0 and -0.0 differ.
				return m_dVal.equals(dRVal);

			case PolicyConstants.TTYPE_STRING:
				sRVal = (String)obj.toObject();
				return m_szVal.equals(sRVal);

            		default:
            		    return false;
		}
	}

	private boolean gt(Variant obj)
	{
		Double dRVal;

		// Sanity check/
		if (obj == null) return false;

		// the type will always be the same as this one referenced by "this"
		switch(m_nType)
		{

			case PolicyConstants.TTYPE_NUMERIC:
				dRVal = (Double)obj.toObject();
				return m_dVal>dRVal;

			default:
				return false;
		}
	}

	private boolean lt(Variant obj)
	{
		Double dRVal;

		// the type will always be the same as this one referenced by "this"
		switch(m_nType)
		{

			case PolicyConstants.TTYPE_NUMERIC:
				dRVal = (Double)obj.toObject();
				return m_dVal<dRVal;

			default:
				return false;
		}
	}
	private boolean gte(Variant obj)
	{
		Double dRVal;

		// the type will always be the same as this one referenced by "this"
		switch(m_nType)
		{

			case PolicyConstants.TTYPE_NUMERIC:
				dRVal = (Double)obj.toObject();
				return m_dVal>=dRVal;

			default:
				return false;
		}
	}
	private boolean lte(Variant obj)
	{
		Double dRVal;

		// the type will always be the same as this one referenced by "this"
		switch(m_nType)
		{

			case PolicyConstants.TTYPE_NUMERIC:
				dRVal = (Double)obj.toObject();
				return m_dVal<=dRVal;

			default:
				return false;
		}
	}

	private boolean neqs(Variant obj)
	{
		String sRVal;
		Double dRVal;
		Boolean bRVal;


		// the type will always be the same as this one referenced by "this"
		switch(m_nType)
		{
			case PolicyConstants.TTYPE_BOOL:
				bRVal = (Boolean)obj.toObject();
				return !m_bVal.equals(bRVal);


			case PolicyConstants.TTYPE_NUMERIC:
				dRVal = (Double)obj.toObject();
				// Primitive != treats 0.0 and -0.0 as equal and NaN as never equal, unlike
				// Double.equals in eqs.
				return m_dVal.doubleValue()!=dRVal.doubleValue();

			case PolicyConstants.TTYPE_STRING:
				sRVal = (String)obj.toObject();
				return !m_szVal.equals(sRVal);

				default:
				    return false;
		}
	}

	/**
	 * Like uses the pattern matching class
	 * The right side is assumed to be the regular expression
	 */
	private boolean like(Variant obj)
	{
		String sRVal;

		if(m_nType==PolicyConstants.TTYPE_STRING)
		{
			sRVal=(String)obj.toObject();
			// matches() needs the whole value to match: "ab.*" matches "abc", but "b" does not.
			// The regex is compiled on every call; invalid syntax throws PatternSyntaxException.
			return Pattern.compile(sRVal).matcher(m_szVal).matches();
		}

		return false;
	}

	/**
	 * NotLike uses the pattern matching class
	 * The right side is assumed to be the regular expression
	 */
	private boolean notlike(Variant obj)
	{
		String sRVal;
		m_Logger.info("in notlike");
		if(m_nType==PolicyConstants.TTYPE_STRING)
		{
			sRVal=(String)obj.toObject();
			return !Pattern.compile(sRVal).matcher(m_szVal).matches();
		}

		return false;
	}

	private boolean startswith(Variant obj)
	{
		String sRVal;

		if(m_nType==PolicyConstants.TTYPE_STRING)
		{
			sRVal=(String)obj.toObject();
			// Case-sensitive. An empty right-hand string always gives true.
			return m_szVal.startsWith(sRVal);
		}
		return false;
	}

	private boolean endswith(Variant obj)
	{
		String sRVal;

		if(m_nType==PolicyConstants.TTYPE_STRING)
		{
			sRVal=(String)obj.toObject();
			return m_szVal.endsWith(sRVal);
		}

		return false;
	}

	private boolean contains(Variant obj)
	{
		
		//case-insensitive substring match
		int nIndex=-1;
		String sRVal;
		String sRhs = null;

		if(m_nType==PolicyConstants.TTYPE_STRING)
		{
			sRVal=(String)obj.toObject();
			//The right hand side may hold several alternatives separated by '|',
			//e.g. "one|two"; the rule is true if any of them is found in the value
			
			StringTokenizer st = new StringTokenizer(sRVal, "|", false);
			
			// StringTokenizer skips empty tokens, so "a||b" yields "a" and "b", and a right side
			// of only "|" matches nothing.
			while (st.hasMoreTokens())
			{	
				sRhs = st.nextToken();
				// Both sides are lower-cased, so "ERR|warn" matches "Error".
				sRhs = sRhs.toLowerCase();
				String szTemp = m_szVal.toLowerCase();
				nIndex = szTemp.indexOf(sRhs);

				if (nIndex >= 0 && nIndex < m_szVal.length()) return true;
			}			
		}
		
		return false;
	}

	private boolean in(Variant obj)
	{
		String sRVal;


		if(m_nType==PolicyConstants.TTYPE_STRING)
		{
			sRVal=(String)obj.toObject();
			StringTokenizer st = new StringTokenizer(sRVal, "|");

			while(st.hasMoreTokens())
			{
				String szTemp = st.nextToken();
			  // Exact, case-sensitive match per token: "b" is in "a|b|c" but "B" is not.
			  if(m_szVal.equals(szTemp))
				{
				return true;
				}
			}
		}
		return false;
	}

	/***********
	 * End Private Evaluator Functions
	 *
	***********/
}
