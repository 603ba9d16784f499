/*
 * Builds ProductSelectionPresenter instances that share the activity context and screen provider
 * given at construction, while each call supplies its own app component and error reporter.
 */
package fi.valrano.app.productselection

import android.content.Context
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.buildorder.ErrorReporter

class ProductSelectionPresenterFactory constructor(
        private val activityContext: Context,
        private val navigatorProvider: ScreenProvider
) {

    fun createPresenter(purchaseItemSelectionContext: AppComponent, purchaseErrorLogger: ErrorReporter):
            ProductSelectionPresenter {
        return ProductSelectionPresenter(activityContext, navigatorProvider,
                purchaseItemSelectionContext, purchaseErrorLogger)
    }
}
