package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import shield.strings.runtime.text.codec.EmptyStub;

public interface f extends IInterface {

    String a();

    abstract class b extends Binder implements f {

        public b() {
            this.attachInterface(this, EmptyStub.loadLimit(new byte[]{}, 134));
        }

        public f a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(EmptyStub.loadLimit(new byte[]{}, 101));
            if (iInterface instanceof f) {
                return (f) iInterface;
            }
            return new f.a(iBinder);
        }

    }

    class a implements f {

        private IBinder a;

        public a(IBinder iBinder) {
            a = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }

        @Override
        public String a() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id = null;
            try {
                data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 203));
                a.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reply.recycle();
            data.recycle();
            return id;
        }

    }

}
