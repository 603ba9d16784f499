package fi.valrano.app.ui.viewmodel;

import org.parceler.Parcel;

/*
Prize selection item of the instruction type.
 */

@Parcel
public final class SpinnerSelectPrizeInstructionsItem extends SpinnerSelectPrizeItem {
    /**
     * Carries no state of its own; the item type is always INSTRUCTION.
     */
    public SpinnerSelectPrizeInstructionsItem() {
        super(ItemType.INSTRUCTION);
    }
}
