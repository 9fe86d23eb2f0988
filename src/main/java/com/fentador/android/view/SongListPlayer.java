/*
 * Plays a map's song list in a loop on a background thread, one MediaPlayer at a time, opening
 * each song from the app assets. play, pause and stop only change the shared thread and pause
 * fields. The run loop checks those fields every 100 ms and does all the MediaPlayer work itself.
 * A song that cannot be opened ends playback, and the loop releases its player when it exits.
 */
package com.fentador.android.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.fentador.core.model.map.Song;
import com.fentador.core.model.map.SongList;
import com.fentador.core.store.MapFile;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SongListPlayer implements Runnable {
    private static Logger logger = Logger.getLogger("com.fentador.android");
    private Context context;
    private long mapId;
    private SongList songs;
    private Thread thread;
    /**
     * Requested pause set by play and pause; run keeps its own paused flag to tell a requested
     * pause from a finished song.
     */
    private boolean pause;

    public SongListPlayer(Context context, long mapId) {
        this(context, mapId, new SongList());
    }

    public SongListPlayer(Context context, long mapId, SongList songs) {
        this.context = context;
        this.mapId = mapId;
        this.songs = songs;
    }

    /**
     * Shuffles in place with three passes, each swapping every index with a random index in
     * 0..size-1; with four songs a random value of 0.6 gives k = 2. A null list is left alone.
     */
    public void randomize() {
        if (songs != null) {
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < songs.size(); i++) {
                    int k = (int) (Math.random() * (double) songs.size());
                    Song tmp = songs.get(i);
                    songs.set(i, songs.get(k));
                    songs.set(k, tmp);
                }
            }
        }
    }

    /**
     * Does nothing on an empty list, since run picks the next song modulo the list size. If a
     * playback thread already exists, only the pause flag is cleared so run resumes the paused
     * player.
     */
    public synchronized void play() {
        if (songs.size() > 0) {
            pause = false;
            if (thread == null) {
                thread = new Thread(this);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
            }
        }
    }

    public synchronized void pause() {
        pause = true;
    }

    /**
     * run loops only while thread is the thread running it, so clearing it ends playback at the
     * next check. A later play then starts a fresh thread from the first song.
     */
    public synchronized void stop() {
        thread = null;
    }

    public void release() {
        stop();
    }

    public void run() {
        int currentSong = 0;
        MediaPlayer player = null;
        boolean paused = false;

        Thread thisThread = Thread.currentThread();
        while (thread == thisThread) {
            if (player == null) {
                player = create(currentSong);
                if (player != null) {
                    player.start();
                } else {
                    thread = null;
                }

            } else if (pause) {
                if (!paused) {
                    player.pause();
                    paused = true;
                }

            } else if (!player.isPlaying()) {
                // A player that is not playing was either paused here, so it resumes, or has
                // finished its song, so the next one is loaded after a short gap.
                if (paused) {
                    paused = false;
                    player.start();

                } else {
                    player.release();

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        logger.log(Level.SEVERE, "Sleep error.", e);
                    }

                    currentSong = (currentSong + 1) % songs.size();
                    player = create(currentSong);
                    if (player != null) {
                        player.start();
                    } else {
                        thread = null;
                    }
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                logger.log(Level.SEVERE, "Sleep error.", e);
            }
        }

        if (player != null) {
            player.release();
        }
    }

    private MediaPlayer create(int songIndex) {
        MediaPlayer player;
        try {
            // The asset path comes from the map id and song file name, so map id 7 opens map_7/
            // plus the file name. Any failure while opening or preparing returns null, which run
            // treats as the end of playback.
            String songFileName = MapFile.getSongFile(songs.get(songIndex).getName());
            player = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("map_"
                    + mapId + "/" + songFileName);
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            player.prepare();
        } catch (Exception e) {
            player = null;
        }
        return player;
    }
}
