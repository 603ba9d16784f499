/*
 * A view model for a campaign list that holds an observable title, an observable image definition
 * and an observable list of campaigns. The no-argument constructor fills all three with empty
 * observables, while the three-argument constructor stores the given references unchanged, as the
 * parcel reader does. ImageDef pairs an image name with a resource int, and its fields cannot
 * change once it is built.
 */
package fi.valrano.app.ui.viewmodel.products;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import org.parceler.Parcel;

@Parcel
public class CampaignsViewModel {

    public final ObservableField<ImageDef> image;
    /**
     * A raw ObservableList, so the element type is not checked here.
     */
    public final ObservableList campaigns;
    public final ObservableField<String> title;

    public CampaignsViewModel() {
        image = new ObservableField<>();
        campaigns = new ObservableArrayList();
        title = new ObservableField<>();
    }

    /**
     * The arguments are stored without null checks, so fields rebuilt from a parcel can be null
     * where the no-argument constructor would have supplied empty observables.
     */
    public CampaignsViewModel(ObservableField<String> title, ObservableList campaigns,
                              ObservableField<ImageDef> image) {
        this.image = image;
        this.campaigns = campaigns;
        this.title = title;
    }

    public ObservableField<ImageDef> getImage() {
        return image;
    }

    public ObservableList getCampaigns() {
        return campaigns;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    /**
     * Parceled through its own wrapper, which writes imageName and then imageRes.
     */
    @Parcel
    public static class ImageDef {

        public final String imageName;
        public final int imageRes;

        public int getImageRes() {
            return imageRes;
        }

        public String getImageName() {
            return imageName;
        }

        public ImageDef(String imageName, int imageRes) {
            this.imageName = imageName;
            this.imageRes = imageRes;
        }
    }
}
