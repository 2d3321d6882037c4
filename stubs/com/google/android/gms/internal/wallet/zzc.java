// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): parcel writing helpers.
package com.google.android.gms.internal.wallet;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzc {
    private zzc() {
    }

    /** Writes a parcelable behind a presence flag. */
    public static void zzc(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes a binder interface (or a bare binder). */
    public static void zzd(Parcel parcel, Object binder) {
        if (binder instanceof IInterface) {
            parcel.writeStrongInterface((IInterface) binder);
        } else {
            parcel.writeStrongBinder((IBinder) binder);
        }
    }
}
