/*
 * Runs the Executor command line end to end against an in-memory H2 database, capturing what it
 * prints and checking the log file. The database is seeded once for all tests: 'a' is external,
 * 'f' has another type and 'd' exists twice, so each error path has a matching row. All tests
 * share that database, so rows written by one test remain for the others.
 */
package com.zendenia.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendenia.core.exceptions.AgileNoResultException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.DriverManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExecutorTest
{
	private static final File LOG = new File("target/exttool.log");
	
	@BeforeClass
	public static void insertEvents() throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection is dropped,
		// so later connections see the same rows.
		DriverManager.getConnection("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'").createStatement().execute("insert into awf_event (name, obj_type) values ('a', 'EVENT_EXTERNAL'), ('f', 'EVENT_FILE'), ('d', 'EVENT_EXTERNAL'), ('d', 'EVENT_EXTERNAL')");
	}
	
	private String run(String arguments) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try
		{
			// Caller options come before the defaults, and the tests expect a caller's -exname or
			// -repository to take effect over them.
			new Executor((arguments + " -exname a -awf_home src/test/resources -log_filename " + LOG + " -repository test").split(" ")).execute();
		}
		finally
		{
			// Stdout is restored even when execute throws, as in the unknown-repository test.
			System.setOut(out);
		}
		return buffer.toString().trim();
	}
	
	@Test
	public void jobsSetAndShowTheStatus() throws Exception
	{
		LOG.delete();
		assertEquals("Event 'a' has no status.", run("-status"));
		assertEquals("Error: Unable to toggle event 'a' since it does not have any status.", run("-toggle"));
		run("-true");
		assertEquals("Event 'a' has status TRUE.", run("-status"));
		run("-toggle");
		assertEquals("Event 'a' has status FALSE.", run("-status"));
		run("-false");
		run("-false -force");
		// Instance 3 follows from -true (1), -toggle (2) and the forced -false; the plain -false
		// wrote no row because the status was already FALSE.
		assertTrue(new String(Files.readAllBytes(LOG.toPath())).contains("a (instance 3): exttool: false (forced)"));
	}
	
	@Test
	public void errorsAreReported() throws Exception
	{
		assertTrue(run("-true -false").startsWith("usage: exttool"));
		assertEquals("Error: Event 'x' was not found.", run("-exname x -status"));
		assertEquals("Error: More than one event with the same name: 'd' was found.", run("-exname d -true"));
		assertEquals("Error: Event 'f' is of type EVENT_FILE.", run("-exname f -true"));
	}
	
	@Test(expected = AgileNoResultException.class)
	public void unknownRepositoryStops() throws Exception
	{
		run("-repository nowhere -status");
	}
}
