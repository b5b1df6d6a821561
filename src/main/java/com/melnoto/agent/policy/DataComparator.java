package com.melnoto.agent.policy;

import com.melnoto.constants.policy.PolicyConstants;
import com.melnoto.datamodel.DataModel;
import com.melnoto.kernel.Module;
import com.melnoto.utils.BeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class DataComparator
{
    private Logger m_Logger = Logger.getLogger(DataComparator.class.getName());
    private String m_Object = null;
    private String m_AttrDispName = null;
    private String m_Attribute = null;
    /**
     * 101 is used when the definition has no type field or an unrecognised one. toDataType maps
     * numeric to 103, string to 102 and boolean to 104.
     */
    private int    m_nDataType = PolicyConstants.TTYPE_EMPTY;
    /**
     * This is the text "null", not a null reference, so getOperatorString falls through to "null"
     * when no operator was parsed.
     */
    private String m_szOperator = "null";
    /**
     * Set only when the definition has a fourth field.
     */
    private Variant m_RValue = null;

    /**
     * The definition has the form "attribute|display,type,operator,value". For example,
     * "size|Size,numeric,gt,100" gives attribute "size", display name "Size", type 103, operator
     * "gt" and a right-hand Variant of "100" with type 103.
     */
    public DataComparator(String szBuffer, String object)
    {
        if (szBuffer!=null)
        {
            initialize(szBuffer);
        }
        m_Object = object;
    }    

    /**
     * Returns 0 when the object type does not match or the property is null, 1 when the comparison
     * holds, and 2 when it does not.
     */
    public int compare(DataModel dm)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException 
    {
        boolean bRetVal = false;
        if ( dm == null)
        {
            m_Logger.warn("DataComparator cannot evaluate null object");
            Module.redirectException(new Exception("DataComparator cannot evaluate null object"));
        }
        
        try
        {
            if (false == checkObjectType(dm))
                return 0;
        } 
        catch(ClassNotFoundException ce)
        {
            m_Logger.error("DataComparator class not found",ce);
            Module.redirectException(ce); 
        }
        
        Object objValue = BeanUtils.getProperty(dm, m_Attribute);
        
        if (objValue == null)
        {
            if (m_Logger.isDebugEnabled())
                m_Logger.debug("DataComparator could not get property " 
                    + m_Attribute + " from object " + dm.toString());
            return 0;
        }
        
        Variant varObj = new Variant(objValue, m_nDataType);
        bRetVal = varObj.calculate(m_szOperator, m_RValue);
        
        if (bRetVal) return 1;
        
        return 2;
    }

    public String getFieldDisplayName()
    {
        return m_AttrDispName;
    }
    
    /**
     * Get a user-friendly string describing the comparator object.
     * This function outputs a string in the following format:
     * <PropertyName> <Operator> <Value>
     */
    
    public String getComparatorDisplayString()
    {
        String sRetValue = "";
        
        // The operator text already has spaces on both sides. For example, "Size", " > " and "100"
        // give "Size  >  100 " with a trailing space.
        if ( m_AttrDispName != null)
            sRetValue = m_AttrDispName + " ";
        else
            sRetValue = "Unknown ";
        
        sRetValue += getOperatorString() + " ";
        
        sRetValue += getRValue() + " ";

        return sRetValue;
    }
    
    /**
     * Retrieve the property attribute that this comparator object evaluates. 
     */
    
    public Object getProperty(DataModel dm)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        try
        {
            if (false == checkObjectType(dm))
                return null;
        
            Object objValue = BeanUtils.getProperty(dm, m_Attribute);
            return objValue;
        }
        catch(ClassNotFoundException ce)
        {
            m_Logger.error("DataComparator class not found!", ce);
        }
        return null;
    }
    
    /**
     * Get a user-friendly string of the operator that this comparator object uses.
     */
    
    public String getOperatorString()
    {
        // Operators are matched without regard to case. Any unknown operator is shown as "null".
        if (m_szOperator != null)
        {
            if (m_szOperator.equalsIgnoreCase("eqs"))
                return " == ";
            else if (m_szOperator.equalsIgnoreCase("neqs"))
                return " != ";
            else if (m_szOperator.equalsIgnoreCase("gt"))
                return " > ";
            else if (m_szOperator.equalsIgnoreCase("lt"))
                return " < ";
            else if (m_szOperator.equalsIgnoreCase("gte"))
                return " >= ";
            else if (m_szOperator.equalsIgnoreCase("lte"))
                return " <= ";
            else if (m_szOperator.equalsIgnoreCase("like"))
                return " like ";
            else if (m_szOperator.equalsIgnoreCase("startswith"))
                return " startswith ";
            else if (m_szOperator.equalsIgnoreCase("endswith"))
                return " endswith ";
            else if (m_szOperator.equalsIgnoreCase("contains"))
                return " contains ";                        
            else if (m_szOperator.equalsIgnoreCase("notlike"))
                return "notlike";
            else if (m_szOperator.equalsIgnoreCase("in"))
                return " in ";
        }
        return "null";
    }
    
    /**
     * Retrieve a user-friendly version of the value that this comparator uses 
     * to compare with an object property.
     */
    
    public String getRValue()
    {
        if (m_RValue == null)
            return "NA";
        Object o = m_RValue.toObject();
        if (o!=null) {           
            return o.toString(); 
        }
        return "NA"; 
    }
    
    public void setObjectType(String objType)
    {
        m_Object = objType;
    }
    
    /**
     * Parse the data comparator string and initialize member variables.
     */

    private void parseDataCompString(String szBuffer) 
    {   
        String szTok = null;
        String szTemp = null;
        
        if (szBuffer == null)
            return;
        // StringTokenizer drops empty fields, so consecutive commas shift the later fields. For
        // example, "a,,gt,5" reads "gt" as the type and "5" as the operator. A value cannot
        // contain a comma.
        StringTokenizer st1 = new StringTokenizer(szBuffer, ",");

        if (st1.hasMoreTokens())
        {
            //parse attribute and disp name of attribute
            szTok = st1.nextToken();
            if (szTok != null) 
            {
                szTemp = szTok;
                if (szTemp != null)
                {
                    int nIndex = szTemp.indexOf('|');
                    // When '|' is absent or is the first character, the whole token becomes the
                    // attribute and the display name stays null.
                    if ( nIndex > 0 && nIndex < szTemp.length() )
                    {
                      m_Attribute    = szTemp.substring(0, nIndex);
                      // A trailing '|' gives an empty display name.
                      m_AttrDispName = szTemp.substring(nIndex+1, szTemp.length());  
                    }
                    else
                    {
                        m_Attribute = szTemp;
                    }
                }
            }
        }

        if (st1.hasMoreTokens()) 
        {
            szTok = st1.nextToken();
            if (szTok != null)
                m_nDataType = toDataType(szTok);
        }

        if (st1.hasMoreTokens()) 
        {
            szTok = st1.nextToken();
            if (szTok != null)
                m_szOperator = szTok;
        }

        if (st1.hasMoreTokens()) 
        {
            szTok = st1.nextToken();
            // The value is typed with the data type parsed just before it, so the type field must
            // come before the value.
            if (szTok != null)
                m_RValue = toRValue(szTok, m_nDataType);
       }
    }
    /**
     * Convert the string representing the data type of the comparison
     * to the constant to be stored the right-hand value object (<B>Variant</B>).
     * 
     * @param szBuf             data type string
     * @return                  int data type constant mapping to the supplied
     *                          data type
     */
    private int toDataType(String szBuf) 
    {
        // A null or unrecognised type string maps to the default, 101.
        int nRetVal = PolicyConstants.TTYPE_EMPTY;
        if(szBuf!=null)
        {
            if (szBuf.equalsIgnoreCase("numeric"))
                nRetVal = PolicyConstants.TTYPE_NUMERIC;
            else if (szBuf.equalsIgnoreCase("string"))
                nRetVal = PolicyConstants.TTYPE_STRING;
            else if (szBuf.equalsIgnoreCase("boolean"))
                nRetVal = PolicyConstants.TTYPE_BOOL;
        }
        
        return nRetVal;
    }
    
    /**
     * Create the right-hand value object for a attribute comparison.
     * 
     * @param  szTok            string read from policy representing the 
     *                          right-hand value
     * @param  nDataType        data type representing the contents of the
     *                          right hand value
     * @return                  object of type Variant encapsulating the
     *                          data that the right hand value needs to compare
     */
    private Variant toRValue(String szTok, int nDataType) 
    {
        Variant ttRetVal = null;
        
        if(szTok!=null)
        {
            ttRetVal = new Variant(szTok, nDataType);
            return ttRetVal;
        }
        else
            return new Variant();
    }    
    
    /**
     * Initialize the data comparator.
     *
     * @param szBuffer  string buffer containing data comparator definition
     */
    
    private void initialize(String szBuffer) 
    {
        if (szBuffer != null) 
        {
            parseDataCompString(szBuffer);
        }
    }
    
    private boolean checkObjectType(DataModel dm) 
    throws ClassNotFoundException 
    {
        return BeanUtils.checkObjectType(dm, m_Object);
    }
}
