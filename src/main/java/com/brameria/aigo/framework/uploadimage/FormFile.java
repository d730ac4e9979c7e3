package com.brameria.aigo.framework.uploadimage;

import java.io.InputStream;

/**
 * A file to upload: the form field it goes in, its content and its file name.
 */
public class FormFile {

    private final String formName;
    private final InputStream inStream;
    private final String fileName;

    public FormFile(String formName, InputStream inStream, String fileName) {
        this.formName = formName;
        this.inStream = inStream;
        this.fileName = fileName;
    }

    public String getFormName() {
        return formName;
    }

    public InputStream getInStream() {
        return inStream;
    }

    public String getFileName() {
        return fileName;
    }
}
