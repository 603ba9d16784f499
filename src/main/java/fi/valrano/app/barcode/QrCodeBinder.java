/*
 * Keeps a QR bitmap in step with one WatchedString. bind registers a change callback and renders
 * at once, each change renders again with the current value, and release unregisters the callback.
 * Only one code is bound at a time.
 */
package fi.valrano.app.barcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.util2.QrCodes;

/**
 * Renders the bound code as a QR bitmap of the given size and hands it to the listener, again
 * each time the code changes, until release(). An empty code gives a null bitmap.
 */
public class QrCodeBinder {

    public interface BitmapListener {
        void onBitmapReady(@Nullable Bitmap bitmap);
    }

    /** The quiet zone the QR standard asks for, in modules. */
    private static final int QUIET_ZONE = 4;

    private final BitmapListener listener;
    private final int size;
    private WatchedString code;

    private final Observable.OnPropertyChangedCallback codeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            render();
        }
    };

    public QrCodeBinder(BitmapListener listener, int size) {
        this.listener = listener;
        this.size = size;
    }

    public void bind(WatchedString code) {
        // Unhooks any earlier code first, so an old value can no longer overwrite the bitmap of
        // this one.
        release();
        this.code = code;
        code.addOnPropertyChangedCallback(codeCallback);
        render();
    }

    public void release() {
        if (code != null) {
            code.removeOnPropertyChangedCallback(codeCallback);
            code = null;
        }
    }

    /**
     * Does nothing while no code is bound, so a change notification arriving after release
     * produces no bitmap.
     */
    private void render() {
        if (code != null) {
            listener.onBitmapReady(QrCodes.createQrBitmap(code.getValue(), size, QUIET_ZONE));
        }
    }
}
