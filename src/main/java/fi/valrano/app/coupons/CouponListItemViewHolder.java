/*
 * Renders one coupon row. The constructor looks up the child views once and makes the whole row
 * its own click target. bind fills in the name, the description (parsed as HTML when the model
 * marks it so), the price and the image, then sets the badge, prepaid note, lock icon, image alpha
 * and overlay from the model's kind, availability and selected flag. The note text comes from
 * rendering validUntilFormatter as HTML through a CouponTextStyler loaded with the usability text
 * and highlight flags. A click reports the model most recently bound, and nothing fires before the
 * first bind.
 */
package fi.valrano.app.coupons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.coupon4.CouponAvailability;
import fi.valrano.app.coupon4.CouponKind;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.spans.FormattedText;
import fi.valrano.app.ui.viewmodel.coupons.CouponListItemViewModel;
import fi.valrano.app.util2.HtmlUtils;
import fi.valrano.app.util2.TextFormat;

public class CouponListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    private final ImageView imageView;
    private final ImageView lockIcon;
    private final View specialBadge;

    private final View prepaidNote;

    private final TextView name;
    private final TextView detail;
    private final TextView note;
    private final TextView sum;
    private final View overlay;

    /**
     * One styler per holder, overwritten on every bind instead of being rebuilt.
     */
    private final CouponTextStyler highlighter;
    private final ProductImageLoader imageLoader;
    private final FormattedText validUntilFormatter;

    public CouponListItemViewHolder(LayoutInflater inflater, ViewGroup parent,
            FormattedText validUntilFormatter,
            @androidx.annotation.ColorInt int warningColor,
            int firstVisibleIndex,
            int lastVisibleIndex,
            ProductImageLoader imageLoader) {
        super(inflater.inflate(R.layout.view_coupon_list_item, parent, false));

        this.imageView = itemView.findViewById(R.id.iv_product_image);
        this.specialBadge = itemView.findViewById(R.id.iv_special_badge);
        this.prepaidNote = itemView.findViewById(R.id.ll_coupon_prepaid_note);
        this.lockIcon = itemView.findViewById(R.id.iv_coupon_lock);
        this.name = itemView.findViewById(R.id.tv_coupon_list_name);
        this.detail = itemView.findViewById(R.id.tv_coupon_list_item_detail);
        this.note = itemView.findViewById(R.id.tv_coupon_list_item_note);
        this.sum = itemView.findViewById(R.id.tv_coupon_list_item_sum);
        this.overlay = itemView.findViewById(R.id.v_coupon_list_item_overlay);
        this.validUntilFormatter = validUntilFormatter;
        // The visible indexes handed in at creation stay fixed for this holder's lifetime.
        this.highlighter = new CouponTextStyler(warningColor, firstVisibleIndex, lastVisibleIndex);
        this.imageLoader = imageLoader;

        // The whole row is clickable; onClick forwards to clickListener.
        itemView.setOnClickListener(this);
    }

    public void bind(final CouponListItemViewModel model) {
        name.setText(model.getName().get());

        // HTML descriptions are parsed in legacy mode; every other format is set as raw text.
        if (model.getDescriptionType() == TextFormat.HTML) {
            String description = model.getDescription().get();
            detail.setText(HtmlUtils.fromHtmlCompat(description, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            detail.setText(model.getDescription().get());
        }
        sum.setText(model.getPrice().get());

        specialBadge.setVisibility(model.getCouponType() == CouponKind.SPECIAL ? View.VISIBLE : View.GONE);

        // The styler must be refreshed before the note is rendered through it, otherwise the note
        // would use the previous row's text and highlight flags.
        highlighter.update(model.getUsabilityNote().get(), model.getUsabilityNoteHighlight1().get(), model.getUsabilityNoteHighlight2().get());
        note.setText(HtmlUtils.fromHtmlCompat(validUntilFormatter.toTagString(highlighter), HtmlCompat.FROM_HTML_MODE_LEGACY));
        imageLoader.loadProduct(model.getProductImageProvider().get(), ProductImageLoader.ImageSize.LIST_BROWSE, imageView);

        boolean showPrepaidNote;
        boolean showLockIcon;
        boolean isLockedCoupon;

        // null turns all three indicators off. ONLY_PREPAID shows only the prepaid note. LOCKED
        // shows the lock icon and dims the image to 0.6 alpha.
        CouponAvailability couponAvailability = model.getOverlayType().get();

        if (couponAvailability == null) {
            showPrepaidNote = false;
            showLockIcon = false;
            isLockedCoupon = false;
        } else {
            switch (couponAvailability) {
                case ONLY_PREPAID:
                    showPrepaidNote = true;
                    showLockIcon = false;
                    isLockedCoupon = false;
                    break;
                case LOCKED:
                    showPrepaidNote = false;
                    showLockIcon = true;
                    isLockedCoupon = true;
                    break;
                default:
                    // Any availability value other than the two handled here stops bind with an
                    // error.
                    throw new AssertionError("Should not be here.");
            }
        }

        prepaidNote.setVisibility(showPrepaidNote ? View.VISIBLE : View.GONE);
        lockIcon.setVisibility(showLockIcon ? View.VISIBLE : View.GONE);
        imageView.setAlpha(isLockedCoupon ? 0.6f : 1.0f);

        // The overlay covers only unselected coupons.
        if (model.getSelected()) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }

        // Stored last, so a recycled holder reports the item it was most recently bound to.
        this.itemModel = model;
    }

    private CouponListItemViewModel itemModel;
    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind, or with no listener set, are ignored.
        if (clickListener != null && itemModel != null) {
            clickListener.onItemClick(itemModel);
        }
    }

    @Override
    public String toString() {
        return "CouponListItemViewHolder{" +
                "m_itemData=" + itemModel +
                "} " + super.toString();
    }

    /**
     * The adapter implements this and forwards each call to its own listener.
     */
    public interface ItemClickListener {

        void onItemClick(CouponListItemViewModel item);

    }

}
