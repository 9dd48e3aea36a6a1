/*
 * Hands out a firmware image one chunk at a time and records progress. The chunk size is read once
 * from the DataDelegate at construction. The image is fetched again on every call, starting at the
 * offset the caller last set.
 */
package com.nortafen.sdk.support.protocol.model;

import com.nortafen.sdk.support.protocol.delegate.DataDelegate;

import java.nio.ByteBuffer;

public class FirmwareUpgrade {

    private DataDelegate dataDelegate;
    private int imageOffset;
    private final int CHUNK_SIZE;
    private int progress;

    public FirmwareUpgrade(DataDelegate dataDelegate) {
        this.dataDelegate = dataDelegate;
        CHUNK_SIZE = dataDelegate.getUPCFirmwareChunkSize();
    }

    /**
     * getNextChunk never moves this offset, so the caller must set it before each call or the same
     * chunk comes back again.
     */
    public void setOffset(int offset) {
        imageOffset = offset;
    }

    public byte[] getNextChunk() {
        int availableChunkSize = 0;
        byte[] image = dataDelegate.getUpgradeImage();

        if (image != null) {
            int size = image.length;
            // The chunk is clamped to the image end. For example, with a 1000-byte image, a chunk
            // size of 256 and an offset of 768, maxSize is 1000, progress becomes 100 and the
            // chunk holds 232 bytes.
            int maxSize = ((imageOffset + CHUNK_SIZE) > size) ? size : (imageOffset + CHUNK_SIZE);
            if (size != 0)
                progress = (maxSize * 100) / size;
            availableChunkSize = maxSize - imageOffset;
        }

        byte[] chunk = ByteBuffer.allocate(availableChunkSize).put(image, imageOffset, availableChunkSize).array();

        return chunk;
    }

    public int getProgress() {
        return progress;
    }
}
