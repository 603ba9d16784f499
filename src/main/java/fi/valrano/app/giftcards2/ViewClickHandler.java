/*
 * Callback pair that receives the tapped View for short and long taps.
 */
package fi.valrano.app.giftcards2;

import android.view.View;

public interface ViewClickHandler {
    void onTap(View view);
    void onLongTap(View view);
}
