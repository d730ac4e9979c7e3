package com.brameria.aigo.framework.event;

/**
 * The finger temperature from the meter, as shown to the user; contains "正常" only when it is in range.
 */
public class EventFingerWenDu
{
	private String mNotify;
	
	public EventFingerWenDu(String notify)
	{
		mNotify = notify;
	}
	
	public String Notify()
	{
		return mNotify;
	}
}
