// Stand-in for the Branch SDK's error, under the shrunk name the app uses (not served).
package io.branch.referral;

public class f {
    private final String message;

    public f(String message) {
        this.message = message;
    }

    /** The message. */
    public String a() {
        return message;
    }
}
