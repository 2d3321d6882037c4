// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the client side of the remote pay button
// creator, which sends each call over the binder.
package com.google.android.gms.internal.wallet;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PayButtonCreatorProxy implements zza {
    private static final String DESCRIPTOR = "com.google.android.gms.wallet.button.IPayButtonCreator";

    private final IBinder remote;

    public PayButtonCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Parcel zza() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public Parcel zzb(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
