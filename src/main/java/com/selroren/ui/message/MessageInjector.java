package com.selroren.ui.message;

/**
 * Sets a MessageActivity's presenter field directly to the given presenter.
 */
public final class MessageInjector {

  public static void inject(final MessageActivity activity, final ChatPresenter presenter) {
    activity.presenter = presenter;
  }
}
