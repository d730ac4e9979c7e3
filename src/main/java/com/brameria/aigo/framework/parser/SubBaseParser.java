package com.brameria.aigo.framework.parser;

import com.alibaba.fastjson.JSON;
import com.brameria.aigo.framework.bean.BaseResponse;

/**
 * Turns the JSON body of a server reply into the bean class given at construction.
 */
public class SubBaseParser<T extends BaseResponse> {

    private final Class<T> clazz;

    public SubBaseParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * @return the bean, or null for an empty body; a body that is not JSON throws
     */
    public T parse(String body) {
        return JSON.parseObject(body, clazz);
    }
}
