/*
 * Contract for fetching BonusClub entries: the current one, all of them, or one by id.
 */
package fi.valrano.app.busy2;

import fi.valrano.app.catalog.BonusClub;

import java.util.List;

public interface CatalogRepository {
    BonusClub getCurrent2();

    List<BonusClub> getAll();

    BonusClub find(String id);

}
