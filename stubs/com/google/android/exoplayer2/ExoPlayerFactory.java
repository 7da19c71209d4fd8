// Stand-in for ExoPlayer's removed ExoPlayerFactory: builds the real SimpleExoPlayer of exoplayer-core 2.14.2.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.lang.reflect.Field;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl) {
        return new SimpleExoPlayer.Builder(contextOf(renderersFactory), renderersFactory)
                .setTrackSelector(trackSelector).setLoadControl(loadControl).build();
    }

    // DefaultRenderersFactory offers no getter for the context it was made with.
    private static Context contextOf(RenderersFactory renderersFactory) {
        try {
            // Only a DefaultRenderersFactory works here; ExoPlayer's own factory accepted any
            // RenderersFactory.
            Field field = DefaultRenderersFactory.class.getDeclaredField("context");
            field.setAccessible(true);
            return (Context) field.get(renderersFactory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
