/*
 * Common base for activities: each gets a Preferences handle, the app-wide component, a snackbar
 * helper and empty login/logout hooks for subclasses to override.
 */
package com.selroren.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.di.AppComponent;

/** Base of the app's screens. */
public class BaseActivity extends AppCompatActivity {

    protected Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that fragments restored inside it can already reach
        // preferences.
        preferences = new Preferences(this);
        super.onCreate(savedInstanceState);
    }

    public AppComponent getComponent() {
        return MainApplication.getComponent();
    }

    public void onUserLoggedIn() {

    }

    public void onUserLoggedOut() {

    }

    protected void showSnackbar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }
}
