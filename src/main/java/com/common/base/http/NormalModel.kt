/*
 * Selectable id-and-name item that Android can move through a Parcel, writing and reading its
 * fields in the same fixed order.
 */
package com.common.base.http

import android.os.Parcel
import android.os.Parcelable

data class NormalModel(
    val id:String? = null,
    val name:String? = null,
    var isSelect:Boolean =false
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any nonzero byte means
     * selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // The boolean is stored as one byte, 1 or 0.
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NormalModel> {
        override fun createFromParcel(parcel: Parcel): NormalModel {
            return NormalModel(parcel)
        }

        override fun newArray(size: Int): Array<NormalModel?> {
            return arrayOfNulls(size)
        }
    }

}
