/*
 * Client-side binder interface for an OpenID service. asInterface turns an IBinder into an
 * OpenIdInterface: it returns the same-process implementation registered under the descriptor, or
 * else wraps the binder in OpenIdProxy. The proxy sends getOpenId calls across processes as
 * parcels.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdInterface extends IInterface {

    abstract class OpenIdStub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This descriptor string must match the service's, both here and in the interface
            // token written before each call.
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface == null || !(iInterface instanceof OpenIdInterface)) {
                return new OpenIdStub.OpenIdProxy(obj);
            }
            return (OpenIdInterface) iInterface;
        }

        // Forwards calls to the remote OpenID service through the binder
        public static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {

                return remote;
            }

            public String getOpenId(String packageName, String appKey, String appSecret)
                    throws RemoteException {
                // Parcels from obtain() are returned to the pool in the finally block, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(packageName);
                    _data.writeString(appKey);
                    _data.writeString(appSecret);
                    // Flags 0 make this a synchronous call; readException rethrows any exception
                    // the service reported before the result string is read.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
