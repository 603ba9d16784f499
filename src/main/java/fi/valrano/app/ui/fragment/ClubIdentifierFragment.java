/*
 * Shows the member's club code as a QR image and keeps the screen at full brightness while the
 * screen is active. Dependencies are injected in onAttach, the brightness observer is made in
 * onCreate, and onCreateView binds the view model and starts QR generation, whose bitmap arrives
 * later through onBitmapReady. onScreenResumed and onScreenPaused work as a pair: refresh and
 * raised brightness on resume, view reset and restored brightness on pause. onDestroyView releases
 * the QR binder and drops the image view, so a bitmap that arrives after that is ignored.
 */
package fi.valrano.app.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ViewIdentifier;
import fi.valrano.app.barcode.QrCodeBinder;
import fi.valrano.app.coupon.ClubIdentifierController;
import fi.valrano.app.databinding.ClubIdentifierFragmentBinding;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.util.ScreenBrightnessLifecycleObserver;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.clubidentifier.ClubIdentifierViewModel;

public class ClubIdentifierFragment extends BaseScreenFragment<ClubIdentifierController> implements QrCodeBinder.BitmapListener {

    /**
     * Injected in onAttach, and returned as this screen's controller by getController2.
     */
    public ClubIdentifierController presenter;

    @Nullable
    public QrCodeBinder qrGenerator;

    @Nullable
    public ImageView qrImageView;

    /**
     * Made in onCreate only when an activity is attached, and set to null in onDestroy, so every
     * use checks it for null first.
     */
    public ScreenBrightnessLifecycleObserver brightnessObserver;

    @Override
    public String getTitle() {
        return null;
    }

    // Ignored here; onScreenResumed() sets the title through the base implementation
    @Override
    public void setTitle2(String title) {
    }

    @Override
    public ClubIdentifierController getController2() {
        return presenter;
    }

    public void startQrGeneration() {
        // Builds the QR image from the view model's club code. The binder gets this fragment as
        // its listener, so the result comes back through onBitmapReady.
        final WatchedString s = ((ClubIdentifierViewModel) getController2().getViewModel()).getClubCode();
        // getDimension returns pixels as a float, and the cast drops any fraction, so 240.6
        // becomes 240.
        final int size = (int)getResources().getDimension(R.dimen.qr_code_dimensions);
        qrGenerator = new QrCodeBinder(this, size);
        qrGenerator.bind(s);
    }

    public void onScreenPaused() {
        presenter.resetView();
        if (brightnessObserver != null)
            brightnessObserver.restoreBrightness();
        // The screen under the drawer is shown again, so its screen view is logged again.
        getAppController().clearCode();
    }

    public void onScreenResumed() {
        presenter.startRefresh();
        if (brightnessObserver != null)
            brightnessObserver.applyBrightness();
        // Calls the base implementation directly because this class's own setTitle2 ignores its
        // argument.
        super.setTitle2(ViewIdentifier.CLUB_IDENTIFIER.getDescription());
    }

    public void onRefreshClicked(@Nullable final View clickedView) {
        presenter.openClubView();
    }

    @Override
    public void onBitmapReady(final Bitmap qrBitmap) {
        // Null after onDestroyView, so a bitmap delivered once the view is gone is dropped.
        if (qrImageView == null)
            return;
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        } else {
            // A null bitmap clears the previous image instead of leaving an old code on screen.
            qrImageView.setImageDrawable(null);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // The context must implement AppComponent.ComponentProvider, or the cast that follows
        // throws ClassCastException. onAttach runs before onCreate, so presenter is filled in
        // before any later callback uses it.
        super.onAttach(context);
        ((AppComponent.ComponentProvider)context).component().injectClubIdentifierFragment(this);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // Asks for full brightness (1.0). The observer only changes brightness when
        // onScreenResumed calls applyBrightness.
        if (activity != null)
            brightnessObserver = new ScreenBrightnessLifecycleObserver(activity, 1.0F);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ClubIdentifierFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_club_identifier, container, false);
        binding.setViewModel((ClubIdentifierViewModel)presenter.getViewModel());
        binding.setFragment(this);
        // Stored before startQrGeneration runs so that onBitmapReady has a view to draw into. That
        // listener returns early while this field is null.
        qrImageView = binding.icon;
        startQrGeneration();
        return (ViewGroup)binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        brightnessObserver = null;
    }

    @Override
    public void onDestroyView() {
        // The binder is released and dropped together with the view, and onCreateView makes a new
        // one if the view is built again.
        if (qrGenerator != null) {
            qrGenerator.release();
            qrGenerator = null;
        }
        qrImageView = null;
        super.onDestroyView();
    }
}
