/*
 * Shows one button per label in a RecyclerView; a tap reports itself to a listener and then opens
 * the matching link with an ACTION_VIEW intent. Labels and links are parallel lists, so the link
 * at index i belongs to the label at index i, and the links list must be at least as long as the
 * labels list. setMyClickListener must run before any tap, because the click handler calls the
 * stored listener without a null check, passing back the message and radio stored with it.
 */
package com.evrorio.station.chat.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.utils.ARNLog;

import java.util.ArrayList;

public class BtnAdapter extends RecyclerView.Adapter<BtnAdapter.ViewHolder> {

    private static final String TAG = "BtnAdapter";

    private ArrayList<String> mBtnLabel = new ArrayList<>();
    private ArrayList<String> mBtnLinks = new ArrayList<>();
    private Context mContext;
    private MyCustomListener mMyClickLister;
    private ChatMessageContent mChatMessageContent;
    private Radio mRadio;


    /**
     * Both lists are kept as given rather than copied, replacing the default empty lists.
     */
    public BtnAdapter(Context mContext, ArrayList<String> mBtnLabel, ArrayList<String> mBtnLinks) {
        this.mBtnLabel = mBtnLabel;
        this.mBtnLinks = mBtnLinks;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.welcome_message_btn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ARNLog.e(TAG, "K onBindViewHolder Called. Position - " + position);

        // The background is forced to the same fixed blue on every bind, whatever the layout sets.
        holder.linkBtn.setText(mBtnLabel.get(position));
        holder.linkBtn.setBackgroundColor(Color.parseColor("#005eb7"));

        // The handler reads both lists at the position captured when this holder was bound.
        holder.linkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ARNLog.e(TAG, "K Button from message was clicked - " + mBtnLinks.get(position));
                // The listener runs before the launch, so it hears of every tap, even when no app
                // can open the link.
                mMyClickLister.onButtonClicked(mBtnLabel.get(position), mBtnLinks.get(position), mChatMessageContent, mRadio);
                Uri uri = Uri.parse(mBtnLinks.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting from a non-activity Context without FLAG_ACTIVITY_NEW_TASK fails, so
                // pass an activity context. A link that no installed app opens does nothing.
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ARNLog.e(TAG, "K no app opens the link - " + mBtnLinks.get(position));
                }
            }
        });
    }

    public interface MyCustomListener {
        void onButtonClicked(String mBtnLabel, String mBtnLinks, ChatMessageContent mChatMessageContent, Radio mRadio);
    }

    /**
     * The message and radio are stored only to be handed back unchanged with each click.
     */
    public void setMyClickListener(MyCustomListener mClickListener,
                                   ChatMessageContent chatMessageContent,
                                   Radio radio) {
        this.mMyClickLister = mClickListener;
        this.mChatMessageContent = chatMessageContent;
        this.mRadio = radio;
    }


    @Override
    public int getItemCount() {
        // The count comes from the labels list alone.
        return mBtnLabel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Button linkBtn;


        public ViewHolder(View itemView) {
            super(itemView);

            linkBtn = itemView.findViewById(R.id.linkBtn);

        }
    }


}
