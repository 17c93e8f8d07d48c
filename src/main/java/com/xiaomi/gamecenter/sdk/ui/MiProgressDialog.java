/*
 * Builds Android ProgressDialog instances, using the Material light dialog theme on API 21 and
 * above. The title-taking methods form a chain, each filling one more default:
 * createDialogWithTitle sets indeterminate to false, createIndeterminateDialog sets cancelable to
 * false, createDialogWithOptions passes a null cancel listener, and showProgressDialog configures
 * and shows the dialog. createDialog only constructs a dialog and leaves the rest to the caller.
 * Every method first calls PatchProxy.proxy with the shared changeQuickRedirect field and returns
 * the proxy's result instead when it reports isSupported.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiProgressDialog {
    /**
     * Returns a dialog that is not yet shown and has no title or message, so the caller must
     * configure it and call show.
     */
    public static ProgressDialog createDialog(Context context) {
        // Arguments go in as an Object array, along with their types and the ProgressDialog return
        // type; a supported result is cast and returned as is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1015, new Class[]{Context.class}, ProgressDialog.class);
        if (proxyResult.isSupported) {
            return (ProgressDialog) proxyResult.result;
        }
        // Devices before Lollipop fall back to the default theme through the one-argument
        // constructor.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog)
                : new ProgressDialog(context);
    }

    public static ProgressDialog createDialogWithTitle(Context context, CharSequence title, CharSequence message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,title,message}, null, changeQuickRedirect, true, 1016, new Class[]{Context.class, CharSequence.class, CharSequence.class}, ProgressDialog.class);

        if (proxyResult.isSupported) {
            return (ProgressDialog) proxyResult.result;
        }
        // Example: createDialogWithTitle(ctx, "T", "M") ends in showProgressDialog(ctx, "T", "M",
        // false, false, null), which shows the dialog before returning.
        return createIndeterminateDialog(context, title, message, false);
    }

    public static ProgressDialog createIndeterminateDialog(Context context, CharSequence title, CharSequence message,
                                                            boolean indeterminate) {
        // The boolean is boxed as a Byte of 1 or 0, while the declared parameter type stays
        // boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,title,message,new Byte(indeterminate?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 1017, new Class[]{Context.class, CharSequence.class, CharSequence.class, boolean.class}, ProgressDialog.class);

        if (proxyResult.isSupported) {
            return (ProgressDialog) proxyResult.result;
        }
        return createDialogWithOptions(context, title, message, indeterminate, false);
    }

    public static ProgressDialog createDialogWithOptions(Context context, CharSequence title, CharSequence message,
                                                          boolean indeterminate, boolean cancelable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,title,message,new Byte(indeterminate?(byte)1:(byte)0),new Byte(cancelable?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 1018, new Class[]{Context.class, CharSequence.class, CharSequence.class, boolean.class, boolean.class}, ProgressDialog.class);

        if (proxyResult.isSupported) {
            return (ProgressDialog) proxyResult.result;
        }
        // Passing null leaves the dialog without a cancel listener.
        return showProgressDialog(context, title, message, indeterminate, cancelable, null);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message,
                                                     boolean indeterminate, boolean cancelable,
                                                     DialogInterface.OnCancelListener cancelListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,title,message,new Byte(indeterminate?(byte)1:(byte)0),new Byte(cancelable?(byte)1:(byte)0),cancelListener}, null, changeQuickRedirect, true, 1019, new Class[]{Context.class, CharSequence.class, CharSequence.class, boolean.class, boolean.class, DialogInterface.OnCancelListener.class}, ProgressDialog.class);

        if (proxyResult.isSupported) {
            return (ProgressDialog) proxyResult.result;
        }
        // Same theme rule as createDialog, repeated here rather than called.
        ProgressDialog dialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog)
                : new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // show runs after every setting, so the returned dialog is already displayed and the
        // caller is responsible for dismissing it.
        dialog.show();
        return dialog;
    }

    /**
     * Read by all five methods as the redirect argument; no method in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
