/*
 * Client-only Binder proxy for a service that returns one identifier string; callers wrap the
 * service IBinder in Proxy directly, since no Stub or asInterface is defined.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.core.runtime.codec.support.StringCipher;

public interface IOaidService extends IInterface {
    String getOaid();

    public static final class Proxy implements IOaidService{

        private IBinder remote;

        public Proxy(IBinder paramIBinder)
        {
            this.remote = paramIBinder;
        }
        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * Prints any Throwable and returns null; both parcels are recycled after the catch on
         * every path.
         */
        @Override
        public String getOaid() {
            Parcel localParcel1 = Parcel.obtain();
            Parcel localParcel2 = Parcel.obtain();
            String str = null;
            try
            {
                localParcel1.writeInterfaceToken(StringCipher.decode(new byte[]{}, 66));
                // Uses transaction code 3, which must match the service's own code for this
                // method; codes here do not start at 1.
                asBinder().transact(3, localParcel1, localParcel2, 0);
                localParcel2.readException();
                str = localParcel2.readString();
            }
            catch (Throwable localThrowable)
            {
                localThrowable.printStackTrace();
            }
            localParcel1.recycle();
            localParcel2.recycle();
            return str;
        }
    }
}
