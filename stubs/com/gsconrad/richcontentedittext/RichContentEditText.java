// Stand-in for the rich content EditText: hands images committed by the keyboard to its listener.
package com.gsconrad.richcontentedittext;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

public class RichContentEditText extends AppCompatEditText {

    public boolean runListenerInBackground;
    private OnRichContentListener listener;

    public RichContentEditText(Context context) {
        super(context);
    }

    public RichContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRichContentListener(OnRichContentListener listener) {
        this.listener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[]{"image/*"});
        return InputConnectionCompat.createWrapper(connection, outAttrs, (info, flags, opts) -> {
            if (listener == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    info.requestPermission();
                } catch (Exception e) {
                    return false;
                }
            }
            Runnable call = () -> listener.onRichContent(info.getContentUri(), info.getDescription());
            if (runListenerInBackground) {
                new Thread(call).start();
            } else {
                call.run();
            }
            return true;
        });
    }

    public interface OnRichContentListener {
        void onRichContent(Uri contentUri, ClipDescription description);
    }
}
