/*
 * Holds the list's fixed header row at position 0 (view type 0), inflated from
 * view_coupon_list_head without attaching it to the parent; nothing is ever bound into it, and
 * toString adds no fields of its own.
 */
package fi.valrano.app.coupons;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;

public class CouponListHeaderViewHolder extends RecyclerView.ViewHolder {

    CouponListHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.view_coupon_list_head, parent, false));
    }

    //- Implements / overrides --------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        return "CouponListHeaderViewHolder{" +
                "} " + super.toString();
    }
}
