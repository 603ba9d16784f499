/*
 * Turns the item list of a CouponListSpinnerSelectPrizeViewModel into a lazy Kotlin Sequence
 * holding only the SpinnerSelectPrizeCouponItem entries, in list order. toPrizeItems only
 * delegates to prizeItemSequence.
 */
package fi.valrano.app.spinner;

import fi.valrano.app.ui.viewmodel.CouponListSpinnerSelectPrizeViewModel;
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class CouponListSpinnerKt {

    public static final Sequence<SpinnerSelectPrizeCouponItem> toPrizeItems(CouponListSpinnerSelectPrizeViewModel viewModel) {
        return CouponListSpinnerKt.prizeItemSequence(viewModel);
    }

    public static final Sequence<SpinnerSelectPrizeCouponItem> prizeItemSequence(CouponListSpinnerSelectPrizeViewModel viewModel) {
        // getItems() is called right away, but the type filter runs only when the sequence is
        // iterated. Null entries and other types are skipped, and an empty list gives an empty
        // sequence.
        return SequencesKt.filterIsInstance(CollectionsKt.asSequence(viewModel.getItems()), SpinnerSelectPrizeCouponItem.class);
    }
}
