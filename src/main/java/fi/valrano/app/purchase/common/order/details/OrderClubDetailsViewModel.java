/*
 * Holds the observable club-membership values for an order details view and offers helpers that
 * turn plain strings into an accessibility description, a formatted level line and a visibility
 * value. The five fields are final and public. The no-argument constructor fills them with empty
 * observables, while the five-argument constructor, called by the Parcelable wrapper's readModel,
 * takes whatever it is given, including null.
 */
package fi.valrano.app.purchase.common.order.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableBoolean;

import fi.valrano.app.R;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OrderClubDetailsViewModel {
    public final ObservableBoolean clubInfo;
    public final ObservableField clubLevel;
    public final ObservableField accountBalance;
    public final ObservableField cardNumber;
    public final ObservableField bonusText;

    public OrderClubDetailsViewModel() {
        this.clubInfo = new ObservableBoolean();
        this.clubLevel = new ObservableField();
        this.accountBalance = new ObservableField();
        this.cardNumber = new ObservableField();
        this.bonusText = new ObservableField();
    }

    /**
     * Builds the description from the arguments only, not from the fields; each non-null value is
     * added, the last three through their string resources, and the pieces are joined with ", ".
     * For example, fullName "A" and accountBalance "5" with the rest null give "A", then ", ",
     * then the balance resource text filled with "5"; all four null give an empty string.
     */
    public String buildDescription(
            final Context context,
            final String fullName,
            final String clubLevel,
            final String accountBalance,
            final String cardNumber) {
        final List<String> parts = new ArrayList<>();
        if (fullName != null) {
            parts.add(fullName);
        }
        if (clubLevel != null) {
            parts.add(context.getString(R.string.generic_bonusClubLevel_contentDescription, clubLevel));
        }
        if (accountBalance != null) {
            parts.add(context.getString(R.string.generic_bonusAccountBalance_contentDescription, accountBalance));
        }
        if (cardNumber != null) {
            parts.add(context.getString(R.string.generic_bonusCardNumber_contentDescription, cardNumber));
        }
        return TextUtils.join(", ", parts);
    }

    public String formatLevel(final Context context, final String title, final String level) {
        return context.getString(R.string.club_view_levelFormat, title, level);
    }

    /**
     * Returns View.INVISIBLE only when the formatted level string is empty, which depends on the
     * resource format as well as on title and level; otherwise it returns View.VISIBLE.
     */
    public Integer visibilityFor(final Context context,final String title, final String level) {
        return TextUtils.isEmpty(formatLevel(context, title, level)) ? View.INVISIBLE : View.VISIBLE;
    }

    public ObservableField getClubLevel() {
        return clubLevel;
    }

    public ObservableField getBonusText() {
        return bonusText;
    }

    public ObservableField getAccountBalance() {
        return accountBalance;
    }

    public ObservableField getCardNumber() {
        return cardNumber;
    }

    public ObservableBoolean getClubInfo() {
        return clubInfo;
    }

    public OrderClubDetailsViewModel(ObservableBoolean clubInfo, ObservableField clubLevel, ObservableField accountBalance, ObservableField cardNumber, ObservableField bonusText) {
        this.clubInfo = clubInfo;
        this.clubLevel = clubLevel;
        this.accountBalance = accountBalance;
        this.cardNumber = cardNumber;
        this.bonusText = bonusText;
    }
}
