/*
 * Screen that asks the image endpoint, through RetrofitClient, for pictures matching a typed
 * prompt and shows the returned URLs in a three-column grid. onCreate shows a bottom sheet of
 * suggested prompts. It then wires both the send button and the keyboard's send action to read the
 * prompt and the image count and call getImages, while the spinner sets the size string sent with
 * them. getImages posts prompt, n and size, shows the progress bar, and on reply parses the data
 * array into imageList and installs a new adapter. The static editor and sheet fields are set in
 * onCreate and cleared in onDestroy.
 */
package com.gardatix.aichat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gardatix.aichat.ApiCient.RetrofitClient;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.Images;
import com.gardatix.aichat.Model.ImagesModel;
import com.gardatix.aichat.adapter.ImageGeneratordapter;
import com.gardatix.aichat.adapter.SuggestionList2;
import com.gardatix.aichat.common.LocaleHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageCreator extends AppCompatActivity {
/**
 * Parsed from edt_number_images on each send and sent as n.
 */
int number_of_images;
EditText edt_fill,edt_number_images;
TextView prompt;
RecyclerView rv_images;
TextView prompts2;
ImageView imageView;
Button bt_send;
RelativeLayout prompts;
String query;
/**
 * Holds one of the three spinner strings; it is null until the spinner's selection listener first
 * runs.
 */
String size;
Spinner Select_size;
String url = "https://api.openai.com/v1/images/generations";
/**
 * Filled by the reply handler in getImages and handed to a new adapter each time.
 */
private ArrayList<ImagesModel> imageList = new ArrayList<>();

Images model;
ArrayList<Images> images5;
 ImageGeneratordapter adapter;
   /**
    * Static so other classes can reach it without a reference to this activity. It points at a
    * view of the instance shown and is cleared when that instance is destroyed.
    */
   public static EditText textInputEditText;

   TextView textView;
    public static BottomSheetDialog bottomSheetDialog;

    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_creator);
      textView=findViewById(R.id.idTVQuestion);
    // The sheet opens as soon as the layout is set, before the remaining views are looked up.
    showBottomSheetDialog();
        edt_fill = findViewById(R.id.edt_fill);
    bt_send = findViewById(R.id.bt_send);
    prompt = findViewById(R.id.prompt);
        edt_number_images = findViewById(R.id.edt_images);
        Select_size = findViewById(R.id.spinner_size);
    rv_images =findViewById(R.id.rv_recycler_view_images);
    prompts2 = findViewById(R.id.prompts);
        textInputEditText = findViewById(R.id.idEdtQuery);
    images5 = new ArrayList<>();
        pb =findViewById(R.id.pb);


    // This local list shadows the size field, which is why the listener writes
    // ImageCreator.this.size.
    ArrayList<String> size = new ArrayList<>();
size.add("256x256");
size.add("512x512");
size.add("1024x1024");

    bt_send.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            query = textInputEditText.getText().toString();
            if(edt_number_images.getText().toString().isEmpty()){
                Toast.makeText(ImageCreator.this, "Please enter number of images", Toast.LENGTH_SHORT).show();
            } else{
                // Integer.parseInt sits outside the try and throws NumberFormatException for text
                // that is not a whole number. The catch below handles only JSONException, which
                // getImages declares.
                number_of_images=Integer.parseInt(edt_number_images.getText().toString().trim());
                try {
                    getImages(query);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    });
    ArrayAdapter<String> adaptorSize = new ArrayAdapter<String>(ImageCreator.this, R.layout.spinner_item, size);
    //here we define only layout for spinner item
    adaptorSize.setDropDownViewResource(R.layout.spinner_dropdown);
    Select_size.setAdapter(adaptorSize);
        Select_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch copies the chosen entry's own text, so the field ends up equal to
                // the selected item for each of the three entries.
                if (size.get(position).equalsIgnoreCase("256x256")){
                    ImageCreator.this.size="256x256";
                }else if (size.get(position).equalsIgnoreCase("512x512")){
                    ImageCreator.this.size="512x512";

                }else if (size.get(position).equalsIgnoreCase("1024x1024")){
                    ImageCreator.this.size="1024x1024";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
   textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

          // Unlike the button, this path also dims the grid to 0.2 alpha and hides the keyboard;
          // both reply handlers restore alpha 1.
          if (actionId == EditorInfo.IME_ACTION_SEND) {
              query = textInputEditText.getText().toString();
              try{
                  if(edt_number_images.getText().toString().isEmpty()){
                      Toast.makeText(ImageCreator.this, "Please enter number of images", Toast.LENGTH_SHORT).show();
                  } else{

                      number_of_images=Integer.parseInt(edt_number_images.getText().toString().trim());
                      Log.e("abcs", "onEditorAction: "+ImageCreator.this.size+ number_of_images);
                      rv_images.setAlpha((float) 0.2);

                      getImages(query);

                      InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);


                  }

              }catch (JSONException e){
                  throw new RuntimeException(e);
              }

          }
          // Returning true for every action id, not only send, consumes all editor actions from
          // this field.
          return true;
      }
  });
}

    private void showBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_image);
        // Five prompts from string resources fill the sheet's list through SuggestionList2, which
        // is given this activity.
        RecyclerView suggestions_list = bottomSheetDialog.findViewById(R.id.rv_suggestions_list);
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.craetapple));
        list.add(getString(R.string.creategirl));
        list.add(getString(R.string.createkitties));
        list.add(getString(R.string.createpersoon));
        list.add(getString(R.string.createcrwod));
        SuggestionList2 suggestionList = new SuggestionList2(list,this);

        suggestions_list.setAdapter(suggestionList);

        bottomSheetDialog.show();
    }

    
    private void getImages(String query) throws JSONException {
   // The list is emptied before the call, and the reply handler clears it again before adding
   // URLs.
   imageList.clear();
        pb.setVisibility(View.VISIBLE);

        HashMap<String,Object> hashMap=new HashMap<>();
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        array.add(object);

        // The request sends only prompt, n and size. n is the parsed count, and size is the
        // spinner string, null if no selection has been reported yet.
        hashMap.put("prompt",query);
        hashMap.put("n",number_of_images);
        hashMap.put("size",size);
        Log.e("size", "getImages: "+number_of_images+size);


        RetrofitClient.getInstance().getMyApi().getimage(hashMap)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        pb.setVisibility(View.GONE);
                        rv_images.setAlpha(1);



                        // Retrofit gives a null body for a non-success HTTP status; getAsJsonArray
                        // then throws inside the try, and the failure toast shows.
                        JsonObject obje = response.body();



                        // Each reply replaces what an earlier send's reply put in the list, so the
                        // pictures of two prompts never mix.
                        imageList.clear();
                        try {
                            JsonArray choices = obje.getAsJsonArray("data");
                            // Each element of data must have a url string. A missing one throws,
                            // and any URLs parsed before it stay in the list.
                            for (int i = 0; i < choices.size(); i++) {
                                JsonObject responseJsonObject = choices.get(i).getAsJsonObject();
                                JsonElement imageUrl = responseJsonObject.get("url");

                                ImagesModel imagesModel=new ImagesModel();
                                imagesModel.images = imageUrl.getAsString();
                                imageList.add( imagesModel);
                            }

                        } catch (Exception e) {
                            Toast.makeText(ImageCreator.this, "Failed to load", Toast.LENGTH_SHORT).show();
                            rv_images.setAlpha(1);

                        }

                        Log.e("response", "onResponse: " + obje);
                        // The adapter and a three-column GridLayoutManager are rebuilt on every
                        // reply, even after a parse failure, so the grid shows whatever imageList
                        // holds at that point.
                        adapter=new ImageGeneratordapter(imageList,ImageCreator.this);
                        GridLayoutManager layoutManager=new GridLayoutManager(ImageCreator.this,3);
                        rv_images.setLayoutManager(layoutManager);

                         rv_images.setAdapter(adapter);

                        pb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Called for network or conversion errors; hides the progress bar and
                        // restores full alpha, as onResponse does.
                        pb.setVisibility(View.GONE);
                        rv_images.setAlpha(1);
                        Toast.makeText(ImageCreator.this, "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Sends one user message to the chat endpoint with a fixed model and temperature 0.5 and puts
     * the first choice's text into prompts2. The reply body must be non-null with at least one
     * choice, and a failed call is ignored.
     */
    private void getMessages(String query) throws JSONException {

        HashMap<String,Object> hashMap=new HashMap<>();
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();

        object.addProperty("role","user");
        object.addProperty("content",query);
        array.add(object);

        hashMap.put("model","gpt-3.5-turbo");
        hashMap.put("messages",array);
        hashMap.put("temperature",0.5);

        RetrofitClient.getInstance().getMyApi().getProfile(hashMap)
                .enqueue(new Callback<AskAnythingModel>() {
                    @Override
                    public void onResponse(Call<AskAnythingModel> call, Response<AskAnythingModel> response) {


                        Log.e("nirmassksksks", "onResponse: "+response);

                        prompts2.setText(response.body().choices.get(0).message.content);

                    }

                    @Override
                    public void onFailure(Call<AskAnythingModel> call, Throwable t) {

                    }
                });


    }
    @Override
    protected void onDestroy() {
        // The sheet goes with this screen, and the static fields let go of its views.
        bottomSheetDialog.dismiss();
        bottomSheetDialog = null;
        textInputEditText = null;
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context through LocaleHelper.onAttach before any resources are
        // loaded, so this screen's strings come from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
