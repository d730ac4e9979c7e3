// Stand-in for ShareSDK's ShareSDK entry class: keeps the application context that
// getPlatform(name) needs. There is no real sign-in service behind it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
    }

    /** The platform of this name (Wechat.NAME, QQ.NAME, SinaWeibo.NAME); needs initSDK first. */
    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }
}
