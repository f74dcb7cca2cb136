/*
 * Loads repository names and their URLs from a repositories.properties file into one static
 * context, which must be created before getInstance or getRepositoryUrl is used.
 */
package com.zendenia.core;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class ApplicationContext
{
	private static ApplicationContext instance;
	private Properties repositories = new Properties();
	
	public static void createInstance(String home) throws IOException
	{
		// The old instance is replaced before reading, so a failed read still leaves an empty
		// context in place.
		instance = new ApplicationContext();
		try (FileReader reader = new FileReader(home + "/repositories.properties"))
		{
			instance.repositories.load(reader);
		}
	}
	
	public static void createInstance() throws IOException
	{
		// Without AWF_HOME the file is read from the working directory.
		String home = System.getenv("AWF_HOME");
		createInstance(home == null ? "." : home);
	}
	
	public static ApplicationContext getInstance()
	{
		return instance;
	}
	
	public String getRepositoryUrl(String name)
	{
		return repositories.getProperty(name);
	}
}
