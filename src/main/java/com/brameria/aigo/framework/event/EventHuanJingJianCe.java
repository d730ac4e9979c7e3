package com.brameria.aigo.framework.event;

/**
 * The meter took the user data DDYHSJ...$ (true); the environment check comes next.
 */
public class EventHuanJingJianCe
{
	private boolean mNotify;
	
	public EventHuanJingJianCe(boolean notify)
	{
		mNotify = notify;
	}
	
	public boolean getNotify()
	{
		return mNotify;
	}
}
