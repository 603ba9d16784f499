/*
 * Holds the current version, a suggested minimum version and the messages for update prompts.
 */
package fi.valrano.app.model;

public class VersionInfo {
    public String version ;
    public String suggestedMinimumVersion ;
    public String requiredUpdateMessage ;
    public String suggestedUpdateMessage ;
}
