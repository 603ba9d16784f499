/*
 * Holds the user's card registration and sends edits through a ProfileSync. An editor from edit()
 * collects values in its own CardRegistration. commit passes that registration to the sync as a
 * partial update, by way of updateRemote and dispatchUpdate. mergeProfile is how a registration is
 * applied to the held profile.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.model.CardRegistration;

/**
 * Profile whose updates and saves are handed to a ProfileSync.
 */
public class RemoteProfile extends UserProfile {

    /**
     * Must be set before dispatchUpdate or save runs, since both call it directly.
     */
    public ProfileSync sync;

    public RemoteProfile(ProfileSync sync) {
        this.sync = sync;
    }

    public final void dispatchUpdate(CardRegistration profile, boolean partial) {
        // Passes this profile along so the sync knows which profile the update is for.
        sync.applyUpdate(this, profile, partial);
    }

    /**
     * Hands the profile to the synchronizer for saving.
     */
    public void save() {
        sync.saveRemote(this);
    }

    /**
     * A partial merge copies only a non-null name, email and the two advertisement flags; other
     * fields in the update are ignored. A full merge replaces the registration object itself, so
     * it is shared with the caller.
     */
    public void mergeProfile(CardRegistration profile, boolean partial) {
        if (partial) {
            if (profile.firstName != null) {
                this.profile.firstName = profile.firstName;
            }
            if (profile.lastName != null) {
                this.profile.lastName = profile.lastName;
            }
            if (profile.email != null) {
                this.profile.email = profile.email;
            }
            if (profile.emailAdvertisement != null) {
                this.profile.emailAdvertisement = profile.emailAdvertisement;
            }
            if (profile.phoneAdvertisement != null) {
                this.profile.phoneAdvertisement = profile.phoneAdvertisement;
            }
        }
        else {
            this.profile = profile;
        }
    }

    public ProfileEditor edit() {
        return new RemoteProfileEditor(this);
    }

    public static void updateRemote(RemoteProfile profile, CardRegistration registration, boolean partial) {
        profile.dispatchUpdate(registration, partial);
    }

    public static class RemoteProfileEditor implements ProfileEditor {

        /**
         * Each editor gets a fresh registration, so values from separate edit sessions do not mix.
         */
        final public CardRegistration editedProfile = new CardRegistration();
        final public RemoteProfile owner;

        public RemoteProfileEditor(RemoteProfile owner) {
            this.owner = owner;
        }

        public ProfileEditor setFirstName(String value) {
            editedProfile.firstName = value;
            return this;
        }

        public ProfileEditor setLastName(String value) {
            editedProfile.lastName = value;
            return this;
        }

        public ProfileEditor setEmail(String value) {
            editedProfile.email = value;
            return this;
        }

        public ProfileEditor setPhoneAdvertisement(Boolean value) {
            editedProfile.phoneAdvertisement = value;
            return this;
        }

        public ProfileEditor setEmailAdvertisement(Boolean value) {
            editedProfile.emailAdvertisement = value;
            return this;
        }

        public void commit() {
            // Always sends the collected values as a partial update, even when every setter was
            // called.
            RemoteProfile.updateRemote(owner, editedProfile, true);
        }
    }
}
