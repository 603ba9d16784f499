/*
 * Field-only base class that the plain and parent product classes extend; it has no methods.
 */
package fi.valrano.app.menu2;

import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.dto.LocalTimeDTO;

import java.util.List;

/**
 * A product of the menu as the server sends it (Menu2): the fields its plain, grouped and parent
 * forms share.
 */
public abstract class ProductBase {
    public String productId;
    public String productNumber;
    public String name;
    public String productImageUrl;
    public String specifierGroupId;
    public List<String> selectableSpecifierIds;
    public boolean hasRemovableProducts;
    public boolean availabilityRequired;
    public List<String> infoTexts;
    /**
     * hasInfoApi and alcoholProduct are boxed, so they can be null when never set; the primitive
     * flags read false instead.
     */
    public Boolean hasInfoApi;
    public String productIdOfChildWithInfoApi;
    public Boolean alcoholProduct;
    public boolean hideOutsideSaletime;
    public LocalTimeDTO saleStartTime;
    public LocalTimeDTO saleEndTime;
    public DateTimeDTO saleStarts;
    public DateTimeDTO saleEnds;
}
