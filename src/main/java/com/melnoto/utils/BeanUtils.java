/*
 * Reflective bean helpers built on Commons BeanUtils PropertyUtils, plus string-to-number
 * conversion. Property reads and type lookups fall back to the string-keyed properties map of a
 * GenericDataModel when the bean has no ordinary property of that name. convertStringToClassVal
 * picks a target type by name. It sends float, integer and long to getFloat, getInteger and
 * getLong, which share getNumber, so their text is parsed as a Double first and then narrowed.
 * Conversion failures are logged and give null rather than an exception.
 */
package com.melnoto.utils;

import com.melnoto.datamodel.GenericDataModel;

import java.beans.Beans;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class BeanUtils {
    /** LOGGER INSTANCE */
    private static Logger m_Logger = Logger.getLogger(BeanUtils.class.getName());

    /**
     * copyProperties - <br>
     * 
     * @param dest
     * @param orig
     */
    public static void copyProperties(Object dest, Object orig) {
        try {
            // Copies each readable property of orig to the writable property of the same name on
            // dest, without type conversion; any checked failure is logged and rethrown unchecked,
            // so callers need no throws clause.
            PropertyUtils.copyProperties(dest, orig);
        } catch (Exception e) {
            BeanUtils.m_Logger.error("Error copying properties: ", e);
            throw new RuntimeException("Error copying properties", e);
        }
    }

    /**
     * getPropertyType - <br>
     * 
     * @param object
     * @param field
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static Class getPropertyType(Object object, String field) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

        // PropertyUtils gives null when the bean has no such property, and that null is what
        // triggers the model fallback below.
        Class type = PropertyUtils.getPropertyType(object, field);

        if (type == null && object instanceof GenericDataModel) {
            // Only a String value is recognised; any other non-null value, or a missing key,
            // leaves the type null, so callers must handle a null return.
            Object property = ((GenericDataModel) object).getProperties(field);
            if (property != null) {
                if (property instanceof String) {
                    type = String.class;
                }
            }
        }

        BeanUtils.m_Logger.debug("property is of type :" + type);
        return type;
    }

    /**
     * setProperty --
     * 
     * @param bean
     * @param name
     * @param value
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static void setProperty(Object bean, String name, Object value) throws IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        PropertyUtils.setProperty(bean, name, value);
    }

    /**
     * getProperty if the bean is a DataModel, then will attempt to get/read the value from the properties Collection
     * 
     * @param bean
     * @param name
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static Object getProperty(Object bean, String name) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

        // A null bean or name yields null instead of an exception.
        if ((bean != null) && (name != null)) {
            if (bean instanceof GenericDataModel) {
                String mappedPropertyName = "properties";

                // GenericDataModel beans are read only through the mapped property named
                // properties, keyed by name, so their ordinary getters are not consulted here.
                return PropertyUtils.getMappedProperty(bean, mappedPropertyName, name);

            }
            return PropertyUtils.getProperty(bean, name);
        }

        return null;

    }

    public static boolean checkObjectType(Object dm, String szType) throws ClassNotFoundException {
        Class cType = null;
        if (szType != null) {
            // Loads the class through the context class loader without running its static
            // initialisers; an unknown name throws ClassNotFoundException, a null name returns
            // false, and a null dm is never an instance.
            cType = Class.forName(szType, false, Thread.currentThread().getContextClassLoader());
            if (Beans.isInstanceOf(dm, cType) == false) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static Map describe(Object bean) {
        Map ret = null;
        try {
            // On any failure the error is logged and null is returned, so callers must check for
            // null.
            ret = PropertyUtils.describe(bean);
        } catch (Exception e) {
            BeanUtils.m_Logger.error("Error Descriping Object: ", e);
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isReadable(Object bean, String name) {
        return PropertyUtils.isReadable(bean, name);
    }

    public static Object convertStringToClassVal(String szInput, String type) {
        // szInput is trimmed before anything else, so it must not be null even when type is null.
        szInput = szInput.trim();
        Object retVal = null;
        if (type == null) {
            return null;
        }

        try {
            // Type names match case-insensitively, in short or fully qualified form; an
            // unrecognised name leaves the result null.
            if (type.equalsIgnoreCase("String") || type.equalsIgnoreCase("java.lang.String")) {
                retVal = szInput;
            } else if (type.equalsIgnoreCase("float") || type.equalsIgnoreCase("java.lang.Float")) {
                retVal = BeanUtils.getFloat(szInput);
            } else if (type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("java.lang.Integer")) {
                // The text is parsed as a Double and truncated, e.g. 12.7 gives 12; unparseable
                // text gives null, with the log entry written by getNumber rather than a
                // NumberFormatException reaching this method.
                retVal = BeanUtils.getInteger(szInput);
            } else if (type.equalsIgnoreCase("long") || type.equalsIgnoreCase("java.lang.Long")) {
                retVal = BeanUtils.getLong(szInput);
            } else if (type.equalsIgnoreCase("double") || type.equalsIgnoreCase("java.lang.Double")) {
                retVal = Double.valueOf(szInput);
            } else if (type.equalsIgnoreCase("short") || type.equalsIgnoreCase("java.lang.Short")) {
                // Short and byte narrow from the parsed double, so out-of-range input wraps: 40000
                // becomes -25536, and 3.9 becomes 3.
                Double val = Double.valueOf(szInput);
                retVal = new Short(val.shortValue());
            } else if (type.equalsIgnoreCase("byte") || type.equalsIgnoreCase("java.lang.Byte")) {
                Double val = Double.valueOf(szInput);
                retVal = new Byte(val.byteValue());
            } else if (type.equalsIgnoreCase("boolean") || type.equalsIgnoreCase("java.lang.Boolean")) {
                // Only true, in any letter case, gives TRUE; every other string gives FALSE.
                retVal = Boolean.valueOf(szInput);
            }
        } catch (NumberFormatException nfE) {
            BeanUtils.m_Logger.error("BeanUtils Unable to convert " + szInput + " to type " + type);
            retVal = null;
        }
        return retVal;
    }

    public static Long getLong(String value) {
        Long retVal = null;
        if (value != null) {
            try {
                // A plain integer is parsed exactly first, so values beyond double precision keep
                // every digit: 9007199254740993 stays as is instead of rounding to
                // 9007199254740992 through getNumber. Text such as 12.5 falls through and becomes
                // 12.
                return Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                // not a plain integer, use the general numeric parse below
            }
        }
        Number num = getNumber(value);
        if (num != null) {
            retVal = new Long(num.longValue());
        }
        return retVal;
    }

    public static Integer getInteger(String value) {
        Integer retVal = null;
        Number num = getNumber(value);
        if (num != null) {
            retVal = new Integer(num.intValue());
        }
        return retVal;
    }

    public static Float getFloat(String value) {
        Float retVal = null;
        Number num = getNumber(value);
        if (num != null) {
            retVal = new Float(num.floatValue());
        }
        return retVal;
    }

    public static Double getDouble(String value) {
        Double retVal = null;
        Number num = getNumber(value);
        if (num != null) {
            retVal = new Double(num.doubleValue());
        }
        return retVal;
    }

    private static Number getNumber(String val) {
        Number retVal = null;
        try {
            // Invokes Double's String constructor reflectively. A parse failure arrives wrapped in
            // InvocationTargetException, and it and any other exception are logged and turned into
            // null; a null val gives null without logging.
            Class c = Class.forName("java.lang.Double");
            if ((c != null) && (val != null)) {
                Class[] classArray = { Class.forName(val.getClass().getName()) };
                Constructor cstr = c.getConstructor(classArray);

                String[] params = { val };
                Double num = (Double) cstr.newInstance(params);
                retVal = num;
            }
        } catch (Exception e) {
            BeanUtils.m_Logger.error("BeanUtils exception caught getting number from value (" + val + ")-->" + e.toString(), e);
        }
        return retVal;
    }

}
