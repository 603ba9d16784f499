package fi.valrano.app.purchase.confirmation;

public interface ConfirmationTypeProvider
{
    /**
     * Types of the items handled within {@link ConfirmationAdapter}. The type is used to show/hide dividers.
     */
    enum ConfirmationType
    {
        ORDER_PRODUCT,
        BONUS_PERK,
        UPGRADE,
        SPICES
    }

    /**
     * Each adapter item reports one of these types, and divider placement depends on it.
     */
    ConfirmationType getType();
}
