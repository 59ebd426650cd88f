/*
 * Tests OralDownLoadDialog on Robolectric with a fresh activity and dialog for each case. It
 * covers the popup's text, icon and progress ring through its states, dismiss, reset and release,
 * landscape sizing, and the network warning, whose outcome depends on what NetworkReceiver's
 * checker last saw. The helpers read views from the popup's content view, and idle advances the
 * main looper, because the popup shows only after that.
 */
package com.web.old.fly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvinix.http.okgoclient.network.NetworkReceiver;
import com.web.old.R;
import com.web.old.fly.utils.CDisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OralDownLoadDialogTest {
    private Activity activity;
    private OralDownLoadDialog dialog;
    /**
     * Counts how often the confirm callback ran; JUnit builds a new instance per test, so it
     * starts at 0.
     */
    private int confirmed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new OralDownLoadDialog(activity);
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View popupView(int id) {
        return dialog.mPopWindow.getContentView().findViewById(id);
    }

    private String text() {
        return ((TextView) popupView(R.id.tutor_progress_msg)).getText().toString();
    }

    private int barProgress() {
        return ((CircleProgressBar) popupView(R.id.tutor_circle_progress)).getProgress();
    }

    /**
     * A finished state means the result icon is visible, the ring is gone, and the icon's
     * background came from the given mipmap resource.
     */
    private void assertIcon(int mipmap) {
        ImageView icon = (ImageView) popupView(R.id.error_or_success_iv);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, popupView(R.id.tutor_circle_progress).getVisibility());
        assertEquals(mipmap, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void downloadWindowShowsProgressThenFinish() {
        dialog.showDownLoadStartWindow();
        // Not showing yet: the window appears only once the looper has advanced, and 400 ms is
        // enough.
        assertFalse(dialog.downDialogIsShowing());
        idle(400);
        assertTrue(dialog.downDialogIsShowing());
        assertEquals("下载中", text());
        assertEquals(View.VISIBLE, popupView(R.id.tutor_circle_progress).getVisibility());

        dialog.setPopProgress(99.9f);
        // 99.9 becomes 99, so the fraction is dropped, not rounded.
        assertEquals(99, barProgress());

        dialog.showDownloadFinish("下载完成");
        assertEquals("下载完成", text());
        assertIcon(R.mipmap.common_load_success);
        // Finishing resets the ring to 0.
        assertEquals(0, barProgress());
    }

    @Test
    public void failedDownloadShowsTheFailureIcon() {
        dialog.showDownLoadStartWindow();
        idle(400);
        dialog.showDownloadFailed("下载失败");
        assertEquals("下载失败", text());
        assertIcon(R.mipmap.common_load_failed);
    }

    @Test
    public void dismissResetAndReleaseControlWhatShows() {
        dialog.showDownLoadStartWindow();
        idle(400);
        dialog.dismissDownloadWindow();
        assertFalse(dialog.downDialogIsShowing());
        // Reset shows the window again after a dismiss.
        dialog.resetDownloadWindowLocation();
        assertTrue(dialog.downDialogIsShowing());

        dialog.releaseDownloadWindow();
        assertFalse(dialog.downDialogIsShowing());
        dialog.showDownLoadStartWindow();
        idle(400);
        // After release, even a new start shows nothing.
        assertFalse(dialog.downDialogIsShowing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeWindowHasAFixedSize() {
        dialog.showDownLoadStartWindow();
        assertEquals(CDisplayUtils.dp2px(200), dialog.mPopWindow.getWidth());
        assertEquals(CDisplayUtils.dp2px(150), dialog.mPopWindow.getHeight());
    }

    @Test
    public void operationWindowShowsProgressSuccessAndFailure() {
        dialog.showDownloadWindow("上传");
        // The text is the operation name followed by a fixed suffix, and the result icon stays
        // hidden while the operation runs.
        assertEquals("上传中……", text());
        assertEquals(View.GONE, popupView(R.id.error_or_success_iv).getVisibility());
        idle(400);
        assertTrue(dialog.downDialogIsShowing());

        // Success and failure each swap the suffix and show their own icon on the same window.
        dialog.showOperationWindow(OralDownLoadDialog.OPERATION_SUCCESS, "上传");
        assertEquals("上传成功", text());
        assertIcon(R.mipmap.common_load_success);

        dialog.showOperationWindow(OralDownLoadDialog.OPERATION_FAILURE, "上传");
        assertEquals("上传失败", text());
        assertIcon(R.mipmap.common_load_failed);
    }

    /**
     * Registers the shared receiver, makes the shadow ConnectivityManager report a connected
     * network of the given type, and broadcasts. idle(0) delivers the broadcast so the checker is
     * updated before the test goes on.
     */
    private void connect(int type) {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(NetworkReceiver.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    @Test
    public void offWifiTheWarningAsksFirst() {
        connect(ConnectivityManager.TYPE_MOBILE);

        // The four-argument form sets the message and both button texts; cancel only closes the
        // dialog, so confirmed stays 0.
        dialog.showNetDialog(() -> confirmed++, "将使用流量", "不了", "好的");
        CommonDialog warning = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("将使用流量", ((TextView) warning.findViewById(R.id.common_dialog_content)).getText().toString());
        assertEquals("不了", ((TextView) warning.findViewById(R.id.common_dialog_cancel)).getText().toString());
        assertEquals("好的", ((TextView) warning.findViewById(R.id.common_dialog_sure)).getText().toString());
        warning.findViewById(R.id.common_dialog_cancel).performClick();
        assertFalse(warning.isShowing());
        assertEquals(0, confirmed);

        // The same warning object shows the new default button texts, so the dialog reuses one
        // CommonDialog across calls.
        dialog.showNetDialog(() -> confirmed++, "仍将使用流量");
        assertEquals("取消", ((TextView) warning.findViewById(R.id.common_dialog_cancel)).getText().toString());
        assertEquals("继续", ((TextView) warning.findViewById(R.id.common_dialog_sure)).getText().toString());
        warning.findViewById(R.id.common_dialog_sure).performClick();
        assertFalse(warning.isShowing());
        assertEquals(1, confirmed);
    }

    @Test
    public void onWifiTheDownloadIsConfirmedAtOnce() {
        connect(ConnectivityManager.TYPE_WIFI);

        // On Wi-Fi the callback runs at once and no dialog is created at all.
        dialog.showNetDialog(() -> confirmed++, "将使用流量");
        assertEquals(1, confirmed);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
