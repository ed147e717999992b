/*
 * Carries one shortcut's type, display name, jump and tab paths, and config id through Intents as
 * a Parcelable. writeToParcel and the private Parcel constructor must use the same field order, or
 * the fields are read back into the wrong places.
 */
package com.quavafen.stepaward.business.shortcut

import android.os.Parcel
import android.os.Parcelable
import com.obraren.step_obraren.StringDecoder

/**
 * configId defaults to -1 when a caller has none to give.
 */
class ShortcutParcel(
    val id: ShortcutType,
    val name: String,
    val jumpPath: String = "",
    val tabPath: String = "",
    val configId: Int = -1
) : Parcelable{
    /**
     * Named CREATOR so that Android's Parcelable lookup finds it. It delegates to the private
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(parcel: Parcel): ShortcutParcel {
            return ShortcutParcel(parcel)
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> {
            return arrayOfNulls(size)
        }
    }


    override fun toString(): String {
        return StringDecoder.decode("") + id + StringDecoder.decode("") + name + StringDecoder.decode("") + tabPath + StringDecoder.decode("")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The type is written as its enum name and read back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id.name)
        dest.writeString(name)
        dest.writeString(jumpPath)
        dest.writeString(tabPath)
        dest.writeInt(configId)
    }

    /**
     * Reads the fields in the exact order they were written. A null type string fails the !!, an
     * unknown name fails valueOf, and null strings for the other fields become empty.
     */
    private constructor(parcel: Parcel) : this(
        id = ShortcutType.valueOf(parcel.readString()!!),
        name = parcel.readString() ?: "",
        jumpPath = parcel.readString() ?: "",
        tabPath = parcel.readString() ?: "",
        configId = parcel.readInt()
    )

}
