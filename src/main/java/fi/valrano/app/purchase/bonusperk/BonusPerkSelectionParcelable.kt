/*
 * Reads and writes BonusPerkSelection through an Android Parcel for Parceler, wrapping one
 * selection so it can be passed where a Parcelable is expected. writeSelection and readSelection
 * must handle the fields in the same order: identity id, productId, name, specifier count and
 * items, removal count and items, isUserSelected, productNumber, isNoProductOption, description,
 * isExternalBenefitOption, then the amount marker and its value. An IdentityCollection is shared
 * with the nested product, specifier and removal codecs. It lets an instance already seen in the
 * same parcel be written or read as its id alone.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkSelection$$Parcelable`(
    private val selection: BonusPerkSelection
) : Parcelable, ParcelWrapper<BonusPerkSelection> {

    override fun getParcel(): BonusPerkSelection = selection

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so ids only have meaning within
        // this one parcel.
        writeSelection(selection, dest, flags, IdentityCollection())
    }

    companion object CREATOR : Parcelable.Creator<`BonusPerkSelection$$Parcelable`> {
        @JvmStatic
        fun readSelection(parcel: Parcel, identityMap: IdentityCollection): BonusPerkSelection {
            val id = parcel.readInt()
            // An already known identity refers to an instance read earlier in this parcel
            if(identityMap.containsKey(id)) {
                if(identityMap.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as BonusPerkSelection
            }

            // The reserved token marks this selection as under construction while its nested parts
            // are read. If any of them refers back to it, the isReserved check above throws
            // instead of recursing. Once built, the result is stored under both the token and the
            // id read first.
            val token = identityMap.reserve()
            val productId = `ProductId$$Parcelable`.read(parcel, identityMap)
            val name = parcel.readString()
            val specifiers = let {
                // A negative count stands for a null list. Otherwise exactly that many items
                // follow, and a count of 0 gives an empty list.
                var size = parcel.readInt()
                if (size < 0) {
                    null
                } else {
                    mutableListOf<BonusPerkSpecifier>().also {
                        while (size-- > 0) {
                            it.add(`BonusPerkSpecifier$$Parcelable`.readBonusPerkSpecifier(parcel, identityMap))
                        }
                    }
                }
            }

            val removals = let {
                var size = parcel.readInt()
                if (size < 0) {
                    null
                } else {
                    mutableListOf<BonusPerkRemoval>().also {
                        while (size-- > 0) {
                            it.add(`BonusPerkRemoval$$Parcelable`.readRemoval(parcel, identityMap))
                        }
                    }
                }
            }

            // Flags are written as 1 or 0, and only 1 reads as true.
            val isUserSelected = parcel.readInt() == 1
            val productNumber = parcel.readString()
            val isNoProductOptions = parcel.readInt() == 1
            val description = parcel.readString()
            val isExternalBenefitOption = parcel.readInt() == 1

            // A negative marker means no amount, otherwise the value follows
            val amount = let {
                // For an amount of 5 the writer emits 1 then 5, so the marker is not negative and
                // 5 is read. For null it emits only -1, and no second int is read.
                if (parcel.readInt() < 0) null else parcel.readInt()
            }

            // A null name, productNumber or list read from the parcel makes the non-null
            // assertions here throw NullPointerException.
            val result = BonusPerkSelection(
                productId, name!!, specifiers!!, removals!!, isUserSelected,
                productNumber!!, isNoProductOptions, description,
                isExternalBenefitOption, amount
            )
            identityMap.put(token, result)
            identityMap.put(id, result)
            return result
        }

        override fun createFromParcel(parcel: Parcel): `BonusPerkSelection$$Parcelable` {
            return `BonusPerkSelection$$Parcelable`(
                readSelection(parcel, IdentityCollection())
            )
        }

        override fun newArray(size: Int): Array<`BonusPerkSelection$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun writeSelection(
            obj: BonusPerkSelection,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 for an object not yet written. Otherwise only its existing id is
            // written, and the reader resolves it from its own identity map.
            val id = identityMap.getKey(obj)
            if(id != -1) {
                dest.writeInt(id)
            } else {
                // put assigns the new id, which is written before the fields so the reader can
                // register the instance under it.
                dest.writeInt(identityMap.put(obj))
                `ProductId$$Parcelable`.write(obj.productId, dest, flags, identityMap)
                dest.writeString(obj.name)
                if (obj.specifiers == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(obj.specifiers.size)
                    for (i in obj.specifiers) {
                        `BonusPerkSpecifier$$Parcelable`.writeBonusPerkSpecifier(i, dest, flags,
                            identityMap
                        )
                    }
                }
                if (obj.removals == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(obj.removals.size)
                    for (i in obj.removals) {
                        `BonusPerkRemoval$$Parcelable`.writeRemoval(i, dest, flags, identityMap)
                    }
                }
                dest.writeInt(if (obj.isUserSelected) 1 else 0)
                dest.writeString(obj.productNumber)
                dest.writeInt(if (obj.isNoProductOption) 1 else 0)
                dest.writeString(obj.description)
                dest.writeInt(if (obj.isExternalBenefitOption) 1 else 0)
                obj.amount.let {
                    if (it == null) dest.writeInt(-1)
                    else {
                        dest.writeInt(1)
                        dest.writeInt(it)
                    }
                }
            }
        }
    }

}
