/*
 * Builds a plain-text ACTION_SEND intent that describes a purchase code's order for sharing.
 * createShareIntent gathers fields from the order details and returns null if required ones are
 * missing. Otherwise it passes them to buildShareMessage, which picks the paid or unpaid message
 * template.
 */
package fi.valrano.app.util2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.buildorder.PurchaseCodeBase;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.orderdisplay.OrderInfo;
import fi.valrano.app.purchase.pickup.PickupTimeModel;
import fi.valrano.app.selection2.DeliveryTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ShareIntents
{
    public static final Logger LOG = LoggerFactory.getLogger(ShareIntents.class.getSimpleName());

    public static String buildShareMessage(Context context, boolean prepaid, String encodedCode, String name, String phone, String couponCode,
                                            PickupTimeModel pickupTimeModel, MonetaryAmount total,
                                            String pickupExtraInfo)
    {
        // Note, the paid and unpaid string resources take their last two parameters in different order.
        if (prepaid)
        {
            // Paid orders get the formatted pickup time as the fifth argument and the extra info
            // last; the total is not included.
            return context.getString(R.string.purchase_code_share_message_paid, encodedCode, name, phone, couponCode,
                new DeliveryTimeFormatter(context).formatPickupTime(
                    context.getResources(), pickupTimeModel, prepaid, false),
                pickupExtraInfo);
        }
        // Unpaid orders omit the pickup time and end with the extra info followed by the formatted
        // total.
        return context.getString(R.string.purchase_code_share_message_unpaid, encodedCode, name, phone, couponCode,
            pickupExtraInfo, total.format());
    }

    public static Intent createShareIntent(PurchaseCodeBase purchaseCode, Context context)
    {
        OrderInfo orderInfo = purchaseCode.getOrderDetails();
        // Without order details nothing can be shared; Assert.fail reports it and null goes back
        // to the caller.
        if (orderInfo == null)
        {
            Assert.fail("No order details found!");
            return null;
        }

        boolean prepaid = orderInfo.getPrepaid();
        String encodedCode = purchaseCode.getEncodedCode();
        String name = orderInfo.getCustomerName();
        // Phone and coupon are optional and become empty strings, so the formatted template never
        // shows 'null' for them.
        String phoneNumber = NullSafe.nullToEmptyString(orderInfo.getPhone());
        String couponCode = NullSafe.nullToEmptyString(orderInfo.getCouponCode());
        PickupTimeModel pickupTime = orderInfo.getPickupTime();
        MonetaryAmount pickupOrderTotal = orderInfo.getTotal();
        String pickupExtraInfo = purchaseCode.getExtraInfo();

        // Name, pickup time, a total that formats to a non-empty string, and extra info are
        // required; encodedCode is not checked. The total is checked even for prepaid orders,
        // whose message does not use it.
        if (TextUtils.isEmpty(name) || pickupTime == null || pickupOrderTotal == null ||
            TextUtils.isEmpty(pickupOrderTotal.format()) || TextUtils.isEmpty(pickupExtraInfo))
        {
            LOG.error("Failed to create intent due to missing information");
            // Callers must handle null, which is also returned on the missing-details path.
            return null;
        }

        String msg = buildShareMessage(context, prepaid, encodedCode, name, phoneNumber, couponCode,
            pickupTime, pickupOrderTotal, pickupExtraInfo);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        // The text/plain type lets any app that accepts shared text receive the message; the
        // intent is not wrapped in a chooser here.
        intent.setType("text/plain");

        return intent;
    }
}
