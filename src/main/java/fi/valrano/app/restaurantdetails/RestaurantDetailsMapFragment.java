/*
 * Hosts a map view from a per-attach MapsComponent inside a FrameLayout, with the details overlay
 * pinned to the bottom, and forwards the fragment's lifecycle calls to the MapViewHolder. Once the
 * map is ready it creates a ClusterController, draws markers from the presenter's restaurants
 * observable and places the camera; a callback on that observable redraws them on each change.
 * Marker taps select a restaurant and show the overlay, hiding the route clears the selection, and
 * onDestroyView drops the callback and every map reference so a new view builds them again.
 */
package fi.valrano.app.restaurantdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Observable;

import java.util.Collection;

import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.decoration.RestaurantDetailsOverlay;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.di.MapComponent;
import fi.valrano.app.di.MapsComponent;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.restaurantlist2.RestaurantDetailsPresenter;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.viewmodel.RestaurantDetailsViewModel;
import fi.valrano.core.maps.ClusterController;
import fi.valrano.core.maps.ClusterItem;
import fi.valrano.core.maps.LatLng;
import fi.valrano.core.maps.LatLngBounds;
import fi.valrano.core.maps.MapController;
import fi.valrano.core.maps.MapReadyCallback;
import fi.valrano.core.maps.MapViewHolder;

/**
 * The restaurant map (RESTAURANT_DETAILS): the filtered restaurants as markers on the map of the
 * maps component, and the details overlay of the tapped or preselected restaurant. The map follows
 * the fragment's lifecycle; the camera starts on the selected restaurant, else on the region.
 */
public class RestaurantDetailsMapFragment extends BaseScreenFragment<RestaurantDetailsPresenter>
        implements MapReadyCallback, ClusterController.ClusterItemClickListener, RestaurantDetailsOverlay.RouteListener
{
    /**
     * Zoom for both the initial camera on a selected restaurant and the animation after a marker
     * tap.
     */
    public static final float RESTAURANT_ZOOM = 14f;

    /**
     * Set by injectRestaurantMapScreen in onAttach, with the other two injected fields.
     */
    public RestaurantDetailsPresenter controller;
    public LocationHolder locationHolder;
    public RegionProvider regionService;

    public MapComponent mapComponent;
    public MapViewHolder mapHolder;
    public MapController map;
    public ClusterController markers;
    public RestaurantDetailsOverlay overlay;
    public View overlayView;
    public Observable.OnPropertyChangedCallback restaurantsCallback;

    @Override
    public String getTitle()
    {
        return ScreenName.RESTAURANT_DETAILS.getDescription();
    }

    @Override
    public RestaurantDetailsPresenter getController2()
    {
        return controller;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must implement AppComponent.ComponentProvider, or this cast throws.
        AppComponent component = ((AppComponent.ComponentProvider) context).component();
        component.injectRestaurantMapScreen(this);
        // Built after injection, with the app component as its dependency, so onCreateView can
        // take the map view from it.
        mapComponent = MapsComponent.builder().setDependencies(component).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mapComponent.mapCallback().initialize(requireContext());
        FrameLayout root = new FrameLayout(requireContext());
        root.addView(mapComponent.mapView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay = new RestaurantDetailsOverlay();
        overlay.setRouteListener(this);
        overlayView = overlay.createView(inflater, root);
        root.addView(overlayView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        overlay.setViewModel((RestaurantDetailsViewModel) controller.getViewModel());
        // The overlay starts hidden unless the presenter already has a selection.
        overlayView.setVisibility(controller.hasSelection() ? View.VISIBLE : View.GONE);

        mapHolder = mapComponent.mapOptions();
        // A first creation gets an empty Bundle, so the holder never receives null.
        mapHolder.onCreate(savedInstanceState != null ? savedInstanceState : new Bundle());
        // map and markers stay null until onMapReady runs; showMarkers checks for that.
        mapHolder.getMapAsync(this);

        restaurantsCallback = new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                showMarkers();
            }
        };
        // Registered once per view and removed in onDestroyView, so a rebuilt view does not add a
        // second callback.
        controller.getRestaurantsObservable().addOnPropertyChangedCallback(restaurantsCallback);
        return root;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mapHolder.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mapHolder.onResume();
        controller.reloadRestaurant();
    }

    @Override
    public void onPause()
    {
        // Pause and stop reach the map holder before super, the reverse of start and resume.
        mapHolder.onPause();
        super.onPause();
    }

    @Override
    public void onStop()
    {
        mapHolder.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Guarded because mapHolder is null once onDestroyView has run.
        if (mapHolder != null)
        {
            mapHolder.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mapHolder.onLowMemory();
    }

    @Override
    public void onDestroyView()
    {
        controller.getRestaurantsObservable().removeOnPropertyChangedCallback(restaurantsCallback);
        restaurantsCallback = null;
        overlay.release();
        overlay = null;
        overlayView = null;
        mapHolder.onDestroy();
        mapHolder = null;
        // With markers null, a late showMarkers call returns at once.
        map = null;
        markers = null;
        super.onDestroyView();
    }

    @Override
    public void onMapReady(MapController map)
    {
        this.map = map;
        map.setLocationSource(locationHolder);
        map.setZoomControlsEnabled(true);
        markers = map.createClusterController();
        markers.setOnClusterItemClickListener(this);
        // Markers are drawn before the camera moves, and showMarkers also marks any preselected
        // restaurant.
        showMarkers();

        Restaurant selected = controller.findSelectedRestaurant();
        if (selected != null)
        {
            map.moveCamera(selected.getLocation(), RESTAURANT_ZOOM);
        }
        else
        {
            // Without a selection the camera fits the selected region: south-west corner from
            // southLat and westLon, north-east corner from northLat and eastLon.
            RegionOfUse.MapBounds bounds = regionService.getSelectedRegion().getMapBounds();
            map.animateCameraToBounds(new LatLngBounds(new LatLng(bounds.getSouthLat(), bounds.getWestLon()),
                    new LatLng(bounds.getNorthLat(), bounds.getEastLon())), 0);
        }
    }

    /**
     * Replaces the markers with the current filtered restaurants, keeping the selected one marked.
     */
    public final void showMarkers()
    {
        // Restaurant changes before onMapReady or after onDestroyView are ignored; onMapReady
        // draws the current list.
        if (markers == null)
        {
            return;
        }
        // Every change clears and re-adds all markers, with one recluster at the end.
        markers.clear();
        Collection<Restaurant> restaurants = (Collection<Restaurant>) controller.getRestaurantsObservable().get();
        if (restaurants != null)
        {
            // Restaurants are passed as cluster items; onClusterItemClick casts them back.
            markers.addItems((Collection) restaurants);
        }
        Restaurant selected = controller.findSelectedRestaurant();
        if (selected != null)
        {
            markers.select(selected);
            // A selection shows the overlay here; no selection leaves its visibility as it was.
            overlayView.setVisibility(View.VISIBLE);
        }
        markers.recluster();
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item)
    {
        Restaurant restaurant = (Restaurant) item;
        // The presenter records the selection before the marker and overlay change.
        controller.showRestaurant(restaurant);
        markers.select(restaurant);
        overlayView.setVisibility(View.VISIBLE);
        map.animateCamera(restaurant.getLocation(), RESTAURANT_ZOOM);
        return true;
    }

    @Override
    public void onShowRoute(LatLng location)
    {
        controller.navigateTo(location);
    }

    @Override
    public void onHideRoute()
    {
        // The marker is deselected before clearSelection, since finding it needs the selection
        // still in place.
        Restaurant selected = controller.findSelectedRestaurant();
        if (selected != null && markers != null)
        {
            markers.deselect(selected);
        }
        controller.clearSelection();
        overlayView.setVisibility(View.GONE);
    }
}
