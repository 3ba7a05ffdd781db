/*
 * Unit tests for the chronometer's pause-aware counting and call-order checks, the time and
 * percentage conversions of Utilities, and the recordings filter.
 */
package com.torvevik.voicer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ChronometerUtilitiesFilterTest {

	@Test
	public void chronometerCountsOnlyRunningTime() throws Exception {
		Chronometer chronometer = new Chronometer(true);
		Thread.sleep(100);
		chronometer.pause();
		Thread.sleep(200);
		chronometer.resume();
		Thread.sleep(100);
		chronometer.stop();
		long value = chronometer.getValue();
		// Only the 200 ms of running time counts; the upper bound leaves room for late wake-ups,
		// and a stopped chronometer keeps returning the same value.
		assertTrue("counted " + value, value >= 200 && value < 400);
		assertEquals(value, chronometer.getValue());
	}

	@Test
	public void chronometerCallsOutOfOrderThrow() {
		// Stopping a never-started chronometer, pausing twice, and starting one already running
		// all throw.
		assertThrows(Chronometer.ChronometerException.class, () -> new Chronometer().stop());
		Chronometer paused = new Chronometer(true);
		paused.pause();
		assertThrows(Chronometer.ChronometerException.class, paused::pause);
		assertThrows(Chronometer.ChronometerException.class, () -> new Chronometer(true).start());
	}

	@Test
	public void utilitiesConvertTimes() {
		Utilities utils = new Utilities();
		assertEquals("0:00", utils.milliSecondsToTimer(999));
		assertEquals("1:05", utils.milliSecondsToTimer(65000));
		assertEquals("1:12:03", utils.milliSecondsToTimer(4323000));
		// Both values are cut to whole seconds first: 1 of 4 seconds is 25 percent, and 50 percent
		// of 125 seconds is 62 seconds.
		assertEquals(25, utils.getProgressPercentage(1999, 4000));
		assertEquals(100, utils.getProgressPercentage(4000, 4000));
		assertEquals(62000, utils.progressToTimer(50, 125000));
	}

	@Test
	public void filterAcceptsOnlyWav() {
		Filter filter = new Filter();
		assertTrue(filter.accept(new File("a.wav")));
		assertFalse(filter.accept(new File("a.WAV")));
		assertFalse(filter.accept(new File("a.3gp")));
	}
}
