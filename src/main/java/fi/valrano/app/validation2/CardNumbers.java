/*
 * Checks and normalizes card numbers held in WatchedString fields. A number is valid when it is
 * non-null and non-empty and, once all spaces are removed, is exactly 16 characters that are all
 * digits. Failures are logged at debug or error level, but only when a logger is given.
 */
package fi.valrano.app.validation2;

import fi.valrano.app.util2.Assert;
import fi.valrano.app.ui.viewmodel.WatchedString;

import org.slf4j.Logger;

public abstract class CardNumbers {

    public static boolean isValidCardNumber(WatchedString cardNumber, Logger logger) {
        if (cardNumber == null || cardNumber.isEmpty()) {
            return false;
        }

        String noSpaces = removeSpaces(cardNumber);
        int len = noSpaces.length();
        // Length is checked before the digit test, so '12 34' fails here as length 4.
        if (len != 16) {
            if (logger != null) {
                logger.debug("Card number length is not 16.");
            }
            return false;
        }
        if (!Assert.checkMessage(noSpaces.matches("\\d+"), "Card number did unexpectedly not consist of digits only.")) {
            if (logger != null) {
                logger.error("Card number assertion failure.");
            }
            return false;
        }
        return true;
    }

    /**
     * Reads getValue without a null check. For example, '1234 5678  9012 3456' becomes
     * '1234567890123456'.
     */
    public static String removeSpaces(WatchedString cardNumber) {
        return cardNumber.getValue().replaceAll(" +", "");
    }

}
