/*
 * Club info state that hands both fetch requests to a callback and passes itself along, so the
 * callback can write results back through setClubInfo. ClubInfoLoader is one such callback. The
 * setClubInfo override only calls the parent method.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.model.BonusClubStatus;

public class ClubInfoStore extends AbstractClubInfoState {

    public interface ClubInfoStoreCallback {

        public void onClubInfoRequested(ClubInfoStore store);

        public void onBonusRequested(ClubInfoStore store);
    }

    public ClubInfoStoreCallback callback;

    public ClubInfoStore(ClubInfoStoreCallback handler) {
        super();
        this.callback = handler;
    }

    @Override
    public void requestClubInfo() {
        callback.onClubInfoRequested(this);
    }

    @Override
    public void requestBonus() {
        callback.onBonusRequested(this);
    }

    @Override
    public void setClubInfo(BonusClubStatus clubInfo) {
        super.setClubInfo(clubInfo);
    }
}
