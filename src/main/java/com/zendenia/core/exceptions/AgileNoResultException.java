/*
 * Signals that a lookup found nothing, such as an unknown repository or instance.
 */
package com.zendenia.core.exceptions;

public class AgileNoResultException extends AgileException
{
	public AgileNoResultException(String message)
	{
		super(message, null);
	}
}
