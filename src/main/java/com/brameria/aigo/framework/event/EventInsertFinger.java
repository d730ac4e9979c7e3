package com.brameria.aigo.framework.event;

/**
 * The meter's finger notice, e.g. "请放入手指" when no finger is inserted.
 */
public class EventInsertFinger
{
	private String mNotify;
	
	public EventInsertFinger(String notify)
	{
		mNotify = notify;
	}
	
	public String getNotify()
	{
		return mNotify;
	}
}
