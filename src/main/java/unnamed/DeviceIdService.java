/*
 * Client side of a binder interface that asks another process for a device identifier and whether
 * the service supports it. Stub.asInterface turns an IBinder into a DeviceIdService, and Proxy2
 * packs each call into a Parcel transaction on the remote binder and reads the result back from
 * the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    public abstract static class Stub extends Binder implements DeviceIdService {

        /**
         * Returns null for a null binder. If the binder is in this process and already implements
         * the interface, it returns that local object; otherwise it wraps the binder in a new
         * proxy.
         */
        public static DeviceIdService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (queryLocalInterface != null && queryLocalInterface instanceof DeviceIdService) {
                return (DeviceIdService)queryLocalInterface;
            }
            return new DeviceIdService.Stub.Proxy2(binder);
        }

        private static class Proxy2 implements DeviceIdService
        {
            private IBinder remote;

            Proxy2(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getId() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The interface token has to match the descriptor the service checks.
                    // Transaction code 1 selects getId.
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Code 3 selects isSupported. The service answers with an int, and any
                    // non-zero value counts as true.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public String getId() throws RemoteException;
    public boolean isSupported() throws RemoteException;
}
