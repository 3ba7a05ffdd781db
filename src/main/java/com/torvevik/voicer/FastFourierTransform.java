package com.torvevik.voicer;

/**
 * In-place radix-2 complex FFT; PitchShift runs its frames through it.
 */
public class FastFourierTransform {

	/**
	 * Transforms the first n values of real and imag in place, n a power of two. The inverse
	 * transform divides by n, so a forward and an inverse call give the input back.
	 */
	public void fft(double[] real, double[] imag, int n, boolean inverse) {
		// bit-reversal permutation
		for (int i = 1, j = 0; i < n; i++) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				double temp = real[i]; real[i] = real[j]; real[j] = temp;
				temp = imag[i]; imag[i] = imag[j]; imag[j] = temp;
			}
		}
		// butterflies, doubling the transform size each pass
		for (int size = 2; size <= n; size <<= 1) {
			double angle = (inverse ? 2 : -2) * Math.PI / size;
			double stepReal = Math.cos(angle), stepImag = Math.sin(angle);
			for (int start = 0; start < n; start += size) {
				double wReal = 1, wImag = 0;
				for (int k = start; k < start + size / 2; k++) {
					int pair = k + size / 2;
					double tReal = real[pair] * wReal - imag[pair] * wImag;
					double tImag = real[pair] * wImag + imag[pair] * wReal;
					real[pair] = real[k] - tReal;
					imag[pair] = imag[k] - tImag;
					real[k] += tReal;
					imag[k] += tImag;
					double next = wReal * stepReal - wImag * stepImag;
					wImag = wReal * stepImag + wImag * stepReal;
					wReal = next;
				}
			}
		}
		if (inverse) {
			for (int i = 0; i < n; i++) {
				real[i] /= n;
				imag[i] /= n;
			}
		}
	}
}
