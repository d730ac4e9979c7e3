package com.brameria.aigo.framework.event;

/**
 * EditUser found the meter's service (true); it then starts listening for indications.
 */
public class EventEditUserConnect
{
	private boolean mNotify;
	
	public EventEditUserConnect(boolean notify)
	{
		mNotify = notify;
	}
	
	public boolean getNotify()
	{
		return mNotify;
	}
}
