/*
 * Signals an operation the event's current state does not allow; it carries no cause.
 */
package com.zendenia.core.exceptions;

public class AgileInvalidOperationException extends AgileException
{
	public AgileInvalidOperationException(String message)
	{
		super(message, null);
	}
}
