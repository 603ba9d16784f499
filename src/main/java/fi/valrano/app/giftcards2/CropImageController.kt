/*
 * Drives the crop screen. onStart hands the route's image URI to the view model, and
 * registerForCrop is called when a crop starts. Each completion path first calls decrease on the
 * same navigator that registerForCrop increased, then either returns the cropped URI or shows an
 * error dialog.
 */
package fi.valrano.app.giftcards2

import android.net.Uri
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.feature.gift_cards.CropImageViewModel
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

internal class CropImageController(navigatorProvider: ScreenProvider) :
    ViewModelBaseController<CropImageViewModel, CropImageRoute>(CropImageViewModel::class.java) {

    private val logger = AppLogger.createLoggerForKClass(CropImageController::class)

    private val navigator: Navigator = navigatorProvider.route

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the view model is reset to the route's URI each time the screen
        // starts again.
        viewModel.imageUri = transition.uri
    }

    fun registerForCrop() {
        getNavigator().increase(this)
    }

    override fun createViewModel(): CropImageViewModel = CropImageViewModel()

    override fun createTransition(bundle: BundleReader): CropImageRoute = CropImageRoute(bundle)

    fun onCropSucceeded(uri: Uri) {
        getNavigator().decrease(this)
        // The result is delivered under the route's viewType, with the cropped image's URI as the
        // value.
        navigator.popWithResult(transition.viewType, uri)
    }

    fun onCropFailed(error: Exception?) {
        getNavigator().decrease(this)
        // error may be null or have no message, and either case falls back to the generic failure
        // dialog, while a message is formatted into the unexpected-error text.
        val message: String? = error?.localizedMessage

        navigator.showDialog(
            if (message != null) {
                DialogInfo.internalErrorWithMessage(
                    getFormattedText(R.string.generic_error_reason_unexpected_error, message)
                )
            } else {
                DialogInfo.internalError(
                    R.string.generic_error_description_operation_failed
                )
            }
        )
        if (logger.isErrorEnabled) {
            logger.logMessageWithThrowable(LogLevel.ERROR, "Failed to crop image.", error)
        }
    }
}
