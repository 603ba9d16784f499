/*
 * Defines the entries of the user settings menu, each with an icon, a title and an action. The
 * action runs on a NavigationHost and returns the Transition to navigate to, or null when there is
 * none.
 */
package fi.valrano.app.settings2

import fi.valrano.app.R
import fi.valrano.app.cards.ListPaymentMethodsRoute
import fi.valrano.app.ui.navigation.FavouriteOrderListDestination
import fi.valrano.app.ui.navigation.OrderListTransition
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.navigation.UserInfoViewRequest
import fi.valrano.app.ui.navigation.UserSettingsNavigation

enum class SettingsMenuItem(
    val iconRes: Int,
    val titleRes: Int,
    val action: NavigationHost.() -> Transition?,
) {

    /**
     * Unlike every other entry, this action has a side effect: it calls refresh on the host's
     * refreshable. It then returns null instead of a transition.
     */
    BONUS_CARD(
        iconRes = R.drawable.ic_settings_bonusclub,
        titleRes = R.string.setting_bonus_card_title,
        action = { refreshable.refresh(); null },
    ),

    FAVOURITES(
        iconRes = R.drawable.ic_settings_favourites,
        titleRes = R.string.setting_favouriteOrder_list_title,
        action = { FavouriteOrderListDestination() },
    ),

    /**
     * The destination is built with its boolean argument set to false.
     */
    ORDERS(
        iconRes = R.drawable.ic_settings_orders,
        titleRes = R.string.setting_order_list_title,
        action = { OrderListTransition(false) },
    ),

    PAYMENT_CARDS(
        iconRes = R.drawable.ic_settings_payment_cards,
        titleRes = R.string.setting_payment_methods_title,
        action = { ListPaymentMethodsRoute() },
    ),

    SETTINGS(
        iconRes = R.drawable.ic_settings_settings,
        titleRes = R.string.setting_user_settings,
        action = { UserSettingsNavigation() },
    ),

    /**
     * Every entry except BONUS_CARD returns a newly created transition object each time its action
     * runs.
     */
    USER_INFO(
        iconRes = R.drawable.ic_settings_person,
        titleRes = R.string.setting_user_information_title,

        action = { UserInfoViewRequest() },
    ),

}
