/*
 * Client side of a Binder interface that fetches one identifier string from a package name, an
 * extra argument and an id type. Stub.asInterface returns a local implementation when the binder
 * lives in this process and otherwise wraps it in a Proxy. Callers need the Proxy type to reach
 * getDeviceIdentifier, since the interface itself declares no methods.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.core.runtime.codec.support.StringDecoder;

public interface IIdentifierService extends IInterface {


    public static abstract class Stub extends Binder implements IIdentifierService {

        /**
         * A null binder gives null, and any binder without a matching local IIdentifierService
         * gets a new Proxy.
         */
        public static IIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 23));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IIdentifierService)) {
                return new Proxy(iBinder);
            }
            return (IIdentifierService) queryLocalInterface;
        }

        public static class Proxy implements IIdentifierService {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends the three strings in this order after the token under transaction code 1, and
             * the service must read them in the same order. Any exception is printed and the
             * method returns null, after finally has recycled both parcels.
             */
            public String getDeviceIdentifier(String packageName,String extra,String idType) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 110));
                    obtain.writeString(packageName);
                    obtain.writeString(extra);
                    obtain.writeString(idType);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
                return null;
            }


        }
    }
}
