package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface the dating plugin publishes to the host. The host side is only a caller:
 * {@link #asInterface} wraps the plugin's binder.
 */
public interface IDatingService extends IInterface {

    String DESCRIPTOR = "unnamed.IDatingService";

    int TRANSACTION_addBuddy = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Adds the user as a buddy in the dating plugin.
     */
    void addBuddy(long userId) throws RemoteException;

    /**
     * The interface of a plugin binder, or null when there is no binder.
     */
    static IDatingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IDatingService) {
            return (IDatingService) local;
        }
        return new Proxy(binder);
    }

    /**
     * Calls a binder of another class loader through transactions.
     */
    class Proxy implements IDatingService {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void addBuddy(long userId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(userId);
                remote.transact(TRANSACTION_addBuddy, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
