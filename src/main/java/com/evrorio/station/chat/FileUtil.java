package com.evrorio.station.chat;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.evrorio.station.utils.AppUtils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /** Copies the content at uri into a cache file with the extension of its mime type (else of its name). */
    public static File from(Context context, Uri uri) throws IOException {
        String type = context.getContentResolver().getType(uri);
        // The type comes from the resolver. Without one, the extension is taken from the URI text.
        String extension = type == null ? MimeTypeMap.getFileExtensionFromUrl(uri.toString()) : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // With no extension, createTempFile gets a null suffix and names the file with ".tmp".
        File file = File.createTempFile("media", extension == null || extension.isEmpty() ? null : "." + extension, context.getCacheDir());
        if (!AppUtils.writeToFileFromContentUri(context, file, uri)) {
            throw new IOException("cannot copy " + uri);
        }
        return file;
    }
}
