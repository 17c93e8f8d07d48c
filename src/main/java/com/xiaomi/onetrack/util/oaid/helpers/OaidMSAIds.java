package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.oaid.a.g;

// The OAID from the Mobile Security Alliance's id service: started, bound for this package, asked over
// its interface (the aidl proxy g), then told to shut down.
public class OaidMSAIds {
    public String getOaid(Context context) {
        String pkg = context.getPackageName();
        try {
            context.startService(new Intent("com.bun.msa.action.start.service")
                    .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService").putExtra("com.bun.msa.param.pkgname", pkg));
        } catch (Exception ignored) {
            // the service may not be started from the background: the binding starts it
        }
        Intent intent = new Intent("com.bun.msa.action.bindto.service")
                .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService").putExtra("com.bun.msa.param.pkgname", pkg);
        return BoundService.read(context, intent, binder -> {
            g.a.a_2 service = new g.a.a_2(binder);
            String oaid = service.b();
            service.d();
            return oaid;
        });
    }
}
