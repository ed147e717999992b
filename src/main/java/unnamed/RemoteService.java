/*
 * Binder interface for a remote service with three string calls: getToken, getTokenFor a package
 * name, and fetchInfo. RemoteStub.asInterface turns an IBinder into a RemoteService. It returns a
 * same-process implementation directly and otherwise wraps the binder in RemoteProxy. The proxy
 * marshals each call into Parcels and sends it with a fixed transaction code. When a transaction
 * is not handled and a default implementation is set, the proxy forwards the call to it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    public static abstract class RemoteStub extends Binder implements RemoteService
    {


        /**
         * Interface descriptor, decoded once when the class loads.
         */
        private static final String descriptor =decodeString("",112);


        /**
         * A null binder gives a null service rather than a proxy.
         */
        public static RemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface is non-null only for a binder in this process registered under
            // the matching descriptor, so such calls skip the Parcel round trip.
            IInterface iin = obj.queryLocalInterface(decodeString("",22));
            if (((iin != null)) && (iin instanceof RemoteService)) {
                return ((RemoteService) iin);
            }
            return new RemoteProxy(obj);
        }
        /**
         * Returns RemoteProxy.defaultImpl; while it is null, unhandled transactions are not
         * forwarded anywhere.
         */
        public static RemoteService getDefaultImpl() {
            return RemoteProxy.defaultImpl;
        }
        /**
         * Each pair of input characters becomes one byte: the first character's index in
         * KEY_CONFIG gives the high four bits and the second's the low four. For example, ten
         * characters give five bytes, and eleven also give five, the last one ignored. The first
         * byte is XORed with a fixed mask. Each later byte is XORed with the previous decoded byte
         * and key1, so every byte depends on all before it. Input shorter than two characters
         * leaves no first byte; that access throws, and an empty string comes back.
         */
        private static String decodeString(String str,int key)
       {
           try
           {
               String KEY_CONFIG="";
               final int coreLength=str.length()/2;
               char cs[]=str.toCharArray();
               byte[] data=new byte[coreLength];

               int c1,c2;

               for(int i=0;i<coreLength;i++)
               {
                   c1=KEY_CONFIG.indexOf(cs[i*2])<<4;
                   c2=c1|KEY_CONFIG.indexOf(cs[i*2+1]);
                   data[i]=(byte)c2;
               }

               // key1 mixes the caller's key with a fixed mask, so the same input decodes
               // differently for each key.
               byte key1=(byte) (key^0x3b);
               data[0]=(byte)(data[0]^0x4c);

               for(int i=1;i<data.length;i++)
               {
                   data[i]=(byte)(data[i-1]^data[i]^key1);
               }

               return new String(data,"");

           }catch (Exception e)
            {
                e.printStackTrace();
                return "";
            }

        }


        /**
         * Client side of the binder: holds the remote IBinder and turns each interface call into
         * one transaction.
         */
        private static class RemoteProxy implements RemoteService
        {
            private IBinder remote;
            public static RemoteService defaultImpl;
            RemoteProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends param under transaction code 3 and reads one string back; the interface token
             * goes first so the receiving side can check the caller speaks the same interface.
             */
            @Override
            public String fetchInfo(String param) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {

                    data.writeInterfaceToken(decodeDescriptor("",119));
                    data.writeString(param);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only with a default implementation set, is the call handed to it.
                    boolean status = remote.transact(3, data, reply, 0);
                    if (!(status) && (RemoteStub.getDefaultImpl() != null)) {
                        return RemoteStub.getDefaultImpl().fetchInfo(param);
                    }
                    // Rethrows an exception the remote side wrote into the reply before the result
                    // string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            /**
             * Same decoding scheme as decodeString, with its own masks; used for each call's
             * interface token.
             */
            private static String decodeDescriptor(String str,int key)
            {
                try
                {
                    String KEY_CONFIG="";
                    final int coreLength=str.length()/2;
                    char cs[]=str.toCharArray();
                    byte[] data=new byte[coreLength];

                    int c1,c2;

                    for(int i=0;i<coreLength;i++)
                    {
                        c1=KEY_CONFIG.indexOf(cs[i*2])<<4;
                        c2=c1|KEY_CONFIG.indexOf(cs[i*2+1]);
                        data[i]=(byte)c2;
                    }

                    byte key1=(byte) (key^0x11);
                    data[0]=(byte)(data[0]^0x30);

                    for(int i=1;i<data.length;i++)
                    {
                        data[i]=(byte)(data[i-1]^data[i]^key1);
                    }

                    return new String(data,"");

                }catch (Exception e)
                {
                    e.printStackTrace();
                    return "";
                }

            }

            /**
             * Transaction code 1, sent with no arguments beyond the interface token.
             */
            @Override
            public String getToken() throws RemoteException {

                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String result;
                    try {

                        data.writeInterfaceToken(decodeDescriptor("",55));
                        boolean status = remote.transact(1, data, reply, 0);
                        if (!(status) && (RemoteStub.getDefaultImpl() != null)) {
                            return RemoteStub.getDefaultImpl().getToken();
                        }
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                }

            /**
             * Transaction code 2, with the package name as its only argument.
             */
            @Override
            public String getTokenFor(String packageName) throws RemoteException
            {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {

                    data.writeInterfaceToken(decodeDescriptor("",125));
                    data.writeString(packageName);
                    boolean status = remote.transact(2, data, reply, 0);
                    if (!(status) && (RemoteStub.getDefaultImpl() != null)) {
                        return RemoteStub.getDefaultImpl().getTokenFor(packageName);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


        }
    }


    /**
     * The proxy sends these as transaction codes 1, 2 and 3, so the receiving side must use the
     * same numbering.
     */
    String getToken() throws RemoteException;
    String getTokenFor(String packageName) throws RemoteException;
    String fetchInfo(String data) throws RemoteException;
}
