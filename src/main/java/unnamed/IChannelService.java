/*
 * Defines a Binder interface for reading channel values from another process, plus an abstract
 * stub whose asInterface either returns a local implementation or wraps the binder in a proxy.
 * Each proxy call writes an interface token into a pooled Parcel, transacts with a fixed method
 * code, rethrows any remote exception and then reads the result. Both parcels are recycled in a
 * finally block. When transact returns false and sDefaultImpl is set, the call goes to that
 * default implementation instead. Descriptor strings are produced at runtime by two chained-XOR
 * decoders.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 渠道号服务接口。
 * <br>
 */
public interface IChannelService extends IInterface {

    /**
     * 获取渠道号相关信息。
     * @return 渠道号信息。
     * @throws RemoteException
     */
    public String getChannel() throws RemoteException;

    /**
     * 获取主渠道号相关信息。
     * @return 主渠道号信息。
     * @throws RemoteException
     */
    public String getSubChannel() throws RemoteException;
    
    /**
     * 获取扩展渠道号相关信息。
     * @return 扩展渠道号信息。
     * @throws RemoteException
     */
    public String getExtra() throws RemoteException;

    /**
     *渠道号是否准备就绪。
     * @return true-准备就绪,false-未准备就绪。
     * @throws RemoteException
     */
    public boolean isReady() throws RemoteException;
    
    /**
     * Abstract, so a concrete service extends it and implements the four interface methods.
     */
    static abstract class ChannelServiceStub extends Binder implements IChannelService {

        /**
         * Maps each pair of characters through the lookup string to the high and low halves of one
         * byte; an odd trailing character is dropped because the length is halved. The first byte
         * is XORed with a fixed value, and each later byte with the previous already-decoded byte
         * and with key ^ 67, so every byte depends on all those before it. Any exception is
         * printed and yields an empty string.
         */
        private static String decodeString(String str, int key) {
            try {
                int len = str.length() / 2;
                char[] c = str.toCharArray();
                byte[] b = new byte[len];
                for (int i = 0; i < len; ++i) {
                    b[i] = (byte) (("".indexOf(c[2 * i]) << 4) | "".indexOf(c[2 * i + 1]));
                }
                byte kc = (byte) (key ^ 67);
                b[0] ^= 96;
                byte last = b[0];
                for (int i = 1; i < len; ++i) {
                    b[i] ^= last;
                    b[i] ^= kc;
                    last = b[i];
                }
                return new String(b, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Computed once, when the class is initialised.
         */
        private static final String DESCRIPTOR = decodeString("", 67);

        /**
         * Cast an IBinder object into an IChannelService interface, generating a proxy if needed.
         */
        public static IChannelService asInterface(IBinder remote) {
            // A null binder yields null rather than a proxy.
            if ((remote == null)) {
                return null;
            }
            final String descriptorStr = decodeString("", 36);
            // For a binder living in this process, queryLocalInterface returns the object
            // registered under that descriptor, so such callers skip Parcel marshalling.
            IInterface iInterface = remote.queryLocalInterface(descriptorStr);
            if (((iInterface != null) && (iInterface instanceof IChannelService))) {
                return ((IChannelService) iInterface);
            }
            // A remote binder gets a new proxy on each call; no proxy is cached.
            return new IChannelService.ChannelServiceStub.ChannelServiceProxy(remote);
        }

        /**
         * Client side of the interface: each method marshals one call through the held binder and
         * unmarshals the reply.
         */
        private static class ChannelServiceProxy implements IChannelService {
            private IBinder remote;

            ChannelServiceProxy(IBinder remote) {
                this.remote = remote;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Same pair-to-byte and chained-XOR scheme as decodeString, but with 111 and 60 as its
             * constants instead of 67 and 96.
             */
            private static String decodeToken(String str, int key) {
                try {
                    int len = str.length() / 2;
                    char[] c = str.toCharArray();
                    byte[] b = new byte[len];
                    for (int i = 0; i < len; ++i) {
                        b[i] = (byte) (("".indexOf(c[2 * i]) << 4) | "".indexOf(c[2 * i + 1]));
                    }
                    byte kc = (byte) (key ^ 111);
                    b[0] ^= 60;
                    byte last = b[0];
                    for (int i = 1; i < len; ++i) {
                        b[i] ^= last;
                        b[i] ^= kc;
                        last = b[i];
                    }
                    return new String(b, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            /**
             * 获取渠道号相关信息。
             * @return 渠道号信息。
             * @throws RemoteException
             */
            @Override
            public String getChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    final String descriptorStr = decodeToken("", 65);
                    _data.writeInterfaceToken(descriptorStr);
                    // Method codes differ per call (isReady 1, getExtra 3, getChannel 4,
                    // getSubChannel 5) and must match the codes the service side dispatches on.
                    final int methodId = 4;
                    // Flag 0 makes a blocking two-way call; false means the service did not handle
                    // the code.
                    boolean mRemote = this.remote.transact(methodId, _data, _reply, 0);
                    // Returning from inside try still runs the finally block, so the parcels are
                    // recycled on this path too.
                    if (!mRemote && ChannelServiceStub.getDefault() != null) {
                        return ChannelServiceStub.getDefault().getChannel();
                    }
                    // Rethrows an exception written by the service before the string is read, so
                    // the reply must be read in this order.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取主渠道号相关信息。
             * @return 主渠道号信息。
             * @throws RemoteException
             */
            @Override
            public String getSubChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    final String descriptorStr = decodeToken("", 3);
                    _data.writeInterfaceToken(descriptorStr);
                    final int methodId = 5;
                    // Same flow as getChannel with code 5; a null reply string is returned as is.
                    boolean mRemote = this.remote.transact(methodId, _data, _reply, 0);
                    if (!mRemote && ChannelServiceStub.getDefault() != null) {
                        return ChannelServiceStub.getDefault().getSubChannel();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取扩展渠道号相关信息。
             * @return 扩展渠道号信息。
             * @throws RemoteException
             */
            @Override
            public String getExtra() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    final String descriptorStr = decodeToken("", 20);
                    _data.writeInterfaceToken(descriptorStr);
                    final int methodId = 3;
                    // Same flow as getChannel with code 3.
                    boolean mRemote = this.remote.transact(methodId, _data, _reply, 0);
                    if (!mRemote && ChannelServiceStub.getDefault() != null) {
                        return ChannelServiceStub.getDefault().getExtra();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 渠道号是否准备就绪。
             * @return true-准备就绪,false-未准备就绪。
             * @throws RemoteException
             */
            @Override
            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    final String descriptorStr = decodeToken("", 10);
                    _data.writeInterfaceToken(descriptorStr);
                    final int methodId = 1;
                    // Same flow with code 1, but the reply carries an int instead of a string.
                    boolean mRemote = this.remote.transact(methodId, _data, _reply, 0);
                    if (!mRemote && ChannelServiceStub.getDefault() != null) {
                        return ChannelServiceStub.getDefault().isReady();
                    }
                    _reply.readException();
                    // Any non-zero int counts as ready.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Public and mutable; while it is null, an unhandled transaction falls through to
             * reading the reply parcel.
             */
            public static IChannelService sDefaultImpl;
        }

        /**
         * Retrieve the default implementation for IChannelService.
         */
        public static IChannelService getDefault() {
            // Exposes the proxy's sDefaultImpl, which may be null.
            return ChannelServiceProxy.sDefaultImpl;
        }
    }
}
