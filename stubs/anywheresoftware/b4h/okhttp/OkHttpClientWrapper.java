// Stand-in for B4A's OkHttp library, anywheresoftware.b4h.okhttp.OkHttpClientWrapper: runs a request on a
// background thread through java.net, reads the whole answer, then raises <eventname>_responsesuccess(response,
// taskId) or <eventname>_responseerror(response, reason, statusCode, taskId) on the main thread.
// Requests run one at a time in the order they were made, so their events arrive in that order too.
// The system property "b4a.hostmap.<host>" (e.g. http://127.0.0.1:8080) sends a host's requests to that address.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpClientWrapper {
    private String eventName;
    private int timeout = 30000;
    private static final java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor(
            r -> { Thread t = new Thread(r, "okhttp"); t.setDaemon(true); return t; });

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void setTimeout(int milliseconds) {
        timeout = milliseconds;
    }

    public static class OkHttpRequest {
        String method = "GET", url, contentType;
        byte[] body;

        public void InitializeGet(String url) {
            this.url = url;
        }

        public void InitializePost2(String url, byte[] data) {
            method = "POST";
            this.url = url;
            body = data;
        }

        public void SetContentType(String type) {
            contentType = type;
        }
    }

    public static class OkHttpResponse {
        private byte[] data = new byte[0];
        private int statusCode;

        public byte[] GetBytes() {
            return data;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public void Execute(final BA ba, final OkHttpRequest request, final int taskId) {
        worker.execute(new Runnable() {
            public void run() {
                OkHttpResponse response = new OkHttpResponse();
                try {
                    // HttpURLConnection will not follow a redirect between http and https, which
                    // the OkHttp library behind B4A's wrapper follows by default.
                    HttpURLConnection c = (HttpURLConnection) map(new URL(request.url)).openConnection();
                    c.setConnectTimeout(timeout);
                    c.setReadTimeout(timeout);
                    c.setRequestMethod(request.method);
                    if (request.body != null) {
                        c.setDoOutput(true);
                        if (request.contentType != null)
                            c.setRequestProperty("Content-Type", request.contentType);
                        OutputStream out = c.getOutputStream();
                        out.write(request.body);
                        out.close();
                    }
                    response.statusCode = c.getResponseCode();
                    boolean ok = response.statusCode / 100 == 2;
                    response.data = readAll(ok ? c.getInputStream() : c.getErrorStream());
                    if (ok)
                        ba.raiseEventFromDifferentThread(response, null, 0, eventName + "_responsesuccess", false,
                                new Object[] {response, taskId});
                    else
                        ba.raiseEventFromDifferentThread(response, null, 0, eventName + "_responseerror", false,
                                new Object[] {response, new String(response.data, "UTF-8"), response.statusCode, taskId});
                } catch (IOException e) {
                    ba.raiseEventFromDifferentThread(response, null, 0, eventName + "_responseerror", false,
                            new Object[] {response, e.toString(), -1, taskId});
                }
            }
        });
    }

    private static URL map(URL url) throws IOException {
        String to = System.getProperty("b4a.hostmap." + url.getHost());
        return to == null ? url : new URL(to + url.getFile());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null)
            return out.toByteArray();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
