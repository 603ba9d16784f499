/*
 * Holds three raw observable fields for items, subtitles and banners. Only subtitles starts with a
 * value, an empty list; items and banners hold null until something is set.
 */
package fi.valrano.app.parcel;

import androidx.databinding.ObservableField;

import java.util.Collections;

public class BannerViewModel {

    public final ObservableField items = new ObservableField();
    public final ObservableField subtitles = new ObservableField(Collections.emptyList());
    public final ObservableField banners = new ObservableField();

    public ObservableField getBanners() {
        return banners;
    }

    public ObservableField getSubtitles() {
        return subtitles;
    }

    public ObservableField getItems() {
        return items;
    }
}
