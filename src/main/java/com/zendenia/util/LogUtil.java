/*
 * Routes records of the com.zendenia logger to a file that is appended to, in plain text format.
 */
package com.zendenia.util;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogUtil
{
	private static final Logger LOGGER = Logger.getLogger("com.zendenia");
	
	public static void initializeLogging(String filename) throws IOException
	{
		// reset drops the handlers configured so far, including the root logger's console handler,
		// so records then go only to the file handler added below.
		LogManager.getLogManager().reset();
		Handler handler = new FileHandler(filename, true);
		handler.setFormatter(new SimpleFormatter());
		LOGGER.addHandler(handler);
	}
}
