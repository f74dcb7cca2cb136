/*
 * Exposes one process-wide business-logic instance, created when the class loads and returned to
 * every caller.
 */
package com.zendenia.core;

import com.zendenia.core.businesslogic.BusinessLogic;
import com.zendenia.core.businesslogic.IBusinessLogic;

public class App
{
	private static final IBusinessLogic BUSINESS_LOGIC = new BusinessLogic();
	
	public static IBusinessLogic getBusinessLogic()
	{
		return BUSINESS_LOGIC;
	}
}
