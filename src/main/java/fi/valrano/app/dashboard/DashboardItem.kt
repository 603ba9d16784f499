/*
 * Base for dashboard entries: state is created on first access, navigator must be assigned before
 * use, and subclasses supply onClick.
 */
package fi.valrano.app.dashboard

import fi.valrano.app.ui.navigation.Navigator

abstract class DashboardItem {
    private val stateLazy = lazy { DashboardItemState() }
    val state: DashboardItemState get() = stateLazy.value

    var titleRes: Int? = null
    open val itemType: DashboardItemType get() = DashboardItemType.ITEM
    lateinit var navigator: Navigator
    abstract fun onClick()
    open fun onStart() {}
    open fun onStop() {}
    open fun onPause() {}
}
