/*
 * Shows a full-width, vertically centred consent screen that lists permission notices, shows
 * agreement text with tappable links, and reports the user's choice. onCreate builds everything
 * from the Settings singleton: which permission lines appear, an optional image chosen by
 * displayType, and whether the negative button shows, based on the agreement flag. Button taps
 * reach onClick and are told apart by integer tags. Agreeing marks the popup as shown in
 * PopupPrefs and calls the stored callback's onAgree. Declining goes through closeDialog, or for
 * some flags through a second confirm dialog first, and every outcome that leaves the screen calls
 * finish().
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.zentetor.tysj.mi.R;

import app.base.common.util.text.AdConfig;
import app.base.common.util.text.EmptyStub;
import app.prefs.PopupPrefs;
import app.prefs.dialog.CenteredDialog;
import app.sdk.core.common.agreement.AgreementManager;
import app.sdk.core.common.config.Settings;
import app.sdk.core.common.util.EventLog;
import app.sdk.core.util.log.PageLog;
import app.sdk.core.util.log.Logger2;

public class PrivacyNoticeActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Hidden while the confirm dialog is up and made visible again when the user returns from it
     * to this screen.
     */
    private View rootView = null;

    /**
     * The three buttons are told apart in onClick by the tags set in onCreate: close is 1,
     * positive is 2 and negative is 3.
     */
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;

    /**
     * Has no tag, so onClick reaches it through its id check rather than the tag switch.
     */
    private ImageView ageAppropriateTips;
    /**
     * The latest confirm dialog; its own listeners read this field to cancel it, which works
     * because it is assigned before show() is called.
     */
    private Dialog cancelDialog;

    /**
     * Copied from Settings in onCreate; it selects the image shown and later the policy text
     * passed to getPolicyText.
     */
    public int displayType = 0;
    /**
     * Read from an intent extra, defaulting to 0, and handed to each AgreementManager open call
     * when a link is tapped.
     */
    public int companyIndex = 0;

    private final String TAG = EmptyStub.loadLimit(new byte[]{}, 136);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apps targeting API 28 or higher that run on API 26 or 27 skip the orientation request
        // and only log. Every other combination takes its orientation from Settings.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.log(AdConfig.loadLimit(new byte[]{}, 50), EmptyStub.loadLimit(new byte[]{}, 170));
        } else
            setRequestedOrientation(Settings.getInstance().getOrientation());

        // Runs before super.onCreate and setContentView, so any window changes it makes are in
        // place before the content is inflated.
        Settings.getInstance().applyWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld5);
        rootView = findViewById(R.id.eyq);

        // Set after setContentView: the window spans the full width, wraps its height and sits
        // centred, so the activity looks like a dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView mTvSecondPermissionText = findViewById(R.id.plr);
        TextView mTvDefaultPermissionText = findViewById(R.id.epj);
        TextView mTvThirdPermissionText = findViewById(R.id.jmf);

        // All three lines start hidden, and the loop below reveals only those whose marker appears
        // in some permission entry. One entry can match several markers, and repeated matches just
        // set the same text again.
        mTvSecondPermissionText.setVisibility(View.GONE);
        mTvDefaultPermissionText.setVisibility(View.GONE);
        mTvThirdPermissionText.setVisibility(View.GONE);

        // A null or empty array falls back to the default line alone. A non-empty array with no
        // matching entry leaves all three lines hidden.
        if (Settings.getInstance().getPermissions() != null && Settings.getInstance().getPermissions().length > 0) {
            for (int i = 0; i < Settings.getInstance().getPermissions().length; i++) {
                String permissionPrompt = Settings.getInstance().getPermissions()[i];

                if (permissionPrompt.contains(AdConfig.loadLimit(new byte[]{}, 133))) {
                    mTvDefaultPermissionText.setVisibility(View.VISIBLE);
                    mTvDefaultPermissionText.setText(getResources().getString(R.string.iai) + getResources().getString(R.string.sa6));
                }

                if (permissionPrompt.contains(EmptyStub.loadLimit(new byte[]{}, 128))) {
                    mTvSecondPermissionText.setVisibility(View.VISIBLE);
                    mTvSecondPermissionText.setText(getResources().getString(R.string.hnl) + getResources().getString(R.string.imw));
                }

                if (permissionPrompt.contains(AdConfig.loadLimit(new byte[]{}, 50))) {
                    mTvThirdPermissionText.setVisibility(View.VISIBLE);
                    mTvThirdPermissionText.setText(getResources().getString(R.string.ld2) + getResources().getString(R.string.i59));
                }
            }
        } else {
            mTvDefaultPermissionText.setVisibility(View.VISIBLE);
            mTvDefaultPermissionText.setText(getResources().getString(R.string.iai) + getResources().getString(R.string.sa6));
        }

        // A missing extra yields 0. The links read this field only when tapped.
        companyIndex = getIntent().getIntExtra(AdConfig.loadLimit(new byte[]{}, 31), 0);
        TextView mTvContent = findViewById(R.id.ert);
        // LinkMovementMethod is required for the ClickableSpans built by createSpannableString to
        // receive taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.hhj);
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.b2a);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.q1s);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.xxd);

        // Logs the display type exactly as Settings reports it before it is stored and used.
        Logger2.log(EmptyStub.loadLimit(new byte[]{}, 70), AdConfig.loadLimit(new byte[]{}, 92) + Settings.getInstance().getDisplayType());
        displayType = Settings.getInstance().getDisplayType();
        // Values 1 to 3 each show the image view with a different drawable; any other value,
        // including the default 0, hides it.
        switch (displayType) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.g48));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.wi1));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.b97));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // Shown only for flags 4, 5 and 6. Because getAgreementFlag maps -1 to 6, a missing stored
        // state also shows the negative button.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        // Records the page view and a shown event once the screen is fully set up.
        PageLog.logShown(this);
        EventLog.log(AdConfig.loadLimit(new byte[]{}, 226));
    }

    /**
     * Consumes the back key so the screen cannot be left without using one of its controls; all
     * other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry tags, and the tag is unboxed to int. Untagged views fall
        // through to the id check below.
        if (null != v.getTag()) {
            switch ((int) v.getTag()) {
                // Close sends flags 2, 3, 5 and 6 to the confirm dialog and declines at once
                // otherwise. For example, flag 4 goes straight to closeDialog, while a stored -1
                // becomes 6 and opens the dialog.
                case 1:
                    EventLog.log(AdConfig.loadLimit(new byte[]{}, 165));
                    int flag = getAgreementFlag();
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                // Agree marks the popup as shown before notifying the callback, which may be null,
                // and then finishes.
                case 2:
                    EventLog.log(EmptyStub.loadLimit(new byte[]{}, 175));
                    PopupPrefs.getInstance(this).setShown();
                    if (PopupPrefs.getInstance(this).callback != null) {
                        PopupPrefs.getInstance(this).callback.onAgree();
                    }
                    finish();
                    break;
                // Negative confirms only for flags 5 and 6. It is visible only for flags 4 to 6,
                // so flag 4 declines immediately.
                case 3:
                    EventLog.log(EmptyStub.loadLimit(new byte[]{}, 228));
                    int agreementState = getAgreementFlag();
                    if (agreementState == 5 || agreementState == 6) {
                        showCancelDialog(agreementState);
                    } else {
                        closeDialog();
                    }
                    break;
            }
            return;
        }

        // The image opens the policy text for the current displayType, and only when that text is
        // non-empty.
        if (v.getId() == R.id.xxd) {
            String policyText = Settings.getInstance().getPolicyText(this, displayType);
            if (!TextUtils.isEmpty(policyText)) {
                Settings.getInstance().openLink(this, policyText);
            }
        }
    }

    /**
     * Decline path: clears the shown marker, notifies onDisagree if a callback is registered, then
     * finishes.
     */
    private void closeDialog() {
        PopupPrefs.getInstance(this).clearShown();
        if (PopupPrefs.getInstance(this).callback != null) {
            PopupPrefs.getInstance(this).callback.onDisagree();
        }
        finish();
    }


    /**
     * The flag it receives decides only what the dialog's negative button does; its positive
     * button and close icon behave the same for every flag.
     */
    private void showCancelDialog(final int flag) {
        EventLog.log(EmptyStub.loadLimit(new byte[]{}, 222));
        cancelDialog = createCancelDialog(this, "", getString(R.string.wtq), getString(R.string.kmj), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLog.log(AdConfig.loadLimit(new byte[]{}, 126));
                // Same outcome as the main positive button: marked shown, onAgree, finish.
                cancelDialog.cancel();
                PopupPrefs.getInstance(PrivacyNoticeActivity.this).setShown();
                if (PopupPrefs.getInstance(PrivacyNoticeActivity.this).callback != null) {
                    PopupPrefs.getInstance(PrivacyNoticeActivity.this).callback.onAgree();
                }

                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLog.log(AdConfig.loadLimit(new byte[]{}, 85));
                // Flags 3 and 6 turn the negative choice into a full decline, while flags 2 and 5
                // just return to the main screen. For example, close tapped with flag 2 opens this
                // dialog, and its negative button restores rootView.
                if (flag == 3 || flag == 6) {
                    cancelDialog.cancel();
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon returns to the main screen whatever the flag.
                EventLog.log(AdConfig.loadLimit(new byte[]{}, 15));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });

        // Back presses and outside touches cannot dismiss it, so only its three controls close it,
        // and each one either restores rootView or finishes.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE rather than GONE keeps the window's wrapped size while the main content is
        // hidden.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returning false skips Activity's default touch handling, which can finish a floating
     * activity on an outside touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private Dialog createCancelDialog(Context context, String content, String positive, String negative,
                                  View.OnClickListener positiveOnClickListener, View.OnClickListener negativeOnClickListener, View.OnClickListener closeOnClickListener) {
        // A CenteredDialog 330 wide with wrapped height. The view lookups below run after the
        // content is set, so they find the layout's views.
        Dialog dialog = new CenteredDialog(context, 330.0F, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.ei8, R.style.el_);
        dialog.setContentView(R.layout.ei8);

        TextView contentTextView = dialog.findViewById(R.id.p3m);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        // The cast requires that view in the layout to be an AppCompatImageView, or it throws
        // ClassCastException.
        ImageView closeBtn = (AppCompatImageView) dialog.findViewById(R.id.vgq);

        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Module 1 selects the shorter text and offsets meant for this dialog.
        contentTextView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveButton.setText(positive);
        negativeButton.setText(negative);

        // A null listener leaves that control without a click handler.
        if (positiveOnClickListener != null) {
            positiveButton.setOnClickListener(positiveOnClickListener);
        }

        if (negativeOnClickListener != null) {
            negativeButton.setOnClickListener(negativeOnClickListener);
        }

        if (closeOnClickListener != null) {
            closeBtn.setOnClickListener(closeOnClickListener);
        }

        return dialog;
    }


    /**
     * Picks a string resource by module and by whether a company name exists, then marks ranges by
     * fixed offsets: [count, count+mid4) and [mid1, mid1+mid4), plus [mid2, mid2+mid3) only with a
     * company name. Module 0 gives [7,13), [14,20) and [21,29); module 1 gives [2,6), [7,11) and
     * [12,18). setSpan throws IndexOutOfBoundsException if the resource text is shorter than an
     * end offset.
     */
    private SpannableStringBuilder createSpannableString(int module) {
        String companyName = Settings.getInstance().getCompanyName();

        String start = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.tck)
                : getResources().getString(R.string.iqk);
        int mid1StartIx = 14;
        int mid2StartIx = 21;
        int mid3StartIx = 8;
        int mid4StartIx = 6;
        int count = 7;

        if (module == 1) {
            start = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.mph)
                    : getResources().getString(R.string.ak2);
            mid1StartIx = 7;
            mid2StartIx = 12;
            mid3StartIx = 6;
            mid4StartIx = 4;
            count = 2;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(start);

        // Foreground colours are applied here, and the clickable spans below also set a colour in
        // updateDrawState when drawn.
        if (TextUtils.isEmpty(companyName)) {
            ssb.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(EmptyStub.loadLimit(new byte[]{}, 176))),
                    count, count + mid4StartIx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(AdConfig.loadLimit(new byte[]{}, 109))),
                    mid1StartIx, mid1StartIx + mid4StartIx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(EmptyStub.loadLimit(new byte[]{}, 51))),
                    count, count + mid4StartIx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(EmptyStub.loadLimit(new byte[]{}, 122))),
                    mid1StartIx, mid1StartIx + mid4StartIx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(EmptyStub.loadLimit(new byte[]{}, 226))),
                    mid2StartIx, mid2StartIx + mid3StartIx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The first range opens the policy for companyIndex, and its draw state removes the
        // underline.
        ssb.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        EventLog.log(AdConfig.loadLimit(new byte[]{}, 188));
                        AgreementManager.getInstance().openPolicy(PrivacyNoticeActivity.this, companyIndex);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(AdConfig.loadLimit(new byte[]{}, 206)));
                        ds.setUnderlineText(false);
                    }
                },
                count, count + mid4StartIx, 0);
        // The second range opens the user agreement for companyIndex.
        ssb.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AgreementManager.getInstance().openUser(PrivacyNoticeActivity.this, companyIndex);
                        EventLog.log(AdConfig.loadLimit(new byte[]{}, 86));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(EmptyStub.loadLimit(new byte[]{}, 220)));
                        ds.setUnderlineText(false);
                    }
                },
                mid1StartIx, mid1StartIx + mid4StartIx, 0);

        // The third link exists only when a company name is set, matching the third coloured range
        // above.
        if (!TextUtils.isEmpty(companyName)) {
            ssb.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            AgreementManager.getInstance().openThirdParty(PrivacyNoticeActivity.this, companyIndex);
                            EventLog.log(EmptyStub.loadLimit(new byte[]{}, 128));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(AdConfig.loadLimit(new byte[]{}, 52)));
                            ds.setUnderlineText(false);
                        }
                    },
                    mid2StartIx, mid2StartIx + mid3StartIx, 0);
        }

        return ssb;
    }

    /**
     * Reads the state fresh on each call, so onCreate and later clicks see the current value
     * rather than a cached one.
     */
    private int getAgreementFlag() {
        int flag = AgreementManager.getInstance().getAgreementState();
        // -1 means no stored state; treat it as 6
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }
}
