/*
 * Sleeps 75 seconds, then interrupts callThread. Interrupting this timer while it sleeps ends it
 * silently, so callThread is not interrupted.
 */
package zin.javalib40.util;

public class TimerTest extends Thread{

	private Thread	callThread;

	public TimerTest(Thread cth){
		callThread = cth;
	}

	public void run(){
		try{
			Thread.sleep(75000);
			callThread.interrupt();
		}catch(Exception e){
		}
	}

	
}
