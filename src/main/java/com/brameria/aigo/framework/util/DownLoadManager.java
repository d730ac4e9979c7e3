package com.brameria.aigo.framework.util;

import android.app.ProgressDialog;
import android.os.Environment;

import com.brameria.aigo.framework.network.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 下载文件
 */
public class DownLoadManager {

    /**
     * Downloads path into the external storage as update.apk, showing the bytes on the dialog.
     * Blocks, so call it off the main thread; a failed download throws.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = HttpHelper.openConnection(path);
        try {
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
            fos.close();
            is.close();
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
