/*
 * Base for models that carry an id and a display name; equality, hashing and the toIds helper all
 * work on the id alone.
 */
package fi.valrano.app.catalog;

import java.util.ArrayList;
import java.util.List;

public abstract class IdNameModel {

    public final String id;
    public final String name;

    public IdNameModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so two subclasses with the same id are never
        // equal; id must be non-null because equals and hashCode call methods on it.
        if (o == null || getClass() != o.getClass()) return false;

        IdNameModel that = (IdNameModel) o;

        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "ModelWithIdAndName{m_id='" + id + "', m_name='" + name + "'}";
    }

    /**
     * Returns null, not an empty list, for a null input; otherwise it returns the ids in list
     * order.
     */
    static public ArrayList toIds(List<? extends IdNameModel> models) {
        ArrayList result = null;
        if (models != null) {
            result = new ArrayList(models.size());
            for (IdNameModel model : models) {
                result.add(model.getId());
            }
        }
        return result;
    }
}
