/*
 * Log severities; each constant name is parsed as a java.util.logging level.
 */
package com.zendenia.core.log.enumeration;

public enum EnmLogType
{
	INFO
}
