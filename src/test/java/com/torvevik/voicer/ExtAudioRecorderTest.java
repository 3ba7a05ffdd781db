/*
 * Exercises ExtAudioRecorder under Robolectric, with Microphone supplying a 441 Hz sine and firing
 * the periodic notifications that make the recorder read one period of bytes each. The helpers
 * keep a fixed order: feed the input, set the output file, prepare, start, notify, then stop.
 * Tests check the WAV header and payload, bytes written per period by each effect, clipping,
 * pitch-shifted frequency, the compressed path, state changes and the sample conversion helpers.
 */
package com.torvevik.voicer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExtAudioRecorderTest {
	// bytes of one notification period: Robolectric's minimum buffer gives 5512 frames at 44100 Hz
	static final int PERIOD = 11024;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * 40 * PERIOD samples is 80 periods of bytes, more than any test consumes; the peak 10000 is
	 * what getMaxAmplitude reports.
	 */
	private byte[] sine = Microphone.sine(441, 40 * PERIOD, 10000);

	@After
	public void clearSource() {
		ShadowAudioRecord.clearSource();
	}

	private ExtAudioRecorder start(ExtAudioRecorder recorder, File wav) {
		// feed restarts the input at its first byte, so each recording sees the same samples.
		Microphone.feed(sine);
		recorder.setOutputFile(wav.getPath());
		recorder.prepare();
		recorder.start();
		return recorder;
	}

	private byte[] payload(File wav) throws Exception {
		byte[] file = Files.readAllBytes(wav.toPath());
		// The data chunk's size field at byte 40 must equal everything after the 44-byte header.
		assertEquals(file.length - 44, ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
		return Arrays.copyOfRange(file, 44, file.length);
	}

	private byte[] record(Consumer<ExtAudioRecorder> setup, int periods) throws Exception {
		ExtAudioRecorder recorder = ExtAudioRecorder.getInstance(false);
		setup.accept(recorder);
		File wav = folder.newFile();
		start(recorder, wav);
		Microphone.notifyPeriods(periods);
		recorder.stop();
		return payload(wav);
	}

	@Test
	public void recordsTheMicrophoneToWav() throws Exception {
		File wav = folder.newFile();
		ExtAudioRecorder recorder = start(ExtAudioRecorder.getInstance(false), wav);
		Microphone.notifyPeriods(2);
		// The peak is reported once; a second call straight after returns 0.
		assertEquals(10000, recorder.getMaxAmplitude());
		assertEquals(0, recorder.getMaxAmplitude());
		recorder.stop();

		byte[] file = Files.readAllBytes(wav.toPath());
		ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
		// The RIFF size counts the 36 header bytes after it plus the data, here two periods.
		assertEquals(36 + 2 * PERIOD, header.getInt(4));
		assertEquals("WAVEfmt ", new String(file, 8, 8, "US-ASCII"));
		assertEquals(16, header.getInt(16));
		// Format 1 (PCM), mono, 44100 Hz, 88200 bytes per second = 44100 * 2, 2-byte frames of 16
		// bits.
		assertEquals(1, header.getShort(20));
		assertEquals(1, header.getShort(22));
		assertEquals(44100, header.getInt(24));
		assertEquals(88200, header.getInt(28));
		assertEquals(2, header.getShort(32));
		assertEquals(16, header.getShort(34));
		assertEquals("data", new String(file, 36, 4, "US-ASCII"));
		// start() reads and drops the first period
		assertArrayEquals(Arrays.copyOfRange(sine, PERIOD, 3 * PERIOD), payload(wav));
	}

	@Test
	public void recordsWithEachEffect() throws Exception {
		// Each entry pairs a prepare method with the bytes it writes per period: halving effects
		// give PERIOD / 2, stretching ones 2 * PERIOD, and the single and multi echo add 44100 / 2
		// bytes, as createSEcho does in EffectsTest.
		Object[][] effects = {
				{ "preparenoneFilter", PERIOD }, { "prepareFastFilter", PERIOD / 2 },
				{ "prepareSlowFilter", 2 * PERIOD }, { "prepareEchoFilter", PERIOD },
				{ "prepareReverb", PERIOD }, { "prepareFiniteIR", PERIOD / 2 },
				{ "prepareTremolo", PERIOD }, { "prepareDistortion", PERIOD },
				{ "prepareSingleEcho", PERIOD + 44100 / 2 }, { "prepareMultiEcho", PERIOD + 44100 / 2 },
				{ "prepareReverseWord", PERIOD }, { "prepareRoboticVoice", PERIOD },
				{ "prepareShift", PERIOD }, { "preparevoiceChange", 2 * PERIOD },
				{ "preparevibrato", PERIOD }, { "prepareDoubleSpeed", PERIOD / 2 },
				{ "prepareHalfSpeed", PERIOD / 2 } };
		// nine periods, so that the echo's one-second delay line comes round
		int periods = 9;
		for (Object[] effect : effects) {
			String name = (String) effect[0];
			byte[] payload = record(recorder -> ReflectionHelpers.callInstanceMethod(recorder, name), periods);
			assertEquals(name, periods * (int) effect[1], payload.length);
			byte[] input = Arrays.copyOfRange(sine, PERIOD, PERIOD + payload.length);
			// Only the no-effect recording may match the input byte for byte; every effect must
			// change it.
			assertEquals(name, name.equals("preparenoneFilter"), Arrays.equals(input, payload));
		}
	}

	@Test
	public void loudInputIsClippedNotWrapped() throws Exception {
		// Peak 30000 leaves little headroom, so effects that add level would overflow 16 bits
		// unless they clip.
		sine = Microphone.sine(441, 40 * PERIOD, 30000);
		for (String name : new String[] { "prepareReverb", "prepareTremolo", "preparevibrato", "prepareDistortion" }) {
			ByteBuffer payload = ByteBuffer.wrap(record(recorder -> ReflectionHelpers.callInstanceMethod(recorder, name), 2))
					.order(ByteOrder.LITTLE_ENDIAN);
			int peak = 0, step = 0;
			for (int i = 2; i < payload.limit(); i += 2) {
				peak = Math.max(peak, Math.abs(payload.getShort(i)));
				// The sine itself moves at most about 1900 per sample (30000 * 2 pi * 441 /
				// 44100), so a step near the 26000 limit can only come from a wrap.
				step = Math.max(step, Math.abs(payload.getShort(i) - payload.getShort(i - 2)));
			}
			// a wrapped sample jumps across the range (the vibrato's own folds stay under 22000);
			// the distortion reaches full scale
			assertTrue(name + " step " + step, step < 26000);
			assertTrue(name + " peak " + peak, peak > 16000);
		}
	}

	@Test
	public void pitchShiftFollowsTheFactor() throws Exception {
		for (double factor : new double[] { 2, 0.5 }) {
			byte[] payload = record(recorder -> {
				recorder.activacion = true;
				recorder.setPitch(factor);
			}, 1);
			// a new PitchShift per period starts with a frame of silence
			short[] samples = new short[PERIOD / 2];
			ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
			int crossings = 0, last = 0;
			for (int i = 1024; i < samples.length; i++) {
				// Zero samples are skipped so silence between two signs does not count as an extra
				// crossing.
				if (samples[i] == 0) continue;
				if (last != 0 && (samples[i] > 0) != (last > 0)) crossings++;
				last = samples[i];
			}
			// A sine crosses zero twice a cycle: factor 2 gives 2 * 882 * 4488 / 44100, about
			// 179.5 crossings over the 4488 counted samples, and factor 0.5 about 44.9, each
			// within 10 percent.
			double expected = 2 * 441 * factor * (samples.length - 1024) / 44100.0;
			assertEquals("factor " + factor, expected, crossings, expected * 0.1);
		}
	}

	@Test
	public void compressedRecordingUsesMediaRecorder() throws Exception {
		ExtAudioRecorder recorder = ExtAudioRecorder.getInstance(true);
		// An effect is prepared first, and the compressed path must still reach RECORDING and
		// STOPPED.
		recorder.prepareEchoFilter();
		String path = folder.newFile("voice.3gp").getPath();
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
		assertEquals(ExtAudioRecorder.State.RECORDING, recorder.getState());
		recorder.stop();
		assertEquals(ExtAudioRecorder.State.STOPPED, recorder.getState());
		ShadowMediaRecorder shadow = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "mediaRecorder"));
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadow.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
		assertEquals(path, shadow.getOutputPath());
	}

	@Test
	public void releaseResetAndCallsOutOfOrder() throws Exception {
		File wav = folder.newFile();
		ExtAudioRecorder recorder = ExtAudioRecorder.getInstance(false);
		recorder.setOutputFile(wav.getPath());
		recorder.prepare();
		recorder.release();
		// Releasing a prepared but unstarted recorder deletes its output file.
		assertFalse(wav.exists());

		recorder = start(ExtAudioRecorder.getInstance(false), folder.newFile());
		Microphone.notifyPeriods(1);
		recorder.stop();
		recorder.reset();
		// After stop, reset returns the recorder to INITIALIZING so it can record again to a new
		// file.
		assertEquals(ExtAudioRecorder.State.INITIALIZING, recorder.getState());
		File second = folder.newFile();
		start(recorder, second);
		Microphone.notifyPeriods(2);
		recorder.stop();
		// The second recording matches a fresh one: the first period is dropped again and nothing
		// carries over.
		assertArrayEquals(Arrays.copyOfRange(sine, PERIOD, 3 * PERIOD), payload(second));

		recorder = ExtAudioRecorder.getInstance(false);
		recorder.prepare();
		// Prepare without an output file, or start without prepare, puts the recorder in ERROR
		// rather than throwing.
		assertEquals(ExtAudioRecorder.State.ERROR, recorder.getState());
		recorder = ExtAudioRecorder.getInstance(false);
		recorder.start();
		assertEquals(ExtAudioRecorder.State.ERROR, recorder.getState());
	}

	@Test
	public void sampleConversions() {
		ExtAudioRecorder recorder = ExtAudioRecorder.getInstance(false);
		short[] shorts = { 0, 1, -1, Short.MAX_VALUE, Short.MIN_VALUE, 12345 };
		for (boolean bigEndian : new boolean[] { true, false }) {
			byte[] bytes = recorder.ShortToByte(shorts, bigEndian);
			assertEquals(12, bytes.length);
			assertArrayEquals(shorts, recorder.ByteToShort(bytes, bigEndian));
		}
		// an odd byte is paired with a padding entry
		assertEquals(2, recorder.ByteToShort(new byte[] { 1, 2, 3 }, false).length);

		double[] doubles = { 0.5, -1.25, 1e9 };
		assertArrayEquals(doubles, ExtAudioRecorder.toDoubleArrayLittleEndian(ExtAudioRecorder.toByteArrayLittleEndian(doubles)), 0);
		assertArrayEquals(ByteBuffer.allocate(16).putDouble(0.5).putDouble(-2).array(),
				ExtAudioRecorder.toByteArray(new double[] { 0.5, -2 }));
		// 24-bit little-endian samples, the top byte signed
		assertArrayEquals(new double[] { 0x030201, -1 },
				ExtAudioRecorder.toDoubleArrayFrom24Bit(new byte[] { 1, 2, 3, -1, -1, -1 }), 0);

		// whole 16-bit samples are doubled and dropped
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4 }, recorder.expandSound(new byte[] { 1, 2, 3, 4 }));
		// compressSound keeps every other 2-byte sample, here 1,2 and 5,6 out of four samples.
		assertArrayEquals(new byte[] { 1, 2, 5, 6 }, recorder.compressSound(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
	}
}
