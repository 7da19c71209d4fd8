/*
 * Declares what an activity provides to the screens it hosts: progress bar and action bar title
 * control, media and category selection callbacks, play/pause toggling, and access to the
 * application and preference manager.
 */
package com.veldadex.mytoastlibrary.ui;

import android.support.v4.media.MediaMetadataCompat;

import com.veldadex.mytoastlibrary.MyApplication;
import com.veldadex.mytoastlibrary.utils.MyPreferenceManager;

public interface IMainActivity {
    void showPrgressBar();

    void hideProgressBar();

    void setActionBarTitle(String title);

    void onMediaSelected(String mediaId, MediaMetadataCompat Item, int status);

    void onCategorySelected(String category);

    MyApplication getMyApplicationInstance();

    MyPreferenceManager getMyPreferenceManager();

    void playPause();

}
