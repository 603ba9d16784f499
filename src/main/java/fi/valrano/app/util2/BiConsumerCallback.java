package fi.valrano.app.util2;

/**
 * Callback receiving two values.
 */
public interface BiConsumerCallback
{
    /**
     * Both arguments are untyped, so implementers must cast them to the expected types.
     */
    public void invoke(Object value1, Object value2);
}
