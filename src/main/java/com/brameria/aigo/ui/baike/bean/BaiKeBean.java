/*
 * A title-only bean; Serializable so it can travel as an Intent or Bundle extra.
 */
package com.brameria.aigo.ui.baike.bean;

import java.io.Serializable;

/**
 * 百科条目
 */
public class BaiKeBean implements Serializable {

    private String title;

    public BaiKeBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
