package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService2 extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements RemoteService2 {
        private static final String DESCRIPTOR = decode("",
                79);

        /**
         * Decodes an obfuscated hex string.
         */
        private static String decode(String encoded, int key) {
            try {
                int i = encoded.length() / 2;
                char[] j = encoded.toCharArray();
                byte[] n = new byte[i];

                for (int l = 0; l < i; ++l) {
                    char high = j[l * 2];
                    n[l] = (byte) ("".indexOf(high) << 4
                            | "".indexOf(j[l * 2 + 1]));
                }

                byte mask = (byte) (0x67 ^ key);

                n[0] = (byte) (n[0] ^ 'V');
                byte previous = n[0];

                for (int index = 1; index < i; ++index) {
                    n[index] = (byte) (previous ^ n[index] ^ mask);
                    previous = n[index];
                }

                return new String(n, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Cast an IBinder object into an RemoteService2 interface,
         * generating a proxy if needed.
         */
        public static RemoteService2 asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decode("",125));
            if (((iin != null) && (iin instanceof RemoteService2))) {
                return ((RemoteService2) iin);
            }
            return new Proxy2(obj);
        }

        public static RemoteService2 getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        /**
         * Proxy stub implementation.
         */
        private static class Proxy2 implements RemoteService2 {
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            public static RemoteService2 sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Decodes an obfuscated hex string.
             */
            private static String decode(String encoded, int key) {
                try {
                    int i = encoded.length() / 2;
                    char[] j = encoded.toCharArray();
                    byte[] n = new byte[i];

                    for (int l = 0; l < i; ++l) {
                        char high = j[l * 2];
                        n[l] = (byte) ("".indexOf(high) << 4
                                | "".indexOf(j[l * 2 + 1]));
                    }

                    byte mask = (byte) (70 ^ key);

                    n[0] = (byte) (n[0] ^ 'k');
                    byte previous = n[0];

                    for (int index = 1; index < i; ++index) {
                        n[index] = (byte) (previous ^ n[index] ^ mask);
                        previous = n[index];
                    }

                    return new String(n, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public boolean checkService() throws RemoteException {
                Parcel proxy = Parcel.obtain();
                Parcel obj = Parcel.obtain();
                boolean _result;
                try {
                    proxy.writeInterfaceToken(decode ("",29));
                    boolean status = mRemote.transact(Stub.TRANSACTION_fuckService, proxy, obj, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkService();
                    }
                    obj.readException();
                    _result = 0 != obj.readInt();
                } finally {
                    obj.recycle();
                    proxy.recycle();
                }
                return _result;
            }

            @Override
            public String requestPackage() throws RemoteException {
                Parcel proxy = Parcel.obtain();
                Parcel obj = Parcel.obtain();
                String _result;
                try {
                    proxy.writeInterfaceToken(decode("",116));
                    boolean status = mRemote.transact(Stub.TRANSACTION_setPackage, proxy, obj, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().requestPackage();
                    }
                    obj.readException();
                    _result = obj.readString();
                } finally {
                    obj.recycle();
                    proxy.recycle();
                }
                return _result;
            }

            @Override
            public String requestExitSys() throws RemoteException {
                Parcel proxy = Parcel.obtain();
                Parcel obj = Parcel.obtain();
                String _result;
                try {
                    proxy.writeInterfaceToken(decode("",19));
                    boolean status = mRemote.transact(Stub.TRANSACTION_exitSys, proxy, obj, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().requestExitSys();
                    }
                    obj.readException();
                    _result = obj.readString();
                } finally {
                    obj.recycle();
                    proxy.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_setPackage = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_exitSys = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_fuckService = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    String requestPackage() throws RemoteException;

    String requestExitSys() throws RemoteException;

    boolean checkService() throws RemoteException;
}
