/*
 * Holds a locale's code, titles and selectability; format4 fills a pattern with the native title
 * first, then the common title.
 */
package fi.valrano.app.busy2

data class ApplicationLocale(
	val localeCode: String,
	val commonTitle: String,
	val nativeTitle: String,
	val selectable: Boolean
) {
	fun format4(fmt: String): String {
		return String.format(fmt, nativeTitle, commonTitle)
	}
}
