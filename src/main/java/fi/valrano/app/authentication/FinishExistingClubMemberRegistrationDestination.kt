/*
 * Registration navigation request for finishing an existing club member's registration; restoring
 * it from a bundle goes through RegistrationDestination, which throws IllegalStateException unless
 * the stored title and subtitle are non-empty.
 */
package fi.valrano.app.authentication

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.ui.navigation.authentication.FinishExistingClubMemberRegistrationArguments

class FinishExistingClubMemberRegistrationDestination : RegistrationDestination {
    constructor(bundle: BundleReader)
        : super(AuthenticationScreen.FINISH_EXISTING_CLUB_MEMBER_REGISTRATION, bundle) {}
    constructor(arguments: FinishExistingClubMemberRegistrationArguments)
        : super(AuthenticationScreen.FINISH_EXISTING_CLUB_MEMBER_REGISTRATION, arguments) {}
}
