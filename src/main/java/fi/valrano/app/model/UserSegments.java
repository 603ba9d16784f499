/*
 * Maps string keys to user segment entries, each with a full value, a short value, a number and a
 * name.
 */
package fi.valrano.app.model;

import java.util.Map;

public class UserSegments {

    public Map<String, UserSegment> userSegment;

    public static class UserSegment {
        public String value;
        public String shortValue;
        public int segment;
        public String segmentName;
    }
}
