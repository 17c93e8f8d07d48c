package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.oaid.aidl.IMsaIdService;

// The OAID from the Mobile Security Alliance's id service: started, bound for this package, asked over
// its interface (the aidl proxy IMsaIdService), then told to shut down.
public class OaidMSAIds {
    public String getOaid(Context context) {
        String pkg = context.getPackageName();
        // The service is started before binding, and the package name tells it which app asks. If
        // starting fails, binding goes ahead anyway.
        try {
            context.startService(new Intent("com.bun.msa.action.start.service")
                    .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService").putExtra("com.bun.msa.param.pkgname", pkg));
        } catch (Exception ignored) {
            // the service may not be started from the background: the binding starts it
        }
        Intent intent = new Intent("com.bun.msa.action.bindto.service")
                .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService").putExtra("com.bun.msa.param.pkgname", pkg);
        return BoundService.read(context, intent, binder -> {
            IMsaIdService.Stub.Proxy service = new IMsaIdService.Stub.Proxy(binder);
            String oaid = service.getOaid();
            // Asked after the id is read. The id is returned even if shutDown fails, since the
            // proxy swallows its errors, and it may be null.
            service.shutDown();
            return oaid;
        });
    }
}
