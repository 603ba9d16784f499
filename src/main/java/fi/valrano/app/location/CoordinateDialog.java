/*
 * Builds an alert dialog with two signed decimal fields stacked vertically. Pressing OK parses
 * both through toLocation and, when both parse and a consumer is set, passes the location to it.
 * Cancel closes the dialog without any call.
 */
package fi.valrano.app.location;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for a latitude and a longitude in degrees and hands them to the consumer as a location.
 */
public class CoordinateDialog extends DialogFragment {

    public LocationConsumer consumer;

    /**
     * The no-argument constructor leaves consumer null, so OK does nothing unless consumer is set
     * afterwards.
     */
    public CoordinateDialog() {
    }

    public CoordinateDialog(LocationConsumer consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText latitude = createField("Latitude");
        final EditText longitude = createField("Longitude");
        LinearLayout fields = new LinearLayout(requireContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(latitude);
        fields.addView(longitude);
        return new AlertDialog.Builder(requireContext())
                .setTitle("Location")
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Location location = toLocation(latitude.getText().toString(), longitude.getText().toString());
                    // Input that is not a number is dropped.
                    if (location != null && consumer != null) {
                        consumer.onLocation(location);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private EditText createField(String hint) {
        EditText field = new EditText(requireContext());
        field.setHint(hint);
        // These flags allow a minus sign and a decimal point on the numeric keyboard, so a value
        // such as -33.5 can be typed.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return field;
    }

    /**
     * A location stamped with the current time, or null when either value is not a number.
     */
    public static Location toLocation(String latitude, String longitude) {
        // trim drops surrounding spaces before parsing, so " 60.5 " parses as 60.5; an empty or
        // non-numeric field throws NumberFormatException and the method returns null.
        try {
            Location location = new Location("fake");
            location.setLatitude(Double.parseDouble(latitude.trim()));
            location.setLongitude(Double.parseDouble(longitude.trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
