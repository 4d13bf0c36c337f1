/*
 * Lets Dagger obtain a ChatPresenter through AppModule.provideMessagePresenter; get() forwards to
 * provideMessage, so every request reaches the module anew.
 */
package com.selroren.di;

import com.selroren.ui.message.ChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageFactory implements Factory<ChatPresenter> {
  private final AppModule module;

  public MessageFactory(AppModule module) {
    this.module = module;
  }

  public static MessageFactory create(AppModule module) {
    return new MessageFactory(module);
  }

  /**
   * A null from the module turns into a NullPointerException with the quoted message rather than
   * being handed to the caller.
   */
  public ChatPresenter provideMessage() {
    return Preconditions.checkNotNull(module.provideMessagePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChatPresenter get() {
    return provideMessage();
  }
}
