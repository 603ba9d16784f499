/*
 * Holds one analytics event with its id, name, optional event and send timestamps, and string
 * parameters.
 */
package fi.valrano.app.analytics2

import fi.valrano.app.domain.dto.DateTimeDTO

class AnalyticsEvent(
    var id: String = "",
    var name: String = ""
) {
    var eventTimeStamp: DateTimeDTO? = null
    var sendTimeStamp: DateTimeDTO? = null
    var parameters: Map<String, String> = emptyMap()
}
