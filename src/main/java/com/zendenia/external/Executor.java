/*
 * Command-line tool that reports or changes the status of one external event found by name in a
 * named repository. execute runs the steps in a fixed order: parse the arguments, create the
 * application context, start logging, connect and look up the event, then run the single action
 * chosen by the options. Each step stores its result in the instance fields line, connection and
 * event, which later steps read. Parse failures, lookup failures and events of the wrong type
 * print a message to stdout and end the run without an exception. After a true, false or toggle
 * change, an INFO log entry is written against the event.
 */
package com.zendenia.external;

import com.zendenia.core.App;
import com.zendenia.core.ApplicationContext;
import com.zendenia.core.businesslogic.IBusinessLogic;
import com.zendenia.core.enumeration.EnmInstanceStatus;
import com.zendenia.core.enumeration.Enms;
import com.zendenia.core.event.bo.ObjEvent;
import com.zendenia.core.event.bo.ObjEventExternal;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileInvalidOperationException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.log.enumeration.EnmLogType;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.util.ExtUtil;
import com.zendenia.util.LogUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Command line tool for setting and querying the status of external events.
 * 
 */
public class Executor
{
	private CommandLine line;
	private String[] arguments;
	private ObjEventExternal event;
	private IConnection connection;
	/**
	 * Set when the instance is constructed, before execute creates the application context.
	 */
	private IBusinessLogic businessLogic = App.getBusinessLogic();
	
	private static final String NAME = "exname";
	private static final String REPOSITORY = "repository";
	/**
	 * Public option names, which also work as command-line switches such as -awf_home and
	 * -log_filename.
	 */
	public static final String HOME = "awf_home";
	public static final String LOG_FILENAME = "log_filename";
	
	// Options
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	private static final String TOGGLE = "toggle";
	private static final String STATUS = "status";
	
	// Switches
	private static final String FORCE = "force";
	
	public Executor(String[] arguments)
	{
		this.arguments = arguments;
	}
	
	public static void main(String[] arguments) throws Exception
	{
		new Executor(arguments).execute();
	}
	
	/**
	 * Executes the tool.
	 */
	public void execute() throws Exception
	{
		// A null result means parseArguments has already printed the usage text.
		line = parseArguments();
		if (line == null)
			return;
		
		if (line.hasOption(HOME))
			ApplicationContext.createInstance(line.getOptionValue(HOME));
		else
			ApplicationContext.createInstance();
		
		// Without -log_filename, the log name comes from the trimmed event name, so -exname "
		// Nightly " logs to awf_Nightly.log. The -exname option is required, so its value is never
		// null here.
		if (line.hasOption(LOG_FILENAME))
			LogUtil.initializeLogging(line.getOptionValue(LOG_FILENAME));
		else
			LogUtil.initializeLogging(new StringBuilder("awf_").append(line.getOptionValue(NAME).trim()).append(".log").toString());
		
		connectToRepository();
		
		// If we could not find the event or if the connection failed.
		if (connection == null || event == null)
			return;
		// The status options belong to one required OptionGroup, so exactly one of these branches
		// runs.
		if (line.hasOption(STATUS))
			processStatus();
		else if (line.hasOption(TRUE))
			processTrue();
		else if (line.hasOption(FALSE))
			processFalse();
		else if (line.hasOption(TOGGLE))
			processToggle();
	}
	
	private void connectToRepository() throws Exception
	{
		connection = businessLogic.getConnectionByName(line.getOptionValue(REPOSITORY));
		businessLogic.connectAndCheck(connection);
		List<ObjEvent> foundEvents = null;
		
		// A no-result exception becomes an empty list, so it reaches the same "not found" message
		// as an empty search result.
		try
        {
			foundEvents = businessLogic.findEventByName(line.getOptionValue(NAME), connection);
        }
        catch ( AgileNoResultException e )
        {
			foundEvents = Collections.emptyList();
        }
		
		if (foundEvents.size() > 1)
		{
			print("Error: More than one event with the same name: '", line.getOptionValue(NAME),"' was found.");
			return;
		}
		if (foundEvents.size() < 1)
		{
			print("Error: Event '", line.getOptionValue(NAME),"' was not found.");
			return;
		}
		
		ObjEvent found = foundEvents.get(0);
		// Only events whose type is EVENT_EXTERNAL are cast and kept. Any other type is reported
		// by name and event stays null.
		if (Enms.EVENT_EXTERNAL.equals(found.getObjType()))
			event = (ObjEventExternal) found;
		else
			print("Error: Event '", line.getOptionValue(NAME),"' is of type ", found.getObjType(), ".");
	}
	
	private void processToggle() throws Exception
	{
		try
		{
			// The returned event replaces the field, so logDetails records the instance reference
			// of the updated event.
			event = businessLogic.toggle(event);
			logDetails(TOGGLE);
		}
		catch (AgileInvalidOperationException e)
		{
			// An event with no status cannot be toggled; the tool prints a message and writes no
			// log entry.
			print("Error: Unable to toggle event '", line.getOptionValue(NAME),"' since it does not have any status.");
		}
	}
	
	private void processTrue() throws Exception
	{
		// The -force switch is passed through to the status update unchanged.
		event = businessLogic.updateStatus(event, EnmInstanceStatus.TRUE, line.hasOption(FORCE));
		logDetails(TRUE);
	}
	
	private void processFalse() throws Exception
	{
		event = businessLogic.updateStatus(event, EnmInstanceStatus.FALSE, line.hasOption(FORCE));
		logDetails(FALSE);
	}
	
	private void processStatus() throws Exception
	{
		EnmInstanceStatus status  = null;
		try
        {
	        // A no-result exception leaves status null, which prints the "has no status" message.
	        status = businessLogic.getStatus(event);
        }
        catch ( AgileNoResultException e )
        {
        	// Do nothing.
        }
		
		if (status == null)
		    print("Event '", line.getOptionValue(NAME),"' has no status.");
		else
		    print("Event '", line.getOptionValue(NAME),"' has status ", status, ".");
	}

	private void logDetails(String status) throws AgileException
	{
		// Log that the operation was done.
		String info = ExtUtil.getDetailInfo("exttool", status, line.hasOption(FORCE));
		// The log entry is tied to the event's most recent instance reference and records the
		// action and whether -force was given.
		App.getBusinessLogic().addLog(event, info, event.getLastInstanceRef(), null, EnmLogType.INFO);
	}
	
	/**
	 * Parse arguments into a CommandLine.
	 * 
	 * @return CommandLine instance, or null if the arguments could not be parsed.
	 */
	public CommandLine parseArguments()
	{
		Options userOptions = createOptions();
		CommandLineParser parser = new GnuParser();
		
		try
		{
			// Parsing fails, and the usage text is shown, when -exname or -repository is missing
			// or when no status option is given.
			return parser.parse(userOptions, arguments);
		}
		catch (ParseException e)
		{
			usage(userOptions);
		}
		
		return null;
	}
	
	private Options createOptions()
	{
		Options options = new Options();
		
		Option optionName = new Option(NAME, true, "external event name (required)");
		optionName.setRequired(true);
		Option optionRepository = new Option(REPOSITORY, true, "repository name (required)");
		optionRepository.setRequired(true);
		
		options.addOption(optionName);
		options.addOption(optionRepository);
		options.addOption(HOME, true, "awf home");
		options.addOption(LOG_FILENAME, true, "log filename");
		
		// An OptionGroup accepts at most one member, and setRequired demands exactly one, so
		// "-true -toggle" is rejected.
		OptionGroup statusGroup = new OptionGroup();
		Option optionTrue = new Option(TRUE, false, "true status");
		Option optionFalse = new Option(FALSE, false, "false status");
		Option optionToggle = new Option(TOGGLE, false, "toggle status services");
		Option optionStatus = new Option(STATUS, false, "show status of the event");
		statusGroup.addOption(optionTrue);
		statusGroup.addOption(optionFalse);
		statusGroup.addOption(optionToggle);
		statusGroup.addOption(optionStatus);
		statusGroup.setRequired(true);
		options.addOptionGroup(statusGroup);
		
		// -force sits alone in an optional group, so it can be added to any action or left out.
		OptionGroup forceGroup = new OptionGroup();
		Option optionForce = new Option(FORCE, false, "force status");
		forceGroup.addOption(optionForce);
		options.addOptionGroup(forceGroup);
		
		return options;
	}
	
	private void usage(Options options)
	{
		HelpFormatter formatter = new HelpFormatter();
		// With autoUsage set to true, a one-line usage summary is printed before the option
		// descriptions.
		formatter.printHelp("exttool", options, true);
	}
	
	private void print(Object... objects)
	{
		StringBuilder buffer = new StringBuilder();
		// The parts are joined with no separator, so callers put their own quotes and spaces
		// inside the fragments.
		for (Object o : objects)
			buffer.append(o.toString());
		System.out.println(buffer);
	}
}
