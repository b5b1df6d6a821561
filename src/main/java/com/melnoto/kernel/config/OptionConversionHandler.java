/*
 * Turns a named option's string parameter into a converted object.
 */
package com.melnoto.kernel.config;

public abstract interface OptionConversionHandler {

    public abstract Object convertParameter(
            String name,
            String parameter
    );

}
