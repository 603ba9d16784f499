/*
 * Order status contract: cancellability, delivered, ready and open flags, an icon plus string,
 * color and title resource ids for display, a numeric code and its last update time.
 */
package fi.valrano.app.domain.model.order.status;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.joda.time.DateTime;
import org.parceler.Parcel;

@Parcel
public interface IOrderStatus {

    boolean isCancellable();

    Drawable getIcon(Context context);
    int getTextResId();
    int getColorResId();
    int getTitleResId();

    boolean isDelivered();
    boolean isReady();
    boolean isOpen();

    int getCode();

    DateTime getUpdatedAt();

    abstract class StatusCodes {

        /**
         * Delegates straight to getCode, so a null status throws NullPointerException.
         */
        public static int codeOf(IOrderStatus status) {
            return status.getCode();
        }

    }

}
