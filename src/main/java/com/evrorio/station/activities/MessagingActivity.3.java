package com.evrorio.station.activities;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.FileUtil;
import com.evrorio.station.chat.image_upload.ImageUploadResponse;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.network.ServiceGenerator;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.ApiFileUpload;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.ChatMediaVariables;
import com.evrorio.station.utils.Image;
import com.evrorio.station.utils.JsonUtil;
import com.evrorio.station.utils.NetworkListener;
import com.evrorio.station.utils.NetworkUtil;
import com.google.firebase.firestore.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagingActivity extends AppCompatActivity implements
        ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView,
        View.OnClickListener, AdapterChat.MyCustomListener, ServiceCallbacks, NetworkListener, ChatCallbacks {

    private static final String TAG;

    private Query next = null;

    /**
     * Sends what the camera produced, as described by ChatMediaVariables (type, mediaFile,
     * thumbFile). It first stores a placeholder message that points at the local files, then
     * starts compression or upload. If the type is neither VIDEO nor IMAGE, nothing is sent. Any
     * exception is only printed.
     */
    public void uploadCameraOutput(String text, final Radio radio) {
        try {
            final Map<String, Object> data;
            AppConstants.bitmapThumbnail = null;
            File mediaFile = ChatMediaVariables.mediaFile;
            File thumbnailFile = ChatMediaVariables.thumbFile;

            ARNLog.e(TAG, "KCA thumbnail in upload media  = " + thumbnailFile.getAbsolutePath());

            // VIDEO
            if (ChatMediaVariables.type == CameraActivity.CameraType.VIDEO) {
                String mediaFileObj = mediaFile.getAbsolutePath();
                String thumbnailFileObj = thumbnailFile.getAbsolutePath();

                ARNLog.e(TAG, "KCA thumbnail VIDEO = " + thumbnailFile.getAbsolutePath());

                AppConstants.bitmapThumbnail = null;

                ARNLog.e(TAG, "K single thumbnail form upload camera video : " + thumbnailFileObj);

                // The placeholder is stored before compression starts, so the message exists with
                // local paths while the slower compression and upload run. The returned map is
                // handed on so later steps can find the same message.
                data = storeOUTGOINgVIDEOsMessageToFirestoreDummy(text, radio.getId() + "", radio.getSlug().trim(),
                        mediaFileObj, thumbnailFileObj, radio, mediaFile, false);

                long mediaSize = mediaFile.length();
                AppUtils.getMediaFileSize(mediaSize);

                //FOR COMPRESSION
                File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + "ARN_Play");
                destFile.mkdirs();

                ARNLog.e(TAG, "4-2 inputText:  " + text);

                // The task receives the placeholder data, the radio and the text so it can
                // complete the upload once compression ends. Its arguments are the source path,
                // the output folder and the text.
                VideoCompressAsyncTask compressAsyncTask = new VideoCompressAsyncTask(this, data, radio, text);
                compressAsyncTask.execute(mediaFile.getPath(), destFile.getPath(), text);

                // IMAGE
            } else if (ChatMediaVariables.type == CameraActivity.CameraType.IMAGE) {
                String mediaFileObj = mediaFile.getAbsolutePath();

                String thumbnailFileObj = thumbnailFile.getAbsolutePath();

                AppConstants.progressImage = true;

                AppConstants.bitmapThumbnail = null;

                // Images are not compressed on this path. The placeholder is stored, and then the
                // camera's own media and thumbnail files are uploaded directly.
                data = storeOUTGOINgIMAGEsMessageToFirestoreDummy(text, radio.getId() + "", radio.getSlug().trim(),
                        mediaFileObj, thumbnailFileObj, radio);

                // read the message's unique id back from the stored data
                String tempUid = "";
                Date tempModifiedDate = null;
                Map<String, Object> tempMsgMap = null;
                // Reads uniq_id, msg and myDate out of the placeholder data. A key that is absent
                // keeps the default "" or null.
                for (String key : data.keySet()) {
                    Object content = data.get(key);
                    switch (key) {
                        case "uniq_id":
                            tempUid = (String) content;
                            break;

                        case "msg":
                            tempMsgMap = (Map<String, Object>) content;
                            break;

                        case "myDate":
                            tempModifiedDate = (Date) content;
                            break;
                    }
                }

                // The stored list of recent messages for this station is read, searched for the
                // placeholder's uid only for logging, and written back.
                List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), radio.getSlug());
                for (int i = 0; i < chatMessageContents.size(); i++) {

                    if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                        ARNLog.e(TAG, "K image compressed :   media file = " + mediaFile + " thumbnail file = " + thumbnailFile);
                    }
                }

                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, radio.getSlug());

                compressedImageFileToS3(mediaFile, thumbnailFile, data, text, radio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends media picked from the gallery, chosen by AppConstants.mediaType and
     * AppConstants.selectedUri. Values other than "IMAGE" and "VIDEO" send nothing. Exceptions are
     * printed and end the method.
     */
    public void uploadGalleryOutput(final String inputText, final Radio thisRadio) {
        try {

            final Map<String, Object> data;
            List<MultipartBody.Part> allMediaList = new ArrayList<>();
            Image image = new Image();
            File f = null;
            switch (AppConstants.mediaType) {

                case "IMAGE":
                    ARNLog.e(TAG, "KGA compress/resize and upload image ");
                    try {
                        // The picked content is copied to a File through FileUtil. If that throws,
                        // f stays null, the next line throws, and the outer catch ends the method
                        // without storing a message.
                        File mediaFile = FileUtil.from(this, AppConstants.selectedUri);
                        ARNLog.e(TAG, "KGA File...:::: uti - " + mediaFile.getPath() + " file -" + mediaFile + " : " + mediaFile.exists());
                        f = mediaFile;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "KGA image exception e : " + e);
                    }

                    String mediaFileObj = f.getAbsolutePath();

                    // A gallery image has no separate thumbnail, so the same file serves as both
                    // media and thumbnail.
                    String thumbnailFileObj = f.getAbsolutePath();

                    AppConstants.progressImage = true;

                    data = storeOUTGOINgIMAGEsMessageToFirestoreDummy(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                            mediaFileObj, thumbnailFileObj, thisRadio);

                    // read the message's unique id back from the stored data
                    String tempUid = "";
                    Date tempModifiedDate = null;
                    Map<String, Object> tempMsgMap = null;
                    for (String key : data.keySet()) {
                        Object content = data.get(key);
                        switch (key) {
                            case "uniq_id":
                                tempUid = (String) content;
                                break;

                            case "msg":
                                tempMsgMap = (Map<String, Object>) content;
                                break;

                            case "myDate":
                                tempModifiedDate = (Date) content;
                                break;
                        }
                    }

                    List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());
                    for (int i = 0; i < chatMessageContents.size(); i++) {

                        if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                            ARNLog.e(TAG, "K image compressed :   media file = " + f + " thumbnail file = " + f);
                        }
                    }

                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, thisRadio.getSlug());

                    // The picked file is passed twice, as both the image and its thumbnail.
                    compressedImageFileToS3(f, f, data, inputText, thisRadio);
                    break;

                case "VIDEO":
                    ARNLog.e(TAG, "KGA compress/resize and upload video ");
                    File mediaFile = null;
                    File thumbnailFile = null;
                    try {
                        mediaFile = FileUtil.from(this, AppConstants.selectedUri);
                        ARNLog.e(TAG, "KGA media1 File...:::: uti - " + mediaFile.getPath() + " file -" + mediaFile + " : " + mediaFile.exists());
                        // The video thumbnail is written from the bitmap kept in
                        // AppConstants.bitmapThumbnail, so that bitmap has to be set before this
                        // method runs.
                        thumbnailFile = image.prepareImageFile(AppConstants.bitmapThumbnail);
                        ARNLog.e(TAG, "KGA thumbnail File...:::: uti - " + thumbnailFile.getPath() + " file -" + thumbnailFile + " : " + thumbnailFile.exists());
                    } catch (IOException e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "KGA video exception e : " + e);
                    }

                    String mediaFileStr = mediaFile.getPath();
                    String thumbnailFileStr = thumbnailFile.getAbsolutePath();

                    // These parts are collected into allMediaList, but the upload itself is
                    // carried out later by sendCompressedVideoFileToS3, after compression.
                    RequestBody mFile = RequestBody.create(MediaType.parse("*/*"), mediaFile);
                    RequestBody mthumbnailFile = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);

                    ARNLog.e(TAG, "KGA sendToApi: media1 video " + mediaFile.getPath() + " --- thumb:" + thumbnailFile.getPath());

                    MultipartBody.Part MVideo = MultipartBody.Part.createFormData("video", mediaFile.getName(), mFile);
                    MultipartBody.Part MthumbImg = MultipartBody.Part.createFormData("videoThumbnail", thumbnailFile.getName(), mthumbnailFile);

                    allMediaList.add(MVideo);
                    allMediaList.add(MthumbImg);

                    Date modifiedDate = new Date();

                    ARNLog.e(TAG, "K single thumbnail form upload gallery video : " + thumbnailFileStr);

                    // As with camera video, the placeholder is stored first, and its data travels
                    // with the compression task.
                    data = storeOUTGOINgVIDEOsMessageToFirestoreDummy(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                            mediaFileStr, thumbnailFileStr, thisRadio, mediaFile, false);

                    long mediaSize = mediaFile.length();
                    AppUtils.getMediaFileSize(mediaSize);

                    //FOR COMPRESSION
                    File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + "ARN_Play");
                    destFile.mkdirs();

                    ARNLog.e(TAG, "4-1 inputText:  " + inputText);

                    VideoCompressAsyncTask compressAsyncTask = new VideoCompressAsyncTask(this, data, thisRadio, inputText);
                    compressAsyncTask.execute(mediaFile.getPath(), destFile.getPath(), inputText);

                    break;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends a captured or picked image and its thumbnail to the upload API, then rewrites the
     * placeholder message with the returned URLs. The upload is asynchronous, so this method
     * returns before any result is known. Every exit path inside the callback ends in
     * setToDefault.
     */
    public void compressedImageFileToS3(File selectedImage, File thumbnailFile, Map<String, Object> returnedObj,
                                        String inputText, final Radio thisRadio) {

        try {

            ARNLog.e(TAG, "K upload compressed imgage  ");
            RequestBody mFile = RequestBody.create(MediaType.parse("*/*"), selectedImage);
            RequestBody mthumbnailFile = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);
            ARNLog.e(TAG, "K sendToApi: media 2" + selectedImage.getPath() + " --- thumb:" + thumbnailFile.getPath());

            List<MultipartBody.Part> allMediaList = new ArrayList<>();

            // The form field names "image" and "image_thumbnail" are the keys the upload endpoint
            // reads. Videos use "video" and "videoThumbnail" instead, so these names must not be
            // swapped between the two paths.
            MultipartBody.Part MImage = MultipartBody.Part.createFormData("image", selectedImage.getName(), mFile);
            MultipartBody.Part MthumbImg = MultipartBody.Part.createFormData("image_thumbnail", thumbnailFile.getName(), mthumbnailFile);
            allMediaList.add(MImage);
            allMediaList.add(MthumbImg);

            RequestBody rb = RequestBody.create(MediaType.parse("text/plain"), thisRadio.getSlug());

            ApiFileUpload service =
                    ServiceGenerator.createService(ApiFileUpload.class);

            ARNLog.e(TAG, "K sendToApi:  " + allMediaList);

            // The radio slug travels as a separate text/plain part alongside the two file parts,
            // so the server can tell which station the files belong to.
            Call<ImageUploadResponse> call = service.uploadMultipleFilesDynamic(rb, allMediaList);
            call.enqueue(new Callback<ImageUploadResponse>() {
                @Override
                public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                    ARNLog.e(TAG, "K  onResponse: " + call.toString());
                    ARNLog.e(TAG, "K  onResponse: " + response.toString());

                    // Only a response with a body is processed. The body is round-tripped through
                    // JSON to obtain an ImageUploadResponse.
                    if (response.body() != null) {
                        try {
                            ARNLog.e(TAG, "K onResponse: object " + JsonUtil.toJson(response.body()));

                            ImageUploadResponse imageUploadResponse = (ImageUploadResponse) JsonUtil.toModel(JsonUtil.toJson(response.body()), ImageUploadResponse.class);

                            ARNLog.e(TAG, "K  camera resp thumbnail url : " + imageUploadResponse.getMediaUrl());
                            ARNLog.e(TAG, "K  camera resp media url : " + imageUploadResponse.getThumbnailUrl());

                            String temp = imageUploadResponse.getMediaUrl();
                            String temp2 = imageUploadResponse.getThumbnailUrl();
                            ARNLog.e(TAG, "K onResponse: " + inputText);

                            String tempUid = "";
                            Date tempModifiedDate = null;
                            Map<String, Object> tempMsgMap = null;
                            // Pulls back the identity of the placeholder message created before
                            // the upload. A key that is missing leaves its default, so tempUid
                            // stays "" and the map and date stay null.
                            for (String key : returnedObj.keySet()) {
                                Object content = returnedObj.get(key);
                                switch (key) {
                                    case "uniq_id":
                                        tempUid = (String) content;
                                        break;

                                    case "msg":
                                        tempMsgMap = (Map<String, Object>) content;
                                        break;

                                    case "myDate":
                                        tempModifiedDate = (Date) content;
                                        break;
                                }
                            }

                            List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());
                            for (int i = 0; i < chatMessageContents.size(); i++) {

                                if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                                    ARNLog.e(TAG, "K image saved to s3 :   media url = " + temp + " thumbnail url = " + temp2);
                                }
                            }

                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, thisRadio.getSlug());

                            // Reuses the uid, message map and date of the placeholder, so the
                            // final write describes the same message with remote URLs instead of a
                            // second one. The media URL goes first and the thumbnail URL second,
                            // matching the parameter order.
                            storeOUTGOINgIMAGEsMessageToFirestoreActual(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                                    temp, temp2, tempMsgMap, tempUid, tempModifiedDate, thisRadio);

                            // Resets the shared upload state once the final message has been
                            // written.
                            setToDefault();

                        } catch (Exception e) {
                            e.printStackTrace();
                            ARNLog.e(TAG, "K exception3: " + e.toString());
                            setToDefault();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                    // A network failure leaves the placeholder message as it is and only resets
                    // the shared state.
                    setToDefault();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video counterpart of compressedImageFileToS3, called once compression has produced
     * selectedImage. Every failure path clears AppConstants.isVideoUploading and calls
     * setToDefault, so no video upload is left marked as running.
     */
    public void sendCompressedVideoFileToS3(File selectedImage, File thumbnailFile, Map<String, Object> returnedObj,
                                            String inputText, final Radio thisRadio) {
        try {

            ARNLog.e(TAG, "K video --> started s3");

            // Checks the connectivity flag before building any request. When offline, the upload
            // is abandoned at once with the same cleanup as a failed request.
            if (NetworkUtil.isConnected) {
                RequestBody mFile = RequestBody.create(MediaType.parse("*/*"), selectedImage);
                RequestBody mthumbnailFile = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);
                ARNLog.e(TAG, "K sendToApi: media 1" + selectedImage.getPath() + " --- thumb:" + thumbnailFile.getPath());

                List<MultipartBody.Part> allMediaList = new ArrayList<>();

                MultipartBody.Part MImage = MultipartBody.Part.createFormData("video", selectedImage.getName(), mFile);
                MultipartBody.Part MthumbImg = MultipartBody.Part.createFormData("videoThumbnail", thumbnailFile.getName(), mthumbnailFile);

                allMediaList.add(MImage);
                allMediaList.add(MthumbImg);


                RequestBody rb = RequestBody.create(MediaType.parse("text/plain"), thisRadio.getSlug());

                ApiFileUpload service =
                        ServiceGenerator.createService(ApiFileUpload.class);

                ARNLog.e(TAG, "K sendToApi:  " + allMediaList);

                Call<ImageUploadResponse> call = service.uploadMultipleFilesDynamic(rb, allMediaList);
                call.enqueue(new Callback<ImageUploadResponse>() {
                    @Override
                    public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                        ARNLog.e(TAG, "K  onResponse: from s3 " + call.toString());
                        ARNLog.e(TAG, "K  onResponse: " + response.toString());

                        if (response.body() != null) {
                            try {

                                ARNLog.e(TAG, "K onResponse: object " + JsonUtil.toJson(response.body()));

                                ImageUploadResponse imageUploadResponse = (ImageUploadResponse) JsonUtil.toModel(JsonUtil.toJson(response.body()), ImageUploadResponse.class);

                                ARNLog.e(TAG, "K  camera resp thumbnail url : " + imageUploadResponse.getMediaUrl());
                                ARNLog.e(TAG, "K  camera resp media url : " + imageUploadResponse.getThumbnailUrl());

                                ARNLog.e(TAG, "K video --> success s3");


                                String temp = imageUploadResponse.getMediaUrl();
                                String temp2 = imageUploadResponse.getThumbnailUrl();
                                ARNLog.e(TAG, "K onResponse 4 : " + inputText);

                                String tempUid = "";
                                Date tempModifiedDate = null;
                                Map<String, Object> tempMsgMap = null;
                                for (String key : returnedObj.keySet()) {
                                    Object content = returnedObj.get(key);
                                    switch (key) {
                                        case "uniq_id":
                                            tempUid = (String) content;
                                            break;

                                        case "msg":
                                            tempMsgMap = (Map<String, Object>) content;
                                            break;

                                        case "myDate":
                                            tempModifiedDate = (Date) content;
                                            break;
                                    }
                                }

                                List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());
                                for (int i = 0; i < chatMessageContents.size(); i++) {

                                    if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                                        ARNLog.e(TAG, "K video ---> after s3  ---> message doc id is = " + chatMessageContents.get(i).getMessageDocId());
                                    }
                                }

                                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, thisRadio.getSlug());

                                // Same hand-over as for images: the placeholder's uid, map and
                                // date let the stored video message be completed in place with the
                                // media URL and thumbnail URL.
                                storeOUTGOINgVIDEOsMessageToFirestoreActual(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                                        temp, temp2, tempMsgMap, tempUid, tempModifiedDate, thisRadio);

                                setToDefault();

                            } catch (Exception e) {
                                e.printStackTrace();
                                ARNLog.e(TAG, "K exception3: " + e.toString());
                                ARNLog.e(TAG, "K interrupted S3 for video due to exception processing S3 response ");
                                ARNLog.e(TAG, "K video --> interrupted s3 1");
                                AppConstants.isVideoUploading = false;
                                setToDefault();
                            }
                        } else {
                            ARNLog.e(TAG, "K interrupted S3 for video due to empty response ");
                            ARNLog.e(TAG, "K video --> intrerrupted s3 2");
                            AppConstants.isVideoUploading = false;
                            setToDefault();
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                        ARNLog.e(TAG, "K interrupted S3 for video due to internet ");
                        ARNLog.e(TAG, "K video --> failure s3 ");
                        AppConstants.isVideoUploading = false;
                        setToDefault();
                    }
                });
            } else {
                ARNLog.e(TAG, "K interrupted S3 for video due to internet ");
                ARNLog.e(TAG, "K video --> interrupted  s3 4");
                AppConstants.isVideoUploading = false;
                setToDefault();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K interrupted video upload due to exception : " + e);
            setToDefault();
        }
    }

}
