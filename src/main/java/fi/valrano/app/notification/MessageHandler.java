/*
 * Common contract for FCM data message handlers; the shown implementations return false on a
 * rejected payload.
 */
package fi.valrano.app.notification;

import android.content.Context;

import fi.valrano.app.di.FullscreenComponent;

public interface MessageHandler {
  boolean handle(FcmDataMessage fcmData, Context context, FullscreenComponent.ComponentProvider componentProvider);
}
