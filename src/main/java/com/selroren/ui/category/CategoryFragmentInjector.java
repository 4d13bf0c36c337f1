/*
 * Assigns the given CategoryPresenter to the fragment's package-visible presenter field.
 */
package com.selroren.ui.category;

public final class CategoryFragmentInjector {
  public static void injectPresenter(CategoryFragment instance, CategoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
