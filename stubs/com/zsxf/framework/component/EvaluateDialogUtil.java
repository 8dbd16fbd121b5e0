// Stands in for the maker's app-store rating component (com.zsxf.framework); not rebuilt: a plain dialog, no store call.
package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;

public class EvaluateDialogUtil {

    public interface OnEvaluateListener {
        void onClose();
    }

    public static void showEvaluateDialog(Activity activity, OnEvaluateListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("给应用评分")
                .setMessage("感谢您的支持！本版本暂不连接应用商店评分。")
                .setPositiveButton("好的", (dialog, which) -> {
                    if (listener != null) {
                        listener.onClose();
                    }
                })
                .show();
    }
}
