package fi.valrano.app.spinner;

import fi.valrano.app.ui.viewmodel.CouponListSpinnerSelectPrizeViewModel;
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem;

import kotlin.collections.s;

public abstract class CouponListSpinnerKt {

    /**
     * Only delegates to prizeItemSequence, so both give the same result.
     */
    public static final kotlin.sequences.j toPrizeItems(CouponListSpinnerSelectPrizeViewModel viewModel) {
        return CouponListSpinnerKt.prizeItemSequence(viewModel);
    }

    /**
     * Reads viewModel.getItems() on each call, together with SpinnerSelectPrizeCouponItem.class.
     */
    public static final kotlin.sequences.j prizeItemSequence(CouponListSpinnerSelectPrizeViewModel viewModel) {
        return kotlin.sequences.m.m(s.W(viewModel.getItems()), SpinnerSelectPrizeCouponItem.class);
    }
}
