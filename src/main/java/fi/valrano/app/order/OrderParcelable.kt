/*
 * Converts an Order to and from a Parcel by nesting a Bundle, written with Order.saveState and
 * read back with Order.restoreOrNew.
 */
package fi.valrano.app.order

import android.os.Bundle
import android.os.Parcel
import org.parceler.ParcelConverter

class OrderParcelable : ParcelConverter<Order> {
    override fun toParcel(input: Order, parcel: Parcel) {
        writeOrder(input, parcel)
    }

    override fun fromParcel(parcel: Parcel): Order {
        // Uses Order's class loader so the Parcelable entries inside the bundle can be
        // unmarshalled.
        val bundle = Bundle(Order::class.java.classLoader)
        bundle.readFromParcel(parcel)
        // A bundle without the order flag yields an empty order instead of null.
        return Order.restoreOrNew(bundle)
    }

    fun writeOrder(input: Order, parcel: Parcel) {
        val bundle = Bundle(Order::class.java.classLoader)
        input.saveState(bundle)
        parcel.writeBundle(bundle)
    }
}
