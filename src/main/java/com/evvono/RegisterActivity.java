/*
 * Runs a registration screen. onCreate finds the form views and creates the Handler that all
 * delayed work goes through, then wires the listeners. Text watchers on the phone, confirm and ID
 * fields cancel and re-arm delayed check runnables. The ID watcher also stores the validator's
 * result in idCheckResult, which doRegister reads later. Both image buttons want the agreement box
 * ticked: if it is not, a dialog lets the user tick it and go on. doRegister checks the fields in
 * a fixed order and submits them through AccountService; on success it saves the phone number and
 * closes after two chained one-second delays.
 */
package com.evvono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetor.tysj.mi.R;

import app.cache.prefs.util.codec.StringDecoder;
import app.cache.prefs.util.codec.TextDecoder;
import app.sdk.core.account.AccountService;
import app.cache.prefs.IdCardValidator;
import app.sdk.ui.view.pages.ActivityHolder;

public class RegisterActivity extends BaseActivity {

    public EditText passwordInput;
    public CheckBox agreeCheckBox;
    public EditText idNumberInput;
    public TextView agreementText;
    public EditText codeInput;
    public ImageView closeButton;
    public EditText confirmInput;
    public EditText phoneInput;
    public ImageView realNameButton;
    /**
     * Built once per instance from a decoded value and used only as the tag of the phone watcher's
     * Log.i call.
     */
    public String logTag = StringDecoder.decode(new byte[0], 150);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elu);
        
        closeButton = findViewById(R.id.v25);
        phoneInput = findViewById(R.id.w07);
        passwordInput = findViewById(R.id.kdv);
        confirmInput = findViewById(R.id.oh8);
        codeInput = findViewById(R.id.y1o);
        idNumberInput = findViewById(R.id.i8v);
        realNameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.u_5);
        
        // new Handler() binds to the looper of the thread running onCreate, the main thread. So
        // every runnable posted to it here, including those posted from the registration callback,
        // runs on the UI thread.
        handler = new Handler();
        
        // Must follow the view lookups and the handler creation, because the listeners and
        // setupAgreementLinks dereference those fields.
        bindTextWatchers();
    }
    
    /**
     * Turns two fixed character ranges of the agreement text into tappable links, each handing off
     * to ActivityHolder.
     */
    public final void setupAgreementLinks() {
        // Copies whatever text the TextView holds now, so the spans are laid over the wording set
        // by the layout.
        SpannableStringBuilder spannable = new SpannableStringBuilder(
            agreementText.getText().toString());
        
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityHolder.getInstance().openUserAgreement();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set, and the base updateDrawState is not called, so the link
                // is drawn red with no default underline.
                ds.setColor(Color.RED);
            }
        };
        
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityHolder.getInstance().openPrivacyPolicy();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        
        // The offsets are fixed and end-exclusive: characters 6–9 open the user agreement and
        // 11–14 the privacy policy. The text must have at least 15 characters or setSpan throws
        // IndexOutOfBoundsException, and any change to the wording needs new offsets.
        spannable.setSpan(userAgreement, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(privacyPolicy, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // Without LinkMovementMethod the TextView never sends taps to ClickableSpan.onClick, so
        // the spans would only change colour.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannable);
    }
    
    public final void bindTextWatchers() {
        // Each field is re-checked 3 s after the user stops typing
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, StringDecoder.decode(new byte[0], 49) + s.toString().trim());
                // Removing first means each edit restarts the 3 s window, so at most one
                // phoneCheck is pending at any time.
                handler.removeCallbacks(phoneCheck);
                
                // If the trimmed text contains the decoded substring, the check stays cancelled.
                // Any other text re-arms it.
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[0], 90))) {
                    handler.postDelayed(phoneCheck, 3000);
                }
            }
        });
        
        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(confirmCheck);
                // The check is re-armed only while the confirmation differs from the password's
                // raw, untrimmed text; once they match, the pending check stays removed.
                if (!passwordInput.getText().toString().equals(s.toString())) {
                    handler.postDelayed(confirmCheck, 3000);
                }
            }
        });
        
        idNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(idCheck);
                // Validation runs on every edit rather than after the delay, so idCheckResult
                // always matches the latest input. This is the only place it is assigned, and
                // doRegister relies on it.
                idCheckResult = IdCardValidator.validateIdCard(s.toString().trim());
                if (!idCheckResult.equals(TextDecoder.decode(new byte[0], 189))) {
                    handler.postDelayed(idCheck, 3000);
                }
            }
        });
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped button from transparent to opaque over 300 ms as tap feedback;
                // the animation runs alongside the dialog or the finish.
                android.animation.ObjectAnimator animator =
                    android.animation.ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f);
                animator.setDuration(300).start();
                
                // An unticked agreement box opens a dialog that cannot be cancelled by back or an
                // outside tap, so the user must pick one of its two buttons.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                        .setTitle(TextDecoder.decode(new byte[0], 250))
                        .setMessage(TextDecoder.decode(new byte[0], 170))
                        .setCancelable(false)
                        .setNeutralButton(TextDecoder.decode(new byte[0], 235),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The neutral choice only closes the dialog, leaving the box
                                    // unticked and the screen open.
                                    dialog.dismiss();
                                }
                            })
                        .setPositiveButton(TextDecoder.decode(new byte[0], 215),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive choice ticks the box before closing the screen,
                                    // so the agreement counts as accepted.
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                        .create()
                        .show();
                } else {
                    finish();
                }
            }
        });
        
        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.animation.ObjectAnimator animator =
                    android.animation.ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f);
                animator.setDuration(300).start();
                
                // Same gate as the close button, except the positive choice goes on to doRegister
                // instead of finishing.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                        .setTitle(StringDecoder.decode(new byte[0], 174))
                        .setMessage(StringDecoder.decode(new byte[0], 222))
                        .setCancelable(false)
                        .setNeutralButton(TextDecoder.decode(new byte[0], 18),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                        .setPositiveButton(TextDecoder.decode(new byte[0], 84),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ticking the box here means later taps skip the dialog and
                                    // call doRegister directly.
                                    agreeCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    doRegister();
                                }
                            })
                        .create()
                        .show();
                } else {
                    doRegister();
                }
            }
        });
        
        setupAgreementLinks();
    }
    
    /**
     * Each check shows one message and returns, so a tap reports at most one problem. Empty fields
     * are checked first, in screen order, then the phone content, the password match and the
     * stored ID result. Only when all pass is the request sent.
     */
    public final void doRegister() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showError(TextDecoder.decode(new byte[0], 170));
            return;
        }
        
        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showError(TextDecoder.decode(new byte[0], 31));
            return;
        }
        
        String confirm = confirmInput.getText().toString().trim();
        if (confirm.length() == 0) {
            showError(TextDecoder.decode(new byte[0], 82));
            return;
        }
        
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showError(TextDecoder.decode(new byte[0], 176));
            return;
        }
        
        String idNumber = idNumberInput.getText().toString().trim();
        if (idNumber.length() == 0) {
            showError(StringDecoder.decode(new byte[0], 23));
            return;
        }
        
        // A non-empty phone number must also contain the decoded substring to get past this point.
        if (!phone.contains(TextDecoder.decode(new byte[0], 165))) {
            showError(TextDecoder.decode(new byte[0], 31));
            return;
        }
        
        // Compares the trimmed values, so surrounding spaces typed in either field do not cause a
        // mismatch here.
        if (!password.equals(confirm)) {
            showError(StringDecoder.decode(new byte[0], 227));
            return;
        }
        
        // idCheckResult doubles as the error text: any value other than the expected decoded one
        // is shown to the user as it is.
        if (!idCheckResult.equals(StringDecoder.decode(new byte[0], 5))) {
            showError(idCheckResult);
            return;
        }
        
        // Kept in a field so the asynchronous callback can dismiss it.
        progressDialog = ProgressDialog.show(this, "",
            TextDecoder.decode(new byte[0], 44));
        
        AccountService.getInstance().register(phone, password, code, idNumber,
            new AccountService.RegisterCallback() {
                @Override
                public void onResult(int code, String message, int userId) {
                    progressDialog.dismiss();
                    // The result shows 1 s after the dialog closes. On success a second 1 s delay
                    // follows, so the screen closes about 2 s after the response while the message
                    // stays readable.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                showError(StringDecoder.decode(new byte[0], 30));
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The phone number is saved only on result code 0, just
                                        // before the screen closes.
                                        BaseActivity.accountStore.saveAccount(phone);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                // Any nonzero code shows a decoded prefix followed by the server's
                                // message and leaves the form open for another try.
                                showError(StringDecoder.decode(new byte[0], 159) + message);
                            }
                        }
                    }, 1000);
                }
            });
    }
}
