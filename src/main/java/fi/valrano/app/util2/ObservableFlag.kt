/*
 * Holds a boolean and hands the current value to every live listener whenever setValue runs. All
 * access to the listener list takes the instance lock.
 */
package fi.valrano.app.util2

import java.lang.ref.WeakReference

/**
 * Свойство, изменений которого можно отслеживать при помощи [setBooleanListener].
 */
class ObservableFlag constructor(private var value: Boolean) : ToggleListenable {
    /**
     * Weak references, so the flag does not keep listeners alive, and collected ones are skipped
     * when notifying.
     */
    private val listeners = ArrayList<WeakReference<BooleanListener>>()

    override fun setBooleanListener(listener: BooleanListener) {
        synchronized(this) {
            listeners.add(WeakReference(listener))
        }
    }

    override fun isChecked(): Boolean =
        value

    fun clearListeners() {
        synchronized(this) {
            listeners.clear()
        }
    }

    fun notifyListeners() {
        synchronized(this) {
            listeners.forEach {
                it.get()?.onValueChanged(isChecked())
            }
        }
    }

    fun setValue(newValue: Boolean) {
        synchronized(this) {
            // Assignment and notification happen under one lock, so each listener sees the value
            // just set; the nested lock in notifyListeners is reentrant.
            value = newValue
            notifyListeners()
        }
    }
}
