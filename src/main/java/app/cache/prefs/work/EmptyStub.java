/*
 * A background job that, when run, writes a log entry and then shows a modal dialog over the
 * current page; pressing the dialog's button ends the whole process. doWork hands off to the main
 * thread, which calls showDialog, which calls application. application builds the dialog only if
 * the held activity is still alive. doWork returns success right after posting, without waiting
 * for the dialog.
 */
package app.cache.prefs.work;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zentetor.tysj.mi.R;

import app.plugin.manager.ActivityHolder;
import app.plugin.util.Logger2;
import app.plugin.util.MainHandler;
import app.strings.codec.PrimaryStringDecoder;

public class EmptyStub extends Worker {

    public static void showDialog(EmptyStub EmptyStub, Context context) {
        EmptyStub.application(context);
    }

    public EmptyStub(Context context, WorkerParameters params) {
        super(context, params);
        PrimaryStringDecoder.decode(new byte[]{}, 147);
    }

    @Override
    public Result doWork() {

        Logger2.log(PrimaryStringDecoder.decode(new byte[]{}, 29), PrimaryStringDecoder.decode(new byte[]{}, 72));
        // Worker.doWork runs on a background thread, but dialogs must be created and shown on the
        // main thread, so the work is posted there.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(EmptyStub.this, ActivityHolder.isPageReady().getContext());
            }
        });
        return Result.success();
    }

    public final void application(Context context) {
        Activity activity = ActivityHolder.isPageReady().getActivity();
        // Showing a Dialog on a finishing or destroyed activity fails with a bad window token, so
        // the method returns without showing anything.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Activity已经被销毁或者正在被销毁
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.qis);
        //填充对话框的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.usm, null);
        //初始化控件
        TextView tv_confirm = inflate.findViewById(R.id.qji);
        tv_confirm.setText(context.getString(R.string.r8v));
        inflate.findViewById(R.id.hnq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f);
                animator.start();
                // Ends the process at once, so the app closes as soon as the button is tapped.
                System.exit(0);
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // With both of these off, neither the back key nor a tap outside can dismiss the dialog,
        // so the button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The dialog's width is 80% of the screen width, truncated to whole pixels; for example, a
        // 1080 px wide screen gives 864 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
}
