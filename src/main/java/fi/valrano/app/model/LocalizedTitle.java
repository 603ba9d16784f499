package fi.valrano.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for localized title variations in server configuration.
 */
public class LocalizedTitle {
    /**
     * native is a Java keyword, so the JSON key is mapped onto nativeTitle.
     */
    @SerializedName("native")
    public String nativeTitle ;

    @SerializedName("common")
    public String commonTitle ;

    /**
     * When set, the item is excluded from release builds.
     */
    public boolean excludeInReleaseBuild = false;
}
