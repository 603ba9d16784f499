/*
 * Exposes a GMS camera position's zoom through the core CameraState interface, reading it from the
 * wrapped value.
 */
package fi.valrano.mobile_services.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import fi.valrano.core.maps.CameraState

class CameraPositionAdapter(val cameraPosition: CameraPosition) : CameraState {
    override val zoom: Float
        get() = cameraPosition.zoom
}
