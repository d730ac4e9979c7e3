package com.brameria.aigo.framework.event;

/**
 * The link to the meter dropped after it was up (true).
 */
public class EventIsConnect
{
	private boolean mNotify;
	
	public EventIsConnect(boolean notify)
	{
		mNotify = notify;
	}
	
	public boolean getNotify()
	{
		return mNotify;
	}
}
