package fi.valrano.app.items2;

public abstract class ParcelConverterBase<T> extends org.parceler.converter.CollectionParcelConverter<T, androidx.databinding.k<T>> {

    /**
     * A new instance is returned on each call, so nothing is shared between conversions.
     */
    @Override
    public androidx.databinding.k<T> createCollection() {
        return new androidx.databinding.ObservableArrayList<>();
    }
}
