/*
 * Immutable event carrying one string, which Notify returns unchanged.
 */
package com.brameria.aigo.framework.event;

public class EventXueTangZhi
{
	private String mString;
	
	public EventXueTangZhi(String s)
	{
		mString = s;
	}
	
	public String Notify()
	{
		return mString;
	}
}
