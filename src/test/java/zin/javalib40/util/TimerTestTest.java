/*
 * Starts a TimerTest on the test thread, sleeps past the expected interrupt and checks how long
 * the wait lasted.
 */
package zin.javalib40.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** TimerTest interrupts the thread it was given after 75 seconds */
public class TimerTestTest {

	@Test(timeout = 90000)
	public void interruptsAfter75Seconds() throws Exception {
		long start = System.currentTimeMillis();
		new TimerTest(Thread.currentThread()).start();
		try {
			Thread.sleep(85000);
		} catch (InterruptedException expected) {
			long waited = System.currentTimeMillis() - start;
			// 74 to 85 seconds allows slack around 75 while ruling out a sleep that ran to its
			// end.
			assertTrue(waited >= 74000 && waited < 85000);
			return;
		}
		throw new AssertionError("not interrupted");
	}
}
