package com.evrorio.station.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.network.presenter.message.ChatWelcomeMessagePresenter;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.ChatMediaVariables;
import com.evrorio.station.utils.NetworkListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gsconrad.richcontentedittext.RichContentEditText;

import java.io.File;

public class MessagingActivity extends AppCompatActivity implements
        ChatWelcomeMessageMvpView,
        ChatAutoReplyOrSyncMessageMvpView,
        View.OnClickListener,
        AdapterChat.MyCustomListener,
        ServiceCallbacks,
        NetworkListener,
        ChatCallbacks {

    AdView adView;
    public int ads_interval, ads_duration, ads_limit;
    public int ads_counter = 0;
    public String ads_mpu;
    public String ads_sms;
    public FrameLayout ads_popup_sms_view, ads_popup_sms_container;
    Boolean isPopUpAdsShow = false;
    ImageButton previewPlayButton;
    FrameLayout previewView;
    private LinearLayout llChatParent;
    private ImageView ibCamera, ibImage;
    private FloatingActionButton ibSend;
    private ChatWelcomeMessagePresenter mChatWelcomeMessagePresenter;
    private RichContentEditText etTextInput;
    private final static String TAG = MessagingActivity.class.getSimpleName();
    public enum MessageType {IMAGE, VIDEO, TEXT}
    MessageType messageType = MessageType.TEXT;
    private Radio thisRadio = null;
    private TextView tvSectionHeading = null;
    private ImageView ivRadio = null, btnBack = null;

    /**
     * Applies the station's colour scheme and logo to the chat screen. It must run after the views
     * are bound, because every view field used here is dereferenced directly.
     */
    private void decoration(Radio radio) {
        try {
            // get dark bg color
            String darkBgColorStr = radio.getStationAttributes().getDarkBgColor();
            // get light bg color
            String lightBgColorStr = radio.getStationAttributes().getLightBgColor();
            // get small player txt color
            String smallPlayerTxtColorStr = radio.getStationAttributes().getSmallPlayerTxtColor();

            String[] separatedDarkColorStr = darkBgColorStr.split(",");
            // 0 - > R, 1 -> G, 2-> B
            int r,g,b;
            r = Integer.parseInt(separatedDarkColorStr[0]);
            g = Integer.parseInt(separatedDarkColorStr[1]);
            b = Integer.parseInt(separatedDarkColorStr[2]);

            // Each colour attribute is a comma separated "R,G,B" string. Every part is parsed as a
            // decimal int and turned into "#rrggbb", so 255,128,0 becomes "#ff8000". Fewer than
            // three parts, non-numeric text, or a part above 255 (which formats to three hex
            // digits) makes Color.parseColor or the parse throw. The catch at the end then
            // abandons all remaining styling.
            String darkBgColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            String[] separatedLightColorStr = lightBgColorStr.split(",");
            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedLightColorStr[0]);
            g = Integer.parseInt(separatedLightColorStr[1]);
            b = Integer.parseInt(separatedLightColorStr[2]);

            String lightBgColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            String[] separatedSmallPlayerTxtColorStr = smallPlayerTxtColorStr.split(",");
            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedSmallPlayerTxtColorStr[0]);
            g = Integer.parseInt(separatedSmallPlayerTxtColorStr[1]);
            b = Integer.parseInt(separatedSmallPlayerTxtColorStr[2]);

            String smallPlayerTxtColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            String msgBgColorTop = radio.getStationAttributes().getMsgBgColorTop();
            String msgBgColorBottom = radio.getStationAttributes().getMsgBgColorBottom();
            String msgDateTextColor = radio.getStationAttributes().getMsgDateTextColor();
            String msgTxtIconColorTop = radio.getStationAttributes().getMsgTxtIconColorTop();
            String msgInputTextBarBgColor = radio.getStationAttributes().getMsgInputTextBarBgColor();
            String msgInputTextBarColor = radio.getStationAttributes().getMsgInputTextBarColor();

            String[] separatedMsgBgColorTop = msgBgColorTop.split(",");
            String[] separatedMsgBgColorBottom = msgBgColorBottom.split(",");
            String[] separatedMsgDateTextColor = msgDateTextColor.split(",");
            String[] separatedMsgTxtIconColorTop = msgTxtIconColorTop.split(",");
            String[] separatedMsgInputTextBarBgColor = msgInputTextBarBgColor.split(",");
            String[] separatedMsgInputTextBarColor = msgInputTextBarColor.split(",");
            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgBgColorTop[0]);
            g = Integer.parseInt(separatedMsgBgColorTop[1]);
            b = Integer.parseInt(separatedMsgBgColorTop[2]);
            String msgBgColorTopStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgBgColorBottom[0]);
            g = Integer.parseInt(separatedMsgBgColorBottom[1]);
            b = Integer.parseInt(separatedMsgBgColorBottom[2]);
            String msgBgColorBottomStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgDateTextColor[0]);
            g = Integer.parseInt(separatedMsgDateTextColor[1]);
            b = Integer.parseInt(separatedMsgDateTextColor[2]);
            String msgDateTextColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgTxtIconColorTop[0]);
            g = Integer.parseInt(separatedMsgTxtIconColorTop[1]);
            b = Integer.parseInt(separatedMsgTxtIconColorTop[2]);
            String msgTxtIconColorTopStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgInputTextBarBgColor[0]);
            g = Integer.parseInt(separatedMsgInputTextBarBgColor[1]);
            b = Integer.parseInt(separatedMsgInputTextBarBgColor[2]);
            String msgInputTextBarBgColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgInputTextBarColor[0]);
            g = Integer.parseInt(separatedMsgInputTextBarColor[1]);
            b = Integer.parseInt(separatedMsgInputTextBarColor[2]);
            String msgInputTextBarColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            tvSectionHeading.setTextColor(Color.parseColor(msgTxtIconColorTopStrHex));
            tvSectionHeading.setText(radio.getName());
            int bottomColor = Color.parseColor(msgBgColorBottomStrHex);
            int topColor = Color.parseColor(msgBgColorTopStrHex);
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{topColor, bottomColor});
            gd.setCornerRadius(0f);
            llChatParent.setBackground(gd);
            llChatParent.setBackground(gd);

            // The logo is loaded only when a rounded logo URL exists. Otherwise ivRadio keeps
            // whatever the layout gave it.
            if(!TextUtils.isEmpty(radio.getStationAttributes().getLogoRounded())) {
                Glide.with(this)
                        .load(radio.getStationAttributes().getLogoRounded())
                        .apply(new RequestOptions().override(250, 250))
                        .apply(RequestOptions.skipMemoryCacheOf(false))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivRadio);
            }

            btnBack.setColorFilter(Color.parseColor(msgTxtIconColorTopStrHex));
            ibImage.setColorFilter(Color.parseColor(msgInputTextBarColorStrHex));
            ibCamera.setColorFilter(Color.parseColor(msgInputTextBarColorStrHex));
            ARNLog.e(TAG, "K msgInputTextBarColorStrHex: "+ msgInputTextBarColorStrHex);
            // hex digits without the leading '#', used to prefix an alpha value
            String msgInputTextBarColorDigits = msgInputTextBarColorStrHex.substring(1);
            ARNLog.e(TAG, "K msgInputTextBarColorStrHex new : "+msgInputTextBarColorDigits);
            // Adding "80" in front of the six digits gives an #AARRGGBB value. For example
            // "#80ff8000" is the same colour as the text at about half opacity (0x80 = 128 of
            // 255).
            etTextInput.setHintTextColor(Color.parseColor("#80"+msgInputTextBarColorDigits));
            etTextInput.setTextColor(Color.parseColor(msgInputTextBarColorStrHex));

            GradientDrawable gdInput = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(msgInputTextBarBgColorStrHex), Color.parseColor(msgInputTextBarBgColorStrHex)});
            gdInput.setCornerRadius(0f);

            if (etTextInput != null) {
                Drawable background = etTextInput.getBackground();
                // The stroke and fill are changed only when the layout background is already a
                // GradientDrawable. Any other drawable keeps its look, and gdInput is left unused.
                if (background instanceof GradientDrawable) {
                    ARNLog.e(TAG, "K yes ");
                    ((GradientDrawable) background).setStroke(2, Color.parseColor(msgInputTextBarColorStrHex)); // set stroke width and stroke color
                    ((GradientDrawable) background).setColor(Color.parseColor(msgInputTextBarBgColorStrHex)); // set background color
                }
            }
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Receives images or GIFs inserted from the keyboard. Each one is copied into app storage,
     * then shown as the pending media attachment.
     */
    private void setupRichContentEditText() {
        RichContentEditText etChatRich = findViewById(R.id.et_chat_input_text);
        // The listener runs on the calling thread rather than in the background. This lets it
        // touch views and show a Toast directly.
        etChatRich.runListenerInBackground = false;
        etChatRich.setOnRichContentListener((contentUri, richContentInfo) -> {
            Uri sharedImageURI = null;

            ARNLog.e(TAG, "K on rich content callback content URI : "+contentUri);
            String uriString = contentUri.toString();
            String[] parts = uriString.split("/");
            // The file name is the last path segment of the content URI. Two inserts with the same
            // segment and mime type share a name, so the second overwrites the first file in
            // getFilesDir().
            String fileName = parts[parts.length-1];
            ARNLog.e(TAG, "K fileNAme : "+fileName);

            // Content that reports no mime type is ignored entirely: nothing is saved or
            // previewed.
            if (richContentInfo.getMimeTypeCount() > 0) {
                String mimeType = richContentInfo.getMimeType(0);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                // The extension comes from the first mime type only. If MimeTypeMap knows no
                // extension for it, the literal text "null" is appended.
                fileName = fileName + "." + extension;
                File richContentfile = new File(getFilesDir(), fileName);
                ARNLog.e(TAG, "K richContentfile = " + richContentfile.getAbsolutePath());

                boolean success = AppUtils.writeToFileFromContentUri(this, richContentfile, contentUri);

                if (success) {
                    // Show the saved file in the preview image using Glide
                    FrameLayout preview = (FrameLayout) findViewById(R.id.previewView);
                    preview.setVisibility(View.VISIBLE);
                    ImageView previewImage = (ImageView) findViewById(R.id.previewImage);
                    previewImage.setVisibility(View.VISIBLE);
                    WebView previewStaticGif = (WebView) findViewById(R.id.wvPreviewGIF);
                    previewStaticGif.setVisibility(View.GONE);
                    ImageButton playbutton = (ImageButton) findViewById(R.id.previewPlayButton);
                    playbutton.setVisibility(View.GONE);
                    sharedImageURI = Uri.parse("file://" + richContentfile.getAbsolutePath());
                    // The Glide load is posted to the view's queue, so it runs after the
                    // visibility changes above have been processed.
                    previewStaticGif.post(() -> {
                        String imageUrl = "file://" + richContentfile.getAbsolutePath();
                        Glide.with(this)
                                .load(imageUrl)
                                .into(previewImage);
                    });
                    gifSelected(sharedImageURI);
                } else {
                    Toast.makeText(this, "GIF show Fail", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Stores the media in the shared AppConstants fields, then refreshes the preview state. Those
     * fields must be set before receivedDataFromKeyboard runs, because loadRichKeyBoardPreview
     * reads AppConstants.selectedUri. A null URI leaves earlier values in place.
     */
    public void gifSelected(Uri sharedImageURI) {
        try {
            ARNLog.e(TAG, "KGA received requestCode");
            Bitmap bitmap = null;
            if (sharedImageURI != null) {
                ARNLog.e(TAG, "KGA data not null");
                Uri selectedUri = sharedImageURI;
                ARNLog.e(TAG, "KGA data selectedUri = " + selectedUri);
                // The kind of media is recorded as "IMAGE" for any keyboard insert, including
                // GIFs.
                AppConstants.mediaType = "IMAGE";
                bitmap = AppUtils.getThumbnail(getApplicationContext(), selectedUri);
                ARNLog.e(TAG, "KGA bitmap got = " + bitmap);
                AppConstants.bitmapThumbnail = bitmap;
                AppConstants.selectedUri = selectedUri;
            } else {
                ARNLog.e(TAG, "KGA GIF is null");
            }
            receivedDataFromKeyboard(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void receivedDataFromKeyboard(Object data) {
        try {
            ARNLog.e(TAG, "KGA received data from gallery ");
            loadRichKeyBoardPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null selectedUri switches the next send to the media path. A null one hides the
     * preview and play button, and leaves messageType unchanged.
     */
    private void loadRichKeyBoardPreview() {
        try {
            ARNLog.e(TAG, "KGA load gallery preview ");
            if (AppConstants.selectedUri != null) {
                ARNLog.e(TAG, "KGA selectedUri not null and is for GIF : " + AppConstants.selectedUri);
                messageType = MessageType.IMAGE;
            } else {
                ARNLog.e(TAG, "KGA selectedUri GIF is null");
                previewView.setVisibility(View.GONE);
                previewPlayButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the station's welcome message using the station id and the user's stored number and
     * document id. Any failure, including thisRadio being null, is only printed.
     */
    private void hitWelcomeMessageAPI() {
        try {
            mChatWelcomeMessagePresenter.welcomeMessage(
                    thisRadio.getId(),
                    PrefUtils.getUserNumberFromSP(getApplicationContext()),
                    PrefUtils.getUserDocumentIdFromSP(getApplicationContext())
            );
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onClick(View view) {
        ARNLog.e(TAG, "K onClick ");
        switch (view.getId()) {
            case R.id.btn_back_chat:
                ARNLog.e(TAG, "K back from chat.. ");
                onBackPressed();
                break;
            case R.id.fab_chat_send:
                ARNLog.e(TAG, "K btn chat send clicked  ... "+messageType);
                // This flag is raised before the send path runs. It stays raised even if the
                // message turns out to be empty and nothing is sent.
                ChatActions.isSending = true;
                performSendClick();
                break;
            case R.id.rl_chat_space:
                AppUtils.hideSoftKeyboard(this);
                break;
            case R.id.iv_chat_input_camera:
                openCamera();
                break;
            case R.id.iv_chat_input_gallery:
                // Choosing a gallery item enables the send button ahead of the picker result.
                ibSend.setEnabled(true);
                ARNLog.e(TAG, "K chat input image ... ");
                ARNLog.e(TAG, "KGA clicked ");
                try {
                    Intent intent;
                    // Before API 19 the picker uses ACTION_GET_CONTENT through a chooser. From 19
                    // on it uses ACTION_OPEN_DOCUMENT limited to image and video types. Both paths
                    // return with request code 987.
                    if (Build.VERSION.SDK_INT < 19) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.setType("image/* video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select media .. "), 987);
                    } else {
                        // This branch runs only when SDK_INT >= 19, so the condition always
                        // chooses ACTION_OPEN_DOCUMENT.
                        intent = new Intent(Build.VERSION.SDK_INT >= 19 ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                        startActivityForResult(intent, 987);
                    }
                }
                catch (Exception e) {e.printStackTrace();}
                break;
            // Closing a visible preview sends the next message as plain text and clears the stored
            // camera media. When the preview is already hidden, nothing changes.
            case R.id.previewClose:
                if (previewView.getVisibility() == View.VISIBLE) {
                    previewView.setVisibility(View.GONE);
                    messageType = MessageType.TEXT;
                    ChatMediaVariables.clear();
                }
                break;
        }
    }

    private void openCamera() {
        ARNLog.e(TAG, "K chat input camera  ... ");
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        // The camera result comes back with request code 222.
        startActivityForResult(cameraIntent, 222);
    }

    /**
     * The message type picks the path. TEXT sends only non-empty input. IMAGE and VIDEO always go
     * to uploadMedia, and the typed text becomes the caption. Both paths count toward the ad
     * counter.
     */
    private void performSendClick() {
        try {
            AppUtils.hideKeyboard(MessagingActivity.this);
            final String message = etTextInput.getText().toString();
            switch (messageType) {
                case TEXT:
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            showAds();
                            etTextInput.setText("");
                            // The input is cleared before storing, so the text to send is the copy
                            // captured in message.
                            storeOUTGOINgTEXTsMessageToFirestore(message,thisRadio.getId()+"",
                                    thisRadio.getSlug().trim(), thisRadio);
                            ibSend.setEnabled(true);
                        }
                        ARNLog.e(TAG, "K onClick:  " + messageType);
                    } catch (Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K exception is: " + e);}
                    return;
                case IMAGE:
                case VIDEO:
                    try {
                        showAds();
                        uploadMedia();
                    } catch (Exception e) {e.printStackTrace();}
                    return;
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Counts sends against ads_limit. The send where the counter reaches ads_limit opens the
     * full-screen MPU ad and resets the counter to 0; earlier sends may show the small banner
     * instead. With ads_limit 3, sends 1 and 2 try the banner and send 3 opens the MPU. If
     * ads_limit is 0 or less, no ad is shown and the counter keeps growing.
     */
    private void showAds() {
        try {
            ARNLog.e(TAG, "K onClick: "+ads_counter+" --- "+ads_limit);

            ads_counter++;
            if (ads_counter <= ads_limit) {

                if (ads_counter == ads_limit) {
                    ARNLog.e(TAG, "K ADs show mpu ads_mpu: "+ads_mpu);
                    ads_counter = 0;
                    Intent intent = new Intent(getApplicationContext(), AdsPopUpMPU.class);
                    intent.putExtra("ads_mpu",ads_mpu);
                    startActivity(intent);
                }
                else {
                    ARNLog.e(TAG, "K ADs show pop up .. isPopUpAdsShow : "+ isPopUpAdsShow);
                    // The banner is skipped while isPopUpAdsShow is true. The interval timer sets
                    // it back to false.
                    if (!isPopUpAdsShow) {
                        ARNLog.e(TAG, "K ADs show pop up inside");
                        showPopupSMS();
                        smsDurationAndInterval();
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    private void showPopupSMS() {
        try {
            // Each call builds a new 320x100 AdView and adds it to ads_popup_sms_view. Earlier
            // AdViews are not removed here.
            adView = new AdView(getApplicationContext());
            AdSize adSize = new AdSize(320, 100);
            adView.setAdSize(adSize);
            adView.setAdUnitId(ads_sms);

            ads_popup_sms_view.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            ARNLog.e(TAG, "K showPopupSMS: trigger ads sms");

            // The listener is attached after loadAd. The container becomes visible only when a
            // load succeeds, so a failed request shows nothing.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    ARNLog.e(TAG, "K onAdLoaded: ");
                    ads_popup_sms_container.setVisibility((View.VISIBLE));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    ARNLog.e(TAG, "K onAdFailedToLoad: "+errorCode);
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    ARNLog.e(TAG, "K onAdClicked: ");
                }
            });
        }
        catch (Exception e) {
            ARNLog.e(TAG, "K exception loading ad "+e);
        }

    }

    /**
     * Schedules two independent timers, with values given in seconds and converted to
     * milliseconds. After ads_duration seconds the banner container is hidden. After ads_interval
     * seconds the banner may be shown again. For example, duration 5 and interval 60 give 5000 ms
     * and 60000 ms.
     */
    private void smsDurationAndInterval() {
        try {
            // Both Handlers use the current thread's Looper, so the callbacks run on the UI thread
            // and may touch views.
            Handler handlerDuration = new Handler();
            Handler handlerInterval = new Handler();

            handlerDuration.postDelayed(() -> {
                ARNLog.e(TAG, "K run: duration");
                ads_popup_sms_container.setVisibility((View.GONE));
            }, ads_duration*1000);

            handlerInterval.postDelayed(() -> {
                ARNLog.e(TAG, "K run: interval");
                isPopUpAdsShow = false;
            }, ads_interval*1000);
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Hides the preview, then uploads either the camera output (when ChatMediaVariables is set) or
     * the gallery selection. In both cases the current input text is the caption, and the input is
     * cleared before uploading.
     */
    public void uploadMedia() {
        ARNLog.e(TAG, "KGA/CA uploadMedia:  uploadmedia " + ChatMediaVariables.isSet());
        try {
            previewView.setVisibility(View.GONE);
            if (ChatMediaVariables.isSet()) {
                try {
                    // The text is read before the field is cleared. Reversing these two steps
                    // would always send an empty caption.
                    String inputText = etTextInput.getText().toString();
                    if (etTextInput != null) {
                        etTextInput.setText("");
                    }
                    uploadCameraOutput(inputText, thisRadio);
                }
                catch(Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K exception in uploading camera input : "+e);}
            } else {
                String inputText;
                try {
                    ARNLog.e(TAG, "KGA variables are not set ");
                    inputText = etTextInput.getText().toString();
                    if (etTextInput != null) {
                        etTextInput.setText("");
                    }
                    uploadGalleryOutput(inputText, thisRadio);
                } catch (Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K exception :: " + e);}
            }
        }
        catch(Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K upload media exception : "+e);}
    }
}
