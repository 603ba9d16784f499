/*
 * Picks the server base URL from a pipe-separated option list at selectedIndex; an entry equal to
 * "custom" falls back to customUrl or, if null, the first option. Constructing it also removes the
 * legacy appserver preference.
 */
package fi.valrano.app.util2

import android.content.SharedPreferences

open class ServerUrlProvider(preferences: SharedPreferences) {
    private val customUrl: String?
    private val selectedIndex: Int

    private fun resolveValue(valueSet: String): String {
        return selectByIndex(valueSet, selectedIndex)
    }

    val baseUrl: String
        get() {
            var res = resolveValue("https://app.example")
            if ("custom" == res) {
                res = customUrl ?: selectByIndex("https://app.example", 0)
            }
            return res
        }

    companion object {
        @JvmStatic
        fun selectByIndex(valueSet: String, idx: Int): String {
            val options = valueSet.split("\\|".toRegex()).toTypedArray()
            Assert.check(options.isNotEmpty())
            // Clamps into 0..size-1, so with three options idx 5 picks the last and -1 the first.
            val idx2 = Math.max(Math.min(idx, options.size - 1), 0)
            return options[idx2]
        }
    }

    init {
        customUrl = null
        selectedIndex = 0
        if (preferences.contains("appserver")) {
            // Remove the legacy server setting.
            preferences.edit().remove("appserver").apply()
        }
    }
}
