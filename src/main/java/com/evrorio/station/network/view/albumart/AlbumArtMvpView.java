/*
 * Callbacks a screen implements to receive an album-art response or a failure message, plus
 * wait-indicator hooks.
 */
package com.evrorio.station.network.view.albumart;

import com.evrorio.station.network.model.albumart.resp.RespGetAlbumArtAPI;

public interface AlbumArtMvpView {

    void onAlbumArtSuccess(RespGetAlbumArtAPI respGetAlbumArtAPI);

    void onAlbumArtFailure(String message);

    void showWait();

    void removeWait();

}
