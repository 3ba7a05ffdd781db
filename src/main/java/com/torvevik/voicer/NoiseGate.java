package com.torvevik.voicer;

/**
 * Keeps the samples whose magnitude reaches THRESHOLD and silences the quieter ones.
 */
public class NoiseGate {
	private static final float THRESHOLD = 500;

	public void process(float[] in, int bufferSize, float[] out) {
		// Callers pass the recorder's buffer size, which can exceed the arrays.
		int length = Math.min(bufferSize, Math.min(in.length, out.length));
		for (int i = 0; i < length; i++) {
			out[i] = Math.abs(in[i]) >= THRESHOLD ? in[i] : 0;
		}
	}
}
