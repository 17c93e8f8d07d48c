/*
 * Shows a feedback dialog with one text field and two image buttons, one to submit and one to
 * close. onCreate builds the view through initView, then sizes the window to 90 percent of the
 * screen width and lets outside touches cancel it. Submitting passes non-empty text to the
 * SubmitCallback given through setCallback; empty text only shows a toast.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentetor.tysj.mi.R;

import app.strings.codec.impl.decode.StringDecoder;
import app.strings.codec.impl.decode.TextDecoder;

public class FeedbackDialog extends Dialog implements View.OnClickListener {
    public EditText input;
    public LayoutInflater inflater;
    public ImageView closeButton;
    public ImageView submitButton;
    public SubmitCallback callback;

    public FeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        // Every click fades the clicked view in from fully transparent over 300 ms before its
        // action runs.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300).start();
        if(v.getId() == R.id.ser) {
            String content = this.input.getText().toString();
            if(TextUtils.isEmpty(content)) {
                Toast.makeText(this.getContext(), TextDecoder.decode(new byte[]{}, 162), Toast.LENGTH_SHORT).show();
            } else if(this.callback != null) {
                this.callback.onSubmit(content);
            }
        } else if(v.getId() == R.id.qew) {
            this.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.setWidthRatio(0.9F);
        this.setCanceledOnTouchOutside(true);
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    /**
     * Width is a fraction of the screen width in pixels, for example 1080 * 0.9 gives 972, while
     * height wraps the content.
     */
    public void setWidthRatio(float ratio) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int)((double)dm.widthPixels * ratio);
        window.setAttributes(params);
    }

    public void initView() {
        Context context = this.getContext();
        this.inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode(new byte[]{}, 133));
        // The layout is inflated without a parent, so its root layout parameters are not applied;
        // setWidthRatio in onCreate sets the window size instead.
        ViewGroup view = (ViewGroup)this.inflater.inflate(R.layout.bvs, null);
        this.closeButton = view.findViewById(R.id.qew);
        this.input = view.findViewById(R.id.d1p);
        this.submitButton = view.findViewById(R.id.ser);
        this.submitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.setContentView(view);
        // A transparent window background leaves only the layout's own drawing visible.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface SubmitCallback {
        void onSubmit(String content);
    }
}
