/*
 * Implements the event operations against a JDBC repository. A repository name is resolved to a
 * URL and wrapped as a connection factory, connectAndCheck opens it and stores the Connection, and
 * the query and update methods all reuse that stored connection. Each status change inserts a new
 * awf_instance row, and an event's current status is read from the highest instance id found for
 * it. SQL failures are rewrapped as AgileException with the same message.
 */
package com.zendenia.core.businesslogic;

import com.zendenia.core.ApplicationContext;
import com.zendenia.core.enumeration.EnmInstanceStatus;
import com.zendenia.core.enumeration.Enms;
import com.zendenia.core.event.bo.ObjEvent;
import com.zendenia.core.event.bo.ObjEventExternal;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileInvalidOperationException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.log.enumeration.EnmLogType;
import com.zendenia.core.repository.bo.IConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BusinessLogic implements IBusinessLogic
{
	/**
	 * Set by connectAndCheck; every query method relies on it, so that call has to come first.
	 */
	private Connection connection;
	
	public IConnection getConnectionByName(String name) throws AgileException
	{
		String url = ApplicationContext.getInstance().getRepositoryUrl(name);
		if (url == null)
			throw new AgileNoResultException(new StringBuilder("Repository '").append(name).append("' was not found.").toString());
		// Opening is deferred: DriverManager runs only when connect() is called, so a bad or
		// unreachable URL surfaces in connectAndCheck, not here.
		return () -> DriverManager.getConnection(url);
	}
	
	public void connectAndCheck(IConnection connection) throws AgileException
	{
		try
		{
			this.connection = connection.connect();
			// Querying awf_event confirms the repository holds the expected schema; a missing
			// table raises SQLException, rewrapped below.
			this.connection.createStatement().execute("select 1 from awf_event");
		}
		catch (SQLException e)
		{
			throw new AgileException(e.getMessage(), e);
		}
	}
	
	public List<ObjEvent> findEventByName(String name, IConnection connection) throws AgileException
	{
		List<ObjEvent> events = new ArrayList<>();
		// The subquery gives each event's highest instance id, used as its latest instance; it is
		// SQL null when the event has no instances yet.
		try (PreparedStatement statement = this.connection.prepareStatement("select id, obj_type, (select max(id) from awf_instance where event_id = e.id) from awf_event e where name = ?"))
		{
			statement.setString(1, name);
			ResultSet result = statement.executeQuery();
			while (result.next())
			{
				long id = result.getLong(1);
				String type = result.getString(2);
				// getObject with Long.class keeps SQL null as null, where getLong would return 0.
				Long instanceRef = result.getObject(3, Long.class);
				// Rows typed EVENT_EXTERNAL become ObjEventExternal so they can be passed to the
				// status methods; duplicate names yield several entries.
				events.add(Enms.EVENT_EXTERNAL.equals(type) ? new ObjEventExternal(id, name, instanceRef) : new ObjEvent(id, name, type, instanceRef));
			}
		}
		catch (SQLException e)
		{
			throw new AgileException(e.getMessage(), e);
		}
		return events;
	}
	
	public EnmInstanceStatus getStatus(ObjEventExternal event) throws AgileException
	{
		try (PreparedStatement statement = connection.prepareStatement("select status from awf_instance where id = ?"))
		{
			// A null ref compares equal to no row, so an event without instances ends in
			// AgileNoResultException named after the event.
			statement.setObject(1, event.getLastInstanceRef());
			ResultSet result = statement.executeQuery();
			if (result.next())
				return EnmInstanceStatus.valueOf(result.getString(1));
			throw new AgileNoResultException(event.getName());
		}
		catch (SQLException e)
		{
			throw new AgileException(e.getMessage(), e);
		}
	}
	
	public ObjEventExternal updateStatus(ObjEventExternal event, EnmInstanceStatus status, boolean force) throws AgileException
	{
		// Unless forced, asking for the status already held returns the same event and writes
		// nothing, e.g. current FALSE and status FALSE; an event with no instance always gets a
		// row.
		if (!force && event.getLastInstanceRef() != null && status == getStatus(event))
			return event;
		try (PreparedStatement statement = connection.prepareStatement("insert into awf_instance (event_id, status) values (?, ?)", Statement.RETURN_GENERATED_KEYS))
		{
			statement.setLong(1, event.getId());
			statement.setString(2, status.name());
			statement.executeUpdate();
			// The generated key is the new instance id, returned in a fresh event object; the
			// passed event keeps its old ref.
			ResultSet keys = statement.getGeneratedKeys();
			keys.next();
			return new ObjEventExternal(event.getId(), event.getName(), keys.getLong(1));
		}
		catch (SQLException e)
		{
			throw new AgileException(e.getMessage(), e);
		}
	}
	
	public ObjEventExternal toggle(ObjEventExternal event) throws AgileException
	{
		// Toggling needs an existing status to flip, so an event with no instances is rejected.
		if (event.getLastInstanceRef() == null)
			throw new AgileInvalidOperationException(event.getName());
		// The flipped status always differs from the current one, so forcing just skips the second
		// getStatus lookup the no-change check would make.
		return updateStatus(event, getStatus(event) == EnmInstanceStatus.TRUE ? EnmInstanceStatus.FALSE : EnmInstanceStatus.TRUE, true);
	}
	
	public void addLog(ObjEvent event, String info, Long instanceRef, Throwable exception, EnmLogType type)
	{
		// Level.parse takes the enum name, so each EnmLogType constant must match a
		// java.util.logging level name; messages read like 'a (instance 3): exttool: false
		// (forced)'.
		Logger.getLogger("com.zendenia").log(Level.parse(type.name()), new StringBuilder(event.getName()).append(" (instance ").append(instanceRef).append("): ").append(info).toString(), exception);
	}
}
