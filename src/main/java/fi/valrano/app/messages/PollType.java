/*
 * Poll kinds; VOTE is the only value defined.
 */
package fi.valrano.app.messages;

public enum PollType {
    VOTE
}
