package com.melnoto.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * String helpers.
 */
public class StringUtils
{
    /**
     * Parses a date with a SimpleDateFormat pattern (US symbols, e.g. AM/PM).
     *
     * @param value   the date text
     * @param pattern the SimpleDateFormat pattern
     * @return the time in milliseconds, or 0 if the text does not parse
     */
    public static long convertDateStringToLong(String value, String pattern)
    {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Joins the elements of a list with commas.
     *
     * @param list the list
     * @return the elements' text separated by ","
     */
    public static String convertListtoDelimitedString(List list)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            sb.append(i > 0 ? "," : "").append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Replaces every literal occurrence of a string.
     *
     * @param s    the text, may be null
     * @param find the text to find
     * @param repl the replacement
     * @return the text with every occurrence replaced
     */
    public static String replaceString(String s, String find, String repl)
    {
        if (s == null || find == null || find.length() == 0) {
            return s;
        }
        return s.replace(find, repl);
    }

    /**
     * Splits a string into exactly <code>count</code> fields. Empty fields are skipped as
     * StringTokenizer does; missing fields are "" and tokens past <code>count</code> are ignored.
     *
     * @param s     the text
     * @param count the number of fields
     * @param delim the delimiter characters
     * @return an array of <code>count</code> fields
     */
    public static String[] getFieldSetFromString(String s, int count, String delim)
    {
        String[] fields = new String[count];
        StringTokenizer st = new StringTokenizer(s, delim);
        for (int i = 0; i < count; i++) {
            fields[i] = st.hasMoreTokens() ? st.nextToken() : "";
        }
        return fields;
    }

    /**
     * Removes every occurrence of a string.
     *
     * @param s     the text, may be null
     * @param chars the text to remove
     * @return the text without it
     */
    public static String removeFromString(String s, String chars)
    {
        return replaceString(s, chars, "");
    }

    /**
     * Escapes a value for a single-quoted MySQL/MariaDB literal by adding a backslash before
     * backslashes and quotes.
     *
     * @param s the value, may be null
     * @return the escaped value, or null for null
     */
    public static String normalizeString(String s)
    {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
