/*
 * Wraps a list of readings, each a time, type and value triple held as Strings.
 */
package com.brameria.aigo.ui.zhuangbei.bean;

import com.brameria.aigo.framework.bean.SubBaseResponse;

import java.util.List;

/**
 * Reply of userRecord and userRecordByExist: the user's readings, record_time as "MM月dd日 HH:mm".
 */
public class UserRecordBean extends SubBaseResponse {

    /**
     * Null until set, so a missing list and an empty one are different cases for callers.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The time text carries month, day, hour and minute but no year, so sorting or comparing
         * across years needs other data.
         */
        private String record_time;
        private String record_type;
        /**
         * The value is text, and converting it to a number is up to the reader.
         */
        private String record_value;

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getRecord_type() {
            return record_type;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        public String getRecord_value() {
            return record_value;
        }

        public void setRecord_value(String record_value) {
            this.record_value = record_value;
        }
    }
}
