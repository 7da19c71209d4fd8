/*
 * Shows a chat image full screen. Glide loads the URL from the "imageUrl" extra into the image
 * view, and the close button finishes the activity.
 */
package com.evrorio.station.chat.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evrorio.station.R;

public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26 (O), where the orientation is left free.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, hence the check; the bar is set to
            // black.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.message_outgoing_image_preview);

        ImageButton messagingImagePreviewClose = findViewById(R.id.messagingImagePreviewClose);
        messagingImagePreviewClose.setOnClickListener(view -> finish());

        ImageView messagingImagePreview = findViewById(R.id.messagingImagePreview);
        // Glide.with(this) ties the load to this activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into(messagingImagePreview);
    }
}
