package fi.valrano.app.banner;

/**
 * Marker type taken by the second constructor of {@link ProductListAdapter.AdapterDataObserver}.
 */
public abstract class AdapterMarker {


}
