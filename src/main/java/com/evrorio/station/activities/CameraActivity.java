/*
 * Captures a photo or a short video with a camera view and hands the result back to the activity
 * that started it. onCreate locks portrait, reads a station slug from preferences, and either
 * requests write-storage permission or calls init at once; the permission callback calls init
 * whatever the answer. init wires the camera listener and the record button: a tap takes a
 * picture, a long press starts video plus a countdown of timerLimit seconds, and lifting the
 * finger or the countdown ending stops recording. The capture callbacks build the media file and a
 * thumbnail, store them with the capture type in static ChatMediaVariables fields, and finish with
 * RESULT_OK. onResume and onPause start and stop the camera.
 */
package com.evrorio.station.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.evrorio.station.R;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.ChatMediaVariables;
import com.evrorio.station.utils.Image;
import com.google.android.material.snackbar.Snackbar;
import com.iceteck.silicompressorr.SiliCompressor;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    CameraView cameraView;
    ImageButton swithCameraButton, recordButton;
    /**
     * Side in pixels of the square picture thumbnail made in onImage; 200 gives a 200 by 200 crop.
     */
    final int THUMBSIZE = 200;
    static String TAG = "CameraActivity";
    TextView timerLabel;
    /**
     * Frame holding the countdown label; made visible on long press and hidden again on touch-up.
     */
    FrameLayout fmTimer;
    private CountDownTimer countDownTimer;
    float initialTouchX;

    public enum CameraViewFacing {
        FRONT,
        BACK
    }
    CameraViewFacing cameraViewFacing = CameraViewFacing.BACK;

    private View mParentLayout;
    boolean goneFlag = false;

    public enum CameraType {
        IMAGE,
        VIDEO
    }

    /**
     * Set by doPicture or doVideoCapture before each capture and copied into
     * ChatMediaVariables.type by sendToAPI, so the caller learns which kind of file came back.
     */
    CameraType cameraType = CameraType.IMAGE;
    /**
     * Maximum video length in seconds; doVideoCapture multiplies it by 1000, so 20 gives a 20000
     * ms countdown.
     */
    Integer timerLimit = 20;
    /**
     * Replaced in onCreate by the value stored under "user slug id", which is "" when nothing was
     * stored.
     */
    String radioSlug = "virgin-radio-dubai";
    ImageView ivClickChange;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //stopping the device from rotating
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            }
            setContentView(R.layout.activity_camera);

            cameraView = findViewById(R.id.camera);
            mParentLayout = findViewById(R.id.fm_cam);
            // true when write storage permission is still missing
            Boolean permissionWriteStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            ARNLog.e(TAG, "K onCreate:" + permissionWriteStorage);
            radioSlug = getUserChatStationSlugIdFromSP();
            // Without the permission, init waits for onRequestPermissionsResult, so no listeners
            // or buttons are wired until the user answers.
            if (permissionWriteStorage) {
                requestExternalStoragePermission();
            } else {
                init();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    public String getUserChatStationSlugIdFromSP() {
        // The preference helper returns a general object, hence the cast; "" is passed as the
        // default.
        return (String) PrefUtils.getFromPrefs(this, "user slug id", "");
    }


    private void init() {
        try {
            cameraView.addCameraKitListener(new CameraKitEventListener() {
                @Override
                public void onEvent(CameraKitEvent cameraKitEvent) {
                    ARNLog.e(TAG, "K onEvent: " + cameraKitEvent.getType());
                }

                @Override
                public void onError(CameraKitError cameraKitError) {
                    ARNLog.e(TAG, "K onError: " + cameraKitError.getMessage());
                }

                @Override
                public void onImage(CameraKitImage cameraKitImage) {
                    // Builds the full image file from the captured bitmap, then decodes that file
                    // back from its path and center-crops it to THUMBSIZE square for a second
                    // file, so the thumbnail reflects what was stored.
                    Bitmap bitmap = cameraKitImage.getBitmap();

                    Image imagePicker = new Image();
                    File mediaFile = imagePicker.prepareImageFile(bitmap);
                    bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(mediaFile.getPath()), THUMBSIZE, THUMBSIZE);
                    File thumbFile = imagePicker.prepareImageFile(bitmap);
                    ARNLog.e(TAG, "K onImage: triggered " + cameraType);
                    sendToAPI(mediaFile, thumbFile);
                }

                @Override
                public void onVideo(CameraKitVideo cameraKitVideo) {
                    ARNLog.e(TAG, "KCA callback: " + cameraKitVideo.getVideoFile());
                    final File mediaFile = cameraKitVideo.getVideoFile();
                    // Recording has ended, so the countdown text is cleared.
                    timerLabel.setText("");
                    ARNLog.e(TAG, "KCA sendToApi: " + " - " + cameraType);
                    // A full-screen-sized frame taken from the recorded file becomes the video's
                    // thumbnail.
                    File thumbnail = new Image().prepareImageFile(ThumbnailUtils.createVideoThumbnail(mediaFile.getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
                    ARNLog.e(TAG, "KCA thumbnail = " + thumbnail);
                    ARNLog.e(TAG, "KCA mediaFile = " + mediaFile);

                    sendToAPI(mediaFile, thumbnail);

                }
            });

            swithCameraButton = findViewById(R.id.switchCameraButton);
            swithCameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Toggles to the other lens based on which way the camera faces now.
                    if (cameraView.isFacingBack()) {
                        cameraView.setFacing(CameraKit.Constants.FACING_FRONT);
                    } else {
                        cameraView.setFacing(CameraKit.Constants.FACING_BACK);
                    }
                }
            });

            fmTimer = findViewById(R.id.fm_timer);
            timerLabel = findViewById(R.id.timer);
            recordButton = findViewById(R.id.recordButton);
            ivClickChange = findViewById(R.id.ivClickChange);
            recordButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touch-up stops a long-press recording; it acts only once a countdown exists
                    // and the type is VIDEO.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        ARNLog.e(TAG, "K Touch up - " + countDownTimer);
                        if (countDownTimer != null && cameraType == CameraType.VIDEO) {
                            cameraView.stopVideo();
                            countDownTimer.cancel();
                            timerLabel.setText("");
                            fmTimer.setVisibility(View.GONE);
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ARNLog.e(TAG, "K Touch down - " + countDownTimer);
                    }
                    // Returning false lets the button's own touch handling go on, which is what
                    // fires the click and long-click listeners below.
                    return false;
                }
            });


            recordButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ARNLog.e(TAG, "K onLongClick: ");
                    fmTimer.setVisibility(View.VISIBLE);
                    doVideoCapture();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }

            });

            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARNLog.e(TAG, "K onClick: ");
                    // A tap takes a picture only while cameraType is not VIDEO.
                    if (cameraType != null) {
                        if (cameraType != CameraType.VIDEO) {
                            doPicture();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    protected void onResume() {
        super.onResume();
        // cameraView is null only if onCreate threw before finding the view.
        if (cameraView != null) {
            cameraView.start();
        }

    }

    protected void onPause() {
        // Cancelling first keeps the countdown from ticking or calling stopVideo while the camera
        // is stopped.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (cameraView != null) {
            cameraView.stop();
        }
        super.onPause();
    }

    public void doVideoCapture() {
        if (cameraType != null) {
            // The type is set before capture so onVideo and sendToAPI report VIDEO.
            cameraType = CameraType.VIDEO;
        }
        if (cameraView != null) {
            cameraView.captureVideo();
        }
        // Counts down timerLimit seconds in one-second ticks; with 20 it runs 20000 ms.
        recordTimer(timerLimit * 1000, 1000);
    }

    public void doPicture() {
        if (cameraType != null) {
            cameraType = CameraType.IMAGE;
        }
        if (cameraView != null) {
            cameraView.captureImage();
        }

    }


    /**
     * Makes no network call: it clears the label, stores both files and the current type in static
     * ChatMediaVariables fields for the caller to read, then finishes.
     */
    private void sendToAPI(final File mediaFile, final File thumbFile) {
        try {
            timerLabel.setText("");
            // If thumbFile is null this line throws; the catch logs it and the activity does not
            // finish.
            ARNLog.e(TAG, "KCA thumbnail = " + thumbFile.getAbsolutePath());
            ChatMediaVariables.mediaFile = mediaFile;
            ChatMediaVariables.thumbFile = thumbFile;
            ChatMediaVariables.type = cameraType;
            callFinish();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    public void callFinish() {
        try {
            Intent intent = new Intent();
            // The result extra holds only a fixed text; the media itself travels through
            // ChatMediaVariables.
            intent.putExtra("result", "empty so far");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Returns the launching intent with the file path and a type name; IMAGE maps to "image",
     * VIDEO to "video", and anything else, such as null, to "none".
     */
    private void callToFinishWithData(String fileString) {
        try {
            Intent intent = getIntent();
            intent.putExtra("camera_response", fileString);
            if (cameraType == CameraType.IMAGE) {
                intent.putExtra("camera_type", "image");
            } else if (cameraType == CameraType.VIDEO) {
                intent.putExtra("camera_type", "video");
            } else {
                intent.putExtra("camera_type", "none");
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }

    }


    /**
     * Returns the launching intent unchanged as the OK result.
     */
    private void callToFinishWithoutExtra() {
        try {
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception  is: " + e);
        }

    }

    /**
     * Keeps the new timer in countDownTimer so touch-up and onPause can cancel it.
     */
    public void recordTimer(Integer millisInFuture, Integer countDownInterval) {
        try {
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, padded to two digits: 9 seconds shows "09", 12
                    // shows "12".
                    String fileDurationLimit = String.valueOf(millisUntilFinished / 1000);
                    if (fileDurationLimit.length() == 1) {
                        fileDurationLimit = "0" + fileDurationLimit;
                    }
                    timerLabel.setText(fileDurationLimit);
                    ARNLog.e(TAG, "K onTick: " + fileDurationLimit);
                }

                public void onFinish() {
                    ARNLog.e(TAG, "K onFinish: ");
                    // Reaching the limit stops recording, which leads to onVideo and then to
                    // finishing.
                    cameraView.stopVideo();
                    timerLabel.setText("");
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Request code that tags the permission request; onRequestPermissionsResult does not check it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 140;

    private void requestExternalStoragePermission() {
        try {
            // True when the user has denied the permission before without choosing not to be asked
            // again, so a rationale is shown first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Provide an additional rationale to the user if the permission was not granted
                // and the user would benefit from additional context for the use of the permission.
                Snackbar.make(mParentLayout, getString(R.string.permission_write_external_storage_rationale),
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                    // The indefinite snackbar stays until the user taps OK, which then makes the
                    // same request.
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(CameraActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                    }
                }).show();

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            ARNLog.e(TAG, "K request granted now");
            // init runs whatever the request code or grant result, so setup happens even when
            // permission is denied.
            init();
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Compresses a video on a background thread by passing the first two paths to the compressor,
     * then on the UI thread builds a scaled thumbnail and hands both files to sendToAPI.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ARNLog.e(TAG, "K onPreExecute: onPreExecute");
        }

        @Override
        protected String doInBackground(String... paths) {
            // Stays null if compression throws; new File(null) in onPostExecute then throws, the
            // catch logs it, and nothing is sent.
            String filePath = null;
            try {

                filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            try {
                File videoFile = new File(compressedFilePath);
                ARNLog.e(TAG, "K Path: " + compressedFilePath);
                // The size text is only logged; the returned string is not used.
                getMediaFileSize(videoFile.length());

                Image imagePicker = new Image();
                File thumbFile = imagePicker.prepareImageFile(imagePicker.scaleBitmap(ThumbnailUtils.createVideoThumbnail(compressedFilePath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)));

                sendToAPI(videoFile, thumbFile);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K exception is: " + e);
            }
        }

    }

    /**
     * Divides by 1024 for kilobytes and again for megabytes once the size reaches 1024 KB: 3145728
     * bytes gives 3072 KB and so "3.0 MB", while 512000 bytes gives "500.0 KB".
     */
    public static String getMediaFileSize(float sizeInBytes) {
        String mediaSize;
        float kiloBytes = 0;
        try {
            kiloBytes = sizeInBytes / 1024;
            if (kiloBytes >= 1024) {
                mediaSize = kiloBytes / 1024 + " MB";
            } else {
                mediaSize = kiloBytes + " KB";
            }
            ARNLog.e(TAG, "K getMediaFileSize: " + mediaSize);
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned if the calculation throws.
            mediaSize = "";
            ARNLog.e(TAG, "K exception is: " + e);
        }
        return mediaSize;
    }
}
