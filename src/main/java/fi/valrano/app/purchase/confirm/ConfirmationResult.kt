package fi.valrano.app.purchase.confirm

/**
 * What a confirmation loader ends in: navigate on, retry, show an error dialog or nothing.
 */
abstract class ConfirmationResult
