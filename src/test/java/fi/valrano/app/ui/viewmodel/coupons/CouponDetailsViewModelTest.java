/*
 * Checks that coupon details survive a parcel round trip. The test builds details with a name and
 * two factory-made upgrades, then expects the restored list to keep its order, each entry's
 * concrete class and its type. It also checks that the list can still be filtered by product.
 */
package fi.valrano.app.ui.viewmodel.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.coupon4.CouponCustomization;
import fi.valrano.app.coupon4.CouponType;
import fi.valrano.app.coupon4.CouponViewModelFactory;
import fi.valrano.app.purchase.products.model.ProductId;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsViewModelTest {

    private final ProductId burger = new ProductId("1001");
    private final ProductId fries = new ProductId("4001");
    private final ProductId cola = new ProductId("3001");

    @Test
    public void customizationsKeepTheirKindAndProductThroughAParcel() {
        CouponDetailsViewModel details = new CouponDetailsViewModel();
        details.getName().set("Classic Meal");
        // The two createUpgrade calls differ only in products, labels and the trailing counts (2,
        // 3, 3 versus 1, 1, 1). Yet the first is expected back as a multi-product upgrade and the
        // second as a plain UPGRADE.
        details.getCustomizations().add(CouponViewModelFactory.createUpgrade(fries, burger, fries, "Fries", "fries.png", 2, 3, 3));
        details.getCustomizations().add(CouponViewModelFactory.createUpgrade(cola, burger, cola, "Cola", "cola.png", 1, 1, 1));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(details), 0);
        parcel.setDataPosition(0);
        // Reading needs a class loader that can see the wrapper Parcels produced; the view model's
        // own loader is used.
        Parcelable read = parcel.readParcelable(CouponDetailsViewModel.class.getClassLoader());
        CouponDetailsViewModel restored = Parcels.unwrap(read);
        parcel.recycle();

        assertEquals("Classic Meal", restored.getName().get());
        List<CouponCustomization> customizations = restored.getCustomizations();
        assertEquals(2, customizations.size());
        assertTrue(customizations.get(0) instanceof CouponMultiProductCustomizationViewModel);
        assertEquals(CouponType.MULTI_PRODUCT_UPGRADE, customizations.get(0).getType());
        assertEquals(CouponType.UPGRADE, customizations.get(1).getType());
        // getCustomizationsForProduct selects entries by product id. Each product here has exactly
        // one customization, so fries yields one entry and cola's first entry is the UPGRADE.
        assertEquals(1, restored.getCustomizationsForProduct(fries).size());
        assertEquals(CouponType.UPGRADE, restored.getCustomizationsForProduct(cola).get(0).getType());
    }
}
