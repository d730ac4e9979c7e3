package com.brameria.aigo.framework.bean;

/**
 * Fields every server reply carries: errCode 0 means the call was done, msg tells why not.
 */
public class BaseResponse {

    public int errCode;
    public String msg;
}
