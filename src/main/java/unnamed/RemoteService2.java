/*
 * Binder interface in the AIDL shape for three cross-process calls: a boolean check and two string
 * requests. Stub.asInterface returns the local object when the binder lives in this process, and
 * otherwise wraps it in Proxy. Each Proxy method writes an interface token into a pooled Parcel
 * and sends a fixed transaction code. It then rethrows any exception the remote side wrote and
 * reads a single result. If transact reports the code unhandled and a default implementation is
 * set, the call is handed to that implementation instead.
 */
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
        /**
         * Descriptor decoded once, when Stub is initialised.
         */
        private static final String DESCRIPTOR = decode("",
                79);

        /**
         * Decodes an obfuscated hex string.
         */
        private static String decode(String encoded, int key) {
            // Each pair of input characters gives one byte: the first character's position in a
            // lookup string forms the high nibble and the second's the low nibble. An input of
            // length n therefore yields n/2 bytes, and an odd trailing character is ignored.
            try {
                int byteCount = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[byteCount];

                for (int pos = 0; pos < byteCount; ++pos) {
                    char high = chars[pos * 2];
                    bytes[pos] = (byte) ("".indexOf(high) << 4
                            | "".indexOf(chars[pos * 2 + 1]));
                }

                // The key enters only through this mask. For example, key 79 gives 0x67 ^ 0x4F =
                // 0x28.
                byte mask = (byte) (0x67 ^ key);

                bytes[0] = (byte) (bytes[0] ^ 'V');
                byte previous = bytes[0];

                // Chained: each byte is XORed with the previous decoded byte and the mask, so
                // decoding must run front to back, and one wrong input byte changes every byte
                // after it.
                for (int index = 1; index < byteCount; ++index) {
                    bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                    previous = bytes[index];
                }

                // An unknown charset name throws UnsupportedEncodingException. The catch turns
                // that, or any other failure, into an empty string after printing the stack trace.
                return new String(bytes, "");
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
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder is local and was
            // registered under the descriptor given here. A hit lets in-process callers skip
            // parceling altogether.
            IInterface iin = obj.queryLocalInterface(decode("",125));
            if (((iin != null) && (iin instanceof RemoteService2))) {
                return ((RemoteService2) iin);
            }
            return new Proxy(obj);
        }

        /**
         * Fallback used by every Proxy method when transact returns false. The public static field
         * behind it is null until something assigns it.
         */
        public static RemoteService2 getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Proxy stub implementation.
         */
        private static class Proxy implements RemoteService2 {
            private IBinder mRemote;

            Proxy(IBinder remote) {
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
                // Same pair-to-byte and chaining scheme as Stub.decode, but with its own
                // constants. The mask comes from 70 ^ key and a different character is XORed into
                // the first byte, so strings encoded for one decoder do not decode correctly in
                // the other.
                try {
                    int byteCount = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[byteCount];

                    for (int pos = 0; pos < byteCount; ++pos) {
                        char high = chars[pos * 2];
                        bytes[pos] = (byte) ("".indexOf(high) << 4
                                | "".indexOf(chars[pos * 2 + 1]));
                    }

                    byte mask = (byte) (70 ^ key);

                    bytes[0] = (byte) (bytes[0] ^ 'k');
                    byte previous = bytes[0];

                    for (int index = 1; index < byteCount; ++index) {
                        bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                        previous = bytes[index];
                    }

                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public boolean checkService() throws RemoteException {
                // Both pooled Parcels are recycled in finally on every path, including the early
                // return to the default implementation and a thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(decode ("",29));
                    // Flags 0 make this a blocking two-way call. transact returns false when the
                    // remote side does not handle the code.
                    boolean status = mRemote.transact(Stub.TRANSACTION_fuckService, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().checkService();
                    }
                    // Rethrows an exception written by the remote side before any result is read.
                    reply.readException();
                    // The boolean travels as an int, and any non-zero value means true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String requestPackage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    // Each method decodes its token with its own key, on every call.
                    data.writeInterfaceToken(decode("",116));
                    boolean status = mRemote.transact(Stub.TRANSACTION_setPackage, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().requestPackage();
                    }
                    reply.readException();
                    // readString can return null if the remote side wrote a null string.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String requestExitSys() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(decode("",19));
                    boolean status = mRemote.transact(Stub.TRANSACTION_exitSys, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().requestExitSys();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: checkService uses +0, requestPackage +2
         * and requestExitSys +3. The receiving side must map the same numbers to the same methods.
         */
        static final int TRANSACTION_setPackage = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_exitSys = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_fuckService = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    String requestPackage() throws RemoteException;

    String requestExitSys() throws RemoteException;

    boolean checkService() throws RemoteException;
}
