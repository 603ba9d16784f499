/*
 * Enumerates four serialization modes: none, DTO, JSON and factory.
 */
package fi.valrano.app.util2;

public enum SerializationType
{
    NONE,
    DTO,
    JSON,
    FACTORY;
}
