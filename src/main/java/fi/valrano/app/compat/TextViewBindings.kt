/*
 * TextView binding helpers: one replaces a single relative compound drawable and keeps the others,
 * and one toggles the strike-through paint flag without touching other flags.
 */
package fi.valrano.app.compat

import android.graphics.Paint
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import fi.valrano.app.util2.ResourceUtils

object TextViewBindings {

    /**
     * The relative drawable array runs start, top, end, bottom, so Edge ordinals must follow that
     * order; a null from getDrawableOrNull clears that edge.
     */
    fun setDrawable(textView: TextView, @DrawableRes resId: Int, position: Edge) =
        TextViewCompat
            .getCompoundDrawablesRelative(textView)
            .also { it[position.ordinal] = ResourceUtils.getDrawableOrNull(textView.resources, resId) }
            .let { TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, it[Edge.START.ordinal], it[Edge.TOP.ordinal], it[Edge.END.ordinal], it[Edge.BOTTOM.ordinal]) }

    @JvmStatic
    fun setEndDrawable(textView: TextView, @DrawableRes resId: Int) = setDrawable(textView, resId, Edge.END)

    @JvmStatic
    fun setStrikeThrough(textView: TextView, strikeThrough: Boolean) =
        textView.setPaintFlags(
            if (strikeThrough)
                textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else
                textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        )
}
