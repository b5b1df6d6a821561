/*
 * Inclusive range rule over Number values compared as longs, so fractions are truncated first.
 */
package com.melnoto.agent.rule;

public class PrimitiveLongRule extends AbstractRule{

    private long m_Min;
    private long m_Max;

    public PrimitiveLongRule(String name, long min, long max, boolean isNegated){
        super(name, isNegated);
        m_Min = min;
        m_Max = max;
    }

    @Override
    public boolean isValid(Object o){
        boolean retVal = false;
        try{
            Number num = (Number)o;
            // With bounds 10 to 20, 20.9 becomes 20 and passes, while 9.9 becomes 9 and fails. A
            // non-number or null fails before negation is applied.
            if ((num.longValue() >= m_Min) && (num.longValue() <= m_Max)){
                retVal = true;
            }
        }
        catch(Exception e){
            retVal = false;
        }
        if (isRuleNegated()){
            retVal = !retVal;
        }
        return retVal;
    }

    public long getMinVal(){
        return m_Min;
    }

    public long getMaxVal(){
        return m_Max;
    }
}
