/*
 * Passes the bytes each bulk read actually receives to a SoundFilter, which rewrites them in place
 * before the caller sees them.
 */
package com.torvevik.voicer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream whose reads pass the underlying bytes through a SoundFilter.
 */
public class FilteredSoundStream extends FilterInputStream {
	private SoundFilter soundFilter;

	public FilteredSoundStream(InputStream in, SoundFilter soundFilter) {
		super(in);
		this.soundFilter = soundFilter;
	}

	@Override
	public int read(byte[] samples, int offset, int length) throws IOException {
		int bytesRead = super.read(samples, offset, length);
		// End of stream (-1) and empty reads leave the filter untouched.
		if (bytesRead > 0) {
			soundFilter.filter(samples, offset, bytesRead);
		}
		return bytesRead;
	}
}
