/*
 * Sends one record as an application/x-www-form-urlencoded POST and reports the outcome through an
 * optional listener: onStartJudge on any 2xx answer, onError for any other status or any
 * IOException. upload only picks the thread; post builds the body, applies the NetConfig timeouts
 * and reads the status; fail sends errors to the listener, or to the log under TAG when there is
 * none.
 */
package com.syvinix.engine;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The upload request: posts a record (content, type, score) to a url as a UTF-8 form.
 */
public class UploadRequest {
    private static final String TAG = "UploadRequest";

    /**
     * Its fields are read on each post, so changing them after construction affects later uploads.
     */
    private final NetConfig mNetConfig;

    public UploadRequest(NetConfig netConfig) {
        mNetConfig = netConfig;
    }

    /**
     * With sync false the post runs on a new thread named after tag, else on the caller's thread.
     */
    public void upload(final String url, String tag, boolean sync, final UploadAndResultListener listener,
                       final String content, final int type, final int score) {
        Runnable post = () -> post(url, listener, content, type, score);
        if (sync) {
            post.run();
        } else {
            // In async mode upload returns at once, and any listener callback runs on this new
            // thread.
            new Thread(post, tag).start();
        }
    }

    private void post(String url, UploadAndResultListener listener, String content, int type, int score) {
        HttpURLConnection conn = null;
        try {
            // Only content needs encoding, since type and score are plain decimal ints. For
            // example, content "a b&c" with type 2 and score 87 gives
            // content=a+b%26c&type=2&score=87.
            byte[] body = ("content=" + URLEncoder.encode(content, "UTF-8") + "&type=" + type + "&score=" + score)
                    .getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(mNetConfig.connectTimeout);
            conn.setReadTimeout(mNetConfig.readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            // Integer division keeps only the hundreds digit, so 204 gives 2 and succeeds, while
            // 302 or 500 fail.
            if (status / 100 != 2) {
                fail(listener, conn.getResponseMessage(), status, score);
            } else if (listener != null) {
                listener.onStartJudge();
            }
        } catch (IOException e) {
            // -1 marks that no HTTP status was received; the exception message may be null.
            fail(listener, e.getMessage(), -1, score);
        } finally {
            // conn stays null when the failure comes before openConnection, for example from a
            // malformed URL.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void fail(UploadAndResultListener listener, String message, int status, int score) {
        if (listener != null) {
            listener.onError(message, status, null, score);
        } else {
            Log.e(TAG, "upload failed (" + status + "): " + message);
        }
    }
}
