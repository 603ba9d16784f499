package fi.valrano.app.items2;

/**
 * Base class for {@link Headed} implementations.
 */
public abstract class HeadedBase implements Headed {
}
