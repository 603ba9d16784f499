/*
 * Serialises an EnumSelectionViewModel as a presence flag, the enum class name and the selected
 * id, and rebuilds it by reading the same sequence.
 */
package fi.valrano.app.items2;

import android.os.Parcel;

public class EnumSelectionParcelConverter implements org.parceler.ParcelConverter<EnumSelectionViewModel> {

    @Override
    public void toParcel(EnumSelectionViewModel viewModel, Parcel dest) {
        write(viewModel, dest);
    }

    @Override
    public EnumSelectionViewModel fromParcel(Parcel source) {
        boolean isSet = source.readInt() == 1;

        if (isSet) {
            String typeName = source.readString();
            final int value = source.readInt();

            return new EnumSelectionViewModel(value, typeName);
        } else {
            return null;
        }
    }

    public void write(EnumSelectionViewModel viewModel, Parcel dest) {

        final int intVal;

        if (viewModel == null) {
            // A null model writes only -1, which fromParcel reads as not 1 and so returns null
            // without reading anything further.
            intVal = -1;
        } else {
            dest.writeInt(1);
            dest.writeString(viewModel.getType());

            intVal = viewModel.getValue();
        }

        dest.writeInt(intVal);
    }
}
