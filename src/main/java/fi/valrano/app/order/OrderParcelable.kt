package fi.valrano.app.order

import android.os.Bundle
import android.os.Parcel
import org.parceler.j

class OrderParcelable : j<Order> {
    override fun b(input: Order, parcel: Parcel) {
        writeOrder(input, parcel)
    }

    /**
     * Reads the bundle written by writeOrder. A bundle without the order marker yields a new empty
     * order.
     */
    override fun a(parcel: Parcel): Order {
        val bundle = Bundle(Order::class.java.classLoader)
        bundle.readFromParcel(parcel)
        return Order.restoreOrNew(bundle)
    }

    fun writeOrder(input: Order, parcel: Parcel) {
        val bundle = Bundle(Order::class.java.classLoader)
        input.saveState(bundle)
        parcel.writeBundle(bundle)
    }
}
