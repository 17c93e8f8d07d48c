/*
 * Defines a Binder contract for a remote service that returns several identifier strings and a
 * support flag. It has a Stub that dispatches incoming transactions and a Proxy that marshals
 * outgoing calls. A caller passes the IBinder from a service connection to Stub.asInterface, which
 * returns the local object when the binder lives in this process and otherwise wraps it in a
 * Proxy. Each Proxy method writes the interface token and any package name into a request Parcel,
 * then sends it under a fixed transaction code from 1 to 5. Stub.onTransact reads the same codes
 * and arguments in the same order, so both sides must stay in step.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.core.runtime.codec.support.StringCipher;
import stringguard.core.runtime.codec.support.StringDecoder;

public interface IDeviceIdService extends IInterface {

    /**
     * Transaction code 1 on both sides; the result travels as a string and may be null.
     */
    String getUdid();

    String getAaid();

    boolean isSupported();

    /**
     * The package name is the only argument after the interface token: code 4 here, and code 5 for
     * getVaidForPackage.
     */
    String getOaidForPackage(String packageName);

    String getVaidForPackage(String packageName);

    abstract class Stub extends Binder implements IDeviceIdService {



        /**
         * Returns null for a null binder. queryLocalInterface finds an object only when the binder
         * was created in this process with a matching descriptor. The instanceof check stops a
         * local object of another type from being cast, and such a binder falls back to a Proxy
         * that goes through transact.
         */
        public static IDeviceIdService asInterface(IBinder paramIBinder)
        {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface(StringCipher.decode(new byte[]{}, 110));
            if (localIInterface != null) {
                return  (localIInterface instanceof IDeviceIdService) ? (IDeviceIdService) localIInterface : new IDeviceIdService.Stub.Proxy(paramIBinder);
            }
            return new IDeviceIdService.Stub.Proxy(paramIBinder);
        }


        /**
         * Runs on the service side for each incoming call. INTERFACE_TRANSACTION is answered by
         * writing the descriptor. Codes 1 to 5 each check the caller's token with
         * enforceInterface, which throws SecurityException on a mismatch, then call the matching
         * abstract method. Any other code goes to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
            String descriptor = StringDecoder.decode(new byte[]{}, 79);
            if (paramInt1 != IBinder.INTERFACE_TRANSACTION) {
                switch (paramInt1)
                {
                    case 1:
                        paramParcel1.enforceInterface(descriptor);
                        String udid = getUdid();
                        // The no-exception header must come before the value because the Proxy
                        // calls readException before reading the result.
                        paramParcel2.writeNoException();
                        paramParcel2.writeString(udid);
                        break;
                    case 2:
                        paramParcel1.enforceInterface(descriptor);
                        String aaid = getAaid();
                        paramParcel2.writeNoException();
                        paramParcel2.writeString(aaid);
                        break;
                    case 3:
                        paramParcel1.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        paramParcel2.writeNoException();
                        // The boolean travels as an int, 1 or 0; the Proxy treats any non-zero
                        // value as true.
                        paramParcel2.writeInt(isSupported?1:0);
                        break;
                    case 4:
                        paramParcel1.enforceInterface(descriptor);
                        String oaidForPkg = getOaidForPackage(paramParcel1.readString());
                        paramParcel2.writeNoException();
                        paramParcel2.writeString(oaidForPkg);
                        break;
                    case 5:
                        paramParcel1.enforceInterface(descriptor);
                        String vaidForPkg = getVaidForPackage(paramParcel1.readString());
                        paramParcel2.writeNoException();
                        paramParcel2.writeString(vaidForPkg);
                        break;
                    default:return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
                }
                // Returning true tells Binder the code was handled and the reply is complete.
                return true;
            }
            paramParcel2.writeString(descriptor);
            return true;
        }

        /**
         * Client-side view of a binder in another process; it keeps the binder and turns each
         * method into a synchronous transact call.
         */
        public static class Proxy implements IDeviceIdService{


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
             * Returns null instead of throwing when the transaction fails, for example with a
             * RemoteException when the remote process has died. It does the same when
             * readException rethrows an error sent back by the service. The finally block recycles
             * both parcels on every path, including the normal return from the try.
             */
            @Override
            public String getUdid() {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken(StringCipher.decode(new byte[]{}, 253));
                    // Flag 0 makes a blocking two-way call, so this waits until the service has
                    // written its reply.
                    remote.transact(1, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();


                    return null;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Same pattern as getUdid, with transaction code 2.
             */
            @Override
            public String getAaid() {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 175));
                    remote.transact(2, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();

                    return str;
                }
                catch (Exception localException)
                {

                    localException.printStackTrace();

                    return null;
                }
                finally
                {

                    localParcel2.recycle();

                    localParcel1.recycle();
                }
            }

            
            /**
             * Starts from false and keeps that value when anything in the try block throws, so a
             * failed call reads as unsupported. Catching Throwable covers errors as well as
             * exceptions, and nothing is printed. Each path recycles both parcels itself instead
             * of using finally.
             */
            @Override
            public boolean isSupported() {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                boolean isSupported = false;
                try
                {
                    localParcel1.writeInterfaceToken(StringCipher.decode(new byte[]{}, 220));
                    remote.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    isSupported = localParcel2.readInt() != 0;

                    localParcel2.recycle();
                    localParcel1.recycle();
                }
                catch (Throwable localThrowable)
                {
                    localParcel2.recycle();
                    localParcel1.recycle();

                }
                return isSupported;
            }



            @Override
            public String getOaidForPackage(String packageName) {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken(StringCipher.decode(new byte[]{}, 222));
                    // The token has to come before the package name because onTransact calls
                    // enforceInterface before readString.
                    localParcel1.writeString(packageName);
                    remote.transact(4, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();

                    return str;
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();


                    return null;
                }
                finally
                {

                    localParcel2.recycle();

                    localParcel1.recycle();
                }
            }

            /**
             * Same as getOaidForPackage, but with transaction code 5.
             */
            @Override
            public String getVaidForPackage(String packageName) {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 1));
                    localParcel1.writeString(packageName);
                    remote.transact(5, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();

                    return str;
                }
                catch (Exception localException)
                {

                    localException.printStackTrace();

                    return null;
                }
                finally
                {

                    localParcel2.recycle();

                    localParcel1.recycle();
                }
            }
        }
    }
}
