/*
 * Either reports consent that was stored earlier, or shows a dialog that cannot be cancelled and
 * waits for a button. Agreement is stored before success runs. Refusal stores nothing, so the
 * dialog appears again at the next launch.
 */
package com.evdatix.self_tours.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;

/**
 * The privacy policy dialog shown at launch. Consent is stored, so it is asked only once.
 */
public class YsDialog {
    private static final String KEY_AGREED = "app.privacy.agreed";

    public interface YsDialogListener {
        void success();

        void error();
    }

    public static void showYsDialog(FrameLayout parent, Activity activity, YsDialogListener listener) {
        if (SPUtils.getInstance().getBoolean(KEY_AGREED)) {
            // Posted rather than called directly, so success always runs on the main thread after
            // this method returns, as it does in the dialog path.
            new Handler(Looper.getMainLooper()).post(listener::success);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("欢迎使用本应用！在使用前，请阅读并同意《隐私政策》和《用户协议》。"
                        + "我们仅在您登录时保存登录凭证，提交意见反馈时使用设备标识，用于为您提供服务；"
                        + "您可随时在“我的”页面查看完整内容。点击“同意”即表示您已阅读并同意上述内容。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Stored first, so a success handler that throws or restarts the screen does
                    // not bring the dialog back.
                    SPUtils.getInstance().put(KEY_AGREED, true);
                    listener.success();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.error())
                .show();
    }
}
