/*
 * Writes a PossibleProductUpgrade into a Parcel and reads it back through its constructor. The
 * companion's write emits an identity id, then the base product id, the upgrade product id, the
 * upgrade text, the price delta as a serialized BigDecimal and the selection flag as an int. Read
 * consumes them in that same order. Both ProductId values pass through ProductId's wrapper with
 * the shared identity map, so a repeated instance within one parcel is written once.
 */
package fi.valrano.app.purchase.confirmation

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import java.math.BigDecimal
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PossibleProductUpgrade$$Parcelable`(@JvmField var upgrade: PossibleProductUpgrade?) : ParcelWrapper<PossibleProductUpgrade?>, Parcelable {

    override fun getParcel(): PossibleProductUpgrade? {
        return upgrade
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(upgrade, parcel, i, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`PossibleProductUpgrade$$Parcelable`> = object : Parcelable.Creator<`PossibleProductUpgrade$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `PossibleProductUpgrade$$Parcelable` {
                return `PossibleProductUpgrade$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`PossibleProductUpgrade$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PossibleProductUpgrade {
            // A known, unreserved id is a back-reference to an upgrade already rebuilt. A reserved
            // one is still being built and cannot be completed, so a loop is reported.
            val nextId = parcel.readInt()
            if (identityMap.containsKey(nextId)) {
                if (!identityMap.isReserved(nextId)) {
                    return identityMap.get(nextId) as PossibleProductUpgrade
                }
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            val instanceId = identityMap.reserve()
            // The base product id is read first, then the upgrade product id, matching the order
            // in write.
            val upgradeProductIdParcelable = `ProductId$$Parcelable`.read(parcel, identityMap)
            val upgradeProductIdParcelable2 = `ProductId$$Parcelable`.read(parcel, identityMap)
            val readString = parcel.readString()
            // The price delta travels through Java serialization, which keeps BigDecimal's scale;
            // for example, 1.50 comes back as 1.50 rather than 1.5.
            val bigDecimal = parcel.readSerializable() as BigDecimal
            val isSelected = parcel.readInt() == 1
            val ugp = PossibleProductUpgrade(upgradeProductIdParcelable, upgradeProductIdParcelable2, readString!!, bigDecimal, isSelected)
            // The slot and the written id are both mapped to the finished upgrade so later
            // back-references resolve to it.
            identityMap.put(instanceId, ugp)
            identityMap.put(nextId, ugp)
            return ugp
        }

        @JvmStatic
        fun write(upgrade: PossibleProductUpgrade?, parcel: Parcel, i: Int, identityMap: IdentityCollection) {
            val nextId = identityMap.getKey(upgrade)
            if (nextId != -1) {
                parcel.writeInt(nextId)
                return
            }
            parcel.writeInt(identityMap.put(upgrade))
            `ProductId$$Parcelable`.write(upgrade!!.productId, parcel, i, identityMap)
            `ProductId$$Parcelable`.write(upgrade.upgradeproductId, parcel, i, identityMap)
            parcel.writeString(upgrade.upgradeText)
            parcel.writeSerializable(upgrade.upgradePriceDelta)
            parcel.writeInt(if (upgrade.isSelected) 1 else 0)
        }
    }
}
