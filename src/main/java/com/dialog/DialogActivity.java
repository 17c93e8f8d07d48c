/*
 * Shows a centered dialog-style screen that closes only through the view with id n11, since back
 * presses are ignored. onCreate takes the orientation from AdManager except on API 26 and
 * registers with AdManager before super.onCreate. It then inflates the layout and sizes the
 * window.
 */
package com.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zentetor.tysj.mi.R;

import app.counter.sdk.sdk.manager.AdManager;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The empty override swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(AdManager.getInstance().getOrientation());
        AdManager.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ijd);
        findViewById(R.id.n11).setOnClickListener(this);
        // This runs after setContentView, so the window spans the full width and wraps the content
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.n11) {
            finish();
        }
    }
}
