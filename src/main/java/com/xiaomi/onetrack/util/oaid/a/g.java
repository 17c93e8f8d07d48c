package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import shield.strings.runtime.text.codec.EmptyStub;

public interface g extends IInterface {

    boolean a();

    String b();

    boolean c();

    void d();

    abstract class a extends Binder implements g {

        public static class a_2 implements g {

            private IBinder a;

            public a_2(IBinder iBinder) {
                a = iBinder;
            }

            @Override
            public boolean a() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 201));
                    a.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                    reply.recycle();
                    data.recycle();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    throwable.printStackTrace();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }

            @Override
            public boolean c() {
                return false;
            }

            @Override
            public String b() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 18));
                    a.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable throwable) {
                    result = null;
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 142));
                    a.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable throwable) {
                }
                reply.recycle();
                data.recycle();
            }

        }

    }

}
