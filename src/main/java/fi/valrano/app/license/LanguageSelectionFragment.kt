/*
 * Builds the list of languages the user can pick from, tracks which one is selected, and saves
 * that choice through the locale manager. The selectable map is built lazily on first access, and
 * building it also assigns currentLanguageSelection, so that property can only be read after
 * selectableItems or languageSelectionViewModel has been touched. Clicks move the single
 * "expanded" flag from one item to another, and applyLanguageSelection turns the selected item
 * back into a locale code, or the "system" marker, before saving.
 */
package fi.valrano.app.license

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.busy2.LocaleManager
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.list.HeaderItem
import fi.valrano.app.list.ItemListViewModel
import fi.valrano.app.list.ClickableListItem
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.truncateForLog
import javax.inject.Inject

class LanguageSelectionController: BaseController<Transition>() {
    @Inject
    lateinit var languageService: LocaleManager

    /**
     * Maps each list item to its locale code, or to the marker "system" for the system option;
     * applyLanguageSelection reads these values back.
     */
    private val selectableItems: Map<ClickableListItem, String> by lazy {
        val result = mutableMapOf<ClickableListItem, String>()
        val selectableLanguages = languageService.getSelectableLocales()
        val savedSelection = languageService.selectedLocaleCode

        // For example, if the saved code is missing or is no longer offered by
        // getSelectableLocales, the system option starts as selected.
        val systemLocaleInitiallySelected = (savedSelection==null || !selectableLanguages.containsKey(savedSelection))

        // Always add the system option
        result[ClickableListItem(getText(R.string.setting_languageSelection_systemLocaleTitle), "", systemLocaleInitiallySelected, ::onLanguageClicked)] = "system"

        // Add every other option
        for (selectableLanguage in selectableLanguages.values) {
            // A language item starts selected only when its localeCode equals the saved code.
            result[ClickableListItem(selectableLanguage.nativeTitle, selectableLanguage.commonTitle,
                selectableLanguage.localeCode == savedSelection, ::onLanguageClicked)] = selectableLanguage.localeCode
        }

        // We are expecting exactly one "expanded" item, which means alternative selection
        val selected = result.entries.fold(null as ClickableListItem?) { selectedSoFar, vm ->
            if (vm.key.expanded.get()) {
                // The fold keeps the one expanded item it has found so far; finding a second one
                // throws instead of silently picking either.
                if (selectedSoFar != null) throw IllegalArgumentException("Programming error: multiple selected items. Saved=${truncateForLog(savedSelection)}")
                else { vm.key }
            } else { selectedSoFar }
        }

        // If no item is expanded this throws; otherwise the found item becomes the current
        // selection, so that the first click has an item to collapse.
        if (selected == null) throw IllegalStateException("None of ${result.size} items was selected? Saved=${truncateForLog(savedSelection)}")
        else { currentLanguageSelection = selected }

        return@lazy result
    }

    override fun createTransition(bundle: BundleReader): Transition {
        return Transition(ScreenName.APPLICATION_LANGUAGE_SELECTION, bundle)
    }

    /*-------------------------------------------------------------------------------------------*
     *------------------------------------- Language selection ----------------------------------*
     *-------------------------------------------------------------------------------------------*/

    lateinit var currentLanguageSelection: ClickableListItem
        private set

    /**
     * The header comes first, followed by the items in insertion order, because mutableMapOf keeps
     * insertion order, so the system option is always listed first.
     */
    val languageSelectionViewModel: ItemListViewModel by lazy {
        ItemListViewModel(listOf(HeaderItem()) + selectableItems.keys)
    }

    /**
     * Attempt to select a given language.
     */
    private fun onLanguageClicked(viewModel: ClickableListItem) {
        if (!selectableItems.containsKey(viewModel)) throw IllegalStateException("Cannot select viewModel ${viewModel.title} that is not selectable")

        // Toggle selection
        currentLanguageSelection.expanded.set(false)
        // The old item is collapsed before the new one is expanded; clicking the item that is
        // already selected therefore leaves it expanded.
        viewModel.expanded.set(true)
        currentLanguageSelection = viewModel
    }

    /**
     * Saves the currently selected language, and broadcasts a [LanguageChangedEvent] on success.
     */
    fun applyLanguageSelection(): Boolean {
        // A value of "system" resets to the device locale, and any other value is saved as an
        // explicit locale code.
        return selectableItems.getValue(currentLanguageSelection).let {
            val success = if (it == "system") languageService.resetLocale() else languageService.setLocale(it)
            // The event is posted only when saving reports success, and that same flag is returned
            // to the caller.
            if (success) { eventBus.post(LanguageChangedEvent()) }
            success
        }
    }

    class LanguageChangedEvent: Provisioner

    companion object
}
