package fi.valrano.app.masking;

import fi.valrano.app.util2.CommonExtensionsKt;

public abstract class MaskUtils {
    public static final String mask(String phoneNumber) {
        return maskTail(phoneNumber);
    }

    // Shows only the last four characters, prefixed with an ellipsis.
    public static final String maskTail(String phoneNumber) {
        // Empty input gives an empty string with no ellipsis; the result is still quoted. Null
        // input throws.
        String tail = phoneNumber.isEmpty() ? "" : "…" + kotlin.text.StringsKt.takeLast(phoneNumber, 4);
        return CommonExtensionsKt.quote(tail);
    }
}
