/*
 * Makes Parceler's collection converters rebuild lists as ObservableArrayList, so unparcelled
 * lists stay observable for data binding.
 */
package fi.valrano.app.items2;

public abstract class ParcelConverterBase<T> extends org.parceler.converter.CollectionParcelConverter<T, androidx.databinding.ObservableArrayList<T>> {

    @Override
    public androidx.databinding.ObservableArrayList<T> createCollection() {
        return new androidx.databinding.ObservableArrayList<>();
    }
}
