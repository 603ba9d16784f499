package fi.valrano.app.di;

// Empty marker type that tells generated constructors apart.
public abstract class ActivitySubcomponent {
}
