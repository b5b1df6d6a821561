/*
 * Checked exception carrying only a message; its package-private constructor limits creation to
 * this package.
 */
package com.melnoto.agent.parser;

public class ParserNotFoundException extends Exception
{
  private static final long serialVersionUID = -6340056985922105740L;

  ParserNotFoundException(String msg)
  {
    super(msg);
  } //ParserNotFoundException
} //Class ParserNotFoundException
