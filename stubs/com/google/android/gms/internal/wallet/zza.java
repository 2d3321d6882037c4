// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the binder interface of the remote pay button creator.
package com.google.android.gms.internal.wallet;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface zza extends IInterface {
    /** A request parcel with the interface token written. */
    Parcel zza();

    /** Sends call {@code code} and returns the reply. */
    Parcel zzb(int code, Parcel data) throws RemoteException;
}
