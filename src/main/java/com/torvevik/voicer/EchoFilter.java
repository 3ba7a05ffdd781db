package com.torvevik.voicer;

/**
 * Echo with feedback: each output sample is the input plus decay times the output numDelaySamples
 * earlier. The delay line is kept across calls, so one instance serves every buffer of a recording.
 */
public class EchoFilter extends SoundFilter {
	private short[] delayBuffer;
	private int delayBufferPos;
	private float decay;

	public EchoFilter(int numDelaySamples, float decay) {
		delayBuffer = new short[numDelaySamples];
		this.decay = decay;
	}

	@Override
	public void filter(byte[] samples, int offset, int length) {
		// With no delay samples (compressed mode) the sound passes unchanged.
		if (delayBuffer.length == 0) return;
		for (int i = offset; i + 1 < offset + length; i += 2) {
			short oldSample = (short) (samples[i + 1] << 8 | (samples[i] & 0xff));
			int newSample = (int) (oldSample + decay * delayBuffer[delayBufferPos]);
			newSample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, newSample));
			samples[i] = (byte) newSample;
			samples[i + 1] = (byte) (newSample >> 8);
			delayBuffer[delayBufferPos] = (short) newSample;
			delayBufferPos = (delayBufferPos + 1) % delayBuffer.length;
		}
	}
}
