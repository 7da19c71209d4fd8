/*
 * Full-screen, title-less screen that shows the CloseAppObject passed in the "CloseAppObject"
 * intent extra, taking text, button labels and image from the English or Arabic fields depending
 * on is_english. The download button opens android_url in whatever app handles the link, and the
 * remind button closes the screen. Back presses are ignored, so when force_download hides the
 * remind button no button leaves the screen.
 */
package com.evrorio.station.close;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrorio.station.R;
import com.bumptech.glide.Glide;

public class CloseAppActivity extends AppCompatActivity implements View.OnClickListener {

  @BindView(R.id.mpuImage)
  ImageView mpuImage;
  @BindView(R.id.contentLabel)
  TextView contentLabel;
  @BindView(R.id.contentTopLabel)
  TextView contentTopLabel;
  @BindView(R.id.btnDownloadPlay)
  Button btnDownloadPlay;
  @BindView(R.id.btnRemindMe)
  Button btnRemindMe;

  CloseAppObject info;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, since Android rejects window feature requests once content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getSupportActionBar().hide();
    setContentView(R.layout.activity_close_app);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ButterKnife.bind(this);
    info = (CloseAppObject)getIntent().getSerializableExtra("CloseAppObject");
    btnDownloadPlay.setOnClickListener(this);
    btnRemindMe.setOnClickListener(this);
    if(info.is_english){
      contentTopLabel.setText(info.en_text_top);
      contentLabel.setText(info.en_text);
      btnDownloadPlay.setText(info.btn_text_download_en);
      btnRemindMe.setText(info.btn_text_remind_en);
      Glide.with(this).load(info.en_image_android).into(mpuImage);
    }else{
      contentTopLabel.setText(info.ar_text_top);
      contentLabel.setText(info.ar_text);
      btnDownloadPlay.setText(info.btn_text_download_ar);
      btnRemindMe.setText(info.btn_text_remind_ar);
      Glide.with(this).load(info.ar_image_android).into(mpuImage);
    }
    // Applied after both branches so either language gets centred body text.
    contentLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    // Hiding the remind button leaves download as the only action, since back presses are ignored.
    if(info.force_download){
      btnRemindMe.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    //Disable back button by doing nothing
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnDownloadPlay:
        String android_url = info.android_url;
        // ACTION_VIEW with a parsed URI lets the system pick a handler such as a browser or store
        // app, and this screen stays open behind it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(android_url));
        startActivity(intent);

        break;

      case R.id.btnRemindMe:
          finish();
        break;
    }

  }
}
