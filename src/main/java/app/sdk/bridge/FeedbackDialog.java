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
    public FeedbackDialog.SubmitCallback presenter;

    public FeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300).start();
        if(v.getId() == R.id.ser) {
            String content = this.input.getText().toString();
            if(TextUtils.isEmpty(content)) {
                Toast.makeText(this.getContext(), TextDecoder.decode(new byte[]{}, 162), 0).show();
            } else if(this.presenter != null) {
                this.presenter.onSubmit(content);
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

    public void setCallback(FeedbackDialog.SubmitCallback callback) {
        this.presenter = callback;
    }

    public void setWidthRatio(float ratio) {
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int)((double)dm.widthPixels * (double)ratio);
        window.setAttributes(params);
    }

    public void initView() {
        Context context = this.getContext();
        context.getPackageName();
        this.inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode(new byte[]{}, 133));
        ViewGroup view = (ViewGroup)this.inflater.inflate(R.layout.bvs, (ViewGroup)null);
        this.closeButton = (ImageView)view.findViewById(R.id.qew);
        this.input = (EditText)view.findViewById(R.id.d1p);
        this.submitButton = (ImageView)view.findViewById(R.id.ser);
        this.submitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.setContentView(view);
        this.getWindow().setBackgroundDrawableResource(17170445);
    }

    public interface SubmitCallback {
        void onSubmit(String content);
    }
}
