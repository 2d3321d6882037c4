package parcels

import android.os.Parcel

/** Safe-parcel writing: a field header (id and size) followed by the value. */
object ParcelHelper {
    @JvmStatic
    fun writeIntWithHeader(parcel: Parcel, header: Int, value: Int) {
        parcel.writeInt(header)
        parcel.writeInt(value)
    }
}
