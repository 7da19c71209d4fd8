/*
 * Declares the Retrofit multipart call that posts a slug part and a list of file parts to
 * message-bot/media-upload, resolved against the client's base URL, answering with
 * ImageUploadResponse.
 */
package com.evrorio.station.utils;

import com.evrorio.station.chat.image_upload.ImageUploadResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** Chat media upload; ServiceGenerator adds the x-api-key header. */
public interface ApiFileUpload {
    @Multipart
    @POST("message-bot/media-upload")
    Call<ImageUploadResponse> uploadMultipleFilesDynamic(@Part("slug") RequestBody slug, @Part List<MultipartBody.Part> files);
}
