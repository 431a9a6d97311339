package playback;

import com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio.BackgroundAudioListener;

import model.ItemList;

/**
 * What the audio screen hands AudioService: the path to play, the screen's callback and the
 * playlist (null when the screen was opened without one).
 */
public class PlayRequest {
    private final String path;
    private final BackgroundAudioListener callback;
    private final ItemList playlist;

    public PlayRequest(String path, BackgroundAudioListener callback, ItemList playlist) {
        this.path = path;
        this.callback = callback;
        this.playlist = playlist;
    }

    public String getPath() {
        return path;
    }

    public BackgroundAudioListener getCallback() {
        return callback;
    }

    public ItemList getPlaylist() {
        return playlist;
    }
}
