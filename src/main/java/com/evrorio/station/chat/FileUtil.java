package com.evrorio.station.chat;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.evrorio.station.utils.AppUtils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /** Copies the content at uri into a cache file with the extension of its mime type. */
    public static File from(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = File.createTempFile("media", extension == null ? null : "." + extension, context.getCacheDir());
        if (!AppUtils.writeToFileFromContentUri(context, file, uri)) {
            throw new IOException("cannot copy " + uri);
        }
        return file;
    }
}
