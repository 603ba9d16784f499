/*
 * Carries a push token, notification enabled flags keyed by string, and the messaging provider.
 */
package fi.valrano.app.model;

import fi.valrano.app.util2.ApiHint;
import fi.valrano.core.messaging.dto.MessagingProvider;

import java.util.Map;

public class PushSettings {
    public String token;
    public Map<String, Boolean> notificationsEnabled;
    public MessagingProvider pushMessageService;

    @ApiHint
    public PushSettings(){}

    /**
     * Stores the given references as they are; the map is not copied, so later changes to it show
     * through here.
     */
    public PushSettings(String token, Map<String, Boolean> notificationsEnabled,
                        MessagingProvider pushMessageService){
        this.token = token;
        this.notificationsEnabled = notificationsEnabled;
        this.pushMessageService = pushMessageService;
    }
}
