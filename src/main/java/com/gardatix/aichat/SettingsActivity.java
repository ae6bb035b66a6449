/*
 * Builds the settings screen, whose rows start outside actions (a support email, a share chooser,
 * the store rating page and the subscription screen) and two dialogs: one picks the app language
 * and one renames the AI. In onCreate, the premium flag that SplashActivity stores after its
 * subscription query decides whether the upgrade row and card are shown. A language pick goes
 * through setLocale1, which stores the locale with LocaleHelper and reopens MainActivity.
 * attachBaseContext hands each new instance the context that LocaleHelper.onAttach returns.
 */
package com.gardatix.aichat;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardatix.aichat.adapter.CustomAdapter;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Rows that act as buttons; each of these six gets its click handler in onCreate.
     */
    RelativeLayout rl,rl2,rl_upgrade,rl5,rl6,rl_language;
    TextView  rate,tv_share,tv_restore,tv_help;
    ImageView iv_arrow,iv_restore,iv_arrows,iv_help;
    CardView cardView;
    String currentLanguage="en",currentLang,spinnerValue;
    Locale myLocale;

    /**
     * Preferences wrapper created in onCreate; it is read for the premium flag and written with
     * the new AI name.
     */
    SaveData saveData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar);
        // Created before any read below, because the premium check and the rename dialog both
        // depend on it.
        saveData = new SaveData(this);
        toolbar.setTitle("");

        tv_share=findViewById(R.id.tv_share);
        cardView = findViewById(R.id.cards);

        iv_help=findViewById(R.id.iv_help);

        iv_arrow=findViewById(R.id.iv_arrow);
        rl5=findViewById(R.id.rl5);
        rl6=findViewById(R.id.rl6);
        tv_help=findViewById(R.id.tv_help);
        rl_language=findViewById(R.id.rl_language);
        iv_restore=findViewById(R.id.iv_restore);
        setSupportActionBar(toolbar);
        rl_upgrade=findViewById(R.id.rl_upgrade);
        rl=findViewById(R.id.rl);
        iv_arrows=findViewById(R.id.iv_arrows);
        tv_restore=findViewById(R.id.tv_restore);
        // The value 1 is written by SplashActivity when its subscription query returns at least
        // one purchase. Any other value, including 0, keeps the upgrade card and row visible.
        if (saveData.getInt("premium") == 1) {
            cardView.setVisibility(View.GONE);
            rl_upgrade.setVisibility(View.GONE);

        } else {
            rl_upgrade.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);

        }
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                                // Builds a mailto URI with an empty cc and an encoded subject and
                                // body; Uri.encode turns the space in "Need help" into %20, so the
                                // query part stays a valid URI.
                                String uriText =
                                        "mailto:" + "help@support.example" +
                                                "?cc=" + "" +
                                                "&subject=" + Uri.encode("Need help") +
                                                "&body=" + Uri.encode("your mail body");

                                Uri uri = Uri.parse(uriText);

                                // ACTION_SENDTO with a mailto URI resolves only to apps that
                                // handle that scheme, so plain share targets are not offered; when
                                // no such app exists, the toast is shown instead of the exception
                                // reaching the user.
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                                sendIntent.setData(uri);
                                try {
                                    startActivity(sendIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(SettingsActivity.this, "Error to open email app", Toast.LENGTH_SHORT).show();
                                }


            }
        });
        // Opens the rename dialog, whose result is stored under "username".
        rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAlertAI();

            }
        });
        // The language in use, the one the language dialog shows as current, is what setLocale1
        // compares each pick against.
        currentLanguage = Locale.getDefault().getLanguage();
        rl2=findViewById(R.id.rl2);
        rate=findViewById(R.id.tv_rate);
        // SINGLE_TOP reuses SubscriptionActivity when it is already on top of the task instead of
        // stacking a second copy.
        rl_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, SubscriptionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Opens the language picker built in showAlert.
        rl_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAlert();
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares a plain-text recommendation whose store link is built from
                // getPackageName(). Any exception while building or starting the chooser is
                // dropped, and the screen stays as it was.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }


            }
        });
        // Rating goes through rateApp, which falls back from the store app to the web listing.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();


            }
        });
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Tries the store app's market scheme first. When no app handles it, ActivityNotFoundException
     * sends the same request to the web listing instead.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, while
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Applies the locale through LocaleHelper and restarts MainActivity unless the locale equals
     * currentLanguage.
     */
    public void setLocale1(String localeName) {

        // currentLanguage is set once in onCreate, so picking the language that was current when
        // this screen opened only shows the toast.
        if (!localeName.equals(currentLanguage)) {

            LocaleHelper.setLocale(this, localeName);
            Intent refresh = new Intent(this, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task,
            // including this screen when it sits above it, so the user lands on MainActivity
            // rather than back on screens built before the change.
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refresh);

        } else {
            Toast.makeText(this, "Language already selected!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the language dialog: a header with the current language's name and flag, and a
     * spinner whose names array fixes the positions that the listener maps to locale codes.
     */
    private void showAlert() {

        // Index 0 is the localized prompt and the rest are alphabetical. The position checks below
        // depend on this exact order, so adding a language means renumbering them.
        String[] namings = {getResources().getString(R.string.select), "Arabic", "Czech", "Danish", "Dutch","English", "French", "German", "Hindi","Hungarian ", "Indonesian","Italian",
                "Japanese", "Korean", "Norwegian ","Portuguese",  "Swedish", "Thai"};

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_language, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(view);
        Spinner spinner = view.findViewById(R.id.spinner_lang);
        TextView tv_lang = view.findViewById(R.id.tv_langs);
        ImageView img = view.findViewById(R.id.img);
        // Show the name and flag of the current language
        String lang= Locale.getDefault().getLanguage();
        // A language missing from this chain leaves tv_lang and img as the dialog layout defines
        // them.
        if (lang.equals("en")) {
            tv_lang.setText(R.string.eng);
            img.setImageResource(R.drawable.english);
        }else if(lang.equals("fr")){
            tv_lang.setText(R.string.france);
            img.setImageResource(R.drawable.france);
        }else if(lang.equals("cs")){
            tv_lang.setText(R.string.czech);
            img.setImageResource(R.drawable.czech);
        }else if(lang.equals("da")){
            tv_lang.setText(R.string.da);
            img.setImageResource(R.drawable.denmark);
        }else if(lang.equals("hi")){
            tv_lang.setText(R.string.hi);
            img.setImageResource(R.drawable.india);
        }else if(lang.equals("de")){
            tv_lang.setText(R.string.ge);
            img.setImageResource(R.drawable.germany);
        }else if(lang.equals("it")){
            tv_lang.setText(R.string.it);
            img.setImageResource(R.drawable.italian);
        }else if(lang.equals("hu")){
            tv_lang.setText(R.string.no);
            img.setImageResource(R.drawable.hungary);
        }else if(lang.equals("no")){
            tv_lang.setText(R.string.noo);
            img.setImageResource(R.drawable.norway);
        }else if(lang.equals("pt")){
            tv_lang.setText(R.string.pts);
            img.setImageResource(R.drawable.portugal);
        }else if(lang.equals("ar")){
            tv_lang.setText(R.string.ars);
            img.setImageResource(R.drawable.arabic);
        }else if(lang.equals("ko")){
            tv_lang.setText(R.string.kos);
            img.setImageResource(R.drawable.korea);
        }else if(lang.equals("sv")){
            tv_lang.setText(R.string.swv);
            img.setImageResource(R.drawable.swedish);
        }else if(lang.equals("ja")){
            tv_lang.setText(R.string.jas);
            img.setImageResource(R.drawable.japan);
        }else if(lang.equals("in")){
            tv_lang.setText(R.string.ind);
            img.setImageResource(R.drawable.indo);
        }else if(lang.equals("th")){
            tv_lang.setText(R.string.thi);
            img.setImageResource(R.drawable.thailand);
        }else if(lang.equals("nl")){
            tv_lang.setText(R.string.dutc);
            img.setImageResource(R.drawable.nl);
        }

        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), namings);
        spinner.setAdapter(adapter);

        // If the spinner reports its initial selection, position 0, no branch matches, so only a
        // real pick applies a locale and closes the dialog.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order of the names list; position 0 is the prompt
                if (position == 4)
                {
                    // Example: position 4 is "Dutch" in namings, hence the code "nl".
                    setLocale1("nl");
                    deleteDialog.dismiss();
                } else if(position==1){
                    setLocale1("ar");
                    deleteDialog.dismiss();
                } else if(position==2){
                    setLocale1("cs");
                    deleteDialog.dismiss();
                }else if(position==3){
                    setLocale1("da");
                    deleteDialog.dismiss();
                } else if(position==5){
                    setLocale1("en");
                    deleteDialog.dismiss();
                }
                else if(position==6){
                    setLocale1("fr");
                    deleteDialog.dismiss();
                }
                else if(position==7){
                    setLocale1("de");
                    deleteDialog.dismiss();
                }else if(position==8){
                    setLocale1("hi");
                    deleteDialog.dismiss();
                } else if(position==9){
                    setLocale1("hu");
                    deleteDialog.dismiss();
                }else if(position==10){
                    // Indonesian uses "in", the same code the header check above matches for that
                    // language.
                    setLocale1("in");
                    deleteDialog.dismiss();
                } else if(position==11){
                    setLocale1("it");
                    deleteDialog.dismiss();
                } else if(position==12){
                    setLocale1("ja");
                    deleteDialog.dismiss();
                } else if(position==13){
                    setLocale1("ko");
                    deleteDialog.dismiss();
                } else if(position==14){
                    setLocale1("no");
                    deleteDialog.dismiss();
                } else if(position==15){
                    setLocale1("pt");
                    deleteDialog.dismiss();
                } else if(position==16){
                    setLocale1("sv");
                    deleteDialog.dismiss();
                } else if(position==17){
                    setLocale1("th");
                    deleteDialog.dismiss();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Tapping outside closes the dialog with no pick made; the transparent window background
        // leaves the visible background to the inflated layout.
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });


    }

    /**
     * Rename dialog: the button saves the entered text under "username" and closes the dialog,
     * while an empty field only shows a toast and keeps the dialog open.
     */
    private void showAlertAI() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_ai_name, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(view);
        EditText username = view.findViewById(R.id.edt_add);
       Button button=view.findViewById(R.id.bt_nexts);


        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty string is rejected; text made only of spaces passes and is stored
                // as typed.
                if (username.getText().toString().isEmpty()) {

                    Toast.makeText(SettingsActivity.this, "Please enter Ai name", Toast.LENGTH_SHORT).show();
                } else {
                    String name = username.getText().toString();
                    saveData.save("username", name);
                    Toast.makeText(SettingsActivity.this, "Ai name changed", Toast.LENGTH_SHORT).show();
                    deleteDialog.dismiss();

                }

            }
        });
    }
    /**
     * Every instance is built on the context that LocaleHelper.onAttach returns, so a locale
     * stored through LocaleHelper can apply to this screen's resources.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
