/*
 * A stateless banner item of SUBTITLE type; every instance equals every other and they all share
 * one hash taken from the class, so any two count as duplicates.
 */
package fi.valrano.app.ui.viewmodel.products;

import fi.valrano.app.parcel.BannerType;
import fi.valrano.app.parcel.TypedItem;

import org.parceler.Parcel;

@Parcel
public final class CampaignSubTitleViewModel implements TypedItem {
    @Override
    public BannerType getType() {
        return BannerType.SUBTITLE;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CampaignSubTitleViewModel;
    }

    @Override
    public int hashCode() {
        return CampaignSubTitleViewModel.class.hashCode();
    }
}
