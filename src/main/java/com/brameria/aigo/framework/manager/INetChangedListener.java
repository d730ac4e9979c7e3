/*
 * Callback reporting whether a network is available and whether Wi-Fi is connected.
 */
package com.brameria.aigo.framework.manager;

/**
 * 网络变化监听器
 * 
 */
public interface INetChangedListener
{

	public void onNetChanged(boolean networkAvailable, boolean isWifiConnect);

}
