package fi.valrano.app.parcel;

/**
 * The types of banners that can be used.
 */
public enum BannerType {
    BANNER,
    PRIMARY,
    SECONDARY,
    SUBTITLE,
    OTHER;

    /**
     * @return All types of various banners that can be used.
     */
    public static BannerType[] allValues() {
        // A new array is built on each call, so callers may modify it.
        return new BannerType[]{BANNER, PRIMARY, SECONDARY, SUBTITLE, OTHER};
    }

    /**
     * Only indexes 0 to 4 are valid; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static BannerType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

    /**
     * @return The ordinal of this type.
     */
    public int getIndex() {
        return ordinal();
    }
}
