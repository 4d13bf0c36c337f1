package com.selroren.base;

import android.support.v4.app.Fragment;

import com.selroren.app.MainApplication;
import com.selroren.di.AppComponent;

/**
 * Base of the app's fragments. The component comes from the application, so the host activity
 * need not be a BaseActivity.
 */
public class BaseFragment extends Fragment {

    public AppComponent getComponent() {
        return MainApplication.getComponent();
    }
}
