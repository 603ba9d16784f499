/*
 * A ConfirmationResult carrying an int message, with value equality: two Retry objects are equal
 * exactly when their message ints match.
 */
package fi.valrano.app.purchase.confirm;

public final class Retry extends ConfirmationResult {

    public final int message;

    public Retry(int message) {
        super();
        this.message = message;
    }

    public final int getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Retry)) {
            return false;
        }
        Retry retry = (Retry) other;
        return message == retry.message;
    }

    @Override
    public int hashCode() {
        // Using the int itself as the hash keeps equal objects at equal hashes; for example,
        // Retry(5) hashes to 5.
        return message;
    }

    @Override
    public String toString() {
        return "Retry(message=" + message + ")";
    }

}
