/*
 * Gives static access to a shared MessagingFactory, which returns the default Firebase
 * installations and messaging instances and reports FIREBASE as the provider. The companion
 * methods only delegate to that one factory, which is a fixed val and cannot be replaced.
 */
package fi.valrano.mobile_services

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import fi.valrano.core.messaging.dto.MessagingProvider

abstract class MessagingProviders {

    companion object {
        @JvmField
        val factory = MessagingFactory()

        @JvmStatic
        fun getInstallations(): FirebaseInstallations = factory.getInstallations()

        @JvmStatic
        fun getMessaging(): FirebaseMessaging = factory.getMessaging()

        @JvmStatic
        fun getProvider(): MessagingProvider = factory.getProvider()
    }

    class MessagingFactory {
        fun getInstallations(): FirebaseInstallations = FirebaseInstallations.getInstance()

        fun getMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

        fun getProvider(): MessagingProvider = MessagingProvider.FIREBASE
    }
}
