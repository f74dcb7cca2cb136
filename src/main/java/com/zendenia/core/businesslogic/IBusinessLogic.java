/*
 * Declares the event operations that App hands out: resolving a repository and checking its
 * connection, finding events by name, reading, setting and flipping an external event's status,
 * and writing log entries. Status changes return a new event object carrying the new instance
 * reference, while force makes updateStatus write a row even when the status is unchanged.
 */
package com.zendenia.core.businesslogic;

import com.zendenia.core.enumeration.EnmInstanceStatus;
import com.zendenia.core.event.bo.ObjEvent;
import com.zendenia.core.event.bo.ObjEventExternal;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.log.enumeration.EnmLogType;
import com.zendenia.core.repository.bo.IConnection;

import java.util.List;

public interface IBusinessLogic
{
	IConnection getConnectionByName(String name) throws AgileException;
	void connectAndCheck(IConnection connection) throws AgileException;
	List<ObjEvent> findEventByName(String name, IConnection connection) throws AgileException;
	EnmInstanceStatus getStatus(ObjEventExternal event) throws AgileException;
	ObjEventExternal updateStatus(ObjEventExternal event, EnmInstanceStatus status, boolean force) throws AgileException;
	ObjEventExternal toggle(ObjEventExternal event) throws AgileException;
	void addLog(ObjEvent event, String info, Long instanceRef, Throwable exception, EnmLogType type) throws AgileException;
}
