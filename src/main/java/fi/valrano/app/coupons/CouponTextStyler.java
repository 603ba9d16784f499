package fi.valrano.app.coupons;

import fi.valrano.app.spans.Translator;
import fi.valrano.app.util2.CommonExtensionsKt;

/**
 * Fills the usability note format with the note text and the two indexes, and supplies a colored
 * font tag for the first and/or second marked part when that part is styled.
 */
public class CouponTextStyler implements Translator {

    private String text;
    private boolean firstStyled;
    private boolean secondStyled;

    private final int firstIndex;
    private final int lastIndex;
    private final String fontTag;

    public CouponTextStyler(@androidx.annotation.ColorInt int warningColor, int firstIndex, int lastIndex) {
        this.fontTag = "font color=\"" + CommonExtensionsKt.toHexColor(warningColor) + "\"";
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    @Override
    public String translate(String locale) {
        // The argument is the format string. The note text, first index and last index fill
        // positions 1, 2 and 3. Example: "%1$s %2$d/%3$d" with "Valid", 1 and 5 gives "Valid 1/5".
        return String.format(locale, text, firstIndex, lastIndex);
    }

    @Override
    public String getTranslation(int index) {
        // && binds tighter than ||: index 1 is styled only if firstStyled, and index 2 only if
        // secondStyled. Any other index gets null.
        if (firstStyled && index == 1 || secondStyled && index == 2) {
            return this.fontTag;
        } else {
            return null;
        }
    }

    /**
     * Called on every bind, before formatting reads these fields.
     */
    public void update(String text, boolean firstStyled, boolean secondStyled) {
        this.text = text;
        this.firstStyled = firstStyled;
        this.secondStyled = secondStyled;
    }
}
