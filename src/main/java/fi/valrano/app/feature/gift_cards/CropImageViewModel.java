/*
 * Holds a single image uri as an observable, parcelable model. The no-argument constructor leaves
 * imageUri null until setImageUri is called, and getImageUri returns whatever value was set last.
 */
package fi.valrano.app.feature.gift_cards;

import android.net.Uri;

import androidx.databinding.BaseObservable;

import org.parceler.Parcel;

/**
 * Holds the uri of the image to be cropped.
 */
@Parcel
public final class CropImageViewModel extends BaseObservable {

    public Uri imageUri;

    public CropImageViewModel() {
    }

    public CropImageViewModel(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(final Uri imageUri) {
        this.imageUri = imageUri;
    }
}
