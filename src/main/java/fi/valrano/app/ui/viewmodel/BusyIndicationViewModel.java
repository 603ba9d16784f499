/*
 * Holds two observable flags, busy and indicatorVisible, which both start false when built with
 * the no-argument constructor.
 */
package fi.valrano.app.ui.viewmodel;

import org.parceler.Parcel;

@Parcel
public class BusyIndicationViewModel
{
	public final WatchedBoolean busy;
	public final WatchedBoolean indicatorVisible;


	public BusyIndicationViewModel()
	{
		busy = new WatchedBoolean(false);
		indicatorVisible = new WatchedBoolean(false);
	}

	public WatchedBoolean getIndicatorVisible()
	{
		return indicatorVisible;
	}

	public WatchedBoolean getBusy()
	{
		return busy;
	}

    /**
     * Used by BusyIndicationViewModel$$Parcelable to rebuild the model from the two flags read
     * back from a parcel.
     */
    public BusyIndicationViewModel(WatchedBoolean busy, WatchedBoolean indicatorVisible) {
        this.busy = busy;
        this.indicatorVisible = indicatorVisible;
    }
}
