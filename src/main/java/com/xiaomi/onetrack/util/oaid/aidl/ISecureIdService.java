/*
 * Client side of a Binder interface that fetches one identifier string from a package name, an
 * extra argument and a type string. Stub.asInterface picks a local ISecureIdService when the
 * binder lives in this process and otherwise returns a Proxy. getSecureIdentifier exists only on
 * Proxy, because the interface declares no methods.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringguard.core.runtime.codec.support.StringCipher;

public interface ISecureIdService extends IInterface {
    public static abstract class Stub extends Binder implements ISecureIdService {

        /**
         * Returns null only for a null binder; every other binder yields an object.
         */
        public static ISecureIdService asInterface(IBinder iBinder){
            if (iBinder == null){
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringCipher.decode(new byte[]{}, 250));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISecureIdService)){
                return new Proxy(iBinder);
            }
            return (ISecureIdService) queryLocalInterface;
        }

        public static class Proxy implements ISecureIdService{
            public IBinder remote;

            public Proxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token, package name, extra and type in that order, then sends them as
             * transaction code 1. On any exception it prints the trace and returns null after
             * finally has recycled both parcels.
             */
            public String getSecureIdentifier(String packageName,String extra,String secureIdType) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringCipher.decode(new byte[]{}, 47));
                    obtain.writeString(packageName);
                    obtain.writeString(extra);
                    obtain.writeString(secureIdType);
                    remote.transact(1, obtain,obtain2,0);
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
