// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the template view. It
// shows the template's text; a tap is a click on the picture.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class w0 extends TextView {
    public y0.c listener;

    public w0(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
        setTag("ad");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.b("TYPE_PICTURE");
            }
        });
    }

    public void setTemplateUIControllerAdListener(y0.c listener) {
        this.listener = listener;
    }

    public void a(String template) {
        setText(Html.fromHtml(template));
    }

    public String getViewEventInfo() {
        return getWidth() + "x" + getHeight();
    }
}
