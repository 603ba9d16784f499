/*
 * Abstract binding for the payment card list screen, exposing the RecyclerView of cards and the
 * empty-state text and holding the list view model and the fragment that acts as presenter. Both
 * variables are supplied through abstract setters that a concrete subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.cards.ListPaymentMethodsFragment;
import fi.valrano.app.purchase.payment.ListPaymentCardsViewModel;

public abstract class AbstractListPaymentCardsBinding extends ViewDataBinding {
  public final  androidx.recyclerview.widget.RecyclerView cardList;
  public final  android.widget.TextView emptyText;
  public ListPaymentCardsViewModel viewModel;
  public ListPaymentMethodsFragment presenter;
  public AbstractListPaymentCardsBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  androidx.recyclerview.widget.RecyclerView cardList
    ,  android.widget.TextView emptyText
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.cardList = cardList;
    this.emptyText = emptyText;
  }
  public abstract void setViewModel( ListPaymentCardsViewModel viewModel);
  public abstract void setPresenter( ListPaymentMethodsFragment presenter);
}
