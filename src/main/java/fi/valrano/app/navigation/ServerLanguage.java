/*
 * A mutable holder for the server language string. ApiServiceFactory keeps one shared instance and
 * updates it in place.
 */
package fi.valrano.app.navigation;

public final class ServerLanguage {
    public String language;
    public ServerLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
