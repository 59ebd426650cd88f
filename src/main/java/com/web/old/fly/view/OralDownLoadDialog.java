/*
 * Shows a centered PopupWindow over an Activity's decor view that reports download or operation
 * progress, and asks for confirmation before downloading when the device is not on Wi-Fi. The
 * first show call inflates the loading-page layout and caches its progress bar, message text and
 * status icon. Later calls reuse those views to switch between a running state and a success or
 * failure icon. View updates are posted to the Activity's UI thread, and showing the popup is
 * delayed by mDelayData milliseconds. releaseDownloadWindow drops the popup, the progress bar and
 * the anchor view.
 */
package com.web.old.fly.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvinix.http.okgoclient.network.NetworkChecker;
import com.syvinix.http.okgoclient.network.NetworkReceiver;
import com.web.old.R;
import com.web.old.fly.utils.CDisplayUtils;
import com.web.old.fly.utils.CLogger;
import com.web.old.fly.view.CommonDialog.DialogClickCallback;

/**
 * Holds one lazily built popup per instance, so a show call while mPopWindow is non-null reuses
 * the existing views instead of inflating again.
 */
@SuppressLint("InflateParams")
public class OralDownLoadDialog {
    public final String TAG = "OralDownLoadDialog";
    /**
     * Sizes in dp, converted with dp2px, and used only for the landscape popup in
     * showDownLoadStartWindow.
     */
    private static final int DIALOG_DOWNLOAD_WIDTH = 200;
    private static final int DIALOG_DOWNLOAD_HEIGHT = 150;
    public PopupWindow mPopWindow;
    private final Activity mCtx;
    private View mParentView;
    private TextView mDialogMsgTv;
    private ImageView mFailedOrSuccessIv;
    private CircleProgressBar mProgressBar;
    /**
     * Delay in milliseconds that both show methods wait before calling showAtLocation.
     */
    private final int mDelayData = 300;
    // dialog相关
    private CommonDialog showNewDialog;
    // 成功或失败标记
    public static final int OPERATION_PROGRESS = 0;
    /**
     * Operation types for showOperationWindow; any value other than OPERATION_PROGRESS or
     * OPERATION_SUCCESS is rendered as failure.
     */
    public static final int OPERATION_SUCCESS = 1;
    public static final int OPERATION_FAILURE = 2;


    /**
     * Provides the isWifi check that decides whether showNetDialog asks the user or confirms at
     * once.
     */
    private final NetworkChecker networkChecker;

    /**
     * The decor view is used as the anchor for every showAtLocation call, and the network checker
     * comes from the shared NetworkReceiver instance.
     */
    public OralDownLoadDialog(Activity ctx) {
        this.mCtx = ctx;
        if (mParentView == null) {
            mParentView = ctx.getWindow().getDecorView();
        }
        networkChecker = NetworkReceiver.getInstance().getNetworkChecker();
    }

    /**
     * Text updates made before any show method has inflated the layout are silently dropped.
     */
    private void setPopWindowText(String msgStr) {
        if (mDialogMsgTv != null) mDialogMsgTv.setText(msgStr);
    }

    /**
     * Called only from the delayed runnable in showDownLoadStartWindow, so it already runs on the
     * UI thread.
     */
    private void showDownloadingProgressIcon() {
        setPopWindowText("下载中");
        if (mProgressBar != null && mFailedOrSuccessIv != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mFailedOrSuccessIv.setVisibility(View.GONE);
        }
    }

    /**
     * isShowing is checked on the caller's thread, but dismiss is posted to the UI thread; the
     * inner catch is needed because the runnable runs later, outside the outer try.
     */
    public void dismissDownloadWindow() {
        try {
            if (mCtx != null && mPopWindow != null && mPopWindow.isShowing()) {
                mCtx.runOnUiThread(() -> {
                    try {
                        mPopWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a popup exists and is currently showing; a missing popup gives false.
     */
    public boolean downDialogIsShowing() {
        boolean ret = mPopWindow != null;
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            ret = false;
        }
        return ret;
    }

    /**
     * Calls dismiss directly rather than posting it, so it must be invoked on the UI thread.
     */
    public void releaseDownloadWindow() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
        if (mProgressBar != null) {
            mProgressBar = null;
        }
        if (mParentView != null) {
            mParentView = null;
        }
    }

    /**
     * Does nothing once releaseDownloadWindow has cleared the popup or the anchor view.
     */
    public void resetDownloadWindowLocation() {
        if (mPopWindow != null && mParentView != null) {
            mPopWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Progress is truncated to an int, e.g. 45.9 becomes 45, against the maximum of 100 set when
     * the popup is built.
     */
    public void setPopProgress(final float progress) {
        mCtx.runOnUiThread(() -> {
            if (mProgressBar != null) {
                mProgressBar.setProgress((int) progress);
            }
        });
    }

    /**
     * In landscape the popup is 200x150 dp; in portrait it spans the full width and 80% of the
     * height, e.g. 1080x1920 gives 1080x1536. Any other orientation leaves mPopWindow null, so the
     * next call throws and is caught and logged.
     */
    public void showDownLoadStartWindow() {
        try {
            if (mCtx != null && mPopWindow == null) {
                View contentView = LayoutInflater.from(mCtx).inflate(R.layout.common_dialog_loadpage, null);
                int orientation = mCtx.getResources().getConfiguration().orientation;
                int screenWidth = CDisplayUtils.getScreenWidth();
                int screenHeight = CDisplayUtils.getScreenHeight();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mPopWindow = new PopupWindow(contentView, CDisplayUtils.dp2px(DIALOG_DOWNLOAD_WIDTH), CDisplayUtils.dp2px(DIALOG_DOWNLOAD_HEIGHT));
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mPopWindow = new PopupWindow(contentView, screenWidth, (int) (screenHeight * 0.8));
                }
                mProgressBar = contentView.findViewById(R.id.tutor_circle_progress);
                mDialogMsgTv = contentView.findViewById(R.id.tutor_progress_msg);
                mFailedOrSuccessIv = contentView.findViewById(R.id.error_or_success_iv);
                // Non-focusable so key input stays with the Activity; outside touches are not
                // delivered to the popup.
                mPopWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopWindow.setFocusable(false);
                mPopWindow.setTouchable(true);
                mPopWindow.setOutsideTouchable(false);
                mProgressBar.setProgress(0);
                mProgressBar.setMaxProgress(100);
            }
            // The Handler is created inside runOnUiThread, so it posts to the main looper. The
            // isFinishing check avoids showing over a closing Activity. The progress icon is still
            // set even when the popup is not shown.
            mCtx.runOnUiThread(() -> new Handler().postDelayed(() -> {
                if (mCtx != null && !mCtx.isFinishing() && mParentView != null && mPopWindow != null) {
                    mPopWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
                }
                showDownloadingProgressIcon();
            }, mDelayData));
        } catch (Exception e) {
            e.printStackTrace();
            CLogger.e(TAG, "下载进度弹窗出错,错误信息=====>" + e.getMessage());
        }
    }

    /**
     * Resets the progress bar to 0 and replaces it with the failure icon, so a later download must
     * call a show method again to make the bar visible.
     */
    public void showDownloadFailed(final String failedText) {
        mCtx.runOnUiThread(() -> {
            setPopWindowText(failedText);
            if (mProgressBar != null && mFailedOrSuccessIv != null) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                mFailedOrSuccessIv.setVisibility(View.VISIBLE);
                mFailedOrSuccessIv.setBackgroundResource(R.mipmap.common_load_failed);
            }
        });
    }

    public void showDownloadFinish(final String successText) {
        mCtx.runOnUiThread(() -> {
            setPopWindowText(successText);
            if (mProgressBar != null && mFailedOrSuccessIv != null) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                mFailedOrSuccessIv.setVisibility(View.VISIBLE);
                mFailedOrSuccessIv.setBackgroundResource(R.mipmap.common_load_success);
            }
        });

    }

    /**
     * Always sized full width by 80% height, regardless of orientation. The Handler here is
     * created on the calling thread, so the caller needs a Looper. The progress state is posted at
     * once, so the text is set before the delayed show.
     */
    public void showDownloadWindow(String msgStr) {
        try {
            if (mCtx != null && mPopWindow == null) {
                View contentView = LayoutInflater.from(mCtx).inflate(R.layout.common_dialog_loadpage, null);
                int screenWidth = CDisplayUtils.getScreenWidth();
                int screenHeight = CDisplayUtils.getScreenHeight();
                mPopWindow = new PopupWindow(contentView, screenWidth, (int) (screenHeight * 0.8));
                mProgressBar = contentView.findViewById(R.id.tutor_circle_progress);
                mDialogMsgTv = contentView.findViewById(R.id.tutor_progress_msg);
                mFailedOrSuccessIv = contentView.findViewById(R.id.error_or_success_iv);
                mPopWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopWindow.setFocusable(false);
                mPopWindow.setTouchable(true);
                mPopWindow.setOutsideTouchable(false);
                mProgressBar.setProgress(0);
                mProgressBar.setMaxProgress(100);
            }
            // 更新loading页面状态
            new Handler().postDelayed(() -> {
                if (mCtx != null && !mCtx.isFinishing() && mPopWindow != null && mParentView != null) {
                    mPopWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
                }
            }, mDelayData);
            showOperationWindow(OPERATION_PROGRESS, msgStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Wi-Fi the listener is confirmed immediately and no dialog appears. Otherwise, one
     * CommonDialog is created once and reused, with its callback and content replaced on each
     * call; listener must not be null.
     */
    public void showNetDialog(final DialogClickCallback listener, String warnText) {
        if (mCtx != null && !mCtx.isFinishing()) {
            mCtx.runOnUiThread(() -> {
                if (networkChecker.isWifi()) {
                    listener.onConfirmDownload();
                } else {
                    if (showNewDialog == null) {
                        showNewDialog = new CommonDialog(mCtx);
                    }
                    showNewDialog.setDownloadWarningCallback(listener);
                    showNewDialog.setDialogContent(warnText, "取消", "继续");
                    showNewDialog.show();
                }
            });
        }
    }

    /**
     * The text is first set to msgStr plus the in-progress suffix and then overwritten for success
     * or failure, e.g. "X" becomes "X成功". The progress bar is hidden in all three cases, including
     * OPERATION_PROGRESS.
     */
    public void showOperationWindow(final int operationType, final String msgStr) {
        mCtx.runOnUiThread(() -> {
            setPopWindowText(msgStr + "中……");
            if (mProgressBar != null && mFailedOrSuccessIv != null) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                if (operationType == OPERATION_PROGRESS) {
                    mFailedOrSuccessIv.setVisibility(View.GONE);
                } else if (operationType == OPERATION_SUCCESS) {
                    mFailedOrSuccessIv.setVisibility(View.VISIBLE);
                    mFailedOrSuccessIv.setBackgroundResource(R.mipmap.common_load_success);
                    setPopWindowText(msgStr + "成功");
                } else {
                    mFailedOrSuccessIv.setVisibility(View.VISIBLE);
                    mFailedOrSuccessIv.setBackgroundResource(R.mipmap.common_load_failed);
                    setPopWindowText(msgStr + "失败");
                }
            }
        });
    }

    /**
     * Same flow as the two-argument overload, but the caller supplies the cancel and confirm
     * button labels.
     */
    public void showNetDialog(final DialogClickCallback listener, String warnText, String cancelText, String sureText) {
        if (mCtx != null && !mCtx.isFinishing()) {
            mCtx.runOnUiThread(() -> {
                if (networkChecker.isWifi()) {
                    listener.onConfirmDownload();
                } else {
                    if (showNewDialog == null) {
                        showNewDialog = new CommonDialog(mCtx);
                    }
                    showNewDialog.setDownloadWarningCallback(listener);
                    showNewDialog.setDialogContent(warnText, cancelText, sureText);
                    showNewDialog.show();
                }
            });
        }
    }

}
