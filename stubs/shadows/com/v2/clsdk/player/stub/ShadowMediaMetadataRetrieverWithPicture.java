/*
 * Stand-in for a part that the host lacks: Robolectric's MediaMetadataRetriever serves the metadata
 * and frames registered for a source but no embedded picture (getEmbeddedPicture() is always null),
 * while on a device it returns the cover art stored in the file. This shadow serves the pictures
 * registered with addEmbeddedPicture.
 */
package com.v2.clsdk.player.stub;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class ShadowMediaMetadataRetrieverWithPicture extends ShadowMediaMetadataRetriever {
    private static final Map<DataSource, byte[]> pictures = new HashMap<>();
    private DataSource source;

    /** The picture (encoded, e.g. PNG or JPEG) that the file at path embeds. */
    public static void addEmbeddedPicture(String path, byte[] picture) {
        pictures.put(DataSource.toDataSource(path), picture);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        source = dataSource;
    }

    @Implementation
    protected byte[] getEmbeddedPicture() {
        return pictures.get(source);
    }
}
