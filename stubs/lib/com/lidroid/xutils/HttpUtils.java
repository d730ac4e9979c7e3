// Stand-in for xUtils 2's HttpUtils: only the file download, done with HttpURLConnection on a
// worker thread, its callbacks posted to the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final int timeout;

    /** @param timeout connect and read timeout in milliseconds */
    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Downloads url into the file target. With autoResume the download goes on from the length the
     * file already has (a Range request; a server that answers with the whole body overwrites it).
     * autoRename is not supported: the file keeps the name target.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
                final File file = new File(target);
                try {
                    long start = autoResume && file.exists() ? file.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    if (start > 0) {
                        conn.setRequestProperty("Range", "bytes=" + start + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? start : 0;
                    final long total = current + conn.getContentLengthLong();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long loaded = current;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoading(total, loaded, false);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
        // The handle returned here is not linked to the worker thread, so this download cannot be
        // stopped through it and onCancelled is never called; in xUtils 2, the returned
        // HttpHandler can cancel the request.
        return new HttpHandler<File>();
    }
}
