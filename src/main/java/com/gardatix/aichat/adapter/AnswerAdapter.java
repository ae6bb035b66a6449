/*
 * Shows a chat thread where each row holds the user's message, the AI reply in a Typewriter view,
 * a date, and an optional image loaded with Glide. Two popup menus are offered: copy, share or
 * delete act on the user text, and copy or share act on the reply. Only the last row reacts to
 * static state in AskQuestionActivity, SuggestionList3 and Typewriter. That state controls whether
 * the reply is typed out, spoken through the shared TextToSpeech, or stopped. A delete removes the
 * database record by id and then removes the row at its current adapter position.
 */
package com.gardatix.aichat.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardatix.aichat.AskQuestionActivity;
import com.gardatix.aichat.Database;
import com.gardatix.aichat.Model.AskModel;
import com.gardatix.aichat.R;
import com.gardatix.aichat.Typewriter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Calendar;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {
    /**
     * Inside this class the simple name Database resolves to this field, not the type, so
     * Database.deleteask below is an instance call on this object.
     */
    public Database Database;

    int value = 0;
    private ArrayList<AskModel> alList;
    private Context context;
    private Calendar calendar;
    /**
     * Clipboard handle and last clip are shared fields, overwritten by each copy action from any
     * row.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Keeps the caller's list by reference, so removals here also change the caller's list.
     */
    public AnswerAdapter(Context context, ArrayList<AskModel> askAnythingModels) {
        this.context = context;
        alList = askAnythingModels;
        Database = new Database(context);
    }

    @NotNull
    @Override
    public AnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AnswerAdapter.ViewHolder viewHolder = new AnswerAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false));
        return viewHolder;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull AnswerAdapter.ViewHolder holder, int position) {
        AskModel firstModel = alList.get(position);
        Log.e("alistsize", "onBindViewHolder: " + alList.size());
        holder.tv_user.setText(firstModel.getUser_text());
        Log.e("dkdkfkjd", "onBindViewHolder: " + firstModel.getUser_text());
        holder.typewriter.setText(firstModel.getAi_text());

        holder.tv_time.setText(firstModel.getDate());
        // Each bind hides the activity's static timenow view, whichever row is bound.
        AskQuestionActivity.timenow.setVisibility(View.GONE);
        Log.e("kldkfjkdfjkfjk", "onBindViewHolder: " + firstModel.getImage());
        // The literal "no_image" marks a message without a picture and hides the view, which also
        // clears any image left from a recycled row. Any other value is handed to Glide as the
        // load source.
        if (firstModel.getImage().equals("no_image")) {
            holder.imgs.setVisibility(View.GONE);
        } else {
            holder.imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(firstModel.getImage()).into(holder.imgs);
        }
        // This menu acts on the user's message in tv_user and is the only place a row can be
        // deleted.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MenuBuilder menuBuilder = new MenuBuilder(context);
                MenuInflater inflater = new MenuInflater(context);
                inflater.inflate(R.menu.delete_menu, menuBuilder);
                // MenuPopupHelper is a restricted AppCompat class. It is used here so that
                // setForceShowIcon can show the menu item icons.
                @SuppressLint("RestrictedApi") MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, view);
                optionsMenu.setForceShowIcon(true);
                // Set Item Click Listener
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.copy:
                                myClipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                String text = holder.tv_user.getText().toString();
                                myClip = ClipData.newPlainText("text to copy", text);
                                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                                myClipboard.setPrimaryClip(myClip);
                                break;

                            case R.id.share:
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                String shareMessage = holder.tv_user.getText().toString();
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                break;
                            // The database record is removed by the id captured at bind time. The
                            // list row is removed by getAdapterPosition at click time, so earlier
                            // removals that shifted this holder are accounted for.
                            case R.id.delete:
                                Database.deleteask(firstModel.getId(), context);
                                removeAti(holder.getAdapterPosition());
                                break;
                        }
                        // Returning true reports the selection as handled for every item,
                        // including ids this switch does not match.
                        return true;
                    }

                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {

                    }

                });
                optionsMenu.show();
            }
        });
        // Only the newest message is animated or spoken. Example: with 3 items, only position 2
        // enters this block.
        if (position == alList.size() - 1) {
            // A nonzero addvalue makes the reply type out again whenever the last row is bound.
            if (AskQuestionActivity.addvalue != 0) {
                holder.typewriter.animateText(firstModel.getAi_text());
            }
            // hey is a one-shot request: it stops the typing once and is reset, so a later bind of
            // the last row is not stopped again.
            if (SuggestionList3.hey) {
                holder.typewriter.stops();
                SuggestionList3.hey = false;
            }
            Log.e("logggsgs", "onBindViewHolder: " + AskQuestionActivity.btsoound);
            // Speech runs only when btsoound is 0 and addvalue is nonzero, and QUEUE_FLUSH drops
            // any utterance still pending. In every other case, including addvalue 0, both speech
            // and typing are stopped.
            if (AskQuestionActivity.btsoound == 0 && AskQuestionActivity.addvalue != 0) {
                String textspeak = firstModel.getAi_text();
                AskQuestionActivity.ttobj.speak(textspeak, TextToSpeech.QUEUE_FLUSH, null);

            } else {
                AskQuestionActivity.ttobj.stop();
                holder.typewriter.stops();
            }

        }
        holder.iv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mIndex and mText are static, so this check uses the typing progress shared by
                // all Typewriter views. The stop acts only while the index has not passed the
                // shared text's length.
                if (Typewriter.mIndex <= Typewriter.mText.length()) {
                    AskQuestionActivity.ttobj.stop();

                    holder.typewriter.stops();

                }
            }
        });
        // Copies the visible reply text directly, without a menu.
        holder.iv_copys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String texts = holder.typewriter.getText().toString();
                myClip = ClipData.newPlainText("text to copy", texts);
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                myClipboard.setPrimaryClip(myClip);
            }
        });
        // This menu offers only copy and share of the reply text. It has no delete case.
        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MenuBuilder menuBuilder = new MenuBuilder(context);
                MenuInflater inflater = new MenuInflater(context);
                inflater.inflate(R.menu.deletemenu2, menuBuilder);
                @SuppressLint("RestrictedApi") MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, view);
                optionsMenu.setForceShowIcon(true);
                // Set Item Click Listener
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.copy:
                                myClipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                String text = holder.typewriter.getText().toString();
                                myClip = ClipData.newPlainText("text to copy", text);
                                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                                myClipboard.setPrimaryClip(myClip);
                                break;

                            case R.id.share:
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                String shareMessage = holder.typewriter.getText().toString();
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                break;
                        }
                        return true;
                    }

                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {

                    }

                });
                optionsMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    /**
     * After removing, rebinds from position with a count equal to the remaining size. Example:
     * removing index 1 of 4 items leaves 3 and notifies range (1, 3).
     */
    public void removeAt(int position) {
        alList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, alList.size());
    }

    /**
     * Notifies only the removal. The remaining rows keep their bound positions until rebound,
     * which is why the delete handler reads getAdapterPosition.
     */
    public void removeAti(int position) {
        alList.remove(position);

        notifyItemRemoved(position);

    }

    /**
     * Caches the row views. typewriter shows the AI reply, and iv_stop is the view with id
     * iv_sound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time, tv_user;
        private CardView cc, cc2;
        private LinearLayout llAssistant;
        private ImageView iv_copy, iv_copys, iv_more, imgs;
        ImageView sound;
        private RelativeLayout llUser;
        private Typewriter typewriter;
        public ImageView iv_stop;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_copy = itemView.findViewById(R.id.iv_copy);
            iv_more = itemView.findViewById(R.id.iv_more);
            cc = itemView.findViewById(R.id.cc);
            cc2 = itemView.findViewById(R.id.cardView2);
            llUser = itemView.findViewById(R.id.llUser);
            imgs = itemView.findViewById(R.id.imgs);
            llAssistant = itemView.findViewById(R.id.llAssistant);
            iv_copys = itemView.findViewById(R.id.iv_copys);
            iv_stop = itemView.findViewById(R.id.iv_sound);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_user = itemView.findViewById(R.id.tv_user);
            typewriter = itemView.findViewById(R.id.tv_assistant);
        }
    }
}
