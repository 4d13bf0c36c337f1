/*
 * Full-screen splash screen that waits 2000 ms, then opens either the help pages or the main
 * activity depending on the showHelp preference, and finishes.
 */
package com.selroren.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.Preferences;
import com.selroren.ui.help.HelpPageActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created on the main thread, so the delayed task runs there.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Preferences preferences = new Preferences(this);
        // The Handler posts to the looper of the thread that created the activity.
        handler.postDelayed(() -> {
            SplashActivity.this.openNextScreen(preferences);
        }, 2000L);
    }

    /**
     * Closing the splash before the 2000 ms are over drops its pending next screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void openNextScreen(Preferences preferences) {
        Intent intent;
        // When showHelp is false the main activity opens; when it is true the help pages open.
        if (!preferences.getBoolPreferences("showHelp")) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, HelpPageActivity.class);
        }
        // Finishing the splash keeps Back from returning to it.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
