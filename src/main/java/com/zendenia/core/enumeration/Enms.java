/*
 * Holds the obj_type string that marks an event as external.
 */
package com.zendenia.core.enumeration;

public interface Enms
{
	String EVENT_EXTERNAL = "EVENT_EXTERNAL";
}
