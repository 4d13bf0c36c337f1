/*
 * Sets the fragment's package-private preferences field directly, for injection code outside the
 * fragment to call.
 */
package com.selroren.ui.account;

import com.selroren.app.Preferences;

public final class ProfileFragmentInjector {
  public static void injectPreferences(ProfileFragment target, Preferences preferences) {
    target.preferences = preferences;
  }
}
