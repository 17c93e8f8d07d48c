/*
 * Client-only Binder proxy for a service that returns one identifier string and an enabled flag.
 * No Stub is defined, so callers build the Proxy directly around the IBinder they received.
 * getVaid uses transaction code 1 and isEnabled uses code 2. Both return a default, null or false,
 * instead of throwing when the call fails.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.core.runtime.codec.support.StringCipher;
import stringguard.core.runtime.codec.support.StringDecoder;

public interface ILimitedIdService extends IInterface {
    String getVaid();
    boolean isEnabled();

    public static final class Proxy implements ILimitedIdService{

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
         * Any Throwable from writing the token, the transaction or reading the reply is printed
         * and leaves str null. Because it is caught, the recycling after the try block runs on
         * both paths.
         */
        @Override
        public String getVaid() {
            Parcel localParcel1 = Parcel.obtain();
            Parcel localParcel2 = Parcel.obtain();
            String str = null;
            try
            {
                localParcel1.writeInterfaceToken(StringCipher.decode(new byte[]{}, 158));
                // asBinder returns the same binder the constructor stored.
                asBinder().transact(1, localParcel1, localParcel2, 0);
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

        /**
         * Any non-zero int in the reply counts as true. A failure is dropped without printing and
         * leaves false, and both parcels are still recycled.
         */
        @Override
        public boolean isEnabled() {
            Parcel localParcel1 = Parcel.obtain();
            Parcel localParcel2 = Parcel.obtain();
            boolean isEnabled = false;
            try
            {
                localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 57));
                asBinder().transact(2, localParcel1, localParcel2, 0);
                localParcel2.readException();
                isEnabled = localParcel2.readInt() != 0;
            }
            catch (Throwable localThrowable)
            {
            }
            localParcel1.recycle();
            localParcel2.recycle();
            return isEnabled;
        }
    }
}
