/*
 * Plays short sound effects through a one-stream SoundPool and longer audio or music through
 * MediaPlayer instances. The audio and music settings are read once, when the player is built.
 * One-shot players stay in activePlayers until they complete and release themselves. Players made
 * by playAudioAndCache are kept per resource id and replayed from the start. release frees the
 * pool and every tracked player.
 */
package com.fentador.android.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fentador.android.control.Settings;
import com.fentador.androidlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains music and sound effect methods.
 */
public class SoundPlayer {
    private Context context;
    private boolean playAudio;
    private boolean playMusic;
    private SoundPool soundPool;
    private int clickSoundID;
    private int selectSoundID;
    private int buildSoundID;
    /**
     * Players kept for reuse, keyed by raw resource id; only players that were created are stored.
     */
    private Map<Integer, MediaPlayer> cachedPlayers = new HashMap<Integer, MediaPlayer>();
    /**
     * Players started by play that have not completed yet, kept so release can free them.
     */
    private List<MediaPlayer> activePlayers = new ArrayList<MediaPlayer>();

    public SoundPlayer(Context context) {
        this.context = context;
        playAudio = Settings.isPlayAudio(context);
        playMusic = Settings.isPlayMusic(context);
        // The pool allows one stream at a time, so a new effect may cut off one that is still
        // sounding.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        clickSoundID = soundPool.load(context, R.raw.audio_button_click, 1);
        selectSoundID = soundPool.load(context, R.raw.audio_province_selection, 1);
        buildSoundID = soundPool.load(context, R.raw.audio_construction, 1);
    }

    public synchronized void playButtonClick() {
        if (playAudio) {
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(clickSoundID, 1, 1, 1, 0, 1);
        }
    }

    public synchronized void playProvinceSelection() {
        if (playAudio) {
            soundPool.play(selectSoundID, 1, 1, 1, 0, 1);
        }
    }

    public synchronized void playBuildSound() {
        if (playAudio) {
            soundPool.play(buildSoundID, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Returns null when audio is disabled or the resource cannot be created, so callers must check
     * the result.
     */
    public synchronized MediaPlayer playAudio(int audioResID) {
        MediaPlayer mp = null;
        if (playAudio) {
            mp = play(audioResID);
        }
        return mp;
    }

    public synchronized MediaPlayer playAudioAndCache(int audioResID) {
        MediaPlayer mp = null;
        if (playAudio) {
            mp = cachedPlayers.get(audioResID);
            if (mp == null) {
                mp = MediaPlayer.create(context, audioResID);
                if (mp != null) {
                    cachedPlayers.put(audioResID, mp);
                }
            }
            if (mp != null) {
                // Rewinds a cached player so a repeated call plays the sound again from the start.
                mp.seekTo(0);
                mp.start();
            }
        }
        return mp;
    }

    public synchronized MediaPlayer playMusic(int musicResID) {
        MediaPlayer mp = null;
        if (playMusic) {
            mp = play(musicResID);
        }
        return mp;
    }

    /**
     * Play the given audio resource (if it could be created). Once playback is complete, the
     * player will be released.
     *
     * @param audioResID the resource
     */
    private MediaPlayer play(int audioResID) {
        MediaPlayer mp = MediaPlayer.create(context, audioResID);
        if (mp != null) {
            activePlayers.add(mp);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        activePlayers.remove(mp);
                        mp.release();
                    }
                }
            });
            mp.start();
        }
        return mp;
    }

    /**
     * soundPool is null afterwards, so the effect methods must not be called after release.
     */
    public synchronized void release() {
        soundPool.release();
        soundPool = null;
        for (Map.Entry<Integer, MediaPlayer> entry : cachedPlayers.entrySet()) {
            MediaPlayer mp = entry.getValue();
            if (mp != null) {
                mp.release();
            }
        }
        cachedPlayers.clear();
        for (int i = 0; i < activePlayers.size(); i++) {
            MediaPlayer mp = activePlayers.get(i);
            if (mp != null) {
                mp.release();
            }
        }
        activePlayers.clear();
    }
}
