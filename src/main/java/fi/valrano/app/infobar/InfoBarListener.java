/*
 * Callbacks from info bar rows to the fragment: removal checks, additions, collapse, toggle and
 * favourites.
 */
package fi.valrano.app.infobar;

public interface InfoBarListener {
  boolean isItemRemovable(InfoBarProductItemViewModel item);
  void onItemAdded(InfoBarProductItemViewModel item);
  void collapse();
  void toggle();
  void showFavouriteOrder();
}
