package com.torvevik.voicer;

/**
 * Filters 16-bit little-endian mono samples in place.
 */
public abstract class SoundFilter {

	public abstract void filter(byte[] samples, int offset, int length);
}
