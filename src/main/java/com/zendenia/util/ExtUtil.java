/*
 * Builds a log detail such as 'exttool: false (forced)' from tool, action and force flag.
 */
package com.zendenia.util;

public class ExtUtil
{
	public static String getDetailInfo(String tool, String action, boolean force)
	{
		return new StringBuilder(tool).append(": ").append(action).append(force ? " (forced)" : "").toString();
	}
}
