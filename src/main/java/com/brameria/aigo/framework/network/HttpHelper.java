/*
 * Each call is run on a pool thread by execute, which sends it either as a form or as multipart,
 * parses the reply text, and posts both the parsed result and the text to the main looper. Any
 * exception along the way is only logged, so the callback still runs, with a null result. The body
 * is also null when no 2xx reply was read, but it keeps the text when only parsing failed. The
 * timeout applies to every connection, and a status outside 2xx becomes an IOException inside
 * readBody.
 */
package com.brameria.aigo.framework.network;

import android.os.Handler;
import android.os.Looper;

import com.brameria.aigo.framework.bean.BaseResponse;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.uploadimage.FormFile;
import com.brameria.aigo.framework.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The HTTP work of the app: calls run on a small pool of background threads, and their answers
 * are handed to the main thread.
 */
public class HttpHelper {

    /**
     * Applied on its own to the connect and to each read, so one call can take longer than 15 s in
     * total.
     */
    private static final int TIMEOUT = 15000;
    private static final String CHARSET = "UTF-8";

    /**
     * Daemon threads, so an open pool never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        // The fixed pool has four threads, so at most four calls run at once and the rest wait in
        // its queue. Every thread has the same name.
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "aigo-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Gets the parsed reply of a call (null when the call failed or the reply was unreadable) and
     * the reply text, on the main thread.
     */
    public interface ResultCallback<T> {
        /**
         * resultString is null when no 2xx reply was read. It still holds the text when parsing
         * threw.
         */
        void onResult(T result, String resultString);
    }

    private HttpHelper() {
    }

    /**
     * Sends the request as a form and hands the parsed reply to the listener.
     */
    public static <T extends BaseResponse> void getNetWorkDate(Request request, SubBaseParser<T> parser, final OnCompleteListener<T> listener) {
        execute(request, null, parser, new ResultCallback<T>() {
            @Override
            public void onResult(T result, String resultString) {
                // Adapts the callback to OnCompleteListener; both arguments come from execute
                // unchanged.
                listener.deliver(result, resultString);
            }
        });
    }

    /**
     * Sends the request parameters and the file as multipart/form-data (POST).
     */
    public static <T extends BaseResponse> void upload(Request request, FormFile formFile, SubBaseParser<T> parser, ResultCallback<T> callback) {
        execute(request, formFile, parser, callback);
    }

    /**
     * A connection to url with the app's timeouts.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static <T extends BaseResponse> void execute(final Request request, final FormFile formFile, final SubBaseParser<T> parser, final ResultCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String body = null;
                try {
                    // A non-null formFile chooses the multipart POST, whatever request method the
                    // request names.
                    body = formFile == null ? send(request) : sendMultipart(request, formFile);
                    // If parse throws, body is already set, so the callback gets the raw text with
                    // a null result.
                    result = parser.parse(body);
                } catch (Exception e) {
                    LogUtil.log("request failed: " + e);
                }
                final T finalResult = result;
                final String finalBody = body;
                // A Handler on the main looper, so callbacks may touch views; one is created for
                // each call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(finalResult, finalBody);
                    }
                });
            }
        });
    }

    private static String send(Request request) throws IOException {
        String params = request.getEncodedParams();
        String method = request.getRequestMethod().getRequestMethodName();
        String url = request.getUrl();
        boolean isGet = request.getRequestMethod() == ServerInterfaceDefinition.RequestMethod.GET;
        if (isGet) {
            // a path may already end with "?"
            url += (url.endsWith("?") ? "" : url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = openConnection(url);
        try {
            conn.setRequestMethod(method);
            // Other methods send the encoded parameters as a form body instead of in the URL.
            if (!isGet) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes(CHARSET));
                out.close();
            }
            return readBody(conn);
        } finally {
            // Runs on success and on any exception, so the connection is always released.
            conn.disconnect();
        }
    }

    private static String sendMultipart(Request request, FormFile formFile) throws IOException {
        // The current time in ms makes the separator between parts.
        String boundary = "----AigoFormBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = openConnection(request.getUrl());
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            // Each parameter becomes a text part; its value is written as UTF-8 text, not
            // URL-encoded.
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                        + entry.getValue() + "\r\n").getBytes(CHARSET));
            }
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + formFile.getFormName() + "\"; filename=\"" + formFile.getFileName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = formFile.getInStream();
            byte[] buffer = new byte[4096];
            int len;
            // The file is copied in 4096-byte chunks, so it is never held whole in memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The leading CRLF ends the file part, and the trailing "--" marks the last boundary.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
            out.close();
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The reply text; an HTTP status other than 2xx throws.
     */
    private static String readBody(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // Example: a 404 throws here, execute catches it, and the callback gets null for both the
        // result and the text.
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " from " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        in.close();
        // The reply is always decoded as UTF-8, whatever charset the server declares.
        return body.toString(CHARSET);
    }
}
