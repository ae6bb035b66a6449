/*
 * Shows a subscription screen with three plan cards (weekly, monthly, yearly) and buys the chosen
 * plan through the Android billing library. Tapping a card highlights it, ticks its checkbox and
 * rewrites the price and description text. The next button then connects the shared billingClient
 * and calls the matching showProducts method, which looks up the product and hands it to
 * launchPurchaseFlow. Purchases reported back to the listener built in onResume are acknowledged
 * in verifySubPurchase, which stores "premium" as 1. Every onResume also runs checkSubscription on
 * a second client, which sends an existing subscriber on to HomeActivity or else stores "premium"
 * as 0.
 */
package com.gardatix.aichat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.card.MaterialCardView;
import com.google.common.collect.ImmutableList;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.util.List;

public class SubscriptionActivity extends AppCompatActivity {
    /**
     * Root layout of the screen; showAlert dims it to 0.2 alpha and onResume restores it to 1.
     */
    ConstraintLayout consti;
    Button bt_next, bt;
    TextView t1, cost, tv_cost, tv_cost3, tv_cost4, tv_descriptions;

    /**
     * The three plan cards in order weekly, monthly, yearly; each pairs with the checkbox of the
     * same position (cc1, cc2, cc3).
     */
    MaterialCardView cc, c1, c2;
    CheckBox cc1, cc2, cc3;
    SaveData saveData;
    /**
     * Replaced by a new client on every onResume. Because onResume always runs before the user can
     * tap, the button handler always finds it set.
     */
    BillingClient billingClient;


    /**
     * Loader dialog with a transparent background that cannot be cancelled; showAlert shows it and
     * dismisses it once it opens HomeActivity.
     */
    AlertDialog progressDialog;
    /**
     * Country code read once from SaveData in onCreate. Only the exact value "in" selects the INR
     * prices; any other value gets the dollar prices.
     */
    String country_name;
    /**
     * Price suffix of the card last touched, appended to the trial text in the touch handlers.
     */
    String ss;
    Boolean issuccess;
    String response;

    String sku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        // The "tv_trail" view, used by the card touch handlers as the free-trial line.
        cost = findViewById(R.id.tv_trail);
        tv_cost3 = findViewById(R.id.tv_cost3);
        tv_cost4 = findViewById(R.id.tv_cost4);
        tv_cost = findViewById(R.id.tv_cost);
        bt = findViewById(R.id.bt_next);
        tv_descriptions = findViewById(R.id.tv_descriptions);
        cc = findViewById(R.id.card_view1);
        c1 = findViewById(R.id.card_view2);
        c2 = findViewById(R.id.card_view3);
        cc1 = findViewById(R.id.check_box1);
        consti = findViewById(R.id.constraints);

        cc2 = findViewById(R.id.check_box2);
        cc3 = findViewById(R.id.check_box3);

        t1 = findViewById(R.id.tv_skip);
        saveData = new SaveData(this);

        // The loader's view is inflated without a parent, because AlertDialog.setView attaches it
        // to the dialog window.
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.custom_loader, null);

        progressDialog = new AlertDialog.Builder(this).create();
        progressDialog.setView(dialogView);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Picks the initial price labels for all three plans and the weekly description, since the
        // weekly card starts selected.
        country_name = saveData.get("countries");
        if (country_name.equals("in")) {
            tv_cost.setText("(INR) 650/week");
            tv_cost4.setText("(INR) 4,150.00/year");
            tv_cost3.setText("(INR) 1650/month");
            tv_descriptions.setText(getString(R.string.descriptionin1));


        } else {
            tv_cost.setText("7.99$/week");
            tv_cost4.setText("49.99$/year");
            tv_cost3.setText("19.99$/month");
            tv_descriptions.setText(getString(R.string.descriptionus1));
        }

        //  card1

        cc1.setChecked(true);
        // Starts with the weekly card selected: its box is ticked and its border is green. This
        // matches what the first card's touch handler would set.
        cc.setStrokeColor(getResources().getColor(R.color.green_0));
        // Only one box is ticked at a time, because each card handler clears the other two. So the
        // first ticked box, checked in order cc1, cc2, cc3, picks the product. If none is ticked,
        // the click does nothing.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cc1.isChecked()) {
                    // Connects on every click before any query. The product lookup only runs when
                    // setup returns OK; on any other code, or on a disconnect, nothing visible
                    // happens.
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                               showProducts();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {


                        }
                    });

                } else if (cc2.isChecked()) {
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                               showProducts2();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {


                        }
                    });

                } else if (cc3.isChecked()) {
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                               showProducts3();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {


                        }
                    });

                }


            }
        });
        // The skip link goes to HomeActivity without buying. It stores "premium" as 0 and finishes
        // this screen so it is not left on the back stack.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SubscriptionActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                saveData.saveInt("premium", 0);
                finish();
            }
        });

        // onTouch fires for every MotionEvent of a gesture (down, move, up), not only once per
        // tap. The handler is written so that rerunning it gives the same result.
        cc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //touch start

                c1.setStrokeColor(getResources().getColor(R.color.gray_4));
                cc.setStrokeColor(getResources().getColor(R.color.green_0));
                c2.setStrokeColor(getResources().getColor(R.color.gray_4));


                // The trial text is reset and then read back, so the suffix is added exactly once.
                // For example, a non-"in" country gives "Get 3 days free trial " + "7.99$/week".
                cost.setText("");
                cost.setText("Get 3 days free trial ");

                if (country_name.equals("in")) {
                    ss = "INR 650/week";
                    tv_descriptions.setText(getString(R.string.descriptionin1));
                } else {
                    tv_descriptions.setText(getString(R.string.descriptionus1));
                    ss = "7.99$/week";
                }
                String s = cost.getText().toString();
                cost.setText(s + ss);
                cc1.setChecked(true);
                cc2.setChecked(false);
                cc3.setChecked(false);

                // Returning false leaves the touch unconsumed, so the card's normal touch and
                // click handling still runs.
                return false;
            }


        });

        //card2

        c1.setOnTouchListener(new View.OnTouchListener() {
            // Selects the monthly plan: it shows the monthly trial price and description, turns
            // only this card green and ticks only cc2.
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                cost.setText("");
                cost.setText("Get 3 days free trial ");
                if (country_name.equals("in")) {
                    ss = "(INR) 1,650.00/month";
                    tv_descriptions.setText(getString(R.string.descriptionin2));
                } else {
                    ss = "19.99$/month";
                    tv_descriptions.setText(getString(R.string.descriptionus2));
                }
                String s = cost.getText().toString();
                cost.setText(s + ss);


                c1.setStrokeColor(getResources().getColor(R.color.green_0));
                cc.setStrokeColor(getResources().getColor(R.color.gray_4));
                c2.setStrokeColor(getResources().getColor(R.color.gray_4));

                cc1.setChecked(false);
                cc2.setChecked(true);
                cc3.setChecked(false);

                return false;
            }
        });

        //card3

        c2.setOnTouchListener(new View.OnTouchListener() {
            // Selects the yearly plan in the same way: it shows the yearly price and description,
            // turns only card c2 green and ticks only cc3.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                cost.setText("");
                cost.setText("Get 3 days free trial ");
                if (country_name.equals("in")) {
                    ss = "(INR) 4,150.00/year";
                    tv_descriptions.setText(getString(R.string.descriptionin3));
                } else {
                    ss = "49.99$/year";
                    tv_descriptions.setText(getString(R.string.descriptionus3));
                }
                String s = cost.getText().toString();
                cost.setText(s + ss);

                c1.setStrokeColor(getResources().getColor(R.color.gray_4));
                cc.setStrokeColor(getResources().getColor(R.color.gray_4));
                c2.setStrokeColor(getResources().getColor(R.color.green_0));

                cc1.setChecked(false);
                cc2.setChecked(false);
                cc3.setChecked(true);
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        // Undoes the 0.2 alpha left by showAlert when the user comes back to this screen.
        consti.setAlpha(1);
        // Builds a fresh client whose listener receives the results of every purchase flow started
        // from this activity. enablePendingPurchases is set on the builder; pending purchases then
        // reach verifySubPurchase but are ignored there.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        Log.e("abc", "=============onPurchasesUpdated================");

                        // A null list or any code other than OK (including a user cancel) leaves
                        // the loop unrun, so nothing is acknowledged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                            for (Purchase purchase : list) {
                                Log.e("abc", "=============  for (Purchase purchase================");


                                if (purchase.getPurchaseState() == 1) {
                                    Log.e("abc", "=============PURCHASED================");
                                }

                                // Every purchase in the update is passed on; verifySubPurchase
                                // does its own filtering by state.
                                verifySubPurchase(purchase);


                            }

                        }

                    }
                })
                .build();
        // Runs the subscription check on each resume, so a user who already subscribed is sent to
        // HomeActivity even on a later visit.
        checkSubscription();
        super.onResume();
        Log.e("abc", "============= onResume()================");
    }


    /**
     * Returning false for the back key, together with the empty onBackPressed below, means back
     * never closes this screen. The user leaves only through the skip link or a purchase.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed ()
    {

    }
    /**
     * Dims the layout and shows the loader, then 2000 ms later opens HomeActivity with SINGLE_TOP
     * and dismisses the loader. It is called on the UI thread by checkSubscription.
     */
    private void showAlert() {
        progressDialog.show();
        consti.setAlpha(0.2f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 Intent intent = new Intent(SubscriptionActivity.this, HomeActivity.class);
                 intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                 startActivity(intent);

                progressDialog.dismiss();
            }
        }, 2000);

    }




    /**
     * Looks up the "weekly_subscription" product and launches the purchase flow for it. It must
     * run only after billingClient has connected, which the button handler ensures by calling it
     * from onBillingSetupFinished.
     */
    void showProducts() {
        Log.e("hshdhs", "showProducts============1========= ");
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("weekly_subscription")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync
                (
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                 List<ProductDetails> productDetailsList) {
                                // The list is walked without looking at billingResult. The ID
                                // check means the flow starts only for the requested product; if
                                // none matches, nothing happens.
                                for (ProductDetails productDetails : productDetailsList
                                ) {
                                    if (productDetails.getProductId().equals("weekly_subscription")) {

                                        productDetails.getSubscriptionOfferDetails();
                                        launchPurchaseFlow(productDetails);
                                    }
                                }
                            }
                        }
                );
    }
    /**
     * Same as showProducts, but for the "monthly_subscription" product.
     */
    void showProducts2() {
        Log.e("hshdhs", "showProducts============2========= ");
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("monthly_subscription")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync
                (
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                 List<ProductDetails> productDetailsList) {
                                for (ProductDetails productDetails : productDetailsList
                                ) {
                                    if (productDetails.getProductId().equals("monthly_subscription")) {

                                        productDetails.getSubscriptionOfferDetails();
                                        launchPurchaseFlow(productDetails);
                                    }
                                }
                            }
                        }
                );
    }
    /**
     * Same as showProducts, but for the "yearly_subscription" product.
     */
    void showProducts3() {
        Log.e("hshdhs", "showProducts============3========= ");
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("yearly_subscription")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync
                (
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                 List<ProductDetails> productDetailsList) {
                                for (ProductDetails productDetails : productDetailsList
                                ) {
                                    if (productDetails.getProductId().equals("yearly_subscription")) {

                                        productDetails.getSubscriptionOfferDetails();
                                        launchPurchaseFlow(productDetails);
                                    }
                                }
                            }
                        }
                );
    }

    void launchPurchaseFlow(ProductDetails productDetails) {
        // Always takes the token of the first subscription offer, so the product must have at
        // least one offer.
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList
                = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(productDetails)
                        // Use getOfferToken() to extract offer token from productDetails for Subscription.
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Opens the billing screen. The result of the purchase arrives later through the
        // PurchasesUpdatedListener set in onResume, not through this return value.
        billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
    }

    /**
     * Acknowledges one purchase and marks the user premium. This method does not navigate away
     * from the screen.
     */
    void verifySubPurchase(Purchase purchases) {

        // Only completed purchases go on; pending or unknown ones return here without being
        // acknowledged.
        if (purchases.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.getPurchaseToken())
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(SubscriptionActivity.this, "You are a premium user now", Toast.LENGTH_SHORT).show();
                    // The flag is stored only after the acknowledgement succeeds. If the response
                    // is not OK, "premium" is left as it was.
                    saveData.saveInt("premium", 1);
                    Log.e("abc", "=========premium===4========= ");
                    Log.e("dsjdjksdjksjdks", "verifySubPurchase: "+saveData.getInt("premium"));
                }
            }
        });

    }
    /**
     * Returns true as soon as any entry is in the PURCHASED state; an empty list gives false.
     */
    private static boolean hasPurchasedItem(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the base context through LocaleHelper.onAttach, so the context this activity uses for
     * its strings is the one that helper returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Asks a separate client for the user's subscription purchases and updates the stored
     * "premium" flag from the answer. It also starts the move to HomeActivity when a purchase is
     * found.
     */
    void checkSubscription() {
        Log.e("abc","=============checkSubscription================");

   // a separate client, so the purchase listener on billingClient is kept
   final  BillingClient  finalBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener
                ((billingResult, list) -> {

                })
                .build();

     finalBillingClient.startConnection(new BillingClientStateListener() {
          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
              Log.e("abc", "=============onBillingSetupFinished================");


              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                  // Querying only starts after this client's setup returns OK. If setup fails, the
                  // stored flag stays as it was.
                  finalBillingClient.queryPurchasesAsync
                          (
                                  QueryPurchasesParams.newBuilder()
                                          .setProductType(BillingClient.ProductType.SUBS)
                                          .build(),
                                  (billingResult1, list) ->
                                  {
                                      Log.e("abc", "=========runOnUiThread============ "+billingResult1.getResponseCode());
                                      // If the query does not return OK, the stored flag is left
                                      // alone instead of being reset to 0.
                                      if(billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                          Log.e("abc", "=========list.size()==========" + list.size() + " size");
                                          // One subscription in the PURCHASED state is enough.
                                          // Purchases that are only pending count as not
                                          // subscribed and lead to "premium" being set to 0.
                                          if(hasPurchasedItem(list)) {
                                              Log.e("abc", "=============onBillingSetupFinished================");
                                              Log.e("abc", "=========premium===5========= ");
                                              saveData.saveInt("premium", 1);
                                              int index = 0;
                                              for (Purchase purchase : list
                                              ) {

                                                  Log.e("abc", "==================" + purchase.getOriginalJson());
                                                  Log.e("abc", " index" + index);
                                                  index++;
                                              }
                                              // The query callback is not assumed to run on the
                                              // main thread, so the dialog and navigation work is
                                              // posted to the UI thread.
                                              runOnUiThread(new Runnable() {
                                                  @Override
                                                  public void run() {

                                                      Log.e("abc", "=========runOnUiThread============ ");
                                                      showAlert();
                                                  }
                                              });
                                          }else{
                                              Log.e("abc", "======== saveData.saveInt(\"premium\", 0)=========" + list.size() + " size");
                                              // Clears the flag when the query succeeds but holds
                                              // no completed subscription, for example an empty
                                              // list.
                                              saveData.saveInt("premium" ,0);
                                          }
                                      }else{
                                          Log.e("abc","=============setProductType================");
                                      }

                                  }
                          );

              }else{
                  Log.e("abc","=========onBillingSetupFinished======else====== ");
              }
              Log.e("abc", "=============onBillingSetupFinished================");
          }

          @Override
          public void onBillingServiceDisconnected() {
              Log.e("abc", "=============onBillingServiceDisconnected================");
          }
      });

    }
}
