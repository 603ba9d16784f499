/*
 * Abstract binding for a message media attachment, exposing the root layout, a media3 PlayerView
 * and an auto-hiding caption view. The attachment view model lives in mViewModel; getViewModel
 * reads it back, and the abstract setViewModel is where a subclass stores it and refreshes the
 * views.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageMediaAttachmentViewModel;

public abstract class AbstractMessageMediaAttachmentBinding extends ViewDataBinding {
  public final  androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final  androidx.media3.ui.PlayerView playerView;
  public final  fi.valrano.app.ui.view.AutoHideableTextView captionText;
  public MessageMediaAttachmentViewModel mViewModel;
  public AbstractMessageMediaAttachmentBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ,  androidx.media3.ui.PlayerView playerView
    ,  fi.valrano.app.ui.view.AutoHideableTextView captionText
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.rootLayout = rootLayout;
    this.playerView = playerView;
    this.captionText = captionText;
  }
  /**
   * Returns null until a view model has been assigned.
   */
  public MessageMediaAttachmentViewModel getViewModel() {
    return mViewModel;
  }
  public abstract void setViewModel( MessageMediaAttachmentViewModel viewModel);
}
