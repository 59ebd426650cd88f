/*
 * Walks through the library's public calls in order. It fills both cache tables in a file-backed
 * Room database and prints them, posts one record through RecordUploader to the url in the
 * upload.url system property, registers the network receiver, and then drives OralDownLoadDialog
 * through the network warning and its progress popup. idle advances Robolectric's main looper so
 * that posted window work runs.
 */
package com.web.old;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.room.Room;

import com.syvinix.engine.NetConfig;
import com.syvinix.engine.RecordUploader;
import com.syvinix.http.okgoclient.network.NetworkReceiver;
import com.syvinix.webplugins.db.CacheDatabase;
import com.syvinix.webplugins.db.entity.FirmCacheEntity;
import com.syvinix.webplugins.db.entity.TempCacheEntity;
import com.web.old.fly.view.CircleProgressBar;
import com.web.old.fly.view.OralDownLoadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The library's example: the caller's part, done with the real classes on Robolectric. It only prints,
 * it asserts nothing. Run it as the README says, with the stand-in upload server started first.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Main-thread queries are allowed because the whole walk runs on the test's main thread.
        CacheDatabase db = Room.databaseBuilder(activity, CacheDatabase.class, "cache.db").allowMainThreadQueries().build();
        long now = System.currentTimeMillis();
        // Firm rows expire 86,400,000 ms later, that is 24 × 60 × 60 × 1000, one day.
        FirmCacheEntity user = new FirmCacheEntity("user", "{\"name\":\"Li\"}", now, now, now + 86_400_000L);
        user.setSize(14);
        FirmCacheEntity lesson = new FirmCacheEntity("lesson", "42", now, now, now + 86_400_000L);
        lesson.setSize(2);
        db.firmDao().insertAll(user, lesson);
        // Temp rows expire 60,000 ms later, that is one minute.
        TempCacheEntity draft = new TempCacheEntity("draft", "hello", now, now, now + 60_000L);
        draft.setSize(5);
        TempCacheEntity page = new TempCacheEntity("page", "3", now, now, now + 60_000L);
        page.setSize(1);
        db.tempDao().insertAll(draft, page);
        for (FirmCacheEntity row : db.firmDao().queryAll()) {
            System.out.println("firm_cache_table: " + row.getKey() + " = " + row.getValue() + ", size " + row.getSize());
        }
        System.out.println("firm_cache_table getSize: " + db.firmDao().getSize());
        for (TempCacheEntity row : db.tempDao().queryAll()) {
            System.out.println("temp_cache_table: " + row.getKey() + " = " + row.getValue() + ", size " + row.getSize());
        }
        // If getSize sums the sizes as CacheDaoTest expects, this prints 6 (5 + 1), and the firm
        // table prints 16 (14 + 2).
        System.out.println("temp_cache_table getSize: " + db.tempDao().getSize());
        db.close();

        // Null when the property is not set; per RecordUploaderTest, an uploader with no url sends
        // nothing.
        String url = System.getProperty("upload.url");
        new RecordUploader(url, new NetConfig()).upload("你好 world", 92);
        System.out.println("uploaded one record to " + url + " (the server prints it)");

        // Registered before the broadcast, so idle(0) delivers it and the checker reflects the
        // current network before showNetDialog reads it.
        activity.registerReceiver(NetworkReceiver.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        OralDownLoadDialog popup = new OralDownLoadDialog(activity);
        // The code below expects a warning dialog, so this lambda runs only when its sure button
        // is clicked.
        popup.showNetDialog(() -> {
            popup.showDownLoadStartWindow();
            // The popup appears only after the looper advances; per OralDownLoadDialogTest, 400 ms
            // is enough.
            idle(400);
            print("started", popup);
            // Per OralDownLoadDialogTest, the bar keeps only the whole part, so this shows 57.
            popup.setPopProgress(57.5f);
            print("progress set", popup);
            popup.showDownloadFinish("下载完成");
            print("finished", popup);
        }, "当前不是Wi-Fi网络，继续下载将使用移动数据");
        Dialog warning = ShadowDialog.getLatestDialog();
        System.out.println("warning: " + ((TextView) warning.findViewById(R.id.common_dialog_content)).getText());
        warning.findViewById(R.id.common_dialog_sure).performClick();
        popup.dismissDownloadWindow();
        print("dismissed", popup);
        // the upload runs on a thread of its own
        Thread.sleep(500);
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String step, OralDownLoadDialog popup) {
        TextView msg = popup.mPopWindow.getContentView().findViewById(R.id.tutor_progress_msg);
        CircleProgressBar bar = popup.mPopWindow.getContentView().findViewById(R.id.tutor_circle_progress);
        System.out.println("popup " + step + ": showing " + popup.downDialogIsShowing() + ", text " + msg.getText()
                + ", progress " + bar.getProgress());
    }
}
