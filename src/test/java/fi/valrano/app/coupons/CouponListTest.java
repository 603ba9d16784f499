/*
 * Tests the coupon list's row holder, adapter and spinner row under Robolectric. Before each test
 * a CouponListItemViewHolder is built with a ProductImageLoader whose MainApi points at a local
 * StubServer, and a helper builds item view models with a name, a price, a highlighted usability
 * note and an availability overlay. The tests bind these models and read visibility, alpha, text
 * and spans; the adapter test also covers the header row it adds at position 0, its view types and
 * ids, click forwarding, and how a change in the observable item list reaches RecyclerView
 * observers shifted by that header.
 */
package fi.valrano.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.coupon4.CouponAvailability;
import fi.valrano.app.databinding.CouponListSpinnerBinding2;
import fi.valrano.app.coupon4.CouponKind;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.spans.FormattedText;
import fi.valrano.app.ui.viewmodel.coupons.CouponListItemViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel;
import fi.valrano.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ProductImageLoader images;
    /**
     * Rebuilt in createTheRow before every test, so no row state carries between tests.
     */
    private CouponListItemViewHolder holder;

    @Before
    public void createTheRow() throws Exception {
        // The server starts first because Retrofit needs its baseUrl.
        server = new StubServer().start(0);
        // Retrofit with a Gson converter turns MainApi into a client of the stub server; the image
        // loader is its only user here.
        MainApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi.class);
        SharedPreferences prefs = context.getSharedPreferences("images", Context.MODE_PRIVATE);
        // The image loader is also kept in the images field, so the adapter test can reuse it.
        holder = new CouponListItemViewHolder(LayoutInflater.from(context), new FrameLayout(context),
                FormattedText.parse(context.getString(R.string.coupons_cell_valid_until)),
                ContextCompat.getColor(context, R.color.valrano_warning), 1, 5, images = new ProductImageLoader(api, context, prefs));
    }

    @After
    public void stop() {
        // Stops the server started in createTheRow after every test.
        server.stop();
    }

    /**
     * Visibility of a view inside the bound row, one of View.VISIBLE, INVISIBLE or GONE.
     */
    private int visibility(int id) {
        return holder.itemView.findViewById(id).getVisibility();
    }

    /**
     * Every model gets id "c1" and item id 11; the 11 comes back later as the adapter's id for
     * this row. A null availability sets no overlay type.
     */
    private CouponListItemViewModel coupon(CouponKind kind, boolean selected, CouponAvailability availability) {
        CouponListItemViewModel model = CouponListItemViewModel.CouponListItemFactory.createCoupon("c1", "246", 11, kind, selected);
        model.getName().set("Classic Burger");
        model.getPrice().set("4,90 €");
        model.getUsabilityNote().set("Valid until 31.12.");
        // This first highlight flag is what the note's colour span is checked against in
        // theUsabilityNoteIsFilledAndHighlighted.
        model.getUsabilityNoteHighlight1().set(true);
        model.getOverlayType().set(availability);
        return model;
    }

    @Test
    public void lockedCouponsAreDimmedAndPrepaidOnesCarryTheirNote() {
        // A locked special coupon: lock icon, special badge and dimming overlay shown, product
        // image at 0.6 alpha.
        holder.bind(coupon(CouponKind.SPECIAL, false, CouponAvailability.LOCKED));
        assertEquals(View.VISIBLE, visibility(R.id.iv_coupon_lock));
        assertEquals(View.GONE, visibility(R.id.ll_coupon_prepaid_note));
        assertEquals(View.VISIBLE, visibility(R.id.iv_special_badge));
        assertEquals(View.VISIBLE, visibility(R.id.v_coupon_list_item_overlay));
        assertEquals(0.6f, holder.itemView.findViewById(R.id.iv_product_image).getAlpha(), 0.001f);

        // Rebinding the same holder must undo every state of the previous bind, as a recycled row
        // needs: lock, badge and overlay go, alpha returns to 1.0 and the prepaid note appears.
        holder.bind(coupon(null, true, CouponAvailability.ONLY_PREPAID));
        assertEquals(View.GONE, visibility(R.id.iv_coupon_lock));
        assertEquals(View.VISIBLE, visibility(R.id.ll_coupon_prepaid_note));
        assertEquals(View.GONE, visibility(R.id.iv_special_badge));
        assertEquals(View.GONE, visibility(R.id.v_coupon_list_item_overlay));
        assertEquals(1.0f, holder.itemView.findViewById(R.id.iv_product_image).getAlpha(), 0.001f);
        assertEquals("Classic Burger", ((TextView) holder.itemView.findViewById(R.id.tv_coupon_list_name)).getText().toString());
    }

    @Test
    public void theUsabilityNoteIsFilledAndHighlighted() {
        // With no availability the row shows neither the lock nor the prepaid note.
        holder.bind(coupon(null, false, null));
        CharSequence note = ((TextView) holder.itemView.findViewById(R.id.tv_coupon_list_item_note)).getText();
        assertEquals("Valid until 31.12.", note.toString());
        // The highlight is applied as at least one ForegroundColorSpan over the note text.
        assertTrue(((Spanned) note).getSpans(0, note.length(), ForegroundColorSpan.class).length > 0);
        assertEquals(View.GONE, visibility(R.id.iv_coupon_lock));
        assertEquals(View.GONE, visibility(R.id.ll_coupon_prepaid_note));
    }

    @Test
    public void theListShowsAHeaderFirstAndForwardsClicksAndChanges() {
        // The visibility callback ignores its flag, and the two trailing arguments are left null.
        CouponListAdapter2 adapter = new CouponListAdapter2(LayoutInflater.from(context), images, visible -> { }, null, null);
        CouponListViewModel list = new CouponListViewModel();
        CouponListItemViewModel coupon = coupon(null, false, null);
        // The model holds two items, a type 3 item first and then the coupon.
        list.getItems().add(CouponListItemViewModel.CouponListItemFactory.createType3Item(true));
        list.getItems().add(coupon);
        adapter.setViewModel(list);
        List<Object> clicked = new ArrayList<>();
        adapter.setClickListener(() -> clicked.add("login"));
        adapter.setItemClickListener(clicked::add);

        // The adapter adds one row of its own, a header at position 0, so two model items give a
        // count of 3.
        assertEquals(3, adapter.getItemCount());
        // Position 0 is the header with type 0, position 1 the type 3 item, position 2 the coupon
        // with type 1.
        assertEquals(Arrays.asList(0, 3, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        // The header's id is -100, the type 3 item's -3, and the coupon row takes the 11 given to
        // createCoupon.
        assertEquals(Arrays.asList(-100L, -3L, 11L), Arrays.asList(adapter.getItemId(0), adapter.getItemId(1), adapter.getItemId(2)));

        FrameLayout parent = new FrameLayout(context);
        // Holders are created and bound by hand, since the adapter is not attached to a
        // RecyclerView.
        RecyclerView.ViewHolder prompt = adapter.onCreateViewHolder(parent, 3);
        // The prompt row's register button calls the plain click listener, recorded as "login".
        prompt.itemView.findViewById(R.id.btn_register).performClick();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 1);
        // Binding position 2 gives the coupon model, and a click on the whole row passes that same
        // model to the item listener.
        adapter.onBindViewHolder(row, 2);
        row.itemView.performClick();
        assertEquals(Arrays.asList("login", coupon), clicked);

        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Adding at model index 0 must be reported at adapter position 1, because the header holds
        // position 0; the new empty item has view type 7.
        list.getItems().add(0, CouponListItemViewModel.CouponListItemFactory.createEmpty());
        assertEquals(Collections.singletonList(1), inserted);
        assertEquals(7, adapter.getItemViewType(1));
    }

    @Test
    public void theSpinnerRowShowsItsPromptAndHidesTheCarouselOnceSpinningIsOver() {
        View row = LayoutInflater.from(context).inflate(R.layout.view_coupon_list_spinner_container_item, null, false);
        CouponListSpinnerBinding2 binding = new CouponListSpinnerBinding2(null, row);
        CouponListSpinnerViewModel spinner = new CouponListSpinnerViewModel();
        spinner.getSpinPrompt().set("Spin the wheel once a day!");
        spinner.getSpinAllowed().set(true);
        binding.setViewModel(spinner);
        binding.executePendingBindings();
        assertEquals("Spin the wheel once a day!", binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        // While spinning is allowed, the content layout shows and the subtitle and progress view
        // stay hidden.
        assertEquals(View.GONE, binding.subtitleText.getVisibility());
        assertEquals(View.GONE, binding.progressView.getVisibility());

        // Three flags change at once: an animation in progress, spinning no longer allowed, and
        // the rules seen.
        spinner.getSpinPromptAnimateInProgress().set(true);
        spinner.getSpinAllowed().set(false);
        spinner.getUserHasSeenSpinnerRules().set(true);
        binding.executePendingBindings();
        // Now the progress view and subtitle show and the content layout is hidden.
        assertEquals(View.VISIBLE, binding.progressView.getVisibility());
        assertEquals(View.GONE, binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.subtitleText.getVisibility());
    }
}
