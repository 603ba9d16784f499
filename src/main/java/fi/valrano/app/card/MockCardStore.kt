/*
 * Builds one fake card from the entered last digits and expiry and keeps it in a single companion
 * field. Each call replaces the previous card.
 */
package fi.valrano.app.card

abstract class MockCardStore {
    companion object{

        /**
         * This is null until createMockCard first runs, and afterwards holds only the latest card.
         */
        private var mockCard: MockCard? = null

        // Two-digit years are taken to be in the 2000s
        fun normalizeYear(expirationDateYear: Int): Int =
            if (expirationDateYear < 100) expirationDateYear + 2000 else expirationDateYear

        /**
         * The brand comes from the parity of lastDigits. For example, "1234" is even and gives
         * VISA with expiry year 27 stored as 2027, while "1235" gives Mastercard. The id is always
         * -1. toInt throws NumberFormatException on text that is not a number.
         */
        fun createMockCard(lastDigits: String, expirationDateMounth: Int, expirationDateYearFromUI: Int) {
            val card =
                if (lastDigits.toInt() % 2 == 0)
                    MockCard(
                        -1,
                        "VISA",
                        lastDigits,
                        expirationDateMounth,
                        normalizeYear(expirationDateYearFromUI)
                    )
                else
                    MockCard(
                        -1,
                        "Mastercard",
                        lastDigits,
                        expirationDateMounth,
                        normalizeYear(expirationDateYearFromUI)
                    )
            mockCard = card
        }
    }
}
