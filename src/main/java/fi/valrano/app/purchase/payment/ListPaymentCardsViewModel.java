/*
 * Holds the observable state of the payment card list: the card items, an empty flag, a loading
 * flag and an add-button visibility flag. The all-arguments constructor is the one the parcel
 * reader uses; the no-argument one starts with an empty list and false flags.
 */
package fi.valrano.app.purchase.payment;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.parceler.Parcel;

@AllArgsConstructor
@Getter
@Parcel
public class ListPaymentCardsViewModel
{
  public final ObservableArrayList<PaymentCardItemModel> cards;
  public final ObservableBoolean empty;
  public final ObservableBoolean loading;
  public final ObservableBoolean addVisible;

  public ListPaymentCardsViewModel()
  {
    cards = new ObservableArrayList<>();
    empty = new ObservableBoolean();
    loading = new ObservableBoolean();
    addVisible = new ObservableBoolean();
  }
}
