package com.elvovex.lib.base.fx;

import com.elvovex.lib.base.rsc.Resource;
import com.sun.media.sound.AudioSynthesizer;
import com.sun.media.sound.EmergencySoundbank;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.SwingUtilities;

/**
 * Plays one file in its own thread: MIDI files through a shared sequencer, other files by
 * streaming into a sound line.
 */
public final class MusicPlayer implements Runnable {
	
	private static AudioFormat format;
	private static boolean java7PlusMIDI;
	
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
		
	private Thread thread;

	private String path;
	
	/**
	 * Playback copies up to 4096 bytes per write to the line.
	 */
	private byte[] playData = new byte[4096];
	
	private boolean pause = false;
	
	private boolean error = false;
	
	private static Sequencer seqr = null;	
	/**
	 * Non-null while a MIDI sequence plays; a second MIDI file does not start while it is set.
	 */
	private static Sequencer seqrActive = null;
	static private Soundbank sbk 												= null;
	static private Synthesizer softsynth 								= null;
	static private SourceDataLine line 									= null;
	static private boolean synth_loaded = false;

	private MusicPlayer(String path) {
		this.path = path;
	}

	/**
	 * Uses the default synthesizer if it can render audio, otherwise the first device that can;
	 * returns null if none exists.
	 */
	private static AudioSynthesizer findAudioSynthesizer() throws MidiUnavailableException {
		// first check if default synth is okay
		MidiDevice dev = MidiSystem.getSynthesizer();
		if (dev instanceof AudioSynthesizer) {
			dev = (AudioSynthesizer)dev;
		} else {
			MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
			for (int i = 0; i < infos.length; i++) {
				dev = MidiSystem.getMidiDevice(infos[i]);
				if (dev instanceof AudioSynthesizer) {
					dev = (AudioSynthesizer)dev;
					return (AudioSynthesizer)dev;
				}
			}
			return null; // didn't find a synth
		}
		return (AudioSynthesizer)dev;
	}
	
	private static void initMIDI() {
		try {
			final AudioSynthesizer synth = findAudioSynthesizer();
			Map<String,Object> audioInfo = new HashMap<String,Object>();
			// try to specify the format we need
			try { // but if impl can't provide it we still need to continue
				// Requests 44.1 kHz, 16-bit, stereo, signed little-endian output.
				format = new AudioFormat(44100.0f, 16, 2, true, false);
				audioInfo.put("format", format);
				audioInfo.put("max polyphony", Integer.valueOf(64));
				audioInfo.put("latency", Long.valueOf(200000L)); // 0.2 s
				audioInfo.put("interpolation", "none");
				audioInfo.put("large mode", Boolean.valueOf(false));
			} catch(Throwable t) {
				t.printStackTrace();
			}
			// line is the static field, so the synthesizer chooses its own output line when it is
			// null.
			synth.open(line, audioInfo);
			
			// Sequencer and soundbank setup runs on the Swing event thread, directly if already on
			// it.
			Runnable task = new Runnable() {
				@Override
				public void run() {
					softsynth = synth;
					if (sbk == null) {
						sbk = synth.getDefaultSoundbank();
					}
				    try {
						if (seqr == null) {
							try {
								seqr = MidiSystem.getSequencer(false);
							} catch (MidiUnavailableException e2) {
								e2.printStackTrace();
							}
						}
						if (seqr.isOpen()) seqr.close();
						seqr.getTransmitter().setReceiver(softsynth.getReceiver());
						seqr.open();
					} catch (MidiUnavailableException e) {
						e.printStackTrace();
					}
				    
				    // now, replace the default soundbank with the emergency soundbank
				    Soundbank emsbk;
					try {
						emsbk = EmergencySoundbank.createSoundbank();
					} catch (Exception e1) {
						e1.printStackTrace();
						// Without the replacement soundbank, synth_loaded stays false and MIDI
						// files are skipped.
						return;
					}
					if (sbk != null) {
				       softsynth.unloadAllInstruments(sbk);
				    }
				    sbk = emsbk;
				    softsynth.loadAllInstruments(sbk);
				    synth_loaded = true;
				    System.out.println("*** gervill MIDI initialized ***");
		        }
				};
				if (SwingUtilities.isEventDispatchThread()) {
			    task.run();
				} else {
			    SwingUtilities.invokeLater(task);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void openMIDI() {
		// Runtimes 1.5 and 1.6 use the system sequencer per song and are ready at once; newer ones
		// load the synthesizer in the background.
		if ((System.getProperty("java.runtime.version").startsWith("1.5") 
		|| (System.getProperty("java.runtime.version").startsWith("1.6")))) {
			java7PlusMIDI = false;
			synth_loaded = true;
		} else {
			java7PlusMIDI = true;
			synth_loaded = false;
			Thread t = new Thread() {
				@Override
				public void run() {
					initMIDI();
				}
			};
			t.start();
		}
	}

	public static void closeMIDI() {
		// Does nothing until MIDI setup has finished.
		if (synth_loaded) {
			if (seqr != null) {
				seqr.close();
				seqr = null;
			}
			if (softsynth != null) {
				softsynth.close();
				softsynth = null;			
			}
			if (line != null) {
				line.close();
				line = null;
			}
			synth_loaded = false;
		}
	}

	/**
	 * Creates a new play instance for the specified audio clip file.
	 */
	public static MusicPlayer create(String path) {
		return new MusicPlayer(path);
	}

	/**
	 * Play the music clip (file). This method returns immediately.
	 */
	public static void play(String path) {
		create(path).play();
	}
	
	/**
	 * Plays the music clip. This method returns immediately.
	 */
	public synchronized void play() {
		// note: re-playing is currently not supported yet! (no data must be read after a pause!)
		if (thread == null) {
			// A second call while playing only clears the pause flag.
			thread = new Thread(this);
			thread.start();
		}
		pause = false;
	}

	/**
	 * Pauses the music clip. This method returns immediately.
	 */
	public synchronized void pause() {
		pause = true;
	}

	/**
	 * Stops the music clip. This method returns immediately.
	 */
	public synchronized void stop() {
		// note: re-playing is currently not supported yet! (no data must be read after the clip is closed (and newly loaded))
		thread = null;
	}
	
	/**
	 * Returns true if the music is still playing.
	 */
	public boolean isActive() {
		return thread != null;
	}
	
	/**
	 * Returns true if the music is currently paused.
	 */
	public boolean isPaused() {
		return pause;
	}
	
	/**
	 * Returns true if we have a playback error.
	 */
	public boolean hasError() {
		return error;
	}
	
	@Override
	public void run() {

		// The second check has no dot, so any path ending in "midi" counts.
		if (path.endsWith(".mid") || path.endsWith("midi")) {

			// skip if the synth isn't loaded or another sequence is still playing
			if (!synth_loaded || seqrActive != null) {
				pause = false;
				thread = null;
				return;
			}

			try {

				// Now, create our sequence
				InputStream inputStream = Resource.resolveInputStream(path);
				Sequence sequence = MidiSystem.getSequence(inputStream);

				inputStream.close();
				// End of create Sequence
				
				if (java7PlusMIDI) {
					// kill all previous sounds
					for (MidiChannel c : softsynth.getChannels()) {
						// Resets controllers on the shared synthesizer so the previous song's
						// state does not carry over.
						c.resetAllControllers();
					}
					seqrActive = seqr;
					seqrActive.setTickPosition(0L);
				} else {
					seqrActive = MidiSystem.getSequencer();
					seqrActive.open();
				}
				seqrActive.setSequence(sequence);
				seqrActive.start();
				
				boolean paused = false;
				Thread currentThread = Thread.currentThread();
				// While paused the sequencer is stopped, so paused keeps the loop alive until
				// resumed or stopped.
				while (thread == currentThread && (paused || seqrActive.isRunning())) {
					if (pause) {
						if (!paused) {
							seqrActive.stop();
							paused = true;
						}
					} else {
						if (paused) {
							seqrActive.start();
							paused = false;
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						logger.log(Level.WARNING, "Sleep error.", e);
					}
				}

				seqrActive.stop();
				// On newer runtimes the shared sequencer stays open for the next song.
				if (!java7PlusMIDI) seqrActive.close();
				
			} catch (Exception e) {
				error = true;
				logger.log(Level.WARNING, "Music (MIDI) error.", e);
			} finally {
				// Always cleared so a failed song does not block later MIDI playback.
				seqrActive = null;
			}

			pause = false;
			thread = null;

		} else {

			try {

				InputStream inputStream = Resource.resolveInputStream(path);
				AudioInputStream stream = AudioSystem.getAudioInputStream(inputStream);
				
				// Get a sound clip resource.
				AudioFormat audioFormat = stream.getFormat();
	
				// convert MP3 to PCM
				if (path.endsWith(".mp3") && audioFormat.getEncoding() != AudioFormat.Encoding.PCM_SIGNED) {
					// Decodes to 16-bit signed little-endian PCM keeping rate and channels; frame
					// size is channels times 2, e.g. 4 bytes for stereo.
					AudioFormat newFormat = new AudioFormat(
					    AudioFormat.Encoding.PCM_SIGNED,
					    audioFormat.getSampleRate(),
					    16,
					    audioFormat.getChannels(),
					    audioFormat.getChannels() * 2,
					    audioFormat.getSampleRate(),
					    false);
					AudioInputStream newStream = AudioSystem.getAudioInputStream(newFormat, stream);
					audioFormat = newFormat;
					stream = newStream;
				}
				
				SourceDataLine line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(
					SourceDataLine.class, audioFormat));
				line.open(audioFormat);
				line.start();
				
				int bytesRead = 0;
	
				//
				// Plays the clip (in a seperate thread!).
				//
	
				Thread currentThread = Thread.currentThread();
				// Ends at stream end or when stop clears the thread.
				while (thread == currentThread && bytesRead != -1) {
					if (pause) {
						// pause play by writing no data to the audio line
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							logger.log(Level.WARNING, "Sleep error.", e);
						}
					} else {
						bytesRead = stream.read(playData, 0, playData.length);
						if (bytesRead != -1) {
							line.write(playData, 0, bytesRead);
						}
					}
				}
	 	
				// Waits for the buffered audio to finish before closing.
				line.drain();
				line.close();
				stream.close();
	
			} catch (Exception e) {
				error = true;
				logger.log(Level.WARNING, "Music error.", e);
			}
	
			// Clearing thread here makes isActive return false, which the list player uses to
			// advance.
			pause = false;
			thread = null;

		}
	}
    
}
