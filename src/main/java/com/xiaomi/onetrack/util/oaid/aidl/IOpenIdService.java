/*
 * Binder plumbing for a service that returns one identifier string. Stub attaches itself under a
 * resolved descriptor string. asInterface looks that descriptor up on a binder and returns the
 * local object when one is attached in this process, otherwise a Proxy. Proxy.getOaid sends
 * transaction 1 and reads back a string, or null on failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import shield.strings.runtime.text.codec.EmptyStub;

public interface IOpenIdService extends IInterface {

    String getOaid();

    abstract class Stub extends Binder implements IOpenIdService {

        public Stub() {
            this.attachInterface(this, EmptyStub.loadLimit(new byte[]{}, 134));
        }

        /**
         * A null binder gives null. queryLocalInterface finds only an object attached in this
         * process, so a binder from another process falls through to a new Proxy around it.
         */
        public IOpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(EmptyStub.loadLimit(new byte[]{}, 101));
            if (iInterface instanceof IOpenIdService) {
                return (IOpenIdService) iInterface;
            }
            return new Proxy(iBinder);
        }

    }

    class Proxy implements IOpenIdService {

        private IBinder remote;

        public Proxy(IBinder iBinder) {
            remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id = null;
            try {
                data.writeInterfaceToken(EmptyStub.loadLimit(new byte[]{}, 203));
                remote.transact(1, data, reply, 0);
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
