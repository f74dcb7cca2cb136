/*
 * Carries one event row's id, name, type string and latest instance id, set once by the
 * constructor and exposed only through getters.
 */
package com.zendenia.core.event.bo;

public class ObjEvent
{
	private long id;
	private String name;
	private String objType;
	/**
	 * Null when the event has no instance yet; otherwise the highest instance id.
	 */
	private Long lastInstanceRef;
	
	public ObjEvent(long id, String name, String objType, Long lastInstanceRef)
	{
		this.id = id;
		this.name = name;
		this.objType = objType;
		this.lastInstanceRef = lastInstanceRef;
	}
	
	public long getId()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getObjType()
	{
		return objType;
	}
	
	public Long getLastInstanceRef()
	{
		return lastInstanceRef;
	}
}
