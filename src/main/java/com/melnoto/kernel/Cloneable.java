/*
 * Narrows java.lang.Cloneable so implementers must expose a public clone().
 */
package com.melnoto.kernel;

public interface Cloneable extends java.lang.Cloneable {
   public Object clone();
}
