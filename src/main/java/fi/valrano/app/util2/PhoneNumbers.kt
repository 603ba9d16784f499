/*
 * Phone-number helpers built on libphonenumber. Some parse full numbers written with a plus
 * prefix; others build a number from a separate country code and national number. The results are
 * formatted as E.164 or international text, split into parts, or checked for validity. Parse and
 * number-conversion errors are logged at ERROR and mostly turned into null rather than thrown.
 */
package fi.valrano.app.util2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

object PhoneNumbers {
    private val logger = AppLogger.createLoggerForObject(this)

    @JvmStatic
    fun withPlusPrefix(phoneNumberCountryCode: String): String {
        return StringUtils.ensurePrefix("+", phoneNumberCountryCode)
    }

    @Suppress("UNUSED_PARAMETER")
    fun isFallbackNumber(number: String?): Boolean = false

    @JvmStatic
    fun formatPhoneNumber(international: Boolean, phoneNumberWithCountryCode: String): String? =
        try {
            with(PhoneNumberUtil.getInstance()) {
                // With a null default region, libphonenumber accepts only numbers in international
                // form starting with a plus, so '+16502530000' parses while '6502530000' throws
                // NumberParseException.
                val phoneNumberProto = parse(phoneNumberWithCountryCode, null)
                // E164 gives '+16502530000' and INTERNATIONAL gives '+1 650-253-0000'.
                format(phoneNumberProto,
                       if (international) PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                       else PhoneNumberUtil.PhoneNumberFormat.E164)
            }
        } catch (exc: NumberParseException) {
            // When ERROR logging is off, the message string is never built.
            if (logger.isErrorEnabled) {
                logger.logMessageWithThrowable(LogLevel.ERROR,
                                               "Failed to parse phone number $phoneNumberWithCountryCode",
                                               exc)
            }
            null
        } catch (exc: NumberFormatException) {
            if (logger.isErrorEnabled) {
                logger.logMessageWithThrowable(LogLevel.ERROR,
                                               "Failed to format phone number $phoneNumberWithCountryCode",
                                               exc)
            }
            null
        }

    @JvmStatic
    fun formatPhoneNumberWithCountryCode(
        international: Boolean,
        countryCode: String,
        phoneNumber: String,
    ): String? =
        try {
            with(PhoneNumberUtil.getInstance()) {
                // The number is built from its parts without parsing or validity checks, so any
                // digits are formatted. A leading plus is stripped from the country code, and both
                // parts must be plain digits, or toInt and toLong throw NumberFormatException.
                val phoneNumberProto = PhoneNumber()
                phoneNumberProto.setCountryCode(stripPlus(countryCode).toInt())
                // toLong drops leading zeros, so a national part of '0401234567' is stored as
                // 401234567.
                phoneNumberProto.setNationalNumber(phoneNumber.toLong())
                format(phoneNumberProto,
                       if (international) PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                       else PhoneNumberUtil.PhoneNumberFormat.E164)
            }
        } catch (exc: NumberFormatException) {
            if (isFallbackNumber(phoneNumber)) {
                // use invalid fallback as is
                withPlusPrefix(countryCode) + phoneNumber
            } else {
                if (logger.isErrorEnabled) {
                    logger.logMessageWithThrowable(LogLevel.ERROR,
                                                   "Failed to format phone number $countryCode $phoneNumber",
                                                   exc)
                }
                null
            }
        }

    @JvmStatic
    fun formatInternational(phoneNumberWithCountryCode: String): String? =
        with(PhoneNumberUtil.getInstance()) {
            try {
                // Uses the same parse rule as formatPhoneNumber, so the input needs a leading
                // plus.
                val phoneNumberProto = parse(phoneNumberWithCountryCode, null)
                format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            } catch (exc: NumberParseException) {
                if (isFallbackNumber(phoneNumberWithCountryCode)) {
                    // use invalid fallback as is
                    phoneNumberWithCountryCode
                } else {
                    if (logger.isErrorEnabled) {
                        logger.logMessageWithThrowable(LogLevel.ERROR,
                                                       "Failed to format phone number $phoneNumberWithCountryCode",
                                                       exc)
                    }
                    null
                }
            }
        }

    @JvmStatic
    fun getCountryCode(phoneNumberWithCountryCode: String): String? =
        with (PhoneNumberUtil.getInstance()) {
            try{
                val parsePhoneNumber = parse(phoneNumberWithCountryCode, null)
                // The parsed country code is a number, so the plus is added back: '+16502530000'
                // gives '+1'.
                withPlusPrefix(parsePhoneNumber.countryCode.toString())
            } catch (exc: NumberParseException) {
                if (logger.isErrorEnabled) {
                    logger.logMessageWithThrowable(LogLevel.ERROR,
                                                   "Failed to get phone number country code for $phoneNumberWithCountryCode",
                                                   exc)
                }
                null
            }
        }

    @JvmStatic
    fun getNationalNumber(phoneNumberWithCountryCode: String): String?=
        with (PhoneNumberUtil.getInstance()) {
            try{
                val parsePhoneNumber = parse(phoneNumberWithCountryCode, null)
                // Returns the digits without the country code or any spacing, for example
                // '6502530000' for '+16502530000'.
                parsePhoneNumber.nationalNumber.toString()
            }catch (exc: NumberParseException) {
                if (logger.isErrorEnabled) {
                    logger.logMessageWithThrowable(LogLevel.ERROR,
                                                   "Failed to get phone number: for $phoneNumberWithCountryCode",
                                                   exc)
                }
                null
            }
        }

    fun startsWithPlus(phoneNumber: String) = phoneNumber.startsWith("+")

    fun isValidNumber(countryCode: String?, phoneNumber: String?): Boolean =
        try {
            with(PhoneNumberUtil.getInstance()) {
                // A null part is simply left unset on the proto.
                val parsePhoneNumber = PhoneNumber().also { proto ->
                    countryCode?.let { proto.setCountryCode(stripPlus(it).toInt()) }
                    phoneNumber?.let { proto.setNationalNumber(it.toLong()) }
                }
                // Valid means the number's length and prefix fit the country's metadata, not that
                // the number is in service.
                isValidNumber(parsePhoneNumber)
            }
        } catch (exc: NumberFormatException) {
            // check fallback
            if (isFallbackNumber(phoneNumber)) true
            else false
        }

    /**
     * Only one leading plus is removed: '+358' gives '358', and '358' is returned unchanged.
     */
    private fun stripPlus(countryCode: String): String {
        return if (startsWithPlus(countryCode)) countryCode.substring(1)
        else countryCode
    }
}
