package com.brameria.aigo.framework.event;

/**
 * The ambient temperature from the meter, as shown to the user, e.g. "环境温度 25.0℃ 正常".
 */
public class EventWenDu
{
	private String mNotify;
	
	public EventWenDu(String notify)
	{
		mNotify = notify;
	}
	
	public String getNotify()
	{
		return mNotify;
	}
}
