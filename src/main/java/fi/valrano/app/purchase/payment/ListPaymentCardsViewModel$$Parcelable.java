/*
 * Writes ListPaymentCardsViewModel to a Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance seen before is written only as its identity key. The
 * layout is an identity int, then the card count (-1 for a null list), each card through
 * PaymentCardItemModel$$Parcelable, then the empty, loading and addVisible booleans. readModel
 * must consume the fields in exactly this order. Each top-level write in writeToParcel, and each
 * read through CREATOR, starts with a fresh identity collection.
 */
package fi.valrano.app.purchase.payment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ListPaymentCardsViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.purchase.payment.ListPaymentCardsViewModel> {

  public static final Parcelable.Creator<fi.valrano.app.purchase.payment.ListPaymentCardsViewModel$$Parcelable> CREATOR = new Creator<fi.valrano.app.purchase.payment.ListPaymentCardsViewModel$$Parcelable>() {
    @Override
    public fi.valrano.app.purchase.payment.ListPaymentCardsViewModel$$Parcelable createFromParcel(
        android.os.Parcel parcel) {
      return new fi.valrano.app.purchase.payment.ListPaymentCardsViewModel$$Parcelable(
          readModel(parcel, new IdentityCollection()));
    }

    @Override
    public fi.valrano.app.purchase.payment.ListPaymentCardsViewModel$$Parcelable[] newArray(
        int size) {
      return new ListPaymentCardsViewModel$$Parcelable[size];
    }
  };
  public fi.valrano.app.purchase.payment.ListPaymentCardsViewModel model;

  public ListPaymentCardsViewModel$$Parcelable(
      fi.valrano.app.purchase.payment.ListPaymentCardsViewModel model) {
    this.model = model;
  }

  public static void writeModel(
      fi.valrano.app.purchase.payment.ListPaymentCardsViewModel model, Parcel parcel,
      int flags, IdentityCollection identityMap) {
    // getKey returns -1 for a model not yet written; a known model is written as its key alone.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the model and returns its new key. The key is written first so the reader
      // can store the rebuilt instance under it.
      parcel.writeInt(identityMap.put(model));
      if (model.getCards() == null) {
        // -1 marks a null list, kept apart from an empty list, which writes 0.
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(model.getCards().size());
        for (fi.valrano.app.purchase.payment.PaymentCardItemModel paymentCardItemModel : model
            .getCards()) {
          PaymentCardItemModel$$Parcelable
              .writeModelToParcel(paymentCardItemModel, parcel, flags,
                  identityMap);
        }
      }
      // These three must stay in constructor order (empty, loading, addVisible), because readModel
      // passes its reads straight to the constructor.
      parcel.writeParcelable(model.getEmpty(), flags);
      parcel.writeParcelable(model.getLoading(), flags);
      parcel.writeParcelable(model.getAddVisible(), flags);
    }
  }

  public static ListPaymentCardsViewModel readModel(
      android.os.Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is reserved but has no instance yet means the model refers back to itself while
      // still being built, so reading stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (fi.valrano.app.purchase.payment.ListPaymentCardsViewModel) identityMap
          .get(identity);
    }
    // The slot is reserved before the nested cards are read, so a card that refers back to this
    // model is caught as a loop.
    int reservation = identityMap.reserve();
    ObservableArrayList<fi.valrano.app.purchase.payment.PaymentCardItemModel> cards;
    int count = parcel.readInt();
    // Any negative count rebuilds the list as null, matching the -1 written for a null list.
    if (count < 0) {
      cards = null;
    } else {
      cards = new ObservableArrayList<>();
      for (int i = 0; i < count; i++) {
        fi.valrano.app.purchase.payment.PaymentCardItemModel paymentCardItemModel = PaymentCardItemModel$$Parcelable
            .readFromParcel(parcel, identityMap);
        cards.add(paymentCardItemModel);
      }
    }
    // Argument evaluation is left to right, so the three readParcelable calls consume empty,
    // loading and addVisible in the order they were written.
    ListPaymentCardsViewModel model = new fi.valrano.app.purchase.payment.ListPaymentCardsViewModel(
        cards,
        (ObservableBoolean) parcel.readParcelable(ListPaymentCardsViewModel$$Parcelable.class.getClassLoader()),
        (ObservableBoolean) parcel.readParcelable(ListPaymentCardsViewModel$$Parcelable.class.getClassLoader()),
        (ObservableBoolean) parcel.readParcelable(ListPaymentCardsViewModel$$Parcelable.class.getClassLoader()));
    // The finished model is stored under both the reserved slot and the written key, so later
    // references to either resolve to this instance.
    identityMap.put(reservation, model);
    identityMap.put(identity, model);
    return model;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    writeModel(model, parcel, flags, new IdentityCollection());
  }

  @Override
  public fi.valrano.app.purchase.payment.ListPaymentCardsViewModel getParcel() {
    return model;
  }
}
