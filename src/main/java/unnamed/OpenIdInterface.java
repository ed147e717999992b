/*
 * Client side of a Binder interface that asks another process for an OpenID string. asInterface
 * returns the local implementation when the binder lives in this process. Otherwise it wraps the
 * binder in OpenIdProxy, which marshals queryOpenId as transaction code 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import lombok.SneakyThrows;

/**
 *
 * OpenID 接口类
 *
 */
public interface OpenIdInterface extends IInterface {
    abstract class OpenIdStub extends Binder implements OpenIdInterface {
        public static OpenIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface query = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            // If the binder has no local interface under this descriptor, or the local object is
            // some other type, calls go through the proxy.
            return (query == null || !(query instanceof OpenIdInterface)) ? new OpenIdProxy(iBinder) : (OpenIdInterface) query;
        }

        static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder iBinder) {
                remote = iBinder;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            @SneakyThrows
            public String queryOpenId(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
