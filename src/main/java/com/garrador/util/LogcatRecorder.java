/*
 * Records logcat output to a file on a background thread. A LogcatReader clears the log buffer,
 * then runs the command held in its command field. It copies each non-empty output line, ending in
 * CRLF, to its output stream while that stream is set. The loop ends at end of input, or at the
 * next line after requestStop clears the running flag. On every exit, normal or by exception, the
 * reader destroys the process, closes the reader and output, and clears the shared LogcatRecorder
 * instance through setInstance(null).
 */
package com.garrador.util;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatRecorder {
    private static LogcatRecorder instance;
    private LogcatReader reader;
    
    /**
     * Asks the current reader thread to finish and drops this recorder's reference to it. The
     * thread keeps running until its loop next checks the flag.
     */
    public void stop(){
    	if(this.reader!=null)
    	{
    		this.reader.requestStop();
    		this.reader=null;
    	}
    }
    
    /**
     * LogcatReader calls this with null at the end of run, so a finished reader leaves the static
     * instance null.
     */
    public static void setInstance(LogcatRecorder r){
    	instance=r;
    }

    /**
     * command must be set before the thread starts, because run passes it straight to
     * Runtime.exec.
     */
    public class LogcatReader extends Thread {
        public String command;
        private Process process = null;
        private BufferedReader reader = null;
        /**
         * Starts true; requestStop clears it, and run checks it both before and after each
         * blocking readLine.
         */
        private boolean running = true;
        /**
         * Lines are written only while this is non-null; otherwise they are read and discarded.
         */
        private FileOutputStream output = null;

        public LogcatReader() {
        }

        /**
         * Does not interrupt a readLine that is already blocked, so the stop takes effect only
         * when another line arrives or the stream ends.
         */
        public void requestStop() {
            this.running = false;
        }

        @Override
        public void run() {
            try {
                try {
                    // Clear the log buffer so that only new entries are read.
                    this.process = Runtime.getRuntime().exec("logcat -c");
                    // Waits for the clearing process to exit before the real command starts; this
                    // wait is what can throw InterruptedException.
                    this.process.waitFor();
                    this.process.destroy();
                    this.process = null;
                    this.process = Runtime.getRuntime().exec(this.command);
                    this.reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()), 1024);
                    while (this.running) {
                        String line = this.reader.readLine();
                        // A null line means the command's output has ended. The second running
                        // check drops a line that arrived after requestStop.
                        if (line == null || !this.running) {
                            break;
                        }
                        // Empty lines are skipped. Each kept line gets "\r\n" and is encoded with
                        // the platform default charset.
                        if (line.length() != 0) {
                            if (this.output != null) {
                                StringBuilder sb = new StringBuilder(line);
                                sb.append("\r\n");
                                this.output.write(sb.toString().getBytes());
                            }
                        }
                    }
                    // Release the process, the reader and the output file, then clear the shared instance.
                    Process process = this.process;
                    if (process != null) {
                        process.destroy();
                        this.process = null;
                    }
                    BufferedReader bufferedReader = this.reader;
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                            this.reader = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream fileOutputStream = this.output;
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        this.output = null;
                    }
                    // Clears the static instance no matter which recorder started this thread.
                    LogcatRecorder.setInstance(null);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    Process process2 = this.process;
                    if (process2 != null) {
                        process2.destroy();
                        this.process = null;
                    }
                    BufferedReader bufferedReader2 = this.reader;
                    if (bufferedReader2 != null) {
                        try {
                            bufferedReader2.close();
                            this.reader = null;
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    FileOutputStream fileOutputStream2 = this.output;
                    if (fileOutputStream2 != null) {
                        try {
                            fileOutputStream2.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        this.output = null;
                    }
                    LogcatRecorder.setInstance(null);
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                    Process process3 = this.process;
                    if (process3 != null) {
                        process3.destroy();
                        this.process = null;
                    }
                    BufferedReader bufferedReader3 = this.reader;
                    if (bufferedReader3 != null) {
                        try {
                            bufferedReader3.close();
                            this.reader = null;
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                    FileOutputStream fileOutputStream3 = this.output;
                    if (fileOutputStream3 != null) {
                        try {
                            fileOutputStream3.close();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                        this.output = null;
                    }
                    LogcatRecorder.setInstance(null);
                }
            } catch (Throwable th) {
                Process process4 = this.process;
                if (process4 != null) {
                    process4.destroy();
                    this.process = null;
                }
                BufferedReader bufferedReader4 = this.reader;
                if (bufferedReader4 != null) {
                    try {
                        bufferedReader4.close();
                        this.reader = null;
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                FileOutputStream fileOutputStream4 = this.output;
                if (fileOutputStream4 != null) {
                    try {
                        fileOutputStream4.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    this.output = null;
                }
                LogcatRecorder.setInstance(null);
                throw th;
            }
        }
    }
}
