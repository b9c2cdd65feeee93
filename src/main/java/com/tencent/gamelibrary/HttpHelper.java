package com.tencent.gamelibrary;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * 统一管理http请求
 */
public class HttpHelper {

    private final static String TAG = StringDecoder.decrypt("");

    public static String lastResult = null;

    public static void post(URL url, String body, ResultCallback callback) {
        new PostThread(url, body, callback).start();
    }

    public static void download(URL url, String cacheDir, ResultCallback callback) {
        new FileDownloadThread(url, cacheDir, callback).start();
    }


    static class PostThread extends Thread {

        public URL url;
        public String body;
        public ResultCallback callback;

        public PostThread(URL url, String body, ResultCallback callback) {
            this.url = url;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpsURLConnection conn = null;
            InputStream in = null;
            BufferedInputStream bin = null;
            OutputStream out = null;
            BufferedOutputStream bout = null;

            try {
                conn = (HttpsURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(8000);
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod(StringDecoder.decrypt(""));
                conn.setRequestProperty(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                conn.connect();

                out = conn.getOutputStream();
                bout = new BufferedOutputStream(out);
                bout.write(body.getBytes());
                bout.flush();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    bin = new BufferedInputStream(in);

                    byte[] buf = new byte[1024];
                    int len = 0;
                    StringBuffer strbuf = new StringBuffer();
                    while ((len = in.read(buf)) != -1) {
                        strbuf.append(new String(buf, 0, len));
                    }

                    String result = strbuf.toString();
                    lastResult = URLDecoder.decode(result, StringDecoder.decrypt(""));
                    if (callback != null) {
                        callback.onSuccess(lastResult);
                    }
                } else {
                    Log.e(TAG, StringDecoder.decrypt("") + conn.getResponseCode());
                    if (callback != null) {
                        callback.onError(new Exception("HTTP response code " + responseCode));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, StringDecoder.decrypt("") + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (bin != null) {
                        bin.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (bout != null) {
                        bout.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, StringDecoder.decrypt("") + e);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        }

    }


    static class FileDownloadThread extends Thread {
        public URL url;
        public String cacheDir;
        public ResultCallback callback;

        public FileDownloadThread(URL url, String cacheDir, ResultCallback callback) {
            this.url = url;
            this.cacheDir = cacheDir;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpsURLConnection conn = null;
            InputStream in = null;
            BufferedInputStream bin = null;
            OutputStream out = null;

            try {
                conn = (HttpsURLConnection) url.openConnection();
                conn.setDoInput(true);

                conn.getContentLength();
                String fileName = cacheDir + File.separator + StringDecoder.decrypt("");
                File file = new File(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                in = conn.getInputStream();
                bin = new BufferedInputStream(in);

                out = new FileOutputStream(file, false);

                int len = 0;
                byte buf[] = new byte[1024];
                while ((len = bin.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                if (callback != null) {
                    callback.onSuccess(StringDecoder.decrypt(""));
                }
            } catch (Exception e) {
                Log.e(TAG, StringDecoder.decrypt("") + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (bin != null) {
                        bin.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, StringDecoder.decrypt("") + e);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        }
    }
}
