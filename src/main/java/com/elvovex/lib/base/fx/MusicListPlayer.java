/*
 * Plays a list of audio paths one after another on a background thread, going back to the first
 * after the last. play, pause and stop only change fields. The run loop polls those fields every
 * half second and drives one MusicPlayer at a time, pausing it, resuming it, or replacing it when
 * its own thread ends.
 */
package com.elvovex.lib.base.fx;

import com.elvovex.lib.base.type.list.StringList;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MusicListPlayer implements Runnable {
	
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	private StringList paths;
	
	private Thread thread;
	/**
	 * thread also serves as the run token: run keeps looping only while it still names the running
	 * thread.
	 */
	private boolean pause;

	private MusicListPlayer(StringList paths) {
		this.paths = paths;
	}

	public static MusicListPlayer create(StringList paths){
		return new MusicListPlayer(paths);
	}

	/**
	 * Makes three passes, and in each pass every slot swaps with a random index from 0 to size-1,
	 * reordering the list given to create in place; a null list is left alone.
	 */
	public void randomize() { 
		if (paths != null) {
			for (int i = 0; i < 3; i++) {
				for (int k = 0; k < paths.size(); k++) {
					int r = (int)(Math.random() * paths.size()); 
					String path = paths.get(k);
					paths.set(k, paths.get(r));
					paths.set(r, path);
				}
			}
		}
	}

	public synchronized void play() {
		// An empty list starts nothing, and a call while a thread exists only clears pause.
		if (paths.size() > 0) {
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

	public synchronized void stop() {
		// Clearing thread ends the run loop within one poll, and the current song is then stopped.
		thread = null;
	}

	public void release() {
		stop();
	}

	@Override
	public void run() {
		int index = 0;
		MusicPlayer player = null;
		boolean paused = false;
		Thread currentThread = Thread.currentThread();
		while (thread == currentThread) {
			// check play/pause status
			if (player == null) {
				player = MusicPlayer.create(paths.get(index));
				if (player == null) {
					thread = null;
				} else {
					paused = false;
					player.play(); 
				}
			} else if (pause) {
				// The local paused flag makes sure the pause is sent to the player only once.
				if (!paused) {
					player.pause();
					paused = true;
				}
			} else {
				// Resumes only when the player reports paused and this loop was the one that
				// paused it.
				if (player.isPaused()) {	
					if (paused) {
						paused = false;
						player.play();
					}
				} else {
					// isActive false means the player's own thread has finished the song.
					if (!player.isActive()) {
						// even the single song stopped on its own time, we end it here to get the resources back!
						player.stop();
						
						// wait to make sure it closed -- we may have a file still open
						try {
							// The index then wraps by modulo; with 3 paths, index 2 becomes 0, so
							// the list repeats until stopped.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							logger.log(Level.SEVERE, "Sleep error.", e);
						}
						
						// advance to the next song in the list
						index = (index + 1) % paths.size();
						player = MusicPlayer.create(paths.get(index));
						if (player == null) {
							thread = null;
						} else {
							player.play();
						}					
					}
				}
			}
			try {
				// The 500 ms poll means pause and stop take effect within about half a second.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				logger.log(Level.SEVERE, "Sleep error.", e);
			}
		}
		if (player != null) player.stop();
	}

}
