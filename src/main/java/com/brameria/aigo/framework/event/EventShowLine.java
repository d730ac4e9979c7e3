package com.brameria.aigo.framework.event;

/**
 * UserStateActivity found the meter's service (true); it then starts listening for indications.
 */
public class EventShowLine
{
	private boolean mNotify;
	
	public EventShowLine(boolean notify)
	{
		mNotify = notify;
	}
	
	public boolean getNotify()
	{
		return mNotify;
	}
}
