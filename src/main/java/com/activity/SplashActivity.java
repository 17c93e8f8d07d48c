/*
 * Shows a message passed in the launching intent in a small window pinned to the top of the
 * screen. The window closes when a view in its layout is tapped or when the user touches outside
 * it. onCreate sets the window flags and attributes before super.onCreate and setContentView. It
 * adjusts the layout depending on whether ShellSettings reports landscape, and getStatusBarHeight
 * supplies the vertical offset used in every other orientation. After the view is filled in, it
 * stores a true flag in ConfigStore.
 */
package com.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.tysj.mi.R;

import sdk.core.internal.util.text.StringDecoder;
import sdk.core.internal.util.text.TextDecoder;
import sdk.platform.internal.base.config.ShellSettings;
import sdk.platform.internal.util.common.ConfigStore;
import sdk.platform.internal.util.common.Logger2;
import sdk.platform.internal.util.display.DisplayUtil;

public class SplashActivity extends Activity
{
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = ShellSettings.getInstance().getScreenOrientation();
        // The orientation request is skipped only when the app targets API 28 or higher while
        // running on API 26 or 27; in every other case the ShellSettings value is applied.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            Logger2.log(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 31));
        }
        else
        {
            setRequestedOrientation(orientation);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);  // let touches outside the window pass through
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);  // receive ACTION_OUTSIDE events

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams pars = getWindow().getAttributes();
        pars.gravity = Gravity.TOP;
        pars.horizontalMargin = 0F;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            pars.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pars.verticalMargin = 0F;
        }
        // In landscape the window starts at y = 0; otherwise it is shifted down by the status bar
        // height, so a 24px bar gives y = 24.
        pars.y = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? 0 : getStatusBarHeight();   //    offset
        getWindow().setAttributes(pars);

        // All window attributes are applied before the content view is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo9);

        findViewById(R.id.frt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // A missing extra yields null, which setText shows as empty text.
        message = getIntent().getStringExtra(TextDecoder.decode(new byte[]{}, 154));
        messageView = findViewById(R.id.y4o);
        // Landscape replaces the layout's text styling: 10sp left-aligned text, 10dp side margins
        // and a 2dp top margin, with the width matching the parent.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            Logger2.show(TextDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 186));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtil.dp(this, 10F);
            layoutParams.rightMargin = DisplayUtil.dp(this, 10F);
            layoutParams.topMargin = DisplayUtil.dp(this, 2F);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);

        ConfigStore.put(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 163), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_OUTSIDE is delivered only because FLAG_WATCH_OUTSIDE_TOUCH was set in onCreate.
        // An outside touch closes the activity and consumes the event; every other event gets the
        // default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction())
        {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the pixel size of a dimension resource looked up by name. The result is 0 when
     * getIdentifier finds no match, because that call returns 0, and it is 30dp only if the lookup
     * throws.
     */
    public int getStatusBarHeight()
    {
        int result = 0;

        try
        {
            // looks up a dimension resource by name
            int resourceId = getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 183), TextDecoder.decode(new byte[]{}, 118), TextDecoder.decode(new byte[]{}, 212));
            if (resourceId > 0)
            {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        catch (Exception e)
        {
            result = DisplayUtil.dp(this, 30F); // fallback offset
        }

        return result;
    }

}
