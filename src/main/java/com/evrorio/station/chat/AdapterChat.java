/*
 * Binds a shared list of ChatMessageContent to a chat RecyclerView. A null entry becomes a
 * load-more row, and every other entry's viewType picks an outgoing text, image or video layout,
 * with any other value going to the incoming layout. onBindViewHolder fills a row with its text, a
 * clock or tick icon taken from messageDocId and syncAt, a time, a day header shown when the day
 * differs from the row above, Glide-loaded media and incoming link buttons. Binding position 0 or
 * 1 requests older messages, and isLoading blocks further requests until notifiyRangeChanged or
 * notifiyListChanged runs. The append methods and load-more rows call MyCustomListener, so
 * setMyClickListener must be called first.
 */
package com.evrorio.station.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.activities.MessagingActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.activities.ImagePreviewActivity;
import com.evrorio.station.chat.activities.VideoViewPreviewActivity;
import com.evrorio.station.chat.adapters.BtnAdapter;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.welcome_message.ButtonBlock;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdapterChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BtnAdapter.MyCustomListener {

    /**
     * Every log line in the adapter is written under this tag through ARNLog.e, including the
     * per-bind traces, so log volume grows with the number of rows bound.
     */
    private static final String TAG = AdapterChat.class.getSimpleName();

    /**
     * The two flags gate the load-more request in onBindViewHolder. isLoading is set when a
     * request goes out and is cleared only by notifiyRangeChanged or notifiyListChanged.
     * isMoreDataAvailable is changed only through setMoreDataAvailable, and while it is false no
     * request is made. Both start in the state that allows the first request.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * The view type values serve twice: they are compared with ChatMessageContent.getViewType and
     * they are returned by getItemViewType, so 1, 11 and 111 must stay distinct from each other
     * and from 2 and 3. VIEW_LOAD_MORE is never stored on a message; it is produced for null list
     * entries.
     */
    public static final int VIEW_MY_MSG_TEXT = 1;
    public static final int VIEW_MY_MSG_IMAGE = 11;
    public static final int VIEW_MY_MSG_VIDEO = 111;
    public static final int VIEW_OTHERS_MSG = 2;
    public static final int VIEW_LOAD_MORE = 3;
    /**
     * The activity is the context for resources, drawables, Glide requests, preference reads and
     * writes, and for starting the image and video preview screens.
     */
    private final MessagingActivity activity;
    /**
     * The station supplies the colour strings read in the constructor, the slug used to find
     * stored messages when an unsent video is dropped, and the argument passed to resend and to
     * the button adapter.
     */
    private Radio mRadio;
    /**
     * Set only through setMyClickListener. It is called without a null check from load-more rows
     * and from every append or refresh method, so it has to be set before those run.
     */
    private MyCustomListener mMyClickLister;
    private StationApplication mMyApplication;
    /**
     * May stay null. In that case the load-more check in onBindViewHolder does nothing and
     * isLoading never turns true.
     */
    public OnLoadMoreListner onLoadMoreListner;
    //modelMessageList holds all the chat messages, it can be text, image, video
    private List<ChatMessageContent> modelMessageList;
    /**
     * Holds the day string of the most recently bound row and is shared between binds. If a row's
     * createdOn cannot be turned into a Date, the value left by the previous bind stays in place
     * and is then compared and saved for this row.
     */
    private String currentDate = "";
    /**
     * Holds the day string of the row above the one being bound. It is compared with currentDate
     * to decide whether the day header is shown.
     */
    private String oldDate = "";
    /**
     * A "#rrggbb" string built in the constructor. It is passed to Color.parseColor each time a
     * day header is coloured, so a value that parseColor rejects throws inside the date block of
     * the bind.
     */
    private String hexTextColor = "";

    /**
     * Turns each station colour string of the form "r,g,b" into "#rrggbb" and keeps the message
     * text/icon colour as hexTextColor. Each string must have at least three parts that parse as
     * integers; otherwise the constructor throws and no adapter is created. It also clears
     * AppConstants.dateToCompare, which is shared static state.
     */
    public AdapterChat(MessagingActivity activity, List<ChatMessageContent> modelMessageList, Radio mRadio, StationApplication mMyApplication) {
        this.activity = activity;
        this.modelMessageList = modelMessageList;
        AppConstants.dateToCompare = "";
        this.mRadio = mRadio;
        this.mMyApplication = mMyApplication;

        // This call throws NullPointerException if the station attributes or this colour are null,
        // before any message colour is read.
        mRadio.getStationAttributes().getSmallPlayerTxtColor().split(",");

        String msgBgTopColor = mRadio.getStationAttributes().getMsgBgColorTop();
        String msgBgBottomColor = mRadio.getStationAttributes().getMsgBgColorBottom();
        String msgDateTextColor = mRadio.getStationAttributes().getMsgDateTextColor();
        String msgToggleColor = mRadio.getStationAttributes().getMsgTxtIconColorTop();
        String msgInputBgColor = mRadio.getStationAttributes().getMsgInputTextBarBgColor();
        String msgInputTextColor = mRadio.getStationAttributes().getMsgInputTextBarColor();

        // split(",") keeps spaces, so a value such as "255, 128, 0" yields " 128", which
        // Integer.valueOf rejects with NumberFormatException. Parts beyond the third are ignored.
        String[] colorArrayMsgBgTop = msgBgTopColor.split(",");
        String[] colorArrayMsgBgBottom = msgBgBottomColor.split(",");
        String[] colorArrayMsgDateText = msgDateTextColor.split(",");
        String[] colorArrayToggle = msgToggleColor.split(",");
        String[] colorArrayMsgInputBg = msgInputBgColor.split(",");
        String[] colorArrayMsgInputText = msgInputTextColor.split(",");
        // Each part is written as two lowercase hex digits: "255,128,0" becomes "#ff" + "80" +
        // "00" = "#ff8000". A part above 255 writes more than two digits, for example 300 gives
        // "12c", and the result can then have a length that Color.parseColor rejects.
        String hexMsgBgTopColor = String.format("#%02x%02x%02x", Integer.valueOf(colorArrayMsgBgTop[0]), Integer.valueOf(colorArrayMsgBgTop[1]), Integer.valueOf(colorArrayMsgBgTop[2]));
        String hexMsgBgBottomColor = String.format("#%02x%02x%02x", Integer.valueOf(colorArrayMsgBgBottom[0]), Integer.valueOf(colorArrayMsgBgBottom[1]), Integer.valueOf(colorArrayMsgBgBottom[2]));
        String hexMsgDateColor = String.format("#%02x%02x%02x", Integer.valueOf(colorArrayMsgDateText[0]), Integer.valueOf(colorArrayMsgDateText[1]), Integer.valueOf(colorArrayMsgDateText[2]));
        String hexMsgToggleColor = String.format("#%02x%02x%02x", Integer.valueOf(colorArrayToggle[0]), Integer.valueOf(colorArrayToggle[1]), Integer.valueOf(colorArrayToggle[2]));
        String hexMsgInputBgColor = String.format("#%02x%02x%02x", Integer.valueOf(colorArrayMsgInputBg[0]), Integer.valueOf(colorArrayMsgInputBg[1]), Integer.valueOf(colorArrayMsgInputBg[2]));
        String hexMsgInputTextColor = String.format("#%02x%02x%02x", Integer.valueOf(colorArrayMsgInputText[0]), Integer.valueOf(colorArrayMsgInputText[1]), Integer.valueOf(colorArrayMsgInputText[2]));

        // the date text of every message uses the message text/icon colour
        this.hexTextColor = hexMsgToggleColor;

    }

    /**
     * Maps a list entry to a layout key. A null entry gives VIEW_LOAD_MORE. A stored viewType of
     * 1, 11 or 111 is returned unchanged. Any other stored value, including 0 or 2, gives
     * VIEW_OTHERS_MSG. A null list or an index out of range throws inside the try, and 0 is
     * returned.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // This guard covers only the log line. The checks below run even when the list is
            // null, and the resulting exception falls to the catch.
            if (modelMessageList != null && modelMessageList.get(position) != null) {
                ARNLog.e(TAG, "K position + " + position + " view type = " + modelMessageList.get(position).getViewType());
            }
            if (null == modelMessageList.get(position)) {
                return VIEW_LOAD_MORE;
            } else if (modelMessageList.get(position).getViewType() == VIEW_MY_MSG_TEXT) {
                return VIEW_MY_MSG_TEXT;
            } else if (modelMessageList.get(position).getViewType() == VIEW_MY_MSG_IMAGE) {
                return VIEW_MY_MSG_IMAGE;
            } else if (modelMessageList.get(position).getViewType() == VIEW_MY_MSG_VIDEO) {
                return VIEW_MY_MSG_VIDEO;
            } else {
                return VIEW_OTHERS_MSG;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
        // Reached only after an exception. 0 matches no view type constant, so onCreateViewHolder
        // inflates the load-more layout for it.
        return 0;
    }

    /**
     * Inflates one layout per view type, with attachToRoot false because RecyclerView attaches the
     * row itself. Unknown keys, including the 0 that getItemViewType returns after an error, get
     * the load-more layout, so a holder is returned for every key.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ARNLog.e(TAG, "K toServerVal adapter view : " + viewType);
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_MY_MSG_TEXT) {
            holder = new MyChatTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_outgoing_text, parent, false));
        } else if (viewType == VIEW_MY_MSG_IMAGE) {
            holder = new MyChatImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_outgoing_image, parent, false));
        } else if (viewType == VIEW_MY_MSG_VIDEO) {
            holder = new MyChatVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_outgoing_video, parent, false));
        } else if (viewType == VIEW_OTHERS_MSG) {
            holder = new OthersChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_incoming_text, parent, false));
        } else if (viewType == VIEW_LOAD_MORE) {
            holder = new LoadMore(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_load_more, parent, false));
        } else {
            holder = new LoadMore(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_load_more, parent, false));
        }
        return holder;
    }

    /**
     * Fills a recycled holder for position pos. The whole body sits in one try, so an exception in
     * any step is logged and the row keeps whatever the holder showed from its earlier use for the
     * views not yet set. Each branch below resets visibility and listeners it owns because holders
     * are reused between rows.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int pos) {
        try {
            ARNLog.e(TAG, "KK position : " + pos);
            // Requests older messages when row 0 or 1 is bound, which happens when the user
            // reaches the top. With 30 rows, binding row 1 sets isLoading and calls onLoadMore(1);
            // rebinding rows 0 and 1 before a notify method clears the flag makes no further call.
            if (pos <= 1 && isMoreDataAvailable && !isLoading) {
                if (null != onLoadMoreListner) {
                    isLoading = true;
                    onLoadMoreListner.onLoadMore(pos);
                }
            }

            // For a load-more row this is null, and that branch does not read it.
            ChatMessageContent model = modelMessageList.get(pos);
            // modelOld is the row above, and only its createdOn is read, to decide whether the day
            // header is shown.
            ChatMessageContent modelOld;
            if (pos == 0) { // the first item is compared with itself
                modelOld = modelMessageList.get(pos);
            } else {
                modelOld = modelMessageList.get(pos - 1);
            }
            // The holder's type is the one getItemViewType returned when the holder was created,
            // so the cast in each branch matches the holder class made in onCreateViewHolder.
            if (holder.getItemViewType() == VIEW_MY_MSG_TEXT) {
                ARNLog.e(TAG, "K inside TEXT " + model.getMsgText() + " - " + TextUtils.isEmpty(model.getMessageDocId()));
                MyChatTextViewHolder myChatvHolder = (MyChatTextViewHolder) holder;

                // Outgoing text is drawn in the black resource colour and not in a station colour.
                // Null or empty text hides the label, so a caption-less row takes no space.
                if (!TextUtils.isEmpty(model.getMsgText())) {
                    myChatvHolder.tvMsg.setVisibility(View.VISIBLE);
                    myChatvHolder.tvMsg.setText(model.getMsgText());
                    //set text color for send message
                    myChatvHolder.tvMsg.setTextColor(activity.getResources().getColor(R.color.black));
                } else {
                    myChatvHolder.tvMsg.setVisibility(View.GONE);
                }

                // A message with no document id shows the resend button, but not while
                // ChatActions.isSending is true. The click hides the button and hands this row's
                // model to ChatActions.resendMessage. The else branch hides the button so a
                // recycled holder does not carry it to a sent message.
                if (TextUtils.isEmpty(model.getMessageDocId()) && !ChatActions.isSending) {
                    myChatvHolder.imageResend.setVisibility(View.VISIBLE);

                    myChatvHolder.imageResend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myChatvHolder.imageResend.setVisibility(View.GONE);
                            ChatActions.resendMessage(model, mRadio, activity);
                        }
                    });
                } else {
                    myChatvHolder.imageResend.setVisibility(View.GONE);
                }

                // The status icon follows from the document id: none means the clock icon, and an
                // id means a tick chosen from syncAt below. The double tick set here is the
                // default that the syncAt checks may replace.
                if (!TextUtils.isEmpty(modelMessageList.get(pos).getMessageDocId())) {
                    ARNLog.e(TAG, "K doc id is der " + modelMessageList.get(pos).getMessageDocId());
                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.double_tick));

                    // In this text branch, a non-empty String syncAt leaves the default double
                    // tick and an empty one (not synced yet) drops it to a single tick, as in the
                    // image and video branches. A Date drops it to a single tick. Any other object
                    // keeps it double, and null gives a single tick.
                    Object objSync = model.getSyncAt();
                    ARNLog.e(TAG, "K AD objSync : " + objSync);
                    try {
                        if (objSync != null) {
                            myChatvHolder.imageResend.setVisibility(View.GONE);
                            if (objSync instanceof String) {
                                ARNLog.e(TAG, "K AD instance of string ");
                                if (TextUtils.isEmpty((String) objSync)) {
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                                }
                            } else if (objSync instanceof Date) {
                                ARNLog.e(TAG, "K AD instance of date ... needs to handle it ST");
                                myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));

                            } else if (objSync != null) {
                                ARNLog.e(TAG, "K AD instance of else obj= not null DT");
                                myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.double_tick));

                            } else {
                                ARNLog.e(TAG, "K AD instance of else obj= null ST");
                                myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                            }
                        } else {
                            ARNLog.e(TAG, "K AD instance =  null ST");
                            myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K K AD instance ui exception: " + e);
                    }
                } else {
                    ARNLog.e(TAG, "K doc id is not der " + modelMessageList.get(pos).getMessageDocId());
                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.ic_clock));
                }


                // Works out this row's day and time and the day of the row above. createdOn may be
                // a Date, a String, a Firebase Timestamp or a Gson LinkedTreeMap; each is turned
                // into a Date, setDate gives the day header text and setTime the time label. Any
                // exception here skips the header visibility step, so the header keeps its
                // previous visibility.
                try {
                    if (model != null && modelOld != null) {
                        Object dateObj = model.getCreatedOn();
                        Object dateObjOld = modelOld.getCreatedOn();
                        ARNLog.e(TAG, "K createdOn TEXT date = " + dateObj + " , dateOld = " + dateObjOld);

                        if (dateObj instanceof Date) {
                            if (null != dateObj) {
                                Date date = (Date) dateObj;
                                currentDate = setDate(date, pos);
                                myChatvHolder.tvDate.setText(setDate(date, pos));
                                myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                myChatvHolder.tvSent.setText(setTime(date));

                            }
                        } else if (dateObj instanceof String) {
                            String dateStr = (String) model.getCreatedOn();
                            SimpleDateFormat inputFormat;

                            // The AM/PM test checks four exact spellings, so a mixed case marker
                            // such as "Pm" falls to the 24-hour pattern. With a marker, a time
                            // read as 03 with PM becomes hour 15.
                            if (dateStr.contains("PM") || dateStr.contains("AM") || dateStr.contains("pm") || dateStr.contains("am")) {
                                inputFormat = new SimpleDateFormat("MMM dd',' yyyy hh:mm:ss aaa");
                            } else {
                                inputFormat = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                            }
                            ARNLog.e(TAG, "K date new  = " + inputFormat);
                            // parse throws ParseException when the string does not fit the chosen
                            // pattern; the catch further out logs it and header visibility is left
                            // unchanged. The pattern has no locale argument, so month names are
                            // read in the device's default locale.
                            Date d = inputFormat.parse(dateStr);
                            ARNLog.e(TAG, "K date new  d = " + d);
                            if (null != d) {
                                currentDate = setDate(d, pos);
                                myChatvHolder.tvDate.setText(setDate(d, pos));
                                myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                myChatvHolder.tvSent.setText(setTime(d));
                            }

                        } else {
                            ARNLog.e(TAG, "K createdOn TEXT date = instanceof else ");
                            // A Timestamp is converted with toDate, then formatted and parsed back
                            // through the pattern. The round trip keeps the year, month, day, hour
                            // and minute in the device zone, which is all setDate and setTime
                            // display. A failure is logged and leaves currentDate from the
                            // previous bind.
                            if (dateObj instanceof com.google.firebase.Timestamp) {
                                ARNLog.e(TAG, "K createdOn TEXT date = instanceof else = com.google.firebase.Timestamp");
                                try {
                                    Date date = ((com.google.firebase.Timestamp) dateObj).toDate();
                                    ARNLog.e(TAG, "K createdOn TEXT date  = instanceof else d: " + date);
                                    SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                    String strDate = nwsdf.format(date);
                                    ARNLog.e(TAG, "K createdOn TEXT date  = instanceof else strDate: " + strDate);
                                    Date d = nwsdf.parse(strDate);
                                    if (null != d) {
                                        currentDate = setDate(d, pos);
                                        myChatvHolder.tvDate.setText(setDate(d, pos));
                                        myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                        myChatvHolder.tvSent.setText(setTime(d));
                                    }
                                } catch (Exception exception) {
                                    ARNLog.e(TAG, "K createdOn TEXT date = instanceof else = bad exception : " + exception);

                                }
                            } else if (dateObj instanceof com.google.gson.internal.LinkedTreeMap) {


                                ARNLog.e(TAG, "K createdOn TEXT date = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                try {
                                    Map<String, Object> mapSync = ((Map<String, Object>) dateObj);
                                    Double secondsNew = null;
                                    Double nanoSecondsNew;
                                    Iterator it = mapSync.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry pair = (Map.Entry) it.next();
                                        ARNLog.e(TAG, "K createdOn TEXT date = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                        switch ((String) pair.getKey()) {
                                            case "seconds":
                                                secondsNew = (Double) pair.getValue();
                                                break;
                                            case "nanoseconds":
                                                nanoSecondsNew = (Double) pair.getValue();
                                                break;
                                        }
                                    }
                                    long s = secondsNew.longValue();
                                    Date dateNew = new Date(s * 1000);
                                    ARNLog.e(TAG, "K createdOn TEXT date = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                    try {
                                        // Formatting and parsing with "ss" keeps whole seconds,
                                        // and the Date built from whole seconds has no
                                        // milliseconds to lose, so the result equals dateNew up to
                                        // the pattern's fields.
                                        SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                        Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                        ARNLog.e(TAG, "K createdOn TEXT date = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                        if (null != formatDateNew) {
                                            currentDate = setDate(formatDateNew, pos);
                                            myChatvHolder.tvDate.setText(setDate(formatDateNew, pos));
                                            myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                            myChatvHolder.tvSent.setText(setTime(formatDateNew));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K created  instance of obj exception : " + e);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ARNLog.e(TAG, "K createdOn TEXT date = instanceof else exception parsing date ");

                                }
                            }


                        }

                        // The row above is read the same way, but only its day string is needed,
                        // so no view is touched. Its String form goes through createdOnFormat,
                        // which reads seconds and takes the device locale explicitly.
                        if (dateObjOld instanceof Date) {
                            if (null != dateObjOld) {
                                Date date = (Date) dateObjOld;
                                oldDate = setDate(date, pos);
                            }
                        } else if (dateObjOld instanceof String) {
                            String dateStr = (String) modelOld.getCreatedOn();
                            Date d = createdOnFormat(dateStr).parse(dateStr);
                            if (null != d) {
                                oldDate = setDate(d, pos);
                            }
                        } else {
                            ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else ");
                            if (dateObjOld instanceof com.google.firebase.Timestamp) {
                                ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else = com.google.firebase.Timestamp");
                                try {
                                    Date date = ((com.google.firebase.Timestamp) dateObjOld).toDate();
                                    ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else d: " + date);
                                    SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                    String strDate = nwsdf.format(date);
                                    ARNLog.e(TAG, "K createdOn TEXT date  = instanceof else strDate: " + strDate);
                                    Date d = nwsdf.parse(strDate);
                                    if (null != d) {
                                        oldDate = setDate(d, pos);
                                    }
                                } catch (Exception exception) {
                                    ARNLog.e(TAG, "K createdOn TEXT dateOld = instanceof else = bad exception : " + exception);

                                }
                            } else if (dateObjOld instanceof com.google.gson.internal.LinkedTreeMap) {


                                ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                try {
                                    Map<String, Object> mapSync = ((Map<String, Object>) dateObjOld);
                                    Double secondsNew = null;
                                    Double nanoSecondsNew;
                                    Iterator it = mapSync.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry pair = (Map.Entry) it.next();
                                        ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                        switch ((String) pair.getKey()) {
                                            case "seconds":
                                                secondsNew = (Double) pair.getValue();
                                                break;
                                            case "nanoseconds":
                                                nanoSecondsNew = (Double) pair.getValue();
                                                break;
                                        }
                                    }
                                    long s = secondsNew.longValue();
                                    Date dateNew = new Date(s * 1000);
                                    ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                    try {
                                        SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                        Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                        ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                        if (null != formatDateNew) {
                                            oldDate = setDate(formatDateNew, pos);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn TEXT date old = instanceof else created  instance of obj exception : " + e);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ARNLog.e(TAG, "K exception parsing date ");
                                }
                            }
                        }

                        // Row 0 always shows its header. Other rows show it only when their day
                        // string differs from the row above, compared ignoring case. If both give
                        // the same day string the header is hidden, so a run of messages on one
                        // day shows the header once.
                        if (pos != 0) {
                            if (!currentDate.equalsIgnoreCase(oldDate)) {
                                myChatvHolder.tvDate.setVisibility(View.VISIBLE);
                            } else {
                                myChatvHolder.tvDate.setVisibility(View.GONE);
                            }
                        } else {
                            myChatvHolder.tvDate.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Both models are non-null for this view type because null entries get the
                        // load-more layout, so this branch is not expected to be reached.
                        myChatvHolder.tvDate.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    ARNLog.e(TAG, "K date exception e1 : " + e1);
                    ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e1);
                }
                // When the last row is bound, its text, day string, view type and message type are
                // saved under keys formed from "lastMsg", "lastMsgTime", "lastViewType" and
                // "lastMsgType" plus the chat station slug. The value saved as time is
                // currentDate, the day string. Rebinding the last row rewrites these values.
                if (pos == modelMessageList.size() - 1) {
                    PrefUtils.saveLastMsgToSP(activity, "lastMsg" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgText());
                    PrefUtils.saveLastMsgTimeToSP(activity, "lastMsgTime" + PrefUtils.getUserChatStationSlugIdFromSP(activity), currentDate);
                    PrefUtils.saveLastViewTypeToSP(activity, "lastViewType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getViewType());
                    ARNLog.e(TAG, "K savedMsgType 2 = " + model.getMsgType());
                    PrefUtils.saveLastMsgTypeToSP(activity, "lastMsgType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgType());

                }

            } else if (holder.getItemViewType() == VIEW_MY_MSG_IMAGE) {
                // Image rows show their caption by the same rule as text rows: black text when
                // present, hidden when null or empty.
                MyChatImageViewHolder myChatvHolder = (MyChatImageViewHolder) holder;
                ARNLog.e(TAG, "K this is IMAGE with text = " + model.getMsgText());
                if (!TextUtils.isEmpty(model.getMsgText())) {
                    myChatvHolder.tvMsg.setVisibility(View.VISIBLE);
                    myChatvHolder.tvMsg.setText(model.getMsgText());
                    myChatvHolder.tvMsg.setTextColor(activity.getResources().getColor(R.color.black));

                } else {
                    myChatvHolder.tvMsg.setVisibility(View.GONE);
                }

                // Image rows start from a single tick and upgrade it: a non-empty String syncAt or
                // any non-null object other than a String or Date gives a double tick, while an
                // empty String, a Date or null keeps the single tick. The outcome matches the text
                // branch. There is no resend button in this layout.
                if (!TextUtils.isEmpty(modelMessageList.get(pos).getMessageDocId())) {
                    ARNLog.e(TAG, "K doc id is der " + modelMessageList.get(pos).getMessageDocId());
                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                    Object objSync = model.getSyncAt();
                    ARNLog.e(TAG, "K AD objSync : " + objSync);

                    try {
                        if (objSync != null) {
                            if (objSync instanceof String) {
                                ARNLog.e(TAG, "K AD instance of string ");
                                if (!TextUtils.isEmpty((String) model.getSyncAt())) {
                                    ARNLog.e(TAG, "K AD instance of string not empty n null ST");
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.double_tick));
                                } else {
                                    ARNLog.e(TAG, "K AD instance of string not empty n null DT");
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));

                                }
                            } else if (objSync instanceof Date) {
                                ARNLog.e(TAG, "K AD instance of date ... needs to handle it ");
                                myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));

                            } else {
                                ARNLog.e(TAG, "K AD instance of obj ..  needs to handle it ");
                                if (objSync != null) {
                                    ARNLog.e(TAG, "K AD instance of string not empty n null");
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.double_tick));

                                } else {
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                                }
                            }
                        } else {
                            myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                        }

                    } catch (Exception e) {
                        // An exception while choosing the tick is only printed; the icon stays as
                        // last set.
                        e.printStackTrace();
                    }

                } else {
                    ARNLog.e(TAG, "K doc id is not der " + modelMessageList.get(pos).getMessageDocId());
                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.ic_clock));
                }


                // The same date steps as the text branch run here, with the same four createdOn
                // forms and the same rule for hiding the day header.
                try {
                    if (model != null && modelOld != null) {
                        Object dateObj = model.getCreatedOn();
                        Object dateObjOld = modelOld.getCreatedOn();
                        ARNLog.e(TAG, "K createdOn IMAGE date = " + dateObj + " , dateOld = " + dateObjOld);

                        if (dateObj instanceof Date) {
                            if (null != dateObj) {
                                Date date = (Date) dateObj;
                                currentDate = setDate(date, pos);
                                myChatvHolder.tvDate.setText(setDate(date, pos));
                                myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                myChatvHolder.tvSent.setText(setTime(date));
                            }
                        } else if (dateObj instanceof String) {
                            String dateStr = (String) model.getCreatedOn();
                            SimpleDateFormat inputFormat;

                            if (dateStr.contains("PM") || dateStr.contains("AM") || dateStr.contains("pm") || dateStr.contains("am")) {
                                inputFormat = new SimpleDateFormat("MMM dd',' yyyy hh:mm:ss aaa");
                            } else {
                                inputFormat = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                            }
                            ARNLog.e(TAG, "K date new  = " + inputFormat);
                            Date d = inputFormat.parse(dateStr);
                            ARNLog.e(TAG, "K date new  d = " + d);
                            if (null != d) {
                                currentDate = setDate(d, pos);
                                myChatvHolder.tvDate.setText(setDate(d, pos));
                                myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                myChatvHolder.tvSent.setText(setTime(d));
                            }

                        } else {
                            ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else ");
                            if (dateObj instanceof com.google.firebase.Timestamp) {
                                ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = com.google.firebase.Timestamp");
                                try {
                                    Date date = ((com.google.firebase.Timestamp) dateObj).toDate();
                                    ARNLog.e(TAG, "K createdOn IMAGE date  = instanceof else d: " + date);
                                    SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                    String strDate = nwsdf.format(date);
                                    ARNLog.e(TAG, "K createdOn IMAGE date  = instanceof else strDate: " + strDate);
                                    Date d = nwsdf.parse(strDate);
                                    if (null != d) {
                                        currentDate = setDate(d, pos);
                                        myChatvHolder.tvDate.setText(setDate(d, pos));
                                        myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                        myChatvHolder.tvSent.setText(setTime(d));
                                    }
                                } catch (Exception exception) {
                                    ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = bad exception : " + exception);

                                }
                            } else if (dateObj instanceof com.google.gson.internal.LinkedTreeMap) {


                                ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                try {
                                    Map<String, Object> mapSync = ((Map<String, Object>) dateObj);
                                    Double secondsNew = null;
                                    Double nanoSecondsNew;
                                    Iterator it = mapSync.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry pair = (Map.Entry) it.next();
                                        ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                        switch ((String) pair.getKey()) {
                                            case "seconds":
                                                secondsNew = (Double) pair.getValue();
                                                break;
                                            case "nanoseconds":
                                                nanoSecondsNew = (Double) pair.getValue();
                                                break;
                                        }
                                    }
                                    long s = secondsNew.longValue();
                                    Date dateNew = new Date(s * 1000);
                                    ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                    try {
                                        SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                        Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                        ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                        if (null != formatDateNew) {
                                            currentDate = setDate(formatDateNew, pos);
                                            myChatvHolder.tvDate.setText(setDate(formatDateNew, pos));
                                            myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                            myChatvHolder.tvSent.setText(setTime(formatDateNew));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else created  instance of obj exception : " + e);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else exception parsing date ");

                                }
                            }


                        }

                        if (dateObjOld instanceof Date) {
                            if (null != dateObjOld) {
                                Date date = (Date) dateObjOld;
                                oldDate = setDate(date, pos);
                            }
                        } else if (dateObjOld instanceof String) {
                            String dateStr = (String) modelOld.getCreatedOn();
                            Date d = createdOnFormat(dateStr).parse(dateStr);
                            if (null != d) {
                                oldDate = setDate(d, pos);
                            }
                        } else {
                            ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else ");
                            if (dateObjOld instanceof com.google.firebase.Timestamp) {
                                ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else = com.google.firebase.Timestamp");
                                try {
                                    Date date = ((com.google.firebase.Timestamp) dateObjOld).toDate();
                                    ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else d: " + date);
                                    SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                    String strDate = nwsdf.format(date);
                                    ARNLog.e(TAG, "K createdOn IMAGE date  = instanceof else strDate: " + strDate);
                                    Date d = nwsdf.parse(strDate);
                                    if (null != d) {
                                        oldDate = setDate(d, pos);
                                    }
                                } catch (Exception exception) {
                                    ARNLog.e(TAG, "K createdOn IMAGE dateOld = instanceof else = bad exception : " + exception);

                                }
                            } else if (dateObjOld instanceof com.google.gson.internal.LinkedTreeMap) {


                                ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                try {
                                    Map<String, Object> mapSync = ((Map<String, Object>) dateObjOld);
                                    Double secondsNew = null;
                                    Double nanoSecondsNew;
                                    Iterator it = mapSync.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry pair = (Map.Entry) it.next();
                                        ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                        switch ((String) pair.getKey()) {
                                            case "seconds":
                                                secondsNew = (Double) pair.getValue();
                                                break;
                                            case "nanoseconds":
                                                nanoSecondsNew = (Double) pair.getValue();
                                                break;
                                        }
                                    }
                                    long s = secondsNew.longValue();
                                    Date dateNew = new Date(s * 1000);
                                    ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                    try {
                                        SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                        Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                        ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                        if (null != formatDateNew) {
                                            oldDate = setDate(formatDateNew, pos);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else created  instance of obj exception : " + e);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ARNLog.e(TAG, "K createdOn IMAGE date old = instanceof else  exception parsing date ");
                                }
                            }
                        }

                        if (pos != 0) {
                            // The test is written the other way round from the text branch but
                            // gives the same result: same day hides the header, a different day
                            // shows it.
                            if (currentDate.equalsIgnoreCase(oldDate)) {
                                myChatvHolder.tvDate.setVisibility(View.GONE);
                            } else {
                                myChatvHolder.tvDate.setVisibility(View.VISIBLE);
                            }
                        } else {
                            myChatvHolder.tvDate.setVisibility(View.VISIBLE);
                        }

                    } else {
                        myChatvHolder.tvDate.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    ARNLog.e(TAG, "K date exception e2: " + e1);
                    ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e1);
                }
                // Both branches log the same thing. The contains call below throws if the
                // thumbnail URL is null; the outer catch then stops the bind, so no media is
                // loaded and the last-row preferences are not saved.
                if (model.getThumbnailUrl() != null) {
                    ARNLog.e(TAG, "K this is IMAGE with thumbnail url only : " + model.getThumbnailUrl());
                } else {
                    ARNLog.e(TAG, "K this is IMAGE with thumbnail url only : " + model.getThumbnailUrl());
                }
                // A thumbnail URL containing ".png.png" clears the background of the image
                // container; other URLs leave the layout's background as it is.
                if (model.getThumbnailUrl().contains(".png.png")) {
                    ARNLog.e(TAG, "K this is IMAGE with thumbnail url contains .png.png ");
                    myChatvHolder.parentOutgoingImage.setBackground(null);
                } else {
                    ARNLog.e(TAG, "K this is IMAGE with thumbnail url  contains no sub type ");
                }

                //handling for GIFs
                if (model.getThumbnailUrl().contains(".gif")) {
                    ARNLog.e(TAG, "K this is IMAGE with thumbnail url  contains .gif ");
                    Glide.with(activity)
                            .asBitmap()
                            .load(model.getThumbnailUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    myChatvHolder.ivImage.setImageBitmap(resource);
                                }
                            });
                    myChatvHolder.playGIF.setVisibility(View.VISIBLE);
                    myChatvHolder.playGIF.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARNLog.e(TAG, "K play GIF 1");
                            myChatvHolder.playGIF.setVisibility(View.GONE);
                            Glide.with(activity)
                                    .asGif()
                                    .load(model.getThumbnailUrl())
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object loadModel, Target<GifDrawable> target, boolean isFirstResource) {
                                            ARNLog.e(TAG, "K play GIF 1 failed to load");
                                            //Failed to load, show static image
                                            myChatvHolder.ivImage.post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    Glide.with(activity)
                                                            .asBitmap()
                                                            .load(model.getThumbnailUrl())
                                                            .into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                    myChatvHolder.ivImage.setImageBitmap(resource);
                                                                }
                                                            });
                                                    myChatvHolder.playGIF.setVisibility(View.VISIBLE);
                                                }
                                            });
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object loadModel, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // initialize a background thread to run the gif
                                            // that blocks the loop so that we can detect when the gif has
                                            // finished, then go back to showing a static image.
                                            resource.setLoopCount(4);

                                            // The thread polls isRunning until the GifDrawable
                                            // stops after its four loops, then posts the
                                            // still-frame reload and the play button back to the
                                            // UI thread, since views must be changed on the thread
                                            // that owns them. Returning false below lets Glide
                                            // place and start the drawable in ivImage.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    while (resource.isRunning()) {
                                                        ARNLog.e(TAG, "K play GIF 1 running ... ");

                                                    }
                                                    ARNLog.e(TAG, "K play GIF 1 running stopped ");
                                                    //Hit when the gif render has finished, show the static image and the play gif button again
                                                    myChatvHolder.ivImage.post(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            Glide.with(activity)
                                                                    .asBitmap()
                                                                    .load(model.getThumbnailUrl())
                                                                    .into(new SimpleTarget<Bitmap>() {
                                                                        @Override
                                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                            myChatvHolder.ivImage.setImageBitmap(resource);
                                                                        }
                                                                    });
                                                            myChatvHolder.playGIF.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                }
                                            }).start();


                                            return false;
                                        }
                                    })
                                    .into(myChatvHolder.ivImage);
                        }
                    });
                } else {
                    // Static images open ImagePreviewActivity on tap, passing the full media URL
                    // under "imageUrl" while the row itself shows the thumbnail. The play button
                    // is hidden because only GIF rows use it.
                    ARNLog.e(TAG, "K this is IMAGE with thumbnail url  contains NO .Gif  ");
                    //handling for static images
                    if (model.getThumbnailUrl() != null) {
                        myChatvHolder.ivImage.setOnClickListener(view -> {
                            ARNLog.e(TAG, "K image clicked ");
                            Intent intent = new Intent(activity, ImagePreviewActivity.class);
                            intent.putExtra("imageUrl", model.getMediaUrl());
                            activity.startActivity(intent);
                        });
                    }
                    //static images have no play gif button
                    myChatvHolder.playGIF.setVisibility(View.GONE);

                    // A thumbnail starting with "http" is loaded by Glide from the network. Any
                    // other value is treated as a local upload: the file at the media URL, not the
                    // thumbnail, is decoded on the main thread, and BitmapFactory.decodeFile
                    // returns null when the file cannot be decoded.
                    if (model.getThumbnailUrl().startsWith("http")) {
                        ARNLog.e(TAG, "K this is IMAGE with thumbnail url  ");
                        ARNLog.e(TAG, "KCA thumbnail image loading = " + model.getThumbnailUrl());
                        Glide.with(activity).load(model.getThumbnailUrl()).into(myChatvHolder.ivImage);
                    } else {
                        ARNLog.e(TAG, "K this is IMAGE with local file  ");
                        Bitmap myBitmap = BitmapFactory.decodeFile(model.getMediaUrl());
                        Glide.with(activity).load(myBitmap).into(myChatvHolder.ivImage);
                    }
                }

                // Same last-row save as the text branch, so the preferences describe whichever
                // message type ends the list.
                if (pos == modelMessageList.size() - 1) {
                    PrefUtils.saveLastMsgToSP(activity, "lastMsg" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgText());
                    PrefUtils.saveLastMsgTimeToSP(activity, "lastMsgTime" + PrefUtils.getUserChatStationSlugIdFromSP(activity), currentDate);
                    PrefUtils.saveLastViewTypeToSP(activity, "lastViewType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getViewType());
                    ARNLog.e(TAG, "K savedMsgType 3 = " + model.getMsgType());
                    PrefUtils.saveLastMsgTypeToSP(activity, "lastMsgType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgType());
                }
            } else if (holder.getItemViewType() == VIEW_MY_MSG_VIDEO) {
                // Video rows show their caption by the same rule as text and image rows.
                MyChatVideoViewHolder myChatvHolder = (MyChatVideoViewHolder) holder;
                if (!TextUtils.isEmpty(model.getMsgText())) {
                    myChatvHolder.tvMsg.setVisibility(View.VISIBLE);
                    myChatvHolder.tvMsg.setText(model.getMsgText());
                    myChatvHolder.tvMsg.setTextColor(activity.getResources().getColor(R.color.black));

                } else {
                    myChatvHolder.tvMsg.setVisibility(View.GONE);
                }
                // A document id means the upload finished: the play button shows and the upload,
                // progress and retry views are hidden. Without one, a running upload, per
                // AppConstants.isVideoUploading, shows the upload button and progress bar;
                // otherwise the message is treated as not sent and removed below.
                if (!TextUtils.isEmpty(modelMessageList.get(pos).getMessageDocId())) { // compare with the doc id
                    ARNLog.e(TAG, "K video --> message doc id available = " + modelMessageList.get(pos).getMessageDocId());
                    myChatvHolder.uploadButton.setVisibility(View.GONE);
                    myChatvHolder.progressVideo.setVisibility(View.GONE);
                    myChatvHolder.ibPlayVideo.setVisibility(View.VISIBLE);
                    myChatvHolder.llRetry.setVisibility(View.GONE);
                } else {
                    ARNLog.e(TAG, "K video --> message doc id not available  ");
                    if (AppConstants.isVideoUploading) {
                        ARNLog.e(TAG, "K video --> show progress video ");
                        myChatvHolder.uploadButton.setVisibility(View.VISIBLE);
                        myChatvHolder.progressVideo.setVisibility(View.VISIBLE);
                        myChatvHolder.ibPlayVideo.setVisibility(View.GONE);
                        myChatvHolder.llRetry.setVisibility(View.GONE);
                    } else {
                        try {
                            ARNLog.e(TAG, "K video --> show retry ");

                            // drop the unsent video from the stored messages and from the list
                            List<ChatMessageContent> messageList = PrefUtils.getLastNMessagesFromSP(activity, mRadio.getSlug());
                            for (int i = 0; i < messageList.size(); i++) {
                                if (messageList.get(i).getUUID().equalsIgnoreCase(modelMessageList.get(pos).getUUID())) {
                                    messageList.remove(i);
                                    PrefUtils.saveLastNMessagesToSP(activity, messageList, mRadio.getSlug());
                                    // The row leaves the list once this bind, which still reads
                                    // this message, is done.
                                    ChatMessageContent unsent = modelMessageList.get(pos);
                                    holder.itemView.post(() -> {
                                        // The message is looked up by identity through indexOf
                                        // rather than by pos, because rows inserted or removed
                                        // before the posted runnable runs can shift its index. An
                                        // index below zero means it has already left the list, so
                                        // nothing is removed twice.
                                        int at = modelMessageList.indexOf(unsent);
                                        if (at >= 0) {
                                            modelMessageList.remove(at);
                                            notifyItemRemoved(at);
                                        }
                                    });
                                    break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ARNLog.e(TAG, "K exception : " + e);
                        }
                    }
                }

                // Video ticks follow the image rule: single by default, double for a non-empty
                // String syncAt or a non-null object that is neither String nor Date, and the
                // clock icon when there is no document id.
                if (!TextUtils.isEmpty(modelMessageList.get(pos).getMessageDocId())) {
                    ARNLog.e(TAG, "K doc id is der " + modelMessageList.get(pos).getMessageDocId());

                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));

                    Object objSync = model.getSyncAt();
                    ARNLog.e(TAG, "K AD objSync : " + objSync);
                    try {
                        if (objSync != null) {
                            if (objSync instanceof String) {
                                ARNLog.e(TAG, "K AD instance of string ");
                                if (!TextUtils.isEmpty((String) model.getSyncAt())) {
                                    ARNLog.e(TAG, "K AD instance of string not empty n null");
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.double_tick));
                                } else {
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));

                                }
                            } else if (objSync instanceof Date) {
                                ARNLog.e(TAG, "K AD instance of date ... needs to handle it ");
                                myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));

                            } else {
                                ARNLog.e(TAG, "K AD instance of obj ..  needs to handle it ");
                                if (objSync != null) {
                                    ARNLog.e(TAG, "K AD instance of string not empty n null");
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.double_tick));

                                } else {
                                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                                }
                            }
                        } else {
                            myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.single_tick));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
                    }
                } else {
                    ARNLog.e(TAG, "K doc id is not der " + modelMessageList.get(pos).getMessageDocId());
                    myChatvHolder.imageSeen.setBackground(activity.getDrawable(R.drawable.ic_clock));
                }
                // Video rows use the same date steps, but a null createdOn for this row or the row
                // above is skipped, so currentDate or oldDate keep the values left by the previous
                // bind and the header decision uses them.
                try {
                    if (model != null && modelOld != null) {
                        Object dateObj = model.getCreatedOn();
                        Object dateObjOld = modelOld.getCreatedOn();
                        ARNLog.e(TAG, "K createdOn VIDEO date = " + dateObj + " , dateOld = " + dateObjOld);

                        if (dateObj != null) {

                            if (dateObj instanceof Date) {
                                if (null != dateObj) {
                                    Date date = (Date) dateObj;
                                    currentDate = setDate(date, pos);
                                    myChatvHolder.tvDate.setText(setDate(date, pos));
                                    myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                    myChatvHolder.tvSent.setText(setTime(date));
                                }
                            } else if (dateObj instanceof String) {
                                String dateStr = (String) model.getCreatedOn();
                                SimpleDateFormat inputFormat;

                                if (dateStr.contains("PM") || dateStr.contains("AM") || dateStr.contains("pm") || dateStr.contains("am")) {
                                    inputFormat = new SimpleDateFormat("MMM dd',' yyyy hh:mm:ss aaa");
                                } else {
                                    inputFormat = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                }
                                ARNLog.e(TAG, "K date new  = " + inputFormat);
                                Date d = inputFormat.parse(dateStr);
                                ARNLog.e(TAG, "K date new  d = " + d);
                                if (null != d) {
                                    currentDate = setDate(d, pos);
                                    myChatvHolder.tvDate.setText(setDate(d, pos));
                                    myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                    myChatvHolder.tvSent.setText(setTime(d));
                                }

                            } else {
                                ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else ");
                                if (dateObj instanceof com.google.firebase.Timestamp) {
                                    ARNLog.e(TAG, "K createdOn IMAGE date = instanceof else = com.google.firebase.Timestamp");
                                    try {
                                        Date date = ((com.google.firebase.Timestamp) dateObj).toDate();
                                        ARNLog.e(TAG, "K createdOn VIDEO date  = instanceof else d: " + date);
                                        SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                        String strDate = nwsdf.format(date);
                                        ARNLog.e(TAG, "K createdOn VIDEO date  = instanceof else strDate: " + strDate);
                                        Date d = nwsdf.parse(strDate);
                                        if (null != d) {
                                            currentDate = setDate(d, pos);
                                            myChatvHolder.tvDate.setText(setDate(d, pos));
                                            myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                            myChatvHolder.tvSent.setText(setTime(d));
                                        }
                                    } catch (Exception exception) {
                                        ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else = bad exception : " + exception);

                                    }
                                } else if (dateObj instanceof com.google.gson.internal.LinkedTreeMap) {


                                    ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                    try {
                                        Map<String, Object> mapSync = ((Map<String, Object>) dateObj);
                                        Double secondsNew = null;
                                        Double nanoSecondsNew;
                                        Iterator it = mapSync.entrySet().iterator();
                                        while (it.hasNext()) {
                                            Map.Entry pair = (Map.Entry) it.next();
                                            ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                            switch ((String) pair.getKey()) {
                                                case "seconds":
                                                    secondsNew = (Double) pair.getValue();
                                                    break;
                                                case "nanoseconds":
                                                    nanoSecondsNew = (Double) pair.getValue();
                                                    break;
                                            }
                                        }
                                        long s = secondsNew.longValue();
                                        Date dateNew = new Date(s * 1000);
                                        ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                        try {
                                            SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                            Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                            ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                            if (null != formatDateNew) {
                                                currentDate = setDate(formatDateNew, pos);
                                                myChatvHolder.tvDate.setText(setDate(formatDateNew, pos));
                                                myChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                                myChatvHolder.tvSent.setText(setTime(formatDateNew));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else created  instance of obj exception : " + e);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn VIDEO date = instanceof else exception parsing date ");

                                    }
                                }


                            }
                        }

                        if (dateObjOld != null) {
                            if (dateObjOld instanceof Date) {
                                if (null != dateObj) {
                                    Date date = (Date) dateObjOld;
                                    oldDate = setDate(date, pos);
                                }
                            } else if (dateObjOld instanceof String) {
                                String dateStr = (String) modelOld.getCreatedOn();
                                Date d = createdOnFormat(dateStr).parse(dateStr);
                                if (null != d) {
                                    oldDate = setDate(d, pos);
                                }
                            } else {
                                ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else ");
                                if (dateObjOld instanceof com.google.firebase.Timestamp) {
                                    ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else = com.google.firebase.Timestamp");
                                    try {
                                        Date date = ((com.google.firebase.Timestamp) dateObjOld).toDate();
                                        ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else d: " + date);
                                        SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                        String strDate = nwsdf.format(date);
                                        ARNLog.e(TAG, "K createdOn VIDEO date  = instanceof else strDate: " + strDate);
                                        Date d = nwsdf.parse(strDate);
                                        if (null != d) {
                                            oldDate = setDate(d, pos);
                                        }
                                    } catch (Exception exception) {
                                        ARNLog.e(TAG, "K createdOn VIDEO dateOld = instanceof else = bad exception : " + exception);

                                    }
                                } else if (dateObjOld instanceof com.google.gson.internal.LinkedTreeMap) {


                                    ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                    try {
                                        Map<String, Object> mapSync = ((Map<String, Object>) dateObjOld);
                                        Double secondsNew = null;
                                        Double nanoSecondsNew;
                                        Iterator it = mapSync.entrySet().iterator();
                                        while (it.hasNext()) {
                                            Map.Entry pair = (Map.Entry) it.next();
                                            ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                            switch ((String) pair.getKey()) {
                                                case "seconds":
                                                    secondsNew = (Double) pair.getValue();
                                                    break;
                                                case "nanoseconds":
                                                    nanoSecondsNew = (Double) pair.getValue();
                                                    break;
                                            }
                                        }
                                        long s = secondsNew.longValue();
                                        Date dateNew = new Date(s * 1000);
                                        ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                        try {
                                            SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                            Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                            ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                            if (null != formatDateNew) {
                                                oldDate = setDate(formatDateNew, pos);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else created  instance of obj exception : " + e);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn VIDEO date old = instanceof else  exception parsing date ");
                                    }
                                }
                            }
                        }
                        // Same header rule as the other branches. Both fields start as empty
                        // strings and are only assigned formatted dates here, so the null check
                        // lets the comparison run.
                        if (pos != 0) {
                            if (currentDate != null && oldDate != null) {
                                if (currentDate.equalsIgnoreCase(oldDate)) {
                                    myChatvHolder.tvDate.setVisibility(View.GONE);
                                } else {
                                    myChatvHolder.tvDate.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            myChatvHolder.tvDate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        myChatvHolder.tvDate.setVisibility(View.GONE);
                    }
                } catch (Exception e3) {
                    ARNLog.e(TAG, "K date exception e3: " + e3);
                    ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e3);
                }

                // An "http" thumbnail is loaded by Glide. Otherwise the existing note below
                // applies, and the frame is extracted synchronously during the bind.
                if (model.getThumbnailUrl().startsWith("http")) {
                    ARNLog.e(TAG, "KCA thumbnail loading = " + model.getThumbnailUrl());
                    Glide.with(activity).load(model.getThumbnailUrl()).into(myChatvHolder.ivImageVideo);
                } else {
                    // A thumbnail is generated from the local video file when the thumbnail is not
                    // an uploaded URL. The result may be null if the file cannot be read.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(model.getMediaUrl(), MediaStore.Video.Thumbnails.MINI_KIND);
                    Glide.with(activity).load(bitmap).into(myChatvHolder.ivImageVideo);
                }

                // The thumbnail and the play button open the same VideoViewPreviewActivity with
                // the media URL under "video_media_url". A null media URL makes the tap do
                // nothing.
                myChatvHolder.ivImageVideo.setOnClickListener(v -> {
                    if (model.getMediaUrl() != null) {
                        ARNLog.e(TAG, "K image video clicked ");
                        ARNLog.e(TAG, "K video url : " + model.getMediaUrl());
                        Intent intent = new Intent(activity, VideoViewPreviewActivity.class);
                        intent.putExtra("video_media_url", model.getMediaUrl());
                        activity.startActivity(intent);
                    }
                });

                myChatvHolder.ibPlayVideo.setOnClickListener(v -> {
                    if (model.getMediaUrl() != null) {
                        ARNLog.e(TAG, "K video url : " + model.getMediaUrl());
                        Intent intent = new Intent(activity, VideoViewPreviewActivity.class);
                        intent.putExtra("video_media_url", model.getMediaUrl());
                        activity.startActivity(intent);
                    }
                });

                // Same last-row save as the other branches.
                if (pos == modelMessageList.size() - 1) {
                    PrefUtils.saveLastMsgToSP(activity, "lastMsg" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgText());
                    PrefUtils.saveLastMsgTimeToSP(activity, "lastMsgTime" + PrefUtils.getUserChatStationSlugIdFromSP(activity), currentDate);
                    PrefUtils.saveLastViewTypeToSP(activity, "lastViewType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getViewType());
                    ARNLog.e(TAG, "K savedMsgType 4 = " + model.getMsgType());
                    PrefUtils.saveLastMsgTypeToSP(activity, "lastMsgType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgType());
                }

                // The retry area's tap only writes a log line; it starts no upload.
                myChatvHolder.llRetry.setOnClickListener(v -> ARNLog.e(TAG, "K Retry called "));
            } else if (holder.getItemViewType() == VIEW_OTHERS_MSG) {
                // Incoming rows have no status icon or resend button. Their content depends on
                // msgType and on any button blocks carried by the message.
                OthersChatViewHolder othersChatvHolder = (OthersChatViewHolder) holder;
                ARNLog.e(TAG, "K  OTHER text = " + model.getMsgText());
                ARNLog.e(TAG, "K  OTHER text = " + model.getMsg());


                // Incoming text is shown in black when present and hidden when null or empty.
                if (TextUtils.isEmpty(model.getMsgText())) {
                    othersChatvHolder.tvMsg.setVisibility(View.GONE);
                } else {
                    othersChatvHolder.tvMsg.setVisibility(View.VISIBLE);
                    othersChatvHolder.tvMsg.setText(model.getMsgText());
                    othersChatvHolder.tvMsg.setTextColor(activity.getResources().getColor(R.color.black));
                }

                // The date steps match the video branch, including skipping a null createdOn and
                // keeping the previous bind's day strings in that case.
                try {
                    if (model != null && modelOld != null) {
                        Object dateObj = model.getCreatedOn();
                        Object dateObjOld = modelOld.getCreatedOn();
                        ARNLog.e(TAG, "K createdOn OTHER date = " + dateObj + " , dateOld = " + dateObjOld);

                        if (dateObj != null) {
                            if (dateObj instanceof Date) {
                                ARNLog.e(TAG, "K createdOn OTHER date = instanceof Date");
                                if (null != dateObj) {
                                    Date date = (Date) dateObj;
                                    currentDate = setDate(date, pos);
                                    othersChatvHolder.tvDate.setText(setDate(date, pos));
                                    othersChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                    othersChatvHolder.tvSent.setText(setTime(date));
                                }
                            } else if (dateObj instanceof String) {
                                ARNLog.e(TAG, "K createdOn OTHER date = instanceof String");
                                String dateStr = (String) model.getCreatedOn();
                                ARNLog.e(TAG, "K date old  = " + dateStr);
                                SimpleDateFormat inputFormat;

                                if (dateStr.contains("PM") || dateStr.contains("AM") || dateStr.contains("pm") || dateStr.contains("am")) {
                                    inputFormat = new SimpleDateFormat("MMM dd',' yyyy hh:mm:ss aaa");
                                } else {
                                    inputFormat = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                }
                                ARNLog.e(TAG, "K date new  = " + inputFormat);
                                Date d = inputFormat.parse(dateStr);
                                ARNLog.e(TAG, "K date new  d = " + d);
                                if (null != d) {
                                    currentDate = setDate(d, pos);
                                    othersChatvHolder.tvDate.setText(setDate(d, pos));
                                    othersChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                    othersChatvHolder.tvSent.setText(setTime(d));
                                }
                            } else {
                                ARNLog.e(TAG, "K createdOn OTHER date = instanceof else ");
                                if (dateObj instanceof com.google.firebase.Timestamp) {
                                    ARNLog.e(TAG, "K createdOn OTHER date = instanceof else = com.google.firebase.Timestamp");
                                    try {
                                        Date date = ((com.google.firebase.Timestamp) dateObj).toDate();
                                        ARNLog.e(TAG, "K createdOn OTHER date  = instanceof else d: " + date);
                                        SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                        String strDate = nwsdf.format(date);
                                        ARNLog.e(TAG, "K createdOn OTHER date  = instanceof else strDate: " + strDate);
                                        Date d = nwsdf.parse(strDate);
                                        if (null != d) {
                                            currentDate = setDate(d, pos);
                                            othersChatvHolder.tvDate.setText(setDate(d, pos));
                                            othersChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                            othersChatvHolder.tvSent.setText(setTime(d));
                                        }
                                    } catch (Exception exception) {
                                        ARNLog.e(TAG, "K createdOn OTHER date = instanceof else = bad exception : " + exception);

                                    }
                                } else if (dateObj instanceof com.google.gson.internal.LinkedTreeMap) {


                                    ARNLog.e(TAG, "K createdOn OTHER date = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                    try {
                                        Map<String, Object> mapSync = ((Map<String, Object>) dateObj);
                                        Double secondsNew = null;
                                        Double nanoSecondsNew;
                                        Iterator it = mapSync.entrySet().iterator();
                                        while (it.hasNext()) {
                                            Map.Entry pair = (Map.Entry) it.next();
                                            ARNLog.e(TAG, "K createdOn OTHER date = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                            switch ((String) pair.getKey()) {
                                                case "seconds":
                                                    secondsNew = (Double) pair.getValue();
                                                    break;
                                                case "nanoseconds":
                                                    nanoSecondsNew = (Double) pair.getValue();
                                                    break;
                                            }
                                        }
                                        long s = secondsNew.longValue();
                                        Date dateNew = new Date(s * 1000);
                                        ARNLog.e(TAG, "K createdOn OTHER date = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                        try {
                                            SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                            Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                            ARNLog.e(TAG, "K createdOn OTHER date = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                            if (null != formatDateNew) {
                                                currentDate = setDate(formatDateNew, pos);
                                                othersChatvHolder.tvDate.setText(setDate(formatDateNew, pos));
                                                othersChatvHolder.tvDate.setTextColor(Color.parseColor(hexTextColor));
                                                othersChatvHolder.tvSent.setText(setTime(formatDateNew));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "K createdOn OTHER date = instanceof else created  instance of obj exception : " + e);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn OTHER date = instanceof else exception parsing date ");
                                    }
                                }


                            }
                        }

                        if (dateObjOld != null) {
                            if (dateObjOld instanceof Date) {
                                if (null != dateObjOld) {
                                    Date date = (Date) dateObjOld;
                                    oldDate = setDate(date, pos);
                                }
                            } else if (dateObjOld instanceof String) {
                                String dateStr = (String) modelOld.getCreatedOn();
                                Date d = createdOnFormat(dateStr).parse(dateStr);
                                if (null != d) {
                                    oldDate = setDate(d, pos);
                                }
                            } else {
                                ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else ");
                                if (dateObjOld instanceof com.google.firebase.Timestamp) {
                                    ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else = com.google.firebase.Timestamp");
                                    try {
                                        Date date = ((com.google.firebase.Timestamp) dateObjOld).toDate();
                                        ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else d: " + date);
                                        SimpleDateFormat nwsdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:SS");
                                        String strDate = nwsdf.format(date);
                                        ARNLog.e(TAG, "K createdOn OTHER date  = instanceof else strDate: " + strDate);
                                        Date d = nwsdf.parse(strDate);
                                        if (null != d) {
                                            oldDate = setDate(d, pos);
                                        }
                                    } catch (Exception exception) {
                                        ARNLog.e(TAG, "K createdOn OTHER dateOld = instanceof else = bad exception : " + exception);

                                    }
                                } else if (dateObjOld instanceof com.google.gson.internal.LinkedTreeMap) {


                                    ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else = com.google.gson.internal.LinkedTreeMap");
                                    try {
                                        Map<String, Object> mapSync = ((Map<String, Object>) dateObjOld);
                                        Double secondsNew = null;
                                        Double nanoSecondsNew;
                                        Iterator it = mapSync.entrySet().iterator();
                                        while (it.hasNext()) {
                                            Map.Entry pair = (Map.Entry) it.next();
                                            ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map : key =  " + (String) pair.getKey() + " , value = " + pair.getValue());
                                            switch ((String) pair.getKey()) {
                                                case "seconds":
                                                    secondsNew = (Double) pair.getValue();
                                                    break;
                                                case "nanoseconds":
                                                    nanoSecondsNew = (Double) pair.getValue();
                                                    break;
                                            }
                                        }
                                        long s = secondsNew.longValue();
                                        Date dateNew = new Date(s * 1000);
                                        ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else = com.google.gson.internal.LinkedTreeMap created map date d : " + dateNew);
                                        try {
                                            SimpleDateFormat formatNew = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss");
                                            Date formatDateNew = formatNew.parse(formatNew.format(dateNew));
                                            ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else = com.google.gson.internal.LinkedTreeMap created mapSync date after format d : " + formatDateNew);

                                            if (null != formatDateNew) {
                                                oldDate = setDate(formatDateNew, pos);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else created  instance of obj exception : " + e);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ARNLog.e(TAG, "K createdOn OTHER date old = instanceof else  exception parsing date ");
                                    }
                                }
                            }
                        }
                        if (pos != 0) {
                            if (currentDate != null && oldDate != null) {
                                if (currentDate.equalsIgnoreCase(oldDate)) {
                                    othersChatvHolder.tvDate.setVisibility(View.GONE);
                                } else {
                                    othersChatvHolder.tvDate.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            othersChatvHolder.tvDate.setVisibility(View.VISIBLE);
                        }

                    } else {
                        othersChatvHolder.tvDate.setVisibility(View.GONE);
                    }
                } catch (Exception e4) {
                    ARNLog.e(TAG, "K date exception e4: " + e4);
                    ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e4);
                }

                // msgType, compared ignoring case, picks the media area: "TEXT" hides it, "VIDEO"
                // shows it with a play button and the thumbnail if one is set, and "IMAGE" shows
                // it without the play button. Another type leaves the media views as the recycled
                // holder had them. A null msgType throws, and the outer catch ends the bind.
                if (model.getMsgType().equalsIgnoreCase("TEXT")) {
                    ARNLog.e(TAG, "K toServerVal adapter view : " + holder.getItemViewType() + " : TEXT");
                    othersChatvHolder.rlParentImageVideo.setVisibility(View.GONE);
                    othersChatvHolder.playGIF.setVisibility(View.GONE);
                } else if (model.getMsgType().equalsIgnoreCase("VIDEO")) {
                    ARNLog.e(TAG, "K toServerVal adapter view : " + holder.getItemViewType() + " : VIDEO");
                    ARNLog.e(TAG, "K msg type: VIDEO ");

                    othersChatvHolder.rlParentImageVideo.setVisibility(View.VISIBLE);
                    othersChatvHolder.ibPlayVideo.setVisibility(View.VISIBLE);
                    othersChatvHolder.playGIF.setVisibility(View.GONE);
                    // Tapping the play button opens VideoViewPreviewActivity with the media URL as
                    // it is, with no null check, unlike the outgoing video row.
                    othersChatvHolder.ibPlayVideo.setOnClickListener(v -> {
                        ARNLog.e(TAG, "K video url : " + model.getMediaUrl());
                        Intent intent = new Intent(activity, VideoViewPreviewActivity.class);
                        intent.putExtra("video_media_url", model.getMediaUrl());
                        activity.startActivity(intent);
                    });


                    if (!TextUtils.isEmpty(model.getThumbnailUrl())) {
                        Glide.with(activity).load(model.getThumbnailUrl()).into(othersChatvHolder.ivImageIncoming);
                    }
                } else if (model.getMsgType().equalsIgnoreCase("IMAGE")) {

                    ARNLog.e(TAG, "K toServerVal adapter view : " + holder.getItemViewType() + " : IMAGE");
                    ARNLog.e(TAG, "K msg type: IMAGE ");
                    othersChatvHolder.rlParentImageVideo.setVisibility(View.VISIBLE);
                    othersChatvHolder.ibPlayVideo.setVisibility(View.GONE);

                    //handling for GIFs
                    if (model.getThumbnailUrl().contains(".gif")) {
                        Glide.with(activity)
                                .asBitmap()
                                .load(model.getThumbnailUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        othersChatvHolder.ivImageIncoming.setImageBitmap(resource);
                                    }
                                });
                        othersChatvHolder.playGIF.setVisibility(View.VISIBLE);
                        othersChatvHolder.playGIF.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARNLog.e(TAG, "K play GIF ");
                                othersChatvHolder.playGIF.setVisibility(View.GONE);
                                Glide.with(activity)
                                        .asGif()
                                        .load(model.getThumbnailUrl())
                                        .listener(new RequestListener<GifDrawable>() {
                                            // On a failed GIF load the still frame and play button
                                            // are restored on the UI thread, and returning false
                                            // leaves the failure to Glide's normal handling.
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object loadModel, Target<GifDrawable> target, boolean isFirstResource) {
                                                //Failed to load, show static image
                                                othersChatvHolder.ivImageIncoming.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        Glide.with(activity)
                                                                .asBitmap()
                                                                .load(model.getThumbnailUrl())
                                                                .into(new SimpleTarget<Bitmap>() {
                                                                    @Override
                                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                        othersChatvHolder.ivImageIncoming.setImageBitmap(resource);
                                                                    }
                                                                });
                                                        othersChatvHolder.playGIF.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GifDrawable resource, Object loadModel, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // initialize a background thread to run the gif
                                                // that blocks the loop so that we can detect when the gif has
                                                // finished, then go back to showing a static image.
                                                resource.setLoopCount(4);

                                                // The thread waits until the GifDrawable stops
                                                // running, then posts the still-frame reload and the
                                                // play button back to the UI thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        while (resource.isRunning()) {
                                                            // wait until the gif stops
                                                        }
                                                        //Hit when the gif render has finished, show the static image and the play gif button again
                                                        othersChatvHolder.ivImageIncoming.post(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                Glide.with(activity)
                                                                        .asBitmap()
                                                                        .load(model.getThumbnailUrl())
                                                                        .into(new SimpleTarget<Bitmap>() {
                                                                            @Override
                                                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                                othersChatvHolder.ivImageIncoming.setImageBitmap(resource);
                                                                            }
                                                                        });
                                                                othersChatvHolder.playGIF.setVisibility(View.VISIBLE);
                                                            }
                                                        });
                                                    }
                                                }).start();


                                                return false;
                                            }
                                        })
                                        .into(othersChatvHolder.ivImageIncoming);
                            }
                        });
                    } else {
                        //handling for static images
                        othersChatvHolder.playGIF.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(model.getThumbnailUrl())) {
                            Glide.with(activity).load(model.getThumbnailUrl()).into(othersChatvHolder.ivImageIncoming);
                        }

                        othersChatvHolder.ivImageIncoming.setOnClickListener(v -> {
                            ARNLog.e(TAG, "K image video clicked for incoming");
                            if (!(TextUtils.isEmpty(model.getMediaUrl()))) {
                                Intent intent = new Intent(activity, ImagePreviewActivity.class);
                                intent.putExtra("imageUrl", model.getMediaUrl());
                                ARNLog.e(TAG, "K thumbnail url : " + model.getMediaUrl());
                                activity.startActivity(intent);
                            }
                        });
                    }
                }

                if (model != null) {
                    try {
                        // buttonBlocks is a JSON array of label and link pairs. An empty list or
                        // a parse error hides rvButton.
                        if (model.getButtonBlocks() != null) {
                            ARNLog.e(TAG, "K buttonblocks not null: " + model.getButtonBlocks());

                            try {
                                // The list starts empty, so an empty buttonBlocks string hides
                                // rvButton instead of parsing. The null check covers JSON text
                                // that Gson reads as null.
                                List<ButtonBlock> arrOnChatBtn = new ArrayList<>();
                                Gson gson = new Gson();
                                if (!TextUtils.isEmpty(model.getButtonBlocks())) {
                                    Type listType = new TypeToken<List<ButtonBlock>>() {
                                    }.getType();
                                    arrOnChatBtn = gson.fromJson(model.getButtonBlocks(), listType);
                                }
                                if (arrOnChatBtn != null) {
                                    if (arrOnChatBtn.size() >= 1) {

                                        othersChatvHolder.rvButton.setVisibility(View.VISIBLE);
                                        ArrayList<String> listBtnLabel = new ArrayList<>();
                                        ArrayList<String> listBtnLinks = new ArrayList<>();

                                        // Labels and links go into two lists with matching
                                        // indexes, so label i belongs to link i. A block with a
                                        // null label or link is added as null.
                                        for (int i = 0; i < arrOnChatBtn.size(); i++) {
                                            listBtnLabel.add(arrOnChatBtn.get(i).getLabel());
                                            listBtnLinks.add(arrOnChatBtn.get(i).getLink());
                                        }

                                        // A new BtnAdapter is made on every bind of an incoming
                                        // row with buttons. This adapter is its click listener, so
                                        // taps arrive at onButtonClicked together with this row's
                                        // model and station.
                                        BtnAdapter btnAdapter = new BtnAdapter(activity, listBtnLabel, listBtnLinks);
                                        btnAdapter.setMyClickListener(AdapterChat.this, model, mRadio);
                                        othersChatvHolder.rvButton.setAdapter(btnAdapter);
                                        othersChatvHolder.rvButton.setLayoutManager(new LinearLayoutManager(activity));
                                    } else {
                                        ARNLog.e(TAG, "K buttonblocks == null");
                                        othersChatvHolder.rvButton.setVisibility(View.GONE);
                                    }
                                } else {
                                    ARNLog.e(TAG, "K buttonblocks = null");
                                    othersChatvHolder.rvButton.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ARNLog.e(TAG, "K buttonblocks exception : " + e);
                                othersChatvHolder.rvButton.setVisibility(View.GONE);
                            }

                        } else {
                            ARNLog.e(TAG, "K buttonblocks = null");
                            othersChatvHolder.rvButton.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
                        ARNLog.e(TAG, "K buttonblocks = null");
                        othersChatvHolder.rvButton.setVisibility(View.GONE);
                    }
                }

                // Same last-row save as the other branches, run after the button setup.
                if (pos == modelMessageList.size() - 1) {
                    PrefUtils.saveLastMsgToSP(activity, "lastMsg" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgText());
                    PrefUtils.saveLastMsgTimeToSP(activity, "lastMsgTime" + PrefUtils.getUserChatStationSlugIdFromSP(activity), currentDate);
                    PrefUtils.saveLastViewTypeToSP(activity, "lastViewType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getViewType());
                    ARNLog.e(TAG, "K savedMsgType 1 = " + model.getMsgType());
                    PrefUtils.saveLastMsgTypeToSP(activity, "lastMsgType" + PrefUtils.getUserChatStationSlugIdFromSP(activity), model.getMsgType());

                }

            } else if (holder.getItemViewType() == VIEW_LOAD_MORE) { //Load more action
                ARNLog.e(TAG, "K inside load more : ");
                mMyClickLister.onFetchMore();

            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception on bind view : " + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * Reports the size of the shared list. The list is the caller's own object, so changes made to
     * it elsewhere show only after one of the notify methods below runs.
     */
    @Override
    public int getItemCount() {
        ARNLog.e(TAG, "K1 size : " + modelMessageList.size());
        return modelMessageList != null ? modelMessageList.size() : 0;
    }

    /**
     * Holder for the load-more row. It keeps no views, because binding it only calls onFetchMore.
     */
    public class LoadMore extends RecyclerView.ViewHolder {
        //This view is Loader View
        LoadMore(View view) {
            super(view);
        }
    }

    //Adding text message to Chat view
    public void sendTextMsg(ChatMessageContent chatMsg) {
        // Appends an outgoing text message at the end and scrolls to it. The viewType is
        // overwritten so getItemViewType picks the outgoing text layout whatever the caller
        // stored. With 5 rows, the new row is index 5, which is both inserted and scrolled to.
        ARNLog.e(TAG, "K1 added send TEXT message ");
        chatMsg.setViewType(VIEW_MY_MSG_TEXT);
        modelMessageList.add(chatMsg);
        notifyItemInserted(modelMessageList.size() - 1);
        mMyClickLister.scrollToNew(modelMessageList.size() - 1);
    }

    //Adding Image to Chat view
    public void sendImageMsg(ChatMessageContent chatMsg) {
        // Appends an outgoing image the same way, forcing VIEW_MY_MSG_IMAGE so the image layout
        // and its thumbnail rules apply.
        ARNLog.e(TAG, "K1 added send IMAGE message ");
        chatMsg.setViewType(VIEW_MY_MSG_IMAGE);
        modelMessageList.add(chatMsg);
        notifyItemInserted(modelMessageList.size() - 1);
        mMyClickLister.scrollToNew(modelMessageList.size() - 1);
    }

    //Adding Video to Chat view
    public void sendVideoMsg(ChatMessageContent msg) {
        // Appends an outgoing video the same way, forcing VIEW_MY_MSG_VIDEO. While it has no
        // document id, its upload state comes from AppConstants.isVideoUploading at bind time.
        ARNLog.e(TAG, "K1 added send VIDEO message ");
        ARNLog.e(TAG, "K single thumbnail form sendVideo : " + msg.getThumbnailUrl());
        msg.setViewType(VIEW_MY_MSG_VIDEO);
        modelMessageList.add(msg);
        notifyItemInserted(modelMessageList.size() - 1);
        mMyClickLister.scrollToNew(modelMessageList.size() - 1);
    }

    /**
     * Appends a message from others with VIEW_OTHERS_MSG, so it binds by its msgType, and scrolls
     * to it.
     */
    public void sendIncomingMsg(ChatMessageContent msg) {

        ARNLog.e(TAG, "K1 added INCOMING message ");
        msg.setViewType(VIEW_OTHERS_MSG);
        modelMessageList.add(msg);
        notifyItemInserted(modelMessageList.size() - 1);
        mMyClickLister.scrollToNew(modelMessageList.size() - 1);
    }

    //Refreshing the Chat view after new messages were loaded into the shared list
    public void addAll(List<ChatMessageContent> msgLists) {
        // The passed list is only logged; its items must already be in the shared list.
        // notifyDataSetChanged rebinds every row, then the view scrolls to the last index. For an
        // empty shared list that index is -1.
        ARNLog.e(TAG, "K list : " + msgLists.size());
        ARNLog.e(TAG, "K size b4 add : " + modelMessageList.size());
        ARNLog.e(TAG, "K  adding new items :" + msgLists.size());
        notifyDataSetChanged();
        mMyClickLister.scrollToNew(modelMessageList.size() - 1);
        ARNLog.e(TAG, "K  added  new items : " + modelMessageList.size());

    }

    /**
     * Empties the shared list, which is also the caller's list, and rebinds. isLoading and
     * isMoreDataAvailable are left as they were.
     */
    public void clearAll() {
        modelMessageList.clear();
        ARNLog.e(TAG, "K clear size now : " + modelMessageList.size());
        notifyDataSetChanged();
    }


    /**
     * Rebinds the last row so that changes to its fields, such as its document id or syncAt, show
     * in its status icon and upload state. On an empty list the index passed is -1.
     */
    public void updateLast() {
        notifyItemChanged(modelMessageList.size() - 1);

    }

    /**
     * Sets or replaces the load-more callback. Passing null stops further requests without
     * changing isLoading.
     */
    public void setOnLoadMoreListner(OnLoadMoreListner onLoadMoreListner) {
        this.onLoadMoreListner = onLoadMoreListner;

    }

    /**
     * false stops load-more requests; true allows them again once isLoading has been cleared.
     */
    public void setMoreDataAvailable(boolean isMoreDataAvailable) {
        this.isMoreDataAvailable = isMoreDataAvailable;
    }

    /**
     * Receives the bound position, 0 or 1, that triggered the request.
     */
    public interface OnLoadMoreListner {
        void onLoadMore(int pos);
    }

    /**
     * Meant to follow the insertion of older messages at the front of the shared list. size is the
     * number inserted: with 20 prepended, positions 0 to 19 are inserted and existing rows shift
     * down by 20. Clearing isLoading lets the next bind at the top request again.
     */
    public void notifiyRangeChanged(int size) {
        isLoading = false;
        notifyItemRangeInserted(0, size);
    }

    /**
     * Clears isLoading and rebinds every row, for changes that are not a single insertion at the
     * front.
     */
    public void notifiyListChanged() {
        isLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Views of the outgoing text layout, looked up once per holder so each bind reuses them.
     */
    class MyChatTextViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMsg, tvDate, tvSent;
        private RelativeLayout parentOutgoingText;
        private ImageView imageSeen;
        private ImageView imageResend;

        MyChatTextViewHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.outgoingTextLabel);
            tvDate = itemView.findViewById(R.id.dateTxt);
            tvSent = itemView.findViewById(R.id.dateSent);
            parentOutgoingText = itemView.findViewById(R.id.parent_outgoing_text);
            imageSeen = itemView.findViewById(R.id.seenImage);
            imageResend = itemView.findViewById(R.id.resend_btn);
        }


    }

    /**
     * Views of the outgoing image layout. playGIF is shown only for GIF thumbnails.
     */
    class MyChatImageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMsg, tvDate, tvSent;
        private ImageView ivImage, imageSeen;
        private ImageButton playGIF;
        private ConstraintLayout parentOutgoingImage;

        MyChatImageViewHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.outgoingImageLabel);
            tvDate = itemView.findViewById(R.id.dateTxt);
            tvSent = itemView.findViewById(R.id.dateSent);
            ivImage = itemView.findViewById(R.id.outgoingImageImage);
            parentOutgoingImage = itemView.findViewById(R.id.cl_parent_outgoing_image);
            imageSeen = itemView.findViewById(R.id.seenImage);
            playGIF = itemView.findViewById(R.id.playGIFButton);
        }


    }

    /**
     * Views of the incoming layout, which holds text, an optional image or video area and a nested
     * list of link buttons.
     */
    class OthersChatViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMsg, tvDate, tvSent;
        RelativeLayout rlParentImageVideo;
        RecyclerView rvButton;
        ImageView ivImageIncoming;
        ImageButton ibPlayVideo;
        ImageButton playGIF;

        OthersChatViewHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.incomingTextLabel);
            tvDate = itemView.findViewById(R.id.dateTxt);
            tvSent = itemView.findViewById(R.id.dateSent);
            rlParentImageVideo = itemView.findViewById(R.id.relativeLayout4);
            rvButton = itemView.findViewById(R.id.recyclerViewBtn);
            ivImageIncoming = itemView.findViewById(R.id.imageWelcomeMessage);
            ibPlayVideo = itemView.findViewById(R.id.msgPlayVideoBtn);
            playGIF = itemView.findViewById(R.id.playGIFButton);

        }


    }

    /**
     * Views of the outgoing video layout. Its time and tick views use the ids dateSent2 and
     * seenImage2, which differ from the other layouts' ids.
     */
    class MyChatVideoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMsg, tvDate, tvSent;
        private ImageView imageSeen;
        private ImageView ivImageVideo;
        private ImageButton ibPlayVideo, uploadButton;
        private ProgressBar progressVideo;
        private RelativeLayout parentOutgoingImage;
        private LinearLayout llRetry;

        private MyChatVideoViewHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.outgoingVideoLabel);
            tvDate = itemView.findViewById(R.id.dateTxt);
            tvSent = itemView.findViewById(R.id.dateSent2);
            ivImageVideo = itemView.findViewById(R.id.outgoingVideoImage);
            parentOutgoingImage = itemView.findViewById(R.id.rl_parent_outgoing_video);
            ibPlayVideo = itemView.findViewById(R.id.playMessageButton);
            imageSeen = itemView.findViewById(R.id.seenImage2);
            uploadButton = itemView.findViewById(R.id.videoUpload);
            progressVideo = itemView.findViewById(R.id.progressVideo);
            llRetry = itemView.findViewById(R.id.ll_retry);

        }


    }

    /**
     * Must be called before any append method runs or any load-more row binds, since both call the
     * listener without a null check.
     */
    public void setMyClickListener(MyCustomListener CustomListener) {
        mMyClickLister = CustomListener;
    }

    /**
     * Shows a short toast containing the position.
     */
    public void actOnItem(int position) {
        showUndoSnackbar(position);
    }

    private void showUndoSnackbar(int i) {
        Toast.makeText(activity, "Called swipe act position: " + i, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the row above's createdOn string as the current row's is read: a 12-hour pattern when it
     * has an AM or PM marker, else the 24-hour one, in the device zone.
     */
    private static SimpleDateFormat createdOnFormat(String dateStr) {
        // Each of the four spellings is checked exactly, so "Pm" or "aM" falls to the 24-hour
        // pattern. The explicit default locale makes month names parse in the device language.
        return new SimpleDateFormat(dateStr.contains("PM") || dateStr.contains("AM") || dateStr.contains("pm") || dateStr.contains("am") ? "MMM dd',' yyyy hh:mm:ss aaa" : "MMM dd',' yyyy HH:mm:ss", Locale.getDefault());
    }

    /**
     * Gives the day string "MMMM dd, yyyy": full month name, two-digit day and four-digit year in
     * the device zone and locale. Day headers are compared as these strings, so two messages
     * minutes apart on one calendar day produce equal strings, and messages either side of
     * midnight do not.
     */
    private String setDate(Date d, int pos) {

        ARNLog.e(TAG, "K date came is : " + d);
        if (!TextUtils.isEmpty("")) {
            return "";
        } else {
            SimpleDateFormat date = new SimpleDateFormat("MMMM dd, yyyy");
            String finalDate = date.format(d);
            ARNLog.e(TAG, "K date came for date is : " + finalDate);
            return finalDate;
        }
    }

    /**
     * Gives the 12-hour time label "hh:mm a" in the device locale: a time of 15:05 becomes "03:05"
     * followed by the afternoon marker, for example "03:05 PM" in English.
     */
    private String setTime(Date d) {
        ARNLog.e(TAG, "K date came for Time is : " + d);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat date = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String finalTime = date.format(d);
        ARNLog.e(TAG, "K date came out for time is 1: " + finalTime);
        return finalTime;
    }

    /**
     * Called by BtnAdapter when a link button under an incoming message is tapped; it only logs
     * the label and link.
     */
    @Override
    public void onButtonClicked(String btnLabel, String btnLinkAction, ChatMessageContent model, Radio mRadio) {
        ARNLog.e(TAG, "K on button clicked : " + btnLabel + " : btn link : " + btnLinkAction);
    }

    /**
     * Returns the entry at position, which is null for a load-more row. A position outside the
     * list throws IndexOutOfBoundsException.
     */
    public ChatMessageContent getItemAtPosition(int position) {
        return modelMessageList.get(position);
    }

    /**
     * Callbacks to the host: onFetchMore is called each time a load-more row binds, and
     * scrollToNew receives the last index after every append and after addAll.
     */
    public interface MyCustomListener {
        void onFetchMore();

        void onItemClicked(View view, int position);

        void scrollToNew(int pos);
    }
}
