/*
 * Finds the message and both buttons in common_dialog once, at construction. setDialogContent
 * replaces all three texts on every call, so one instance can be reused with new wording.
 * setDownloadWarningCallback chooses what the sure button runs.
 */
package com.web.old.fly.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.web.old.R;

/**
 * A warning with a cancel and a continue button. Continue dismisses and then confirms the download;
 * cancel only dismisses.
 */
public class CommonDialog extends Dialog {
    private final TextView mContentTv;
    private final Button mCancelBtn;
    private final Button mSureBtn;
    /**
     * This must be set before the sure button is clicked, because the click calls it without a
     * null check.
     */
    private DialogClickCallback mCallback;

    public interface DialogClickCallback {
        void onConfirmDownload();
    }

    public CommonDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.common_dialog);
        mContentTv = findViewById(R.id.common_dialog_content);
        mCancelBtn = findViewById(R.id.common_dialog_cancel);
        mSureBtn = findViewById(R.id.common_dialog_sure);
        mCancelBtn.setOnClickListener(v -> dismiss());
        mSureBtn.setOnClickListener(v -> {
            // Dismissing first means the callback runs with this dialog already closed.
            dismiss();
            mCallback.onConfirmDownload();
        });
    }

    public void setDownloadWarningCallback(DialogClickCallback callback) {
        mCallback = callback;
    }

    public void setDialogContent(String content, String cancelText, String sureText) {
        mContentTv.setText(content);
        mCancelBtn.setText(cancelText);
        mSureBtn.setText(sureText);
    }
}
