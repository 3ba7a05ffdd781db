package com.torvevik.voicer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class EffectsTest {

	@Test
	public void singleEchoCalls() {
		// two thirds of each byte, and a ninth of it again sampleRate / 2 bytes later
		assertArrayEquals(new byte[] { 60, 13, 0 }, SingleEcho.createSEcho(new byte[] { 90, 0 }, 2));
		// the multi echo feeds its echo back: a second, fainter one follows
		assertArrayEquals(new byte[] { 60, 13, 2 }, SingleEcho.createMEcho(new byte[] { 90, 0 }, 2));
		assertEquals(90 + 5000, SingleEcho.createSEcho(new byte[90], 10000).length);
		assertArrayEquals(new byte[] { 2, 3 }, SingleEcho.cropSound(new byte[] { 1, 2, 3, 4 }, 1, 3));
		// six times louder, clipped to the byte range
		assertArrayEquals(new byte[] { 60, -120, 127 }, SingleEcho.modifySound(new byte[] { 10, -20, 100 }));
	}

	@Test
	public void finiteIRImpulseResponseIsItsCoefficients() {
		FiniteIR filter = new FiniteIR(44100);
		double[] impulse = new double[30];
		impulse[0] = 1;
		double[] response = filter.filter(impulse);
		assertArrayEquals(filter.getFilteringFactor(), Arrays.copyOf(response, 25), 0);
		assertArrayEquals(new double[5], Arrays.copyOfRange(response, 25, 30), 0);
	}

	@Test
	public void delayEffectPutsOutThePreviousBlock() {
		DelayEffect delay = new DelayEffect(2);
		byte[] first = { 1, 2, 3, 4 };
		assertArrayEquals(new byte[4], delay.delayEffect(first));
		assertArrayEquals(first, delay.delayEffect(new byte[] { 5, 6, 7, 8 }));
		// a block longer than the delay: each sample still comes out two samples later
		assertArrayEquals(new byte[] { 5, 6, 7, 8, 9, 0 }, delay.delayEffect(new byte[] { 9, 0, 1, 0, 2, 0 }));
	}

	@Test
	public void pitchFilterStretchesAndNormalizes() {
		PitchFilter filter = new PitchFilter();
		assertArrayEquals(new byte[] { 1, 1, 2, 2, 3, 3 }, filter.decreasePitch(new byte[] { 9, 1, 2, 3 }, 1, 3));
		// the peak 20 is scaled to Byte.MAX_VALUE
		assertArrayEquals(new byte[] { 63, -31, 127 }, filter.normalizePitch(new byte[] { 9, 10, -5, 20 }, 1, 3));
	}

	@Test
	public void echoReturnsAfterItsDelayAcrossBuffers() throws Exception {
		EchoFilter echo = new EchoFilter(100, 0.6f);
		ByteBuffer input = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		input.putShort(20, (short) 10000);
		ByteBuffer output = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		// as the recorder does: a new stream for each buffer, the same filter throughout
		for (int offset = 0; offset < 512; offset += 128) {
			byte[] buffer = Arrays.copyOfRange(input.array(), offset, offset + 128);
			new FilteredSoundStream(new ByteArrayInputStream(buffer), echo).read(buffer, 0, 128);
			output.put(buffer);
		}
		for (int i = 0; i < 256; i++) {
			int expected = i == 10 ? 10000 : i == 110 ? 6000 : i == 210 ? 3600 : 0;
			assertEquals("sample " + i, expected, output.getShort(2 * i), 1);
		}
	}

	@Test
	public void interpolationAndNoiseGate() {
		short[] samples = { 0, 100, 200, -100 };
		short[] resampled = new LinearInterpolation().interpolate(44100, 88100, samples);
		assertEquals(4 * 88100 / 44100, resampled.length);
		for (int i = 0; i < resampled.length; i++) {
			int lower = i * 44100 / 88100;
			int upper = Math.min(lower + 1, samples.length - 1);
			assertTrue("sample " + i, resampled[i] >= Math.min(samples[lower], samples[upper])
					&& resampled[i] <= Math.max(samples[lower], samples[upper]));
		}
		assertEquals(50, resampled[1], 1);

		float[] gated = new float[5];
		// a buffer size beyond the arrays stays inside them
		new NoiseGate().process(new float[] { 100, -600, 499, 500, 2000 }, 99, gated);
		assertArrayEquals(new float[] { 0, -600, 0, 500, 2000 }, gated, 0);
	}
}
