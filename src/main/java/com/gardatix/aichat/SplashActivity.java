/*
 * Shows a full-screen splash for three seconds while it records the network country and asks the
 * Play Billing client whether the user holds any subscription, saving the answer as the premium
 * flag that SettingsActivity reads. After the delay, a first run opens a language picker and any
 * later run moves on to HomeActivity and closes the splash. A pick goes to setLocale, which stores
 * the locale through LocaleHelper, updates the resources configuration and starts MainActivity.
 * Dismissing the picker backs out of the splash.
 */
package com.gardatix.aichat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gardatix.aichat.adapter.CustomAdapter;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    String currentLanguage = "en", currentLang;
    Locale myLocale;
    SaveData saveData;
    /**
     * Client built in checkSubscription and kept after its connection starts.
     */
    BillingClient billingClient;
    /**
     * Created on the main thread, so the delayed Runnable runs there and can show a dialog or
     * start an activity.
     */
    Handler handler = new Handler();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A splash left before the 3 seconds pass neither shows the picker nor opens HomeActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        saveData = new SaveData(this);
        // Reads the extra stored under the key held in currentLang, the same key setLocale uses
        // when it starts MainActivity. With no such extra, currentLanguage is null and setLocale's
        // equals check applies every pick.
        currentLanguage = getIntent().getStringExtra(currentLang);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The ISO country code of the current mobile network is stored under "countries".
        String country = tm.getNetworkCountryIso();
        saveData.save("countries", country);
        // The subscription query runs asynchronously, so the premium flag may be written before or
        // after the 3-second timer fires.
        checkSubscription();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_0));

        handler.postDelayed(new Runnable() {

            public void run() {

                // isFirstRun defaults to true when it was never saved, so a fresh install gets the
                // language picker instead of going straight to HomeActivity.
                boolean isFirstRun = saveData.getBoolean("isFirstRun",true);
                if (isFirstRun) {

                    showAlert();

                } else {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Finishing here keeps back from HomeActivity from returning to the splash.
                    finish();
                }


            }
        }, 3000);
    }

    /**
     * Connects a billing client and, once setup succeeds, queries subscriptions: a non-empty list
     * saves premium 1 and an empty one saves 0. If setup or the query reports anything other than
     * OK, nothing is written and the saved flag stays as it was. Purchase updates and
     * disconnections have empty handlers.
     */
    void checkSubscription() {
        BillingClient finalBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {

                })
                .build();
        this.billingClient = finalBillingClient;
        finalBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // Any active subscription marks the user as premium
                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (result, list) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d("testOffer", (list.size() + " size"));
                            if (list.size() > 0) {

                                saveData.saveInt("premium", 1);
                                Log.e("abc", "=========premium===3========= ");
                                // Logs each returned purchase's JSON with its index; the flag
                                // itself was already saved above.
                                int i = 0;
                                for (Purchase purchase : list) {
                                    Log.d("testOffer", purchase.getOriginalJson());
                                    Log.d("testOffer", " index" + i);
                                    i++;
                                }

                            } else {
                                saveData.saveInt("premium", 0);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }


    /**
     * First-run language picker. Its names array is ordered differently from the settings dialog,
     * so the positions here map to codes through this array alone.
     */
    private void showAlert() {
        String[] namings = {getResources().getString(R.string.select), "English", "Czech", "Danish", "French",
                "Hindi", "German", "Italian","Hungarian ","Norwegian ", "Portuguese","Arabic",  "Korean",
             "Swedish","Japanese" , "Dutch","Indonesian", "Thai" };
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_lang, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(view);
        Spinner spinner = view.findViewById(R.id.spinner_lang);

        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), namings);
        spinner.setAdapter(adapter);

        // Position 0 is the prompt and matches no branch, so only a real pick calls setLocale.
        // Unlike the settings dialog, this one stays open after a pick.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of the names list; position 0 is the prompt
                if (position == 4)
                {setLocale("fr");
                } else if(position==1){
                    setLocale("en");
                } else if(position==2){
                    setLocale("cs");
                }else if(position==3){
                    setLocale("da");
                }else if(position==5){
                    setLocale("hi");
                }else if(position==6){
                    setLocale("de");
                }else if(position==7){
                    setLocale("it");
                }else if(position==8){
                    setLocale("hu");
                }else if(position==9){
                    setLocale("no");
                }else if(position==10){
                    setLocale("pt");
                }else if(position==11){
                    setLocale("ar");
                }else if(position==12){
                    setLocale("ko");
                }else if(position==13){
                    setLocale("sv");
                }else if(position==14){
                    setLocale("ja");
                }else if(position==15){
                    setLocale("nl");
                }else if(position==16){
                    setLocale("in");
                }else if(position==17){
                    setLocale("th");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

        // Dismissing the picker, for example by tapping outside, calls onBackPressed, which leaves
        // the splash.
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });
    }

    /**
     * For a code other than currentLanguage, this gets a context from LocaleHelper.setLocale,
     * gives its resources the new Locale through updateConfiguration, then starts MainActivity
     * with the code as an extra under the currentLang key. Picking the current language only shows
     * a toast.
     */
    public void setLocale(String localeName) {

        if (!localeName.equals(currentLanguage)) {
            Context context = LocaleHelper.setLocale(this, localeName);
            myLocale = new Locale(localeName);

            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            Intent refresh = new Intent(this, MainActivity.class);
            refresh.putExtra(currentLang, localeName);
            startActivity(refresh);

        } else {
            Toast.makeText(this, "Language already selected!", Toast.LENGTH_SHORT).show();
        }
    }

}
