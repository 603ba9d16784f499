package fi.valrano.app.parcel;

import androidx.databinding.ObservableField;
import androidx.databinding.n;

import java.util.Collections;

public class BannerViewModel {

    public final n items = new n();
    /**
     * Subtitles starts as an empty list, while items and banners start unset.
     */
    public final ObservableField subtitles = new ObservableField(Collections.emptyList());
    public final n banners = new n();

    public n getBanners() {
        return banners;
    }

    public ObservableField getSubtitles() {
        return subtitles;
    }

    public n getItems() {
        return items;
    }
}
