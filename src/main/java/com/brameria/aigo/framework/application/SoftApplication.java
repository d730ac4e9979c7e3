package com.brameria.aigo.framework.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brameria.aigo.framework.spfs.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It keeps itself and the open activities where every class can reach them.
 */
public class SoftApplication extends Application {

    public static SoftApplication softApplication;
    /**
     * Activities between onCreate and onDestroy (BaseActivity adds and removes them).
     */
    public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        softApplication = this;
    }

    /**
     * versionName of the manifest, "" if it cannot be read.
     */
    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * versionCode of the manifest, 0 if it cannot be read.
     */
    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forgets the signed-in user. The remembered account and password stay for the login screen.
     */
    public void logout() {
        SharedPrefHelper.getInstance().setUserId(null);
        SharedPrefHelper.getInstance().setUserInfo(null);
    }
}
