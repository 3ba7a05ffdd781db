package com.torvevik.voicer;

import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper: feeds PCM that the test makes to Robolectric's AudioRecord, and fires the periodic
 * notifications that the platform would.
 */
final class Microphone {
	static AudioRecord record;
	static int position;

	/** A sine as 16-bit little-endian mono PCM. */
	static byte[] sine(double hz, int samples, int peak) {
		ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < samples; i++) {
			pcm.putShort((short) Math.round(peak * Math.sin(2 * Math.PI * hz * i / 44100)));
		}
		return pcm.array();
	}

	static void feed(byte[] pcm) {
		position = 0;
		ShadowAudioRecord.setSourceProvider(audioRecord -> {
			record = audioRecord;
			return new ShadowAudioRecord.AudioRecordSource() {
				public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
					int count = Math.min(size, pcm.length - position);
					System.arraycopy(pcm, position, data, offset, count);
					position += count;
					return count;
				}
			};
		});
	}

	/** One periodic notification (3: new position), as the platform posts it. */
	static void notifyPeriods(int times) {
		for (int i = 0; i < times; i++) {
			ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
					ClassParameter.from(Object.class, new WeakReference<>(record)),
					ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 0),
					ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
