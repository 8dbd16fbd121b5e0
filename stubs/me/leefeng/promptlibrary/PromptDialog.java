// Stands in for me.leefeng.promptlibrary.PromptDialog: a small centred text prompt over the activity's content.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private long animDuration = 300;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void setViewAnimDuration(long duration) {
        animDuration = duration;
    }

    public void showLoading(String msg) {
        show(msg == null || msg.isEmpty() ? "..." : msg, false);
    }

    /**
     * The success, error and info prompts all show the same plain text box here, with no icon, and
     * each fades out after 1500 ms; the library instead marks each kind with its own icon.
     */
    public void showSuccess(String msg) {
        show(msg, true);
    }

    public void showError(String msg) {
        show(msg, true);
    }

    public void showInfo(String msg) {
        show(msg, true);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    private void show(String msg, boolean autoDismiss) {
        dismiss();
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view = new TextView(activity);
        view.setText(msg);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        view.setPadding(pad, pad, pad, pad);
        view.setAlpha(0f);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.animate().alpha(1f).setDuration(animDuration);
        if (autoDismiss) {
            handler.postDelayed(this::dismiss, 1500);
        }
    }
}
