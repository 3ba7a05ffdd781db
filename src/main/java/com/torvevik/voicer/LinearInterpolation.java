/*
 * Resamples 16-bit samples, each output lying on the straight line between its two nearest inputs.
 */
package com.torvevik.voicer;

/**
 * Resamples by linear interpolation between neighbouring samples.
 */
public class LinearInterpolation {

	public short[] interpolate(int fromRate, int toRate, short[] samples) {
		// Four samples from 44100 to 88200 Hz give 8 outputs; output 1 sits at position 0.5, so
		// inputs 0 and 100 give 50.
		short[] result = new short[(int) ((long) samples.length * toRate / fromRate)];
		double step = (double) fromRate / toRate;
		for (int i = 0; i < result.length; i++) {
			double position = i * step;
			int lower = (int) position;
			int upper = Math.min(lower + 1, samples.length - 1);
			double fraction = position - lower;
			result[i] = (short) Math.round(samples[lower] + fraction * (samples[upper] - samples[lower]));
		}
		return result;
	}
}
