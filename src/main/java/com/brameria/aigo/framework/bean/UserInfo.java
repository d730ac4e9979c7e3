package com.brameria.aigo.framework.bean;

/**
 * The signed-in user. The app keeps the user as the raw login reply (SharedPrefHelper.setUserInfo),
 * so this class has no fields yet.
 */
public class UserInfo {
}
