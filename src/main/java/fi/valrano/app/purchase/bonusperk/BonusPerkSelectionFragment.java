/*
 * Shows the bonus perk step of an order as a list of group headings and perk rows. The rows come
 * from the presenter's view model. onCreateView inflates a shared purchase list layout and binds
 * the header model, summary model and click listener. It also hands the view model's observable
 * perk list to an adapter that follows changes to it. bindView asks the presenter to fill default
 * choices, and a click asks the presenter to confirm exit. onDestroyView stops the adapter
 * observing and drops the binding, so the view getters return null until the next onCreateView.
 */
package fi.valrano.app.purchase.bonusperk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.buildorder.PurchaseScreenBinding;
import fi.valrano.app.buildorder.ViewBinder;
import fi.valrano.app.databinding.AbstractBonusPerkItemBinding;
import fi.valrano.app.databinding.BuildOrderBinding;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.infobar.InfoBarFragment;
import fi.valrano.app.listbinding.BindableItem;
import fi.valrano.app.listbinding.EnumListAdapter;
import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.perks.PerkIdentity;
import fi.valrano.app.util2.Assert;

public class BonusPerkSelectionFragment extends InfoBarFragment<BonusPerkSelectionPresenter>
    implements ViewBinder {

  public BonusPerkSelectionPresenter presenter;
  public BonusPerkAdapter adapter;
  public BuildOrderBinding binding;

  @Override
  public View getContentView() {
    return binding != null ? binding.headerLayout : null;
  }

  @Override
  public View getBottomSheetView() {
    return binding != null ? binding.footerLayout : null;
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    // Clicks bound through binding.setListener(this) end here, so after the base handling every
    // such click asks the presenter to confirm leaving the step.
    getController2().confirmExit();
  }

  @Override
  public void injectComponent(ApplicationDependencies dependencies) {
    dependencies.injectBonusPerk(this);
  }

  @Override
  public BonusPerkSelectionPresenter getController2() {
    return presenter;
  }

  @Override
  public String getTitle() {
    return ScreenName.PURCHASE_SELECT_BONUS_PERKS.getDescription();
  }

  @Override
  public void bindView(View view) {
    super.bindView(view);
    // Runs after the base binding. The presenter asserts that its perk response is already loaded
    // and fills empty group slots with their no-product option.
    presenter.applyDefaultSelections();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_common_list, container, false);
    binding.setHeaderModel((PurchaseScreenBinding) getController2().getViewModel());
    binding.setSummaryModel(this);
    binding.setListener(this);
    binding.setTitle(getString(R.string.purchase_bonusperk_selection_title));

    // The adapter watches the presenter's observable row list, so changes the presenter makes to
    // that list show up as row changes. getSettings() is passed as the image loader.
    adapter = new BonusPerkAdapter(((BonusPerkSelectionViewModel) presenter.getViewModel()).getSelectedPerk(),
        inflater, getSettings());
    binding.itemList.setAdapter(adapter);

    // Applies the bound models now so the layout is filled before the toolbar is set up.
    binding.executePendingBindings();
    initSelectedProducts(binding.toolbar, true);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Must run before the adapter is dropped, or the view model's list would still hold an
    // observer tied to the destroyed view.
    adapter.unobserveItems();
    adapter = null;
    binding = null;
    super.onDestroyView();
  }

  public static class BonusPerkAdapter extends EnumListAdapter {
    public final ProductImageLoader imageLoader;

    public BonusPerkAdapter(ObservableList owner, LayoutInflater inflater, ProductImageLoader imageLoader) {
      super(owner, inflater);
      this.imageLoader = imageLoader;
      observeItems(owner);
    }

    @Override
    public ViewDataBinding createBinding(Object key, ViewGroup parent, LayoutInflater inflater) {
      return inflateLayout((ListRowType) key, parent, inflater);
    }

    @Override
    public void bindItem(ViewDataBinding binding, BindableItem item) {
      bindItemRow(binding, (PerkIdentity) item);
    }

    public ViewDataBinding inflateLayout(ListRowType key, ViewGroup parent, LayoutInflater inflater) {
      int id;

      switch (key) {
        case HEADER:
          id = R.layout.view_bonus_perk_group;
          break;
        case ITEM:
          id = R.layout.view_bonus_perk_item;
          break;
        default:
          // Only HEADER and ITEM rows have layouts; any other row type stops here.
          throw new AssertionError("Should not be here.");
      }

      return DataBindingUtil.inflate(inflater, id, parent, false);
    }

    public void bindItemRow(ViewDataBinding binding, PerkIdentity item) {
      // The base binding runs first; only ITEM rows then get a perk icon.
      super.bindItem(binding, item);

      if (item.getType() == ListRowType.ITEM) {
        AbstractBonusPerkItemBinding itemBinding = (AbstractBonusPerkItemBinding) binding;
        BonusPerkItemViewModel perk = (BonusPerkItemViewModel) item;

        BonusPerkItemViewModel.PerkType type = perk.getPerkType();

        // Clears whatever the recycled row showed or was still loading before the new icon is
        // chosen.
        imageLoader.clear(itemBinding.perkIcon);
        switch (type) {
          case NO_PRODUCT:
            // do not load any image, we have a default one
            break;
          case PRODUCT:
            // PRODUCT and S_BONUS rows return with their own image. NO_PRODUCT, and an unknown
            // type after the debug crash check, fall through to the no-product drawable below.
            imageLoader.loadProduct(perk, ProductImageLoader.ImageSize.LIST_BUY, itemBinding.perkIcon);
            return;
          case S_BONUS:
            itemBinding.perkIcon.setImageResource(R.drawable.hes_icon_s_bonus_perk);
            return;
          default:
            Assert.crashOnDebug();
        }

        itemBinding.perkIcon.setImageResource(R.drawable.hes_icon_no_bonus_product);
      }
    }
  }
}
