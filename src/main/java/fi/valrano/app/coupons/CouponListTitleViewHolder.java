/*
 * Holds a static title row (view type 7 in the adapter), inflated from view_coupon_list_title
 * without attaching it to the parent; nothing is bound into it, and toString adds no fields of its
 * own.
 */
package fi.valrano.app.coupons;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;

public class CouponListTitleViewHolder extends RecyclerView.ViewHolder {

    CouponListTitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.view_coupon_list_title, parent, false));
    }

    //- Implements / overrides --------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        return "CouponListTitleViewHolder{" +
                "} " + super.toString();
    }
}
