/*
 * Abstract base for ObservableListItems that exposes a title, a subtitle and an expanded flag as
 * observable fields. The secondary constructor wraps plain values, and the details and selected
 * arguments become subtitle and expanded.
 */
package fi.valrano.app.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Base class for ObservableListItems which have both a description and the possibility to be selected
 */
abstract class SelectableItem(
    title: ObservableField<String>,
    details: ObservableField<String>,
    selected: ObservableBoolean
): ObservableListItem {
    @JvmField val title: ObservableField<String> = title
    @JvmField val subtitle: ObservableField<String> = details
    /**
     * The selected argument is stored as expanded, so selection and expansion are one flag.
     */
    @JvmField val expanded: ObservableBoolean = selected

    override fun getTitle() = title

    override fun getSubtitle() = subtitle

    override fun getExpanded() = expanded

    constructor(title: String, details: String, selected: Boolean):
        this(
            ObservableField(title),
            ObservableField(details),
            ObservableBoolean(selected)
        )
}
