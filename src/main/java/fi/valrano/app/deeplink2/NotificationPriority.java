/*
 * Seven notification priorities, each holding an int from -1000 for UNSPECIFIED up to 5 for MAX.
 * priorities() returns a new array in declaration order.
 */
package fi.valrano.app.deeplink2;

public enum NotificationPriority {
    UNSPECIFIED(-1000),
    NONE(0),
    MIN(1),
    LOW(2),
    DEFAULT(3),
    HIGH(4),
    MAX(5);

    NotificationPriority(int value) {
        this.value = value;
    }

    public final int value;

    public final int getValue() {
        return value;
    }

    public static final NotificationPriority[] priorities() {
        return new NotificationPriority[]
            {UNSPECIFIED, NONE, MIN, LOW, DEFAULT, HIGH, MAX};
    }
}
