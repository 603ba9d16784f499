// Stand-in for Google Analytics' hit builders (not served): a hit is a map of fields.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    @SuppressWarnings("unchecked")
    public static class HitBuilder<T extends HitBuilder<T>> {
        /**
         * Key names differ from the library's, whose built maps use measurement-protocol keys.
         */
        protected final Map<String, String> fields = new HashMap<>();
        private int products;

        public T setCustomDimension(int index, String value) {
            fields.put("dimension" + index, value);
            return (T) this;
        }

        public T setNonInteraction(boolean nonInteraction) {
            fields.put("nonInteraction", String.valueOf(nonInteraction));
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            // Adds keys instead of replacing the previous action as the library does, so fields an
            // earlier action set and a later one leaves unset remain.
            action.fields.forEach((k, v) -> fields.put("action." + k, v));
            return (T) this;
        }

        public T addProduct(Product product) {
            int n = ++products;
            product.fields.forEach((k, v) -> fields.put("product" + n + "." + k, v));
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            fields.put("type", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            fields.put("type", "event");
        }

        public EventBuilder(String category, String action) {
            this();
            setCategory(category);
            setAction(action);
        }

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", String.valueOf(value));
            return this;
        }
    }
}
