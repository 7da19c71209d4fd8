/*
 * Retrofit declarations for multipart POSTs to the media-upload endpoint, each sending file parts
 * plus the radio slug as a form part named "slug", with a fixed x-api-key header.
 */
package com.evrorio.station.chat.retrofit2mediaupload;

import com.evrorio.station.chat.image_upload.ImageUploadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

interface ApiConfig{
    @Multipart
    @Headers("x-api-key:YOUR_API_KEY")
    @POST("message-bot/media-upload")
    Call<ImageUploadResponse> uploadFile(@Part MultipartBody.Part file,@Part MultipartBody.Part file2, @Part("slug") RequestBody name);

    /**
     * Same signature and endpoint as uploadFile: two file parts and the slug.
     */
    @Multipart
    @Headers("x-api-key:YOUR_API_KEY")
    @POST("message-bot/media-upload")
    Call<ImageUploadResponse> uploadMulFile(@Part MultipartBody.Part file1,@Part MultipartBody.Part file2,@Part("slug") RequestBody name);

    /**
     * Single-file variant of the same request.
     */
    @Multipart
    @Headers("x-api-key:YOUR_API_KEY")
    @POST("message-bot/media-upload")
    Call<ImageUploadResponse> uploadMulFileVideoOnly(@Part MultipartBody.Part file,@Part("slug") RequestBody name);
}
