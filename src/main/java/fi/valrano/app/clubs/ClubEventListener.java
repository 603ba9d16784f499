package fi.valrano.app.clubs;

/**
 * Listener interface for club event view holders.
 */
public interface ClubEventListener {

    /**
     * Called at club event click
     *
     * @param clubEvent Clicked club event.
     */
    public void onEventClicked(ClubEventItem clubEvent);
}
