/*
 * Checked exception carrying only a message; its package-private constructor limits creation to
 * this package.
 */
package com.melnoto.agent.parser;

public class ParserNotParsingException extends Exception
{
  private static final long serialVersionUID = -4187636711060310589L;

  ParserNotParsingException(String msg)
  {
    super(msg);
  } //ParserNotParsingException
} //Class ParserNotParsingException
