package com.selroren.base;

import android.support.v4.app.DialogFragment;

import com.selroren.app.MainApplication;
import com.selroren.di.AppComponent;

/**
 * Base of the app's dialog fragments. The component comes from the application.
 */
public class BaseDialogFragment extends DialogFragment {

    public AppComponent getComponent() {
        return MainApplication.getComponent();
    }
}
