/*
 * Tags one untyped value as Left or Right; fold runs exactly one of two callbacks, and static
 * factories let Java callers build either case.
 */
package fi.valrano.app.util2

sealed class Either {
    data class Left(val value: Any?) : Either()
    data class Right(val value: Any?) : Either()

    fun fold(left: (leftValue: Any?) -> Unit, right: (rightValue: Any?) -> Unit) {
        when (this) {
            is Left -> left(this.value)
            is Right -> right(this.value)
        }
    }

    companion object {
        @JvmStatic
        fun left(value: Any?) = Left(value)

        @JvmStatic
        fun right(value: Any?) = Right(value)
    }
}
