/*
 * Inflates the restaurant details layout through data binding and keeps it in sync with a
 * RestaurantDetailsViewModel. Once both the binding and a view model exist, registerObservers
 * binds the model, fills the opening-time and exception rows, and attaches two callbacks.
 * DataChangeCallback rebuilds both row lists on any change to opening hours, current index or
 * exception hours, and ColorFilterCallback tints the logo by the currently-open flag. setViewModel
 * and createView can run in either order, and whichever comes second triggers registration.
 * release detaches the callbacks, unbinds and clears all references.
 */
package fi.valrano.app.decoration;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import fi.valrano.app.R;
import fi.valrano.app.databinding.RestaurantDetailsBinding;
import fi.valrano.app.ui.viewmodel.RestaurantDetailsViewModel;
import fi.valrano.app.util2.CapitalizeFirstTransformation;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ResourceUtils;
import fi.valrano.core.maps.LatLng;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configures the restaurant detail view. It is also
 * capable of locally maintaining data bindings and observation.
 *
 */
public class RestaurantDetailsOverlay {

    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    public RestaurantDetailsViewModel viewModel;
    public RestaurantDetailsBinding binding;
    public RouteListener routeListener;

    /**
     * Kept from createView for inflating rows and reading resources during registration; it is
     * null after release.
     */
    public LayoutInflater inflater;
    public DataChangeCallback dataCallback;
    public ColorFilterCallback colorCallback;

    public RestaurantDetailsOverlay() {
    }

    public View createView( LayoutInflater inflater, ViewGroup container) {
        // Prepare data binding
        binding = (RestaurantDetailsBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.view_restaurant_details_overlay, container, false);
        this.inflater = inflater;
        final Resources resources = container.getResources();

        // The logo gets its own drawable here, which ColorFilterCallback later mutates and tints.
        binding.logo.setImageDrawable(ResourceUtils.getDrawable(resources, R.drawable.circle_shape_10dp, null));
        // Registration waits for a view model; setViewModel registers later if the model arrives
        // after the view.
        if (viewModel != null) {
            registerObservers();
        }
        binding.setState(this);

        final CapitalizeFirstTransformation capitalizeTransformation = new CapitalizeFirstTransformation(inflater.getContext(),false);
        binding.nameText.setTransformationMethod(capitalizeTransformation);

        return binding.getRoot();
    }

    public final void registerObservers() {
        // Building the rows here makes the lists show current data before any change callback
        // fires.
        binding.setViewModel(viewModel);
        bindOpeningTimes();
        bindExceptions();
        // Detaches callbacks from an earlier registration, so calling this twice does not attach
        // duplicates.
        unregisterObservers();
        dataCallback = new DataChangeCallback();
        colorCallback = new ColorFilterCallback(inflater.getContext().getResources());
        viewModel.getOpeningHours().addOnPropertyChangedCallback(dataCallback);
        viewModel.getCurrentOpeningHoursIndex().addOnPropertyChangedCallback(dataCallback);
        viewModel.getExceptionHours().addOnPropertyChangedCallback(dataCallback);
        viewModel.getCurrentlyOpen().addOnPropertyChangedCallback(colorCallback);
        // Applies the tint once for the current value, since the callback only fires on later
        // changes; the callback does not read the null sender.
        colorCallback.onPropertyChanged(null, 0);
    }

    public void onDismissClick( View view) {
        if (routeListener != null) {
            routeListener.onHideRoute();
        }
    }

    public void release() {
        // Callbacks are removed while viewModel is still set, because unregisterObservers reads
        // it.
        unregisterObservers();
        if (binding != null) {
            binding.unbind();
        }
        viewModel = null;
        dataCallback = null;
        colorCallback = null;
        inflater = null;
        binding = null;

    }

    public void onRouteClick( View view) {
        if (routeListener != null && viewModel != null) {
            // The position is read at click time, so the route uses the latest value; a null
            // position is logged and no route is requested.
            LatLng pos = viewModel.getPosition().get();
            if (pos != null) {
                routeListener.onShowRoute(pos);
            } else {
                logger.error("Missing restaurant location. Cannot show route to the restaurant.");
            }
        }
    }

    public final void bindExceptions() {
        final ViewGroup view = binding.infoContainer;
        // A null list becomes empty, so the container is simply cleared.
        List<String> exceptionHours = NullSafe.nullToEmptyList(viewModel.getExceptionHours().get());
        // Clearing first keeps rebuilt rows from piling up on each change.
        view.removeAllViews();
        for (String exception : exceptionHours) {
            TextView tv = (TextView) inflater.inflate(R.layout.view_restaurant_details_exception, view, false);
            tv.setText(exception);
            view.addView(tv);
        }
    }

    public final void bindOpeningTimes() {
        final ViewGroup view = binding.actionContainer;
        final List<String> openingHours = NullSafe.nullToEmptyList(viewModel.getOpeningHours().get());
        view.removeAllViews();
        // One inflated row per entry, in list order; the text view is looked up by id inside each
        // row.
        for (int i = 0; i < openingHours.size(); i++) {
            String openingTime = openingHours.get(i);
            View item = inflater.inflate(R.layout.view_restaurant_details_opening_time, view, false);
            TextView textView = item.findViewById(R.id.tv_restaurant_detail_opening_time);
            textView.setText(openingTime);
            view.addView(item);
        }
    }

    public final void unregisterObservers() {
        // dataCallback and colorCallback are set and cleared together, so checking one covers
        // both; viewModel must still be the model they were added to.
        if (dataCallback != null) {
            viewModel.getOpeningHours().removeOnPropertyChangedCallback(dataCallback);
            viewModel.getCurrentOpeningHoursIndex().removeOnPropertyChangedCallback(dataCallback);
            viewModel.getExceptionHours().removeOnPropertyChangedCallback(dataCallback);
            viewModel.getCurrentlyOpen().removeOnPropertyChangedCallback(colorCallback);
            dataCallback = null;
            colorCallback = null;
        }
    }

    public void setViewModel(RestaurantDetailsViewModel viewModel) {
        // The same instance is ignored, so reassigning it neither rebuilds rows nor re-registers.
        if (this.viewModel != viewModel) {
            // Detach the callbacks from the previous view model before switching
            unregisterObservers();
            this.viewModel = viewModel;
            if (binding != null && viewModel != null) {
                registerObservers();
            }
        }
    }

    public void setRouteListener( RouteListener listener) {
        this.routeListener = listener;
    }

    public interface RouteListener {

        void onShowRoute( LatLng location);

        void onHideRoute();

    }

    /**
     * One instance is shared by all three observables, and any change rebuilds both lists,
     * whichever property fired.
     */
    public class DataChangeCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged( Observable sender, int i) {
            refreshOpeningTimes(RestaurantDetailsOverlay.this);
            refreshExceptions(RestaurantDetailsOverlay.this);
        }
    }

    private static void refreshExceptions(RestaurantDetailsOverlay overlay) {
        overlay.bindExceptions();
    }

    private static void refreshOpeningTimes(RestaurantDetailsOverlay overlay) {
        overlay.bindOpeningTimes();
    }

    private static RestaurantDetailsBinding getBinding(RestaurantDetailsOverlay overlay) {
        return overlay.binding;
    }

    private static RestaurantDetailsViewModel getViewModel(RestaurantDetailsOverlay overlay) {
        return overlay.viewModel;
    }

    public class ColorFilterCallback extends Observable.OnPropertyChangedCallback {
        /**
         * Both filters are built once per registration from color resources; SRC_IN replaces the
         * logo's colour while keeping its shape.
         */
        public final PorterDuffColorFilter openColorFilter;
        public final PorterDuffColorFilter closedColorFilter;

        public ColorFilterCallback( Resources resources) {
            int openColor    = ResourceUtils.getColor(resources, R.color.restaurant_open_color, null);
            int closedColor = ResourceUtils.getColor(resources, R.color.restaurant_closed_color, null);
            openColorFilter = new PorterDuffColorFilter(openColor, PorterDuff.Mode.SRC_IN);
            closedColorFilter = new PorterDuffColorFilter(closedColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onPropertyChanged( Observable sender, int i) {
            RestaurantDetailsBinding binding = getBinding(RestaurantDetailsOverlay.this);
            RestaurantDetailsViewModel viewModel = getViewModel(RestaurantDetailsOverlay.this);
            // mutate keeps the tint from reaching other drawables that share the same constant
            // state.
            binding.logo.getDrawable().mutate().setColorFilter(viewModel.getCurrentlyOpen().get() ? openColorFilter : closedColorFilter);

        }
    }
}
