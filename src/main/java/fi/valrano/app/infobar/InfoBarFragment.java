/*
 * Base fragment that drives a bottom-sheet info bar listing the items of an order.
 * initSelectedProducts must run before onViewCreated, which otherwise fails an assertion; it
 * connects the view model's observable item list to the adapter that onCreateView creates and to
 * the RecyclerView. After the first layout pass, setInfoBarVisible sets the sheet's peek height
 * from the header and then collapses or hides the sheet. From then on, the sheet callback keeps
 * the content view's bottom margin in step with the sheet and applies visibility changes that were
 * postponed while the sheet was settling. Subclasses supply the sheet view, the content view and
 * injection.
 */
package fi.valrano.app.infobar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.buildorder.BaseOrderScreen;
import fi.valrano.app.buildorder.InfoBarProvider;
import fi.valrano.app.databinding.PurchaseInfoBarBinding;
import fi.valrano.app.decoration.PositionRangeDividerDecoration;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.domain.model.order.FavouriteOrder;
import fi.valrano.app.favourite2.CreateFavouriteOrderDialog;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.util2.Assert;

public abstract class InfoBarFragment<ControllerType extends BaseOrderScreen> extends BaseScreenFragment<ControllerType> implements InfoBarListener {

  /**
   * Image loader for row thumbnails. It must be set, for example through
   * InfoBarFragmentHelper.setSettings, before onCreateView hands it to the adapter.
   */
  public ProductImageLoader settings;
  public InfoBarAdapter adapter;
  public RecyclerView recyclerView;
  /**
   * Last height that updateHeight applied to the sheet. The value -1 matches no real height, so
   * the next updateHeight always writes one.
   */
  public int bottomSheetHeight = -1;
  /**
   * Visibility requested in initSelectedProducts; onViewCreated applies it after the first layout
   * pass.
   */
  public boolean showOnInit;
  /**
   * Visibility requested while the sheet was settling, or null when none is pending. A later
   * request overwrites an earlier one, and onStateChanged applies and clears it once the sheet
   * rests.
   */
  public Boolean pendingVisible;
  /**
   * Set by initSelectedProducts and never reset in this class; onViewCreated asserts on it.
   */
  public boolean initialized;

  public PurchaseInfoBarBinding infoBarBinding;

  public final String tag = getClass().getSimpleName();

  public CreateOrderUseCase orderSource;

  /**
   * Registered in onViewCreated and removed in onDestroyView, so it only reacts while a view
   * exists.
   */
  public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      InfoBarFragment.this.onStateChanged(newState);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      updateSlideOffset(slideOffset);
    }

  };

  /**
   * Returns null when there is no sheet view, or when BottomSheetBehavior.from throws because the
   * view is not a CoordinatorLayout child carrying a BottomSheetBehavior.
   */
  @Nullable
  public final BottomSheetBehavior getBottomSheetBehavior() {
    BottomSheetBehavior bsv;
    try {
      View bottomSheetView = getBottomSheetView();
      bsv = bottomSheetView != null ? BottomSheetBehavior.from(bottomSheetView) : null;
    } catch (IllegalArgumentException e) {
      logger.error("Bottom sheet not found", e);
      return null;
    }
    return bsv;
  }

  public abstract void injectComponent(ApplicationDependencies component);

  public ProductImageLoader getSettings() {
    return settings;
  }

  /**
   * A missing behavior reports STATE_HIDDEN, so callers that act only on expanded treat a missing
   * sheet as closed.
   */
  public final int getBottomSheetState() {
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    return bsv != null ? bsv.getState() : BottomSheetBehavior.STATE_HIDDEN;
  }

  /**
   * A null binding leaves initialized false, so onViewCreated will fail its assertion. The adapter
   * must already exist, which is why onCreateView creates it first.
   */
  public void initSelectedProducts(PurchaseInfoBarBinding infoBarBinding, boolean showOnInit) {
    if (infoBarBinding == null) {
      return;
    }
    this.infoBarBinding = infoBarBinding;
    this.showOnInit = showOnInit;

    logger.trace("Initializing selected products in InfoBar.");

    androidx.databinding.ObservableArrayList itemList = getInfoBarViewModel().getChangeRegistry();
    adapter.setObservableList(itemList);

    RecyclerView lv = infoBarBinding.infoBarList;
    recyclerView = lv;
    lv.setAdapter(adapter);
    lv.addItemDecoration(new PositionRangeDividerDecoration(lv).setRange(1, -1));
    initialized = true;
  }


  @Nullable
  public abstract View getBottomSheetView();

  public void onClick(View view) {
    requestState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  /**
   * The slide offset runs from -1 (hidden) to 0 (collapsed), and above 0 toward expanded. For
   * example, with a peek height of 200, an offset of -0.25 gives 200 - 0.25 * 200 = 150; an offset
   * of -1 gives 0; any offset of 0 or more keeps the full 200.
   */
  public final void updateSlideOffset(float offset) {
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    if (bsv == null) return;

    int bottomMargin;

    int peekHeight = bsv.getPeekHeight();

    // Between collapsed (0) and hidden (-1) the content margin shrinks along with the sheet
    if (offset < -1) {
      bottomMargin = 0;
    } else if (offset < 0) {
      float visibleFraction = -offset;
      bottomMargin = (int)((float)peekHeight - visibleFraction * peekHeight);
    } else {
      bottomMargin = peekHeight;
    }

    setBottomMargin(bottomMargin);
  }


  /**
   * Pending visibility is replayed only in resting states. The trailing-icon flag is true only
   * while expanded. Dragging recomputes the height cap, so the sheet can grow up to three quarters
   * of its parent.
   */
  public final void onStateChanged(int newState) {
    if (newState == BottomSheetBehavior.STATE_EXPANDED ||
        newState == BottomSheetBehavior.STATE_COLLAPSED ||
        newState == BottomSheetBehavior.STATE_HIDDEN) {
      // Apply a visibility change that was postponed while settling
      if (pendingVisible != null) {
        setInfoBarVisible(pendingVisible);
        pendingVisible = null;
      }
    }

    if (newState == BottomSheetBehavior.STATE_EXPANDED)
      getAppController().trackUserEvent(AnalyticsEventSink.UserEvent.INFO_BAR_OPENED);

    getInfoBarViewModel().getTrailingIcon().set(newState == BottomSheetBehavior.STATE_EXPANDED);
    if (newState == BottomSheetBehavior.STATE_DRAGGING)
      updateHeight();
  }

  public final PurchaseInfoBarViewModel getInfoBarViewModel() {
    // The controller's view model must implement InfoBarProvider; otherwise the cast throws
    // ClassCastException.
    return ((InfoBarProvider) getController2().getViewModel()).getInfoBarModel();
  }


  public final void setBottomSheetState(int state) {
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    if (bsv == null) return;

    int currentState = bsv.getState();
    // The sheet is hideable only when hiding is the target, so a collapsed or expanded sheet
    // cannot be dragged away.
    bsv.setHideable(state == BottomSheetBehavior.STATE_HIDDEN);
    // Setting the current state again fires no state change, so the margin is applied directly.
    // That margin is the peek height when collapsed and 0 for any other state.
    if (currentState == state) {
      int bottomMargin = 0;
      if (currentState == BottomSheetBehavior.STATE_COLLAPSED) {
        bottomMargin = bsv.getPeekHeight();
      }
      setBottomMargin(bottomMargin);
    } else {
      bsv.setState(state);
    }
  }

  /**
   * Refuses to move the sheet out of hidden, and a missing behavior counts as hidden. Revealing
   * the sheet goes through setInfoBarVisible, which calls setBottomSheetState directly.
   */
  public final void requestState(int state) {
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    if (bsv != null && bsv.getState() != BottomSheetBehavior.STATE_HIDDEN)
      setBottomSheetState(state);
    else
      logger.warn("Trying to set bottom sheet to {} in hidden state", state);
  }

  /**
   * Negative values are ignored. The content view's layout params must be MarginLayoutParams, or
   * the cast throws.
   */
  public void setBottomMargin(int bottomMargin) {
    View content = getContentView();
    if (content != null && bottomMargin >= 0) {
      ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)content.getLayoutParams();
      margins.bottomMargin = bottomMargin;
      content.setLayoutParams(margins);
    }
  }

  // The peek height of the sheet is the height of the info bar header.
  public boolean setInfoBarVisible(boolean visible) {
    // Returns true only when the change is applied. It returns false when the behavior, binding or
    // sheet view is missing, or when the change is postponed.
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    View sheetView = getBottomSheetView();

    if (bsv == null || infoBarBinding == null || sheetView == null) {
      logger.warn("Cannot set InfoBar visibility to {}. bottomSheetBehavior: {}, infoBarBinding: {}, infoBarView: {}",
        visible, bsv, infoBarBinding, sheetView);
      return false;
    }

    int curState = bsv.getState();
    // While the sheet is settling, the request is stored, and onStateChanged replays it once the
    // sheet reaches expanded, collapsed or hidden.
    if (curState == BottomSheetBehavior.STATE_SETTLING) {
      pendingVisible = Boolean.valueOf(visible);
      logger.trace("Settling: postpone set visibility to {}", visible ? "visible" : "hidden");
      return false;
    }

    if (!visible) {
      setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
    }
    else {
      // The header must already be measured, which is why onViewCreated defers the first call to a
      // global layout listener.
      int anchor = infoBarBinding.container.getHeight();
      Assert.checkFormatted(anchor != 0, "%s: Info bar header not yet laid out.", tag);
      bsv.setPeekHeight(anchor);
      setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    logger.trace("{}: InfoBar set from {} to {} state", tag, curState, visible ? "visible" : "hidden");
    return true;
  }

  public void collapseIfExpanded() {
    if (getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED)
      setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  @CallSuper
  @Override
  public void collapse() {
    if (getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED)
      requestState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  public void bindView(View view) {
    requestState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  /**
   * Only the expanded and collapsed states switch; dragging or settling falls through the switch
   * and does nothing. The height cap is refreshed before expanding so the expanded sheet stays
   * within three quarters of its parent.
   */
  @Override
  public void toggle() {
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    if (bsv == null)
      return;

    int curState = bsv.getState();
    Assert.check(curState != BottomSheetBehavior.STATE_HIDDEN);
    switch (curState) {
      case BottomSheetBehavior.STATE_EXPANDED: {
        logger.trace("{}: Collapsing bottom sheet", this.getClass().getSimpleName());
        requestState(BottomSheetBehavior.STATE_COLLAPSED);
        break;
      }
      case BottomSheetBehavior.STATE_COLLAPSED: {
        logger.trace("{}: Expanding bottom sheet", this.getClass().getSimpleName());
        updateHeight();
        requestState(BottomSheetBehavior.STATE_EXPANDED);
        break;
      }
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The context must implement ApplicationDependencies.Factory, or the cast throws.
    ApplicationDependencies dependencies = ((ApplicationDependencies.Factory)context).create();
    injectComponent(dependencies);

    // used in showFavouriteOrder
    orderSource = dependencies.createOrderUseCase();
  }


  @Override
  public void onItemAdded(InfoBarProductItemViewModel itemViewModel) {

  }

  @Override
  public boolean isItemRemovable(InfoBarProductItemViewModel itemViewModel) {
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The adapter is built before super.onCreateView, so it exists for any initSelectedProducts
    // call made during view creation; settings must already be set at this point.
    adapter = new InfoBarAdapter(inflater, settings, this);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @CallSuper
  @Override
  public void onDestroyView() {
    // Unhooks the callback before the view goes away, so sheet events no longer reach this
    // fragment.
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    if (bsv != null) {
      bsv.removeBottomSheetCallback(bottomSheetCallback);
    }
    // Allow GC
    infoBarBinding = null;
    if (recyclerView != null) {
      // Detaching the adapter lets the RecyclerView release its row views.
      recyclerView.setAdapter(null);
      recyclerView = null;
    }
    super.onDestroyView();
  }

  @CallSuper
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (!initialized) {
      Assert.fail("InfoBar has not been initialized!");
      return;
    }

    // Forces updateHeight to write a height for the new view even if the parent's size is
    // unchanged.
    bottomSheetHeight = -1; // force update

    BottomSheetBehavior bsv = getBottomSheetBehavior();
    if (bsv != null) {
      bsv.addBottomSheetCallback(bottomSheetCallback);
    }

    // The listener removes itself on its first global layout, when the header has a height, so it
    // runs once per view. initialVisible captures showOnInit at registration.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      final boolean initialVisible = showOnInit;
      @Override
      public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Apply the visibility requested when the info bar was initialized
        setInfoBarVisible(initialVisible);
      }
    });
  }


  @Override
  public void showFavouriteOrder() {
    // The dialog is shown only while the fragment is resumed, and only when the order has product
    // values.
    if (!isResumed()) return;

    FavouriteOrder ns = new FavouriteOrder(orderSource);
    if (!ns.getProductValues().isEmpty())
      CreateFavouriteOrderDialog.show(ns, getParentFragmentManager());
  }


  @Override
  public boolean handleBack() {
    BottomSheetBehavior bsv = getBottomSheetBehavior();
    // Back first collapses an expanded sheet and is consumed; in any other state, back goes to the
    // superclass.
    if (bsv != null && bsv.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
      return true;
    }
    return super.handleBack();
  }


  @Nullable
  public abstract View getContentView();


  /**
   * For example, a parent 1600 pixels tall caps the sheet at 1200. A height of 0 means the parent
   * is not laid out yet, so the assertion fires and nothing is written.
   */
  public final void updateHeight() {
    View sheetView = getBottomSheetView();
    if (sheetView == null)
      return;

    // Limit the sheet height to a fraction of its parent's height

    ViewGroup.LayoutParams layout = sheetView.getLayoutParams();
    // The layout params are rewritten only when the height changes, which avoids a new layout
    // request on every drag.
    int height = getMaxInfoBarHeight();
    Assert.checkFormatted(height != 0, "%s: Bottom sheet parent height is 0. Layout not yet performed?", tag);
    if (height != 0 && height != bottomSheetHeight) {
      bottomSheetHeight = height;
      layout.height = bottomSheetHeight;
      sheetView.setLayoutParams(layout);
    }
  }

  /**
   * Multiplying before dividing keeps integer precision: 1601 * 3 / 4 = 4803 / 4 = 1200. A parent
   * that is not a CoordinatorLayout yields 0.
   */
  public final int getMaxInfoBarHeight() {
    int height = 0;
    View current = getBottomSheetView();
    ViewParent parent = current != null ? current.getParent() : null;
    if (parent instanceof CoordinatorLayout) {
      int fractionOfHeight = 3; // 3/4
      height = ((CoordinatorLayout)parent).getHeight() * fractionOfHeight / 4;
    } else {
      logger.error("Invalid parent type for infoBar view.");
    }
    return height;
  }

}
