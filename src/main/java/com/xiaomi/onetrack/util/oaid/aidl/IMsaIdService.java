/*
 * Client side of a binder interface: Stub.Proxy wraps a remote IBinder and turns each interface
 * method into one blocking transaction. isSupported, getOaid and shutDown each obtain a data and a
 * reply Parcel and write an interface token resolved from EmptyStub. They then transact with codes
 * 2, 3 and 6, and let readException rethrow any remote error before reading a result. Every
 * Throwable is caught, so callers get false, null or nothing instead of an exception, while c()
 * makes no call and returns false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import shield.strings.runtime.text.codec.EmptyStub;

public interface IMsaIdService extends IInterface {

    boolean isSupported();

    String getOaid();

    boolean c();

    void shutDown();

    abstract class Stub extends Binder implements IMsaIdService {

        public static class Proxy implements IMsaIdService {

            /**
             * Binder passed to the constructor; every transaction goes through it, and asBinder
             * hands it back unchanged.
             */
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 201));
                    // Flag 0 makes this a two-way call that waits, so the reply is filled before
                    // readInt runs; any nonzero int counts as true.
                    remote.transact(2, data, reply, 0);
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
                return remote;
            }

            @Override
            public boolean c() {
                return false;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 18));
                    remote.transact(3, data, reply, 0);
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
            public void shutDown() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 142));
                    remote.transact(6, data, reply, 0);
                    // No value is read back; the reply is only checked for a remote exception, and
                    // that exception is then dropped.
                    reply.readException();
                } catch (Throwable throwable) {
                }
                reply.recycle();
                data.recycle();
            }

        }

    }

}
