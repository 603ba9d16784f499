/*
 * Binds a DashboardItemState to the dashboard_item row through ProductRowBinding2 and checks that
 * the row follows each observable field once executePendingBindings runs: title goes to status,
 * subtitle to text, visible decides the icon and enabled the whole row.
 */
package fi.valrano.app.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductRowBinding2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardItemStateTest {

    @Test
    public void theDashboardRowShowsItsStateAndFollowsItsChanges() {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.dashboard_item, null, false);
        ProductRowBinding2 binding = new ProductRowBinding2(null, row);
        DashboardItemState state = new DashboardItemState();
        state.getTitle().set("Coupons");
        state.getSubtitle().set("3 coupons");

        binding.setViewModel(state);
        binding.executePendingBindings();
        assertEquals("Coupons", binding.status.getText().toString());
        assertEquals("3 coupons", binding.text.getText().toString());
        // Before visible is set the icon is INVISIBLE rather than GONE, so it still keeps its
        // space.
        assertEquals(View.INVISIBLE, binding.icon.getVisibility());
        // The row itself starts visible before enabled is touched.
        assertEquals(View.VISIBLE, row.getVisibility());

        state.getVisible().set(true);
        state.getTitle().set("Restaurants");
        // Both changes reach the views in this one pass.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.icon.getVisibility());
        assertEquals("Restaurants", binding.status.getText().toString());

        state.getEnabled().set(false);
        binding.executePendingBindings();
        // Clearing enabled hides the entire row with GONE, not just the icon.
        assertEquals(View.GONE, row.getVisibility());
    }
}
