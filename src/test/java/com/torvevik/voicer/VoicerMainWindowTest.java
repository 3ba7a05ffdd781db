/*
 * Runs the main window end to end under Robolectric: it feeds a generated sine wave to the
 * shadowed microphone, drives the record, pause and stop buttons with the reverse effect selected,
 * and checks the status and counter labels. It then compares the saved WAV payload with the
 * expected reversed periods, plays the file through the shadow media player to check the slider
 * and label, and records a second file.
 */
package com.torvevik.voicer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The start: the README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class VoicerMainWindowTest {
	/**
	 * Shared with the recorder test; it is used as a byte count per period, since it indexes the
	 * sine buffer directly.
	 */
	private static final int PERIOD = ExtAudioRecorderTest.PERIOD;

	private VoicerMainWindow window;

	@After
	public void clearSource() {
		// Clears the fed microphone source after each test so its audio does not carry into later
		// tests.
		ShadowAudioRecord.clearSource();
	}

	private String text(int id) {
		return ((TextView) window.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsListsAndPlays() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		byte[] sine = Microphone.sine(441, 30 * PERIOD / 2, 10000);
		Microphone.feed(sine);
		window = Robolectric.buildActivity(VoicerMainWindow.class).setup().get();
		ListView files = (ListView) window.findViewById(R.id.fileslist);
		// Stopping before any recording leaves the status at Waiting and saves no file.
		assertEquals("Waiting", text(R.id.statuslabel));
		window.findViewById(R.id.stoprecbtn).performClick();
		assertEquals("Waiting", text(R.id.statuslabel));
		assertEquals(0, files.getCount());

		// Reverse: each period is written backwards
		((Spinner) window.findViewById(R.id.spinner1)).setSelection(10);
		window.findViewById(R.id.recbtn).performClick();
		assertEquals("Recording", text(R.id.statuslabel));
		// Delivers twelve periods of the fed sine to the recorder.
		Microphone.notifyPeriods(12);
		// the Chronometer counts wall-clock time
		Thread.sleep(1000);
		// Lets the main looper run so the chronometer's tick reaches the counter label.
		ShadowLooper.idleMainLooper(200, MILLISECONDS);
		assertEquals("0:01", text(R.id.counterlabel));
		window.findViewById(R.id.recbtn).performClick();
		assertEquals("Paused", text(R.id.statuslabel));
		Microphone.notifyPeriods(1);
		window.findViewById(R.id.recbtn).performClick();
		assertEquals("Recording", text(R.id.statuslabel));
		Microphone.notifyPeriods(12);
		window.findViewById(R.id.stoprecbtn).performClick();
		assertEquals("Stopped", text(R.id.statuslabel));
		// A range is allowed because the counter follows real elapsed time.
		assertTrue(text(R.id.counterlabel).matches("0:0[1-3]"));

		assertEquals(1, files.getCount());
		File wav = new File(window.getExternalFilesDir(null), (String) files.getItemAtPosition(0));
		// Skips the 44-byte WAV header so only sample data is compared.
		byte[] payload = Arrays.copyOfRange(Files.readAllBytes(wav.toPath()), 44, (int) wav.length());
		ByteBuffer expected = ByteBuffer.allocate(24 * PERIOD).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer input = ByteBuffer.wrap(sine).order(ByteOrder.LITTLE_ENDIAN);
		// start() drops period 0, and period 13 came while paused
		for (int period = 1; period <= 25; period++) {
			// Walks each period's 16-bit samples from last to first, so period 1 writes the short
			// at 2*PERIOD-2 first and the one at PERIOD last; period 13 writes nothing.
			for (int i = (period + 1) * PERIOD - 2; period != 13 && i >= period * PERIOD; i -= 2) {
				expected.putShort(input.getShort(i));
			}
		}
		assertArrayEquals(expected.array(), payload);

		// the shadow player does not read the file: its duration comes from the WAV header
		int duration = (int) (payload.length * 1000L / 88200);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
		files.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		SeekBar slider = (SeekBar) window.findViewById(R.id.playerslider);
		assertEquals(50, slider.getProgress());
		assertEquals("Now playing: " + wav.getName() + " 0:01 / 0:02", text(R.id.playinglabel));
		// Simulates a user dragging the slider back to the start.
		shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 0, true);
		ShadowLooper.idleMainLooper(200, MILLISECONDS);
		assertEquals(0, slider.getProgress());
		assertEquals("Now playing: " + wav.getName() + " 0:00 / 0:02", text(R.id.playinglabel));
		window.findViewById(R.id.stopbtn).performClick();
		// After stop, a second of looper time leaves the progress at 0.
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertEquals(0, slider.getProgress());

		window.findViewById(R.id.recbtn).performClick();
		Microphone.notifyPeriods(1);
		window.findViewById(R.id.stoprecbtn).performClick();
		assertEquals(2, files.getCount());
	}
}
