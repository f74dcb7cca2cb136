/*
 * Checked base exception for the business-logic operations, with a message and a possibly null
 * cause.
 */
package com.zendenia.core.exceptions;

public class AgileException extends Exception
{
	public AgileException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
