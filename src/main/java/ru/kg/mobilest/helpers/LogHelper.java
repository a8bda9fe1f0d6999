/*
 * A single shared instance appends formatted log records to files in the app's private storage and
 * reads them back as bytes. One ReentrantLock serialises the append and the two readers.
 * addLogToGlobal writes a record through writeLogRecord, getLogBytesFromGlobal returns the whole
 * global file, and clearGlobalLogs truncates it. getLogBytes runs copyLogs and then reads
 * logs_final.txt. The createNewLog factories build LogEntity values; the timestamp written to the
 * file comes from the clock at write time, not from the entity.
 */
package ru.kg.mobilest.helpers;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.IOUtils;

import ru.kg.mobilest.model.objects.LogEntity;

public class LogHelper {

    private final  long MAX_FILE_SIZE = 200*1024; //200 KB
    private final  String FILE_NAME = "logs_file.txt";
    private final  String FILE_NAME_FINAL = "logs_final.txt";
    private final  String FILE_GLOBAL = "logs_global.txt";
    private static LogHelper instance;
    /**
     * Guards the log files. It is taken by the global append and both byte readers, but not by the
     * two clear methods.
     */
    private ReentrantLock fileLocker;

    private LogHelper(){
        fileLocker = new ReentrantLock();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so callers share
     * fileLocker.
     */
    public static LogHelper getInstance(){
        if(instance == null){
            instance = new LogHelper();
        }

        return instance;
    }

    public void addEntryLog(Context context){
        return;
    }

    public void addExitLog(Context context){
        return;
    }

    public void addLog(Context context, LogEntity logEntity){
        return;
    }

    /**
     * MODE_APPEND adds to the end of logs_global.txt and creates the file if it is absent. Every
     * exception is printed and swallowed, and finally always releases the lock.
     */
    public void addLogToGlobal(Context context, LogEntity logEntity){
        try {
            fileLocker.lock();

            FileOutputStream fos = context.openFileOutput(FILE_GLOBAL, Context.MODE_APPEND);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            BufferedWriter writer = new BufferedWriter(outputStreamWriter);
            writeLogRecord(writer, logEntity);
            // Closing the writer flushes its buffered text and closes the wrapped streams; the two
            // later close calls have no further effect.
            writer.close();
            outputStreamWriter.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            fileLocker.unlock();
        }
    }

    /**
     * Runs copyLogs under the lock, then returns the whole of logs_final.txt. It returns null if
     * that file does not exist or reading fails. The inner finally closes the stream before the
     * outer finally releases the lock.
     */
    public byte[] getLogBytes(Context context) {
        try {

            fileLocker.lock();
            copyLogs(context);
            FileInputStream fis = context.openFileInput(FILE_NAME_FINAL);
            try {
                byte[] bytes =  IOUtils.toByteArray(fis);
                return bytes;
            } finally {
                fis.close();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            fileLocker.unlock();
        }
        return null;
    }

    /**
     * Returns null if nothing has ever been appended, because openFileInput then throws
     * FileNotFoundException.
     */
    public byte[] getLogBytesFromGlobal(Context context) {
        try {

            fileLocker.lock();
            FileInputStream fis = context.openFileInput(FILE_GLOBAL);
            try {
                byte[] bytes =  IOUtils.toByteArray(fis);
                return bytes;
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            fileLocker.unlock();
        }
        return null;
    }


    public void clearLogs(Context context){
        try {
            //clear main file
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            fos.write("".getBytes());
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearGlobalLogs(Context context){
        try {
            //clear global logs file
            FileOutputStream fos = context.openFileOutput(FILE_GLOBAL, Context.MODE_PRIVATE);
            fos.write("".getBytes());
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Stamps the entity with the current Date, although writeLogRecord prints the time of writing
     * rather than this date.
     */
    public static LogEntity createNewLog(int type, String messages, String description) {
        LogEntity logEntity = new LogEntity();
        logEntity.setDate(new Date());
        logEntity.setType(type);
        logEntity.setMessage(messages);
        logEntity.setDescription(description);

        return logEntity;
    }

    /**
     * Joins each stack frame's toString with a trailing newline into the description. An empty
     * array gives an empty description, and a null array throws NullPointerException.
     */
    public static LogEntity createNewLog(int type, String messages, StackTraceElement[] stackTrace) {
        LogEntity logEntity = new LogEntity();
        logEntity.setDate(new Date());
        logEntity.setType(type);
        logEntity.setMessage(messages);

        StringBuilder builderStackTrace = new StringBuilder();

        for (StackTraceElement stackTraceElement : stackTrace) {
            builderStackTrace.append(stackTraceElement.toString()).append("\n");
        }
        logEntity.setDescription(builderStackTrace.toString());

        return logEntity;
    }

    /**
     * Length in bytes of logs_file.txt in the app files directory; File.length gives 0 when the
     * file is missing.
     */
    private long getLogSize(Context context){
        String filePath = context.getFilesDir() + "/" + FILE_NAME;
        File logFile = new File(filePath);

        return logFile.length();
    }
    private void copyLogs(Context context){
        return;
    }



    /**
     * Each record begins with a newline rather than ending with one, and has four lines: time,
     * type, message and description. A null message or description is printed as the text null.
     * IOException is printed and swallowed.
     */
    private void writeLogRecord(BufferedWriter writer, LogEntity logEntity){
        try {
            writer.newLine();
            writer.write("=Time: " + getCurrentTimeStamp()+ "=");
            writer.newLine();
            writer.write("Type: " + logEntity.getType());
            writer.newLine();
            writer.write("Message: " + logEntity.getMessage());
            writer.newLine();
            writer.write("Description: " + logEntity.getDescription());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a single login marker line, led by a newline in the same way as writeLogRecord.
     */
    private void writeEntryRecord(BufferedWriter writer){
        try {
            writer.newLine();
            writer.write("---Login. Time: " + getCurrentTimeStamp() + "---");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeExitRecord(BufferedWriter writer){
        try {
            writer.newLine();
            writer.write("--Exit. Time: " + getCurrentTimeStamp() + "---");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new SimpleDateFormat per call keeps that non-thread-safe class unshared. The pattern gives
     * a two-digit day, month and year, then 24-hour time with seconds; Locale.US fixes the digits.
     */
    private String getCurrentTimeStamp(){
        return new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.US).format(new Date());
    }



    public enum LogType {
        INFO,
        WARNING,
        ERROR
    }
}
