/*
 * Serializable holder for one record's user id, type, id and value strings.
 */
package com.brameria.aigo.ui.zhuangbei.bean;

import java.io.Serializable;

public class RecordBean implements Serializable{

    private String user_id;
    private String record_type;
    private String record_id;
    private String record_value;
}
