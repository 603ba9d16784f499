/*
 * Checked exception that only wraps a given cause, without a message of its own.
 */
package fi.valrano.app.analytics6;

public class NavigationException extends Exception
{
	public NavigationException(Throwable cause)
	{
		super(cause);
	}
}
