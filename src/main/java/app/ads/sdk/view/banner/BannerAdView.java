/*
 * Builds a banner ad view from a FrameLayout root holding three stacked children (descView,
 * pendingParams, iconView). initViews creates them and registers their ids with an
 * AdLayoutHelper.Binder. bindData reads a JSON config from placement and gives each child absolute
 * offsets inside the root. setImageViewParams and setMediaViewParams both add content into
 * descView, so initViews must have run before them and before bindData. bindData also puts
 * adContainer at descView's bottom-right, hands it to setGGLogo and registers the three children
 * as click views.
 */
package app.ads.sdk.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.tysj.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.support.util.Logger2;
import app.ads.sdk.view.AdHost;
import app.ads.sdk.view.AdLayoutHelper;
import app.strings.codec.core.impl.StringCipher;
import app.strings.codec.core.impl.StringDecoder;

public class BannerAdView extends ChildItem{
    public TextView iconView;
    public FrameLayout rootView;
    public LinearLayout adContainer;

    public FrameLayout descView;
    public View pendingParams;

    public BannerAdView(Context context, AdHost parent) {
        super(context, parent);

        // Logs the new instance with the parent host appended to the message.
        Logger2.log(StringDecoder.decode(new byte[]{}, 211),
                StringCipher.decode(new byte[]{}, 203) + parent);
    }


    @Override
    public void setImageViewParams(Bitmap bitmap){
        // The bitmap fills descView and is scaled with FIT_CENTER, so its aspect ratio is kept
        // inside the area that bindData sets.
        ImageView imgView = new ImageView(getContext());
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setId(R.id.r51);
        imgView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;
        descView.addView(imgView, iconParams);
    }

    @Override
    public void setMediaViewParams(View view){
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;
        // The supplied media view gets the same full-size, centred params as the image path, so
        // either kind of content fills descView.
        descView.addView(view, iconParams);
    }

    /**
     * 初始化各子视图并创建视图绑定器
     */
    @Override
    public void initViews(){

        // All views are built from this view's Context, and nothing is positioned until bindData
        // replaces their layout params.
        descView = new FrameLayout(getContext());
        pendingParams = new View(getContext());
        iconView = new TextView(getContext());

        rootView = new FrameLayout(getContext());

        adContainer = new LinearLayout(getContext());
        adContainer.setOrientation(LinearLayout.HORIZONTAL);

        // In a FrameLayout, later children draw on top, so iconView is above pendingParams, which
        // is above descView and its media.
        rootView.addView(descView);
        rootView.addView(pendingParams);
        rootView.addView(iconView);

        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Starts as WRAP_CONTENT; this is the root's size whenever bindData skips the config
        // layout.
        addView(rootView, msgParams);

        descView.setId(R.id.k22);
        pendingParams.setId(R.id.z9h);
        iconView.setId(R.id.wgd);

        // Transparent by default, so these overlays do not hide descView unless the config
        // supplies a colour.
        pendingParams.setBackgroundColor(Color.TRANSPARENT);
        iconView.setBackgroundColor(Color.TRANSPARENT);


        adContainer.setId(R.id.clp);

        // Only iconView, descView and adContainer ids are recorded against rootView;
        // pendingParams's id is not given to the binder.
        AdLayoutHelper.Binder mAdViewBinder = new AdLayoutHelper.Binder(rootView);
        mAdViewBinder.setWgd(R.id.wgd);
        mAdViewBinder.setK22(R.id.k22);
        mAdViewBinder.setClp(R.id.clp);
        viewBinding = mAdViewBinder;
    }

    @Override
    public String getLabel() {
        // Returns a fixed label string produced by StringCipher.
        return StringCipher.decode(new byte[]{}, 235);
    }

    @Override
    public boolean bindData() {
        try {
            // Malformed JSON throws JSONException, which skips the whole layout block; the click
            // setup below still runs.
            String jsonConfig = placement.fetchConfig(StringDecoder.decode(new byte[]{}, 107));
            JSONObject jsonObject = new JSONObject(jsonConfig);

            Logger2.log(StringDecoder.decode(new byte[]{}, 23),
                    StringDecoder.decode(new byte[]{}, 75) + jsonConfig);

            JSONObject jSONObject_All = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 183));
            JSONArray jSONArray_Req = jsonObject.optJSONArray(StringCipher.decode(new byte[]{}, 113));
            // The layout needs a non-empty array plus the second object; otherwise every child
            // keeps the params from initViews.
            if (jSONArray_Req != null && jSONArray_Req.length() > 0 && jSONObject_All != null) {
                JSONObject jsonObject1 = null;

                // The second array entry is optional; when present it drives iconView's colour and
                // rectangle, and jsonObject1 stays null when absent.
                if (jSONArray_Req.length() > 1 && (jsonObject1 = jSONArray_Req.optJSONObject(1)) != null) {
                    String icon_bg = jsonObject1.optString(StringDecoder.decode(new byte[]{}, 24));
                    // The colour is applied only when the string contains the decoded marker;
                    // otherwise iconView stays transparent.
                    if (!TextUtils.isEmpty(icon_bg) && icon_bg.contains(StringDecoder.decode(new byte[]{},
                            235)))
                        iconView.setBackgroundColor(Color.parseColor(icon_bg));
                }


                JSONObject jsonObject0 = jSONArray_Req.optJSONObject(0);

                String pending_bg = jsonObject0.optString(StringDecoder.decode(new byte[]{}, 94));
                if (!TextUtils.isEmpty(pending_bg) && pending_bg.contains(StringDecoder.decode(new byte[]{},
                        234)))
                    pendingParams.setBackgroundColor(Color.parseColor(pending_bg));

                // optInt returns 0 for missing keys, so an absent value places that edge at the
                // origin or gives a zero size.
                int paddingL = jsonObject0.optInt(StringDecoder.decode(new byte[]{},
                        179));
                int paddingT = jsonObject0.optInt(StringDecoder.decode(new byte[]{},
                        25));
                int width = jsonObject0.optInt(StringCipher.decode(new byte[]{},
                        218));
                int height = jsonObject0.optInt(StringDecoder.decode(new byte[]{},
                        21));
                // paddingR and paddingB are right and bottom edges, not paddings, for example 10 +
                // 100 = 110.
                int paddingR = paddingL + width;
                int paddingB = paddingT + height;


                // With no second entry, iconView reuses pendingParams's rectangle and covers it
                // exactly.
                int padding_IconL = paddingL;
                int padding_IconT = paddingT;
                int width_Icon = width;
                int height_Icon = height;
                int padding_IconR = paddingR;
                int padding_IconB = paddingB;

                if (jsonObject1 != null) {
                    padding_IconL = jsonObject1.optInt(StringDecoder.decode(new byte[]{},
                            245));
                    padding_IconT = jsonObject1.optInt(StringCipher.decode(new byte[]{},
                            172));
                    width_Icon = jsonObject1.optInt(StringCipher.decode(new byte[]{},
                            168));
                    height_Icon = jsonObject1.optInt(StringCipher.decode(new byte[]{},
                            71));

                    padding_IconR = padding_IconL + width_Icon;
                    padding_IconB = padding_IconT + height_Icon;
                }

                int padding_DescL = jSONObject_All.optInt(StringDecoder.decode(new byte[]{},
                        129));
                int padding_DescT = jSONObject_All.optInt(StringDecoder.decode(new byte[]{},
                        12));
                int width_Desc = jSONObject_All.optInt(StringCipher.decode(new byte[]{},
                        117));
                int height_Desc = jSONObject_All.optInt(StringDecoder.decode(new byte[]{},
                        139));

                // 根布局取三个区域的外接矩形，子视图相对其左上角定位
                int minL = Math.min(Math.min(paddingL, padding_IconL), padding_DescL);
                // Worked example: pending (10,20,100x50), icon (5,30,40x40), desc (15,25,80x30)
                // gives minL=5 and minT=20.
                int minT = Math.min(Math.min(paddingT, padding_IconT), padding_DescT);
                // Continuing the example, rightMost = max(110, 45, 95) - 5 = 105 and bottomMost =
                // max(70, 70, 55) - 20 = 50, so the root is 105x50.
                int rightMost = Math.max(Math.max(paddingR, padding_IconR), width_Desc + padding_DescL) - minL;
                int bottomMost = Math.max(Math.max(paddingB, padding_IconB), height_Desc + padding_DescT) - minT;

                // The root is offset by the minimum corner, so its children use margins relative
                // to it; in the example that is left 5, top 20.
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(rightMost, bottomMost);
                rootParams.topMargin = minT;
                rootParams.leftMargin = minL;
                setLayoutParams(rootParams);

                // This local shadows the field, so the View is reached through this.pendingParams;
                // in the example its margins are left 5 and top 0.
                FrameLayout.LayoutParams pendingParams = new FrameLayout.LayoutParams(width, height);
                pendingParams.topMargin = paddingT - minT;
                pendingParams.leftMargin = paddingL - minL;
                this.pendingParams.setLayoutParams(pendingParams);

                // Example margins: left 0 and top 10.
                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(width_Icon, height_Icon);
                iconParams.topMargin = padding_IconT - minT;
                iconParams.leftMargin = padding_IconL - minL;
                iconView.setLayoutParams(iconParams);

                // Example margins: left 10 and top 5.
                FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(width_Desc, height_Desc);
                descParams.topMargin = padding_DescT - minT;
                descParams.leftMargin = padding_DescL - minL;
                descView.setLayoutParams(descParams);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // adContainer is added to descView on each call, and addView throws if the child already
        // has a parent, so bindData must run once per view.
        FrameLayout.LayoutParams otherIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        otherIconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        descView.addView(adContainer, otherIconParams);

        // setGGLogo receives the container pinned to descView's bottom-right corner.
        setGGLogo(adContainer);


        // This refers to the pendingParams field, since the shadowing local was scoped to the if
        // block.
        clickViews.add(pendingParams);
        clickViews.add(descView);
        clickViews.add(iconView);


        // Returns true on every path, including when the config failed to parse.
        return true;
    }
}
