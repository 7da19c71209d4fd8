/*
 * Shows the signed-in user's stored name and phone together with the app version, and offers a
 * logout behind a confirmation dialog. initView reads everything from preferences when the screen
 * is created. Confirming the logout calls clearPreferences, which resets only the saved login flag
 * and closes the screen.
 */
package com.evrorio.station.activities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.Defaultss;

public class ProfileActivity extends AppCompatActivity {

    final String TAG = "ProfileActivity" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initView();
    }

    private void initView() {
        try {
            // Refreshes the shared static login flag from preferences each time the screen opens.
            AppConstants.isLogin = PrefUtils.getIsUserLogin(getApplicationContext());
            String userName = PrefUtils.getUserName(getApplicationContext());
            String userPhone = PrefUtils.getUserPhone(getApplicationContext());
            PrefUtils.getUserUID(getApplicationContext());

            Typeface typeface = Defaultss.typeface;

            TextView name = (TextView) findViewById(R.id.profileName);
            TextView phone = (TextView) findViewById(R.id.profilePhone);
            Button logout = (Button) findViewById(R.id.profileLogout);

            name.setTypeface(typeface);
            phone.setTypeface(typeface);
            logout.setTypeface(typeface);

            name.setText(userName);
            phone.setText(userPhone);

            ImageButton closeBtn = (ImageButton) findViewById(R.id.profileCloseBtn);

            closeBtn.setOnClickListener(v -> finish());

            TextView currentVersion = (TextView)findViewById(R.id.appCurrentVersion) ;
            currentVersion.setText(AppConstants.appVersionName) ;
            currentVersion.setTextColor(getResources().getColor(R.color.versionColor)) ;

            // Logout asks for confirmation first. Both answers close the screen, but only Yes
            // clears the login state.
            logout.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ProfileActivity.this);

                builder.setMessage("Are you sure?");

                // Setting Positive "Yes" Button
                builder.setPositiveButton(getApplicationContext().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                ARNLog.e(TAG,"click yes") ;
                                clearPreferences();
                            }
                        });

                // Setting Negative "NO" Button
                builder.setNegativeButton(getApplicationContext().getString(R.string.cancel),
                        (dialog, which) -> {
                            // Cancel also finishes the activity, leaving the login state
                            // unchanged.
                            finish();
                        });

                // Showing Alert Message
                builder.create().show();
            });

        }catch (Exception e){e.printStackTrace();
            ARNLog.e(TAG,"exception at on create : " + e) ;
        }
    }

    /**
     * Writes false to the static flag and to preferences, then closes; the stored name, phone and
     * UID are not removed here.
     */
    final void clearPreferences(){
        try{
            AppConstants.isLogin = false ;
            PrefUtils.saveIsUserLogin(getApplicationContext(),AppConstants.isLogin);
            finish();
        }catch (Exception e){e.printStackTrace();
            ARNLog.e(TAG,"K exception at clearPreferences : " + e) ;
        }

    }

    /**
     * Closes the screen, just as the close button does.
     */
    public void closeProfile(View view){
        finish();
    }
}
