/*
 * Gives a transition an explicit layer, which getDescription returns to the navigator, and saves
 * it in the bundle under "tlv_layer". The bundle constructor reads it back.
 */
package fi.valrano.app.ui.navigation;

import android.os.Bundle;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.util2.Assert;

public abstract class LayeredTransition extends Transition {

    final public Layer layer;

    public LayeredTransition(Enum viewType, BundleReader bundle) {
        super(viewType, bundle);
        String layerName = bundle.getString("tlv_layer");
        Assert.checkMessage(layerName != null, "Missing layer name");
        // An absent name gives CONTENT after the check; an unknown name makes Layer.valueOf throw
        // IllegalArgumentException.
        layer = layerName != null? Layer.valueOf(layerName) : Layer.CONTENT;
    }

    public LayeredTransition(Enum viewType, Layer layer) {
        super(viewType);
        this.layer = layer;
    }

    @Override
    public Layer getDescription() {
        return layer;
    }

    @Override
    public void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("tlv_layer", layer.name());
    }
}
