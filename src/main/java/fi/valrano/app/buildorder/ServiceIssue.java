/*
 * Two kinds of service problem: the server's status, and push messaging not being allowed.
 */
package fi.valrano.app.buildorder;

public enum ServiceIssue {
    SERVER_STATUS,
    PUSH_MESSAGING_NOT_ALLOWED
}
