package fi.valrano.app.busy2

data class LocaleParameters(val localeName: String, val language: String, val region: String) {
	companion object {
		/**
  	 * Builds an instance from a locale name in `aa_BB` format.
  	 */
		fun parse(localeName: String?): LocaleParameters? {
			return localeName?.let {
				// Null gives null. A name without "_" throws IndexOutOfBoundsException. With limit
				// = 2, "fi_FI_x" gives region "FI_x".
				localeName.split("_", limit = 2).let { LocaleParameters(localeName, it[0], it[1]) }
			}
		}
	}
}
