package fi.valrano.app.authentication

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.ui.navigation.ViewRequest

abstract class RegistrationDestination : ViewRequest {
    constructor(viewType: AuthenticationScreen, bundle: BundleReader) : super(viewType, bundle) {
        // Both a title and a subtitle are required in the navigation destination
        val args = arguments as ScreenDescriptor;
        // Throws IllegalStateException when either is empty. The ScreenDescriptor constructor does
        // not check.
        check(args.title.isNotEmpty() && args.subtitle.isNotEmpty());
    }
    constructor(viewType: AuthenticationScreen, arguments: ScreenDescriptor) : super(viewType, arguments);
}
