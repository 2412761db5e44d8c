package com.tornemex.adr.core.tile;

import app.drawable.Logger2;

/** Runs on the main thread after a tile failed to decode: the tile goes back to its failed state. */
class DecodeErrorNotifier implements Runnable {
    private final ADRTile tile;
    private final String error;

    DecodeErrorNotifier(ADRTile tile, String error) {
        this.tile = tile;
        this.error = error;
    }

    @Override
    public void run() {
        Logger2.warn("ADRTile", "Tile " + tile.getId() + " not decoded: " + error);
        tile.manageFailOfTask();
    }
}
