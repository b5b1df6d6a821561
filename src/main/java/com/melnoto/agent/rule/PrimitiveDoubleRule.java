/*
 * Range rule that accepts any Number whose double value lies within the inclusive bounds min to
 * max.
 */
package com.melnoto.agent.rule;

public class PrimitiveDoubleRule extends AbstractRule{

    private double m_Min;
    private double m_Max;

    public PrimitiveDoubleRule(String name, double min, double max, boolean isNegated){
        super(name, isNegated);
        m_Min = min;
        m_Max = max;
    }

    @Override
    public boolean isValid(Object o){
        boolean retVal = false;
        try{
            Number num = (Number)o;
            if ((num.doubleValue() >= m_Min) && (num.doubleValue() <= m_Max)){
                retVal = true;
            }
        }
        catch(Exception e){
            // Non-numbers and null end up here as failures before negation is applied, so a
            // negated rule accepts them. With bounds 0 to 20, 20.5 fails and 20.0 passes.
            retVal = false;
        }
        if (isRuleNegated()){
            retVal = !retVal;
        }
        return retVal;
    }

    public double getMinVal(){
        return m_Min;
    }

    public double getMaxVal(){
        return m_Max;
    }
}
