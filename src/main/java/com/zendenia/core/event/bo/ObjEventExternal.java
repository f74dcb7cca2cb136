/*
 * An event fixed to the EVENT_EXTERNAL type, the kind the status operations accept.
 */
package com.zendenia.core.event.bo;

import com.zendenia.core.enumeration.Enms;

public class ObjEventExternal extends ObjEvent
{
	public ObjEventExternal(long id, String name, Long lastInstanceRef)
	{
		super(id, name, Enms.EVENT_EXTERNAL, lastInstanceRef);
	}
}
