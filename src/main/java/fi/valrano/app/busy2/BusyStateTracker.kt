/*
 * Relays the inherited BusyTracker's state changes to an EventBus through a listener added at
 * construction, turning each state into an event object.
 */
package fi.valrano.app.busy2

class BusyStateTracker(private val eventBus: org.greenrobot.eventbus.EventBus) :
        fi.valrano.app.busy2.BusyTracker() {
	init {
		addListener(
				false,
				fi.valrano.app.busy2.BusyTracker.Listener { tracker, state -> handleBusyState(state) })
	}

	private fun handleBusyState(state: fi.valrano.app.busy2.BusyTracker.Listener.State) {
		// BUSY and NOT_BUSY post a sticky BusyEvent, so a subscriber that registers later still
		// gets the latest flag; STILL_BUSY posts a plain event that only current subscribers
		// receive.
		when (state) {
			fi.valrano.app.busy2.BusyTracker.Listener.State.BUSY ->
					eventBus.postSticky(BusyStateTracker.BusyEvent(true))
			fi.valrano.app.busy2.BusyTracker.Listener.State.NOT_BUSY ->
					eventBus.postSticky(BusyStateTracker.BusyEvent(false))
			fi.valrano.app.busy2.BusyTracker.Listener.State.STILL_BUSY ->
					eventBus.post(BusyStateTracker.StillBusyEvent())
		}
	}

	class BusyEvent(val isBusy: Boolean) {
	}

	class StillBusyEvent {
	}
}
