package com.brameria.aigo.framework.event;

/**
 * Event that carries one string; nothing posts it at present.
 */
public class EventNotify
{
	private String mNotify;
	
	public EventNotify(String notify)
	{
		mNotify = notify;
	}
	
	public String getNotify()
	{
		return mNotify;
	}
}
