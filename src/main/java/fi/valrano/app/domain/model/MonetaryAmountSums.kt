package fi.valrano.app.domain.model

/**
 * Sum a collection of lines using the sum function [func] to obtain the monetary amount corresponding
 * to every line.
 *
 * An input collection with zero elements will yield a zero sum in the given [currencyCode].
 */
fun <T : Any> Collection<T>.sumAmounts(
        currencyCode: String,
        func: (T) -> OptionalMonetaryAmount
): MonetaryAmount =
        fold(
                MonetaryAmount.zero(currencyCode),
                { sum: MonetaryAmount, line: T ->
                    func(line)
                            .orNull()
                            ?.plus(sum)
                            ?: sum
                }
        )
