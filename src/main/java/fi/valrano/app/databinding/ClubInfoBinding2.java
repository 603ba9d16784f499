/*
 * Keeps typed references to the views of a club info screen: a progress bar, two position
 * indicators with their descriptions, and five text views. It declares setters for three bound
 * variables, which concrete subclasses implement: a ClubInfoViewModel, a ClubInfoFragment as info
 * handler and a SessionViewModel as state handler.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.club.ClubInfoViewModel;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.session.SessionViewModel;
import fi.valrano.app.ui.view.ProgressPositionDescription;
import fi.valrano.app.ui.view.ProgressPositionIndicator;

public abstract class ClubInfoBinding2 extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final ProgressPositionDescription firstDescription;

  public final ProgressPositionDescription secondDescription;

  public final ProgressPositionIndicator firstIndicator;

  public final ProgressPositionIndicator secondIndicator;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView totalView;

  public final TextView footerView;

  public final TextView noteView;

  /**
   * The constructor never assigns the three variable fields, so each stays null until something
   * outside this class sets it.
   */
  public ClubInfoViewModel mViewModel;

  public ClubInfoFragment mInfoHandler;

  public SessionViewModel mStateHandler;

  /**
   * The first three arguments go to ViewDataBinding unchanged, and the ten views are stored in
   * parameter order, so a caller has to pass them in exactly this order.
   */
  public ClubInfoBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ProgressPositionDescription firstDescription,
      ProgressPositionDescription secondDescription, ProgressPositionIndicator firstIndicator,
      ProgressPositionIndicator secondIndicator, TextView titleView, TextView subtitleView,
      TextView totalView, TextView footerView, TextView noteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.firstIndicator = firstIndicator;
    this.secondIndicator = secondIndicator;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.totalView = totalView;
    this.footerView = footerView;
    this.noteView = noteView;
  }

  public abstract void setViewModel(ClubInfoViewModel viewModel);

  public abstract void setInfoHandler(ClubInfoFragment infoHandler);

  public abstract void setStateHandler(SessionViewModel stateHandler);
}
