/*
 * Parcelable so that a deduction can travel in an Intent. writeToParcel and createFromParcel must
 * keep the same field order: name, amount, selection.
 */
package com.wd.box.nishang.ui.box.tax

import android.os.Parcel
import android.os.Parcelable

/** A special additional deduction (专项附加扣除): its name, its monthly amount in yuan, and whether it is chosen. */
class SpecialItem(val name: String, val amount: Int, var isSelected: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(amount)
        // The Boolean travels as an int, 1 for selected.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SpecialItem> {
        override fun createFromParcel(source: Parcel): SpecialItem =
            SpecialItem(source.readString() ?: "", source.readInt(), source.readInt() == 1)

        override fun newArray(size: Int): Array<SpecialItem?> = arrayOfNulls(size)
    }
}
