package zin.javalib40.module.logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Appends lines to one file per day named logPath + logFile + "_yyyyMMdd.log". logPath is joined
 * without a separator, so it must end with one, as the default "log/" does.
 */
public class FileLogger {
    private static final String DEFAULT_LOG_FOLDER = "log/";

    private String logPath = "";
    private String logFile = "";
    private String date = "XXXXXXXX";
    private String time = "XXXXXX";

    public FileLogger(String fileName) {
        this(DEFAULT_LOG_FOLDER, fileName);
    }

    public FileLogger(String logPath, String logFile) {
        this.logPath = logPath;
        this.logFile = logFile;
    }

    public void insertLog(String data) throws LogException {
        DataOutputStream fileIO = null;

        // Both fields are refreshed on every call. makeLogData reads time, so when called on its
        // own it uses the time of the last insertLog.
        date = new SimpleDateFormat("_yyyyMMdd").format(Calendar
                .getInstance().getTime());
        time = new SimpleDateFormat("[HH:mm:ss] ").format(Calendar
                .getInstance().getTime());

        if (!new File(logPath).isDirectory()) {
            new File(logPath).mkdirs();
        }

        try {
            fileIO = new DataOutputStream(new FileOutputStream(logPath
                    + logFile + date + ".log", true));
            fileIO.write(makeLogData(data));
            fileIO.close();

        } catch (FileNotFoundException e) {
            throw new LogException("FileLogger.insertLog", "FileNotFoundException", e);
        } catch (IOException e) {
            throw new LogException("FileLogger.insertLog", "IOException", e);
        }
    }

    public byte[] makeLogData(String data) {

        // Example: "*[14:05:09]  text\r\n". time already ends in a space, so two spaces follow the
        // bracket. getBytes uses the platform default charset.
        String rtnData = "*" + time + " " + data + "\r\n";

        return rtnData.getBytes();
    }

}
