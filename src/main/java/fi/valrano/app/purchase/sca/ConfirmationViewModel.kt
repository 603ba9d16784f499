/*
 * Holds the current confirmation state for data binding and derives from it the visibility of the
 * in-progress view, the visibility of the failure view and the message to show. Setting state
 * notifies BR.state. The three getters are declared as depending on state, so the bound views
 * refresh together.
 */
package fi.valrano.app.purchase.sca

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import fi.valrano.app.BR
import org.parceler.Parcel

@Parcel
class ConfirmationViewModel : BaseObservable() {
    
    @get:Bindable var state: ConfirmationState = Idle
        set(value) = if (value != field) {
            field = value
            notifyPropertyChanged(BR.state)
        } else Unit
    
    /**
     * Failed and Idle give INVISIBLE here, which keeps the view's layout space, while
     * getFailedVisibility hides with GONE.
     */
    @Bindable("state") fun getConfirmingVisibility() = when (val s: ConfirmationState = state) {
        is Confirming -> View.VISIBLE
        is Failed, Idle -> View.INVISIBLE
    }
    
    @Bindable("state") fun getFailedVisibility() = when (val s: ConfirmationState = state) {
        is Confirming -> View.GONE
        is Failed -> View.VISIBLE
        Idle -> View.GONE
    }
    
    @Bindable("state") fun getMessage() = when (val s: ConfirmationState = state) {
        is Confirming -> s.message
        is Failed -> s.message
        // Idle has no message, so bound text is cleared. For example, Failed("x") yields "x".
        Idle -> ""
    }
}
