/*
 * Deferred task that positions the shot preview against an anchor view with an offset, but only if
 * the preview still holds the sprite frame it was created for.
 */
package app.player;

import android.view.View;

import blbl.cat3399.feature.player.VideoShotPreviewView;

public final class ShotPreviewRunnable implements Runnable {
    public final VideoShotPreviewView previewView;
    public final SpriteFrame spriteFrame;
    public final View anchor;
    public final int offset;

    public ShotPreviewRunnable(VideoShotPreviewView videoShotPreviewView, SpriteFrame spriteFrame, View view, int i) {
        previewView = videoShotPreviewView;
        this.spriteFrame = spriteFrame;
        anchor = view;
        offset = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A reference comparison: if the frame was replaced since posting, this run does nothing,
        // so an old task cannot move a newer preview.
        if (previewView.getSpriteFrame$app_kitkatRelease() == spriteFrame) {
            PlayerUtils.positionShotPreview(previewView, anchor, offset);
        }
    }
}
