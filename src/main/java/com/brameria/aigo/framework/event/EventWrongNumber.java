package com.brameria.aigo.framework.event;

/**
 * The meter reported an error; carries the text shown to the user.
 */
public class EventWrongNumber
{
	private String mNotify;
	
	public EventWrongNumber(String notify)
	{
		mNotify = notify;
	}
	
	public String getNotify()
	{
		return mNotify;
	}
}
