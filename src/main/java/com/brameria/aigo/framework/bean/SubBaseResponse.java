package com.brameria.aigo.framework.bean;

/**
 * A reply with nothing beyond errCode and msg; the beans of the other replies extend it.
 */
public class SubBaseResponse extends BaseResponse {
}
