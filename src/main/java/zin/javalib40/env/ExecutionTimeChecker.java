/*
 * Times named parts of a run with the wall clock and writes the results to the log4j debug log.
 * All state is static and shared by every caller. start() creates the map and resets the sequence.
 * checkStart and checkEnd time one span. accInit, accStart and accEnd add each span to a running
 * total and a call count, which accPrint reports. start() must come before any check or acc call
 * and after any end(), or the null map throws a NullPointerException.
 */
package zin.javalib40.env;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Class 설명: 수행시간 및 누적시간 측정용 클래스
 */
class ExecutionTimeChecker {
    /** Logger */
    protected static Logger logger = Logger.getLogger(ExecutionTimeChecker.class);

    /**
     * Keys are the part name plus a suffix: "_start", "_acc_time", "_acc_call" or
     * "_acc_time_start". Values are milliseconds or call counts. The map is null before start()
     * and again after end().
     */
    private static HashMap<String,Long> timeResult = null;
    /**
     * Numbers each result line. start() resets it to zero, so the first line after start is [1].
     */
    private static int runningSeq = 0;
    
    /**
     * 생성자
     */
    public ExecutionTimeChecker() { 
    }
    
    /**
     * '수행시간 및 누적시간 측정기'를 시작한다.
     * @return none
     */
    public static void start() {
    	start("Untitled");
    }
    
    /**
     * '수행시간 및 누적시간 측정기'를 시작한다.
     * @param title
     * @return none
     */
    public static void start(String title) {
    	// A new map drops every measurement and total from an earlier run.
    	timeResult = new HashMap<String,Long>();
    	runningSeq = 0;
    	writeResult("============== '"+title+"' check start ==============");
    }
    
    /**
     * '수행시간 및 누적시간 측정기'를 종료한다.
     * @return none
     */
    public static void end() {
    	end("Untitled");
    }
    
    /**
     * '수행시간 및 누적시간 측정기'를 종료한다.
     * @param title
     * @return none
     */
    public static void end(String title) {
    	// Once the map is null, every check and acc method throws until start() is called again.
    	timeResult = null;
    	writeResult("\n============== '"+title+"' check end ==============");
    }
    
    public static int getSeq() {
    	// Pre-increment, so the value goes 1, 2, 3 after a reset.
    	return ++runningSeq;
    }
    
    public static void writeResult(String data) {
    	logger.debug(data);
    }
    
    public static void checkStart(String partName) {
    	long currTime = System.currentTimeMillis();
    	// A second checkStart with the same name overwrites the earlier start time.
    	timeResult.put(partName+"_start", new Long(currTime));
    	writeResult("["+getSeq()+"] - '"+partName+"' start. Current Time : "+currTime);
    }
    
    public static void checkEnd(String partName) {
    	long currTime = System.currentTimeMillis();
    	// If no checkStart ran for this name, get returns null and longValue throws. For example,
    	// a start at 1000 ms and an end at 1250 ms logs 250.
    	long runningTime = currTime - timeResult.get(partName+"_start").longValue();
    	writeResult("["+getSeq()+"] - '"+partName+"' ends. Current Time : "+currTime+", Total Running Time : "+runningTime);    	
    }

    public static void accInit(String partName) {
    	// Sets a value only when it is absent, so calling accInit again keeps the totals gathered
    	// so far.
    	if (timeResult.get(partName+"_acc_time") == null) {
    		timeResult.put(partName+"_acc_time", new Long(0));
    	}
    	if (timeResult.get(partName+"_acc_call") == null) {
    		timeResult.put(partName+"_acc_call", new Long(0));
    	}
    }

    public static void accStart(String partName) {
    	long currTime = System.currentTimeMillis();
    	// Kept under its own key so that the running total in "_acc_time" is not overwritten.
    	timeResult.put(partName+"_acc_time_start", new Long(currTime));
    }
    
    public static void accEnd(String partName) {
    	long currTime = System.currentTimeMillis();
    	// Needs accInit and accStart first. For example, a total of 300 and a 50 ms span store
    	// 350, and a call count of 3 becomes 4.
    	long runningTime = currTime - timeResult.get(partName+"_acc_time_start").longValue();
    	long totalTime = timeResult.get(partName+"_acc_time").longValue();
    	timeResult.put(partName+"_acc_time", new Long(totalTime + runningTime));
    	long totalCall = timeResult.get(partName+"_acc_call").longValue();
    	timeResult.put(partName+"_acc_call", new Long(totalCall + 1));
    }
    
    public static void accPrint(String partName) {
    	long currTime = System.currentTimeMillis();
    	// Throws a NullPointerException if accInit was never called for this part.
    	writeResult("["+getSeq()+"] - '"+partName+"' accumulation result. "
    			+ "Current Time : "+currTime+","
    			+ "Total Accumulation Time : "+timeResult.get(partName+"_acc_time").longValue()+", "
    			+ "Total Call : "+timeResult.get(partName+"_acc_call").longValue());
    }
}
