package com.brameria.aigo.framework.event;

/**
 * The meter refused the user data DDYHSJ...$ as invalid (true).
 */
public class EventCanShuError
{
	private boolean mNotify;
	
	public EventCanShuError(boolean notify)
	{
		mNotify = notify;
	}
	
	public boolean getNotify()
	{
		return mNotify;
	}
}
