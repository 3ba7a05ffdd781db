package com.torvevik.voicer;

import java.util.Arrays;

/**
 * Phase-vocoder pitch shift: Hann-windowed frames of fftFrameSize samples, overlapping
 * oversampling times, are analysed by FFT into bin magnitudes and true frequencies, the bins are
 * moved and their frequencies scaled by the pitch shift factor, and the frames are synthesised and
 * overlap-added. A factor of 1 keeps the pitch, 2 raises it an octave and 0.5 lowers it one; the
 * length stays. The output lags the input by fftFrameSize - fftFrameSize / oversampling samples.
 */
public class PitchShift {
	private final FastFourierTransform fourier = new FastFourierTransform();
	private int fftFrameSize;
	private int oversampling;
	private double pitchShift;
	private int sampleRate;

	private double[] inFifo, outFifo, outputAccumulator, real, imag;
	private double[] lastPhase, sumPhase, analysisMagnitude, analysisFrequency, synthesisMagnitude,
			synthesisFrequency;
	private int rover = 0;

	/**
	 * @param maxFrameLength the largest fftFrameSize this instance handles
	 */
	public PitchShift(int maxFrameLength) {
		inFifo = new double[maxFrameLength];
		outFifo = new double[maxFrameLength];
		outputAccumulator = new double[maxFrameLength];
		real = new double[maxFrameLength];
		imag = new double[maxFrameLength];
		int bins = maxFrameLength / 2 + 1;
		lastPhase = new double[bins];
		sumPhase = new double[bins];
		analysisMagnitude = new double[bins];
		analysisFrequency = new double[bins];
		synthesisMagnitude = new double[bins];
		synthesisFrequency = new double[bins];
	}

	public void setFftFrameSize(int fftFrameSize) {
		this.fftFrameSize = fftFrameSize;
	}

	public void setOversampling(int oversampling) {
		this.oversampling = oversampling;
	}

	public void setPitchShift(double pitchShift) {
		this.pitchShift = pitchShift;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void smbPitchShift(double[] in, double[] out, int offset, int length) {
		int stepSize = fftFrameSize / oversampling;
		int latency = fftFrameSize - stepSize;
		if (rover < latency) rover = latency;
		for (int i = offset; i < offset + length; i++) {
			inFifo[rover] = in[i];
			out[i] = outFifo[rover - latency];
			rover++;
			if (rover >= fftFrameSize) {
				rover = latency;
				processFrame(stepSize);
			}
		}
	}

	private void processFrame(int stepSize) {
		int half = fftFrameSize / 2;
		double freqPerBin = (double) sampleRate / fftFrameSize;
		// the phase advance of bin k over one step is k times this
		double expectedPhase = 2 * Math.PI * stepSize / fftFrameSize;

		for (int k = 0; k < fftFrameSize; k++) {
			real[k] = inFifo[k] * window(k);
			imag[k] = 0;
		}
		fourier.fft(real, imag, fftFrameSize, false);

		// analysis: the true frequency of each bin from its phase change since the last frame
		for (int k = 0; k <= half; k++) {
			double phase = Math.atan2(imag[k], real[k]);
			double delta = phase - lastPhase[k] - k * expectedPhase;
			lastPhase[k] = phase;
			delta -= 2 * Math.PI * Math.round(delta / (2 * Math.PI));
			analysisMagnitude[k] = Math.hypot(real[k], imag[k]);
			analysisFrequency[k] = (k + delta * oversampling / (2 * Math.PI)) * freqPerBin;
		}

		// shift: bin k moves to bin k * pitchShift with its frequency scaled
		Arrays.fill(synthesisMagnitude, 0);
		Arrays.fill(synthesisFrequency, 0);
		for (int k = 0; k <= half; k++) {
			int target = (int) Math.round(k * pitchShift);
			if (target <= half) {
				synthesisMagnitude[target] += analysisMagnitude[k];
				synthesisFrequency[target] = analysisFrequency[k] * pitchShift;
			}
		}

		// synthesis: accumulate each bin's phase at its new frequency
		for (int k = 0; k <= half; k++) {
			double deviation = synthesisFrequency[k] / freqPerBin - k;
			sumPhase[k] += 2 * Math.PI * deviation / oversampling + k * expectedPhase;
			real[k] = synthesisMagnitude[k] * Math.cos(sumPhase[k]);
			imag[k] = synthesisMagnitude[k] * Math.sin(sumPhase[k]);
		}
		for (int k = half + 1; k < fftFrameSize; k++) {
			real[k] = real[fftFrameSize - k];
			imag[k] = -imag[fftFrameSize - k];
		}
		fourier.fft(real, imag, fftFrameSize, true);

		// overlap-add; the squared Hann windows of the overlapping frames sum to oversampling * 3 / 8
		double gain = 8.0 / (3.0 * oversampling);
		for (int k = 0; k < fftFrameSize; k++) {
			outputAccumulator[k] += window(k) * real[k] * gain;
		}
		System.arraycopy(outputAccumulator, 0, outFifo, 0, stepSize);
		System.arraycopy(outputAccumulator, stepSize, outputAccumulator, 0, fftFrameSize - stepSize);
		Arrays.fill(outputAccumulator, fftFrameSize - stepSize, fftFrameSize, 0);
		System.arraycopy(inFifo, stepSize, inFifo, 0, fftFrameSize - stepSize);
	}

	private double window(int k) {
		return 0.5 - 0.5 * Math.cos(2 * Math.PI * k / fftFrameSize);
	}
}
