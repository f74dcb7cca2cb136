/*
 * The two statuses an instance row can hold, stored by constant name.
 */
package com.zendenia.core.enumeration;

public enum EnmInstanceStatus
{
	TRUE, FALSE
}
