/*
 * Plays a sound on its own daemon thread: play() resolves the path through Resource, decodes the
 * stream with javax.sound into a Clip and starts it, and a line listener closes the clip once it
 * stops; any error is logged, never thrown to the caller.
 */
package com.elvovex.lib.base.fx;

import com.elvovex.lib.base.rsc.Resource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a sound once, in the background. Formats javax.sound cannot read (such as MP3 without a
 * decoder) are logged and not played.
 */
public class AudioPlayer {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	private String path;

	private AudioPlayer(String path) {
		this.path = path;
	}

	public static AudioPlayer create(String path) {
		return new AudioPlayer(path);
	}

	public void play() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The stream closes once open() has run, which is fine because a Clip loads all
				// its audio data on open.
				try (InputStream input = Resource.resolve(path).getInputStream(path)) {
					final Clip clip = AudioSystem.getClip();
					clip.addLineListener(new LineListener() {
						public void update(LineEvent event) {
							if (event.getType() == LineEvent.Type.STOP) {
								clip.close();
							}
						}
					});
					clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(input)));
					clip.start();
				} catch (Exception e) {
					logger.log(Level.WARNING, "Error playing " + path + ".", e);
				}
			}
		});
		// As a daemon, a sound still playing does not keep the JVM from exiting.
		thread.setDaemon(true);
		thread.start();
	}

}
