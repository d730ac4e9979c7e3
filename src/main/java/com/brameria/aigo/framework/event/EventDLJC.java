package com.brameria.aigo.framework.event;

/**
 * The meter answered the link check CCDLJC$ (true), so a measurement may start.
 */
public class EventDLJC
{
	private boolean mNotify;
	
	public EventDLJC(boolean notify)
	{
		mNotify = notify;
	}
	
	public boolean getNotify()
	{
		return mNotify;
	}
}
