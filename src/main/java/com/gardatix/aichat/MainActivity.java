/*
 * Hosts the main layout and its navigation host, stores the device's default language code in a
 * static field when created, and passes its base context through LocaleHelper before the activity
 * attaches it.
 */
package com.gardatix.aichat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so other code can read it without an instance of this activity; onCreate overwrites
     * it from the default locale each time it runs, e.g. "en".
     */
    public static String selected_lang;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        saveData=new SaveData(MainActivity.this);

        selected_lang=Locale.getDefault().getLanguage();

        Log.e("jsdsjdjskjkdslanguage", "onCreate: "+selected_lang );

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper.onAttach runs before the superclass stores the context, so the activity
        // loads its resources through whatever context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }



}
