/*
 * Unchecked exception type with no members of its own.
 */
package fi.valrano.app.error;

public class AppFailureException extends RuntimeException
{
}
