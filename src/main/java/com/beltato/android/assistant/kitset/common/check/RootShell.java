/*
 * Runs one command through an sh process and packs its exit code, stderr text and stdout text into
 * a ShellResult. The command and then an exit line go to the shell's stdin. The calling thread
 * reads stdout while a second thread drains stderr, then joins that thread and waits for the
 * process to end. On IOException or interruption the error is logged and whatever was gathered so
 * far is still returned.
 */
package com.beltato.android.assistant.kitset.common.check;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RootShell {
    /**
     * Always hands back a ShellResult. A failed run gives exit code -1 and possibly empty strings,
     * so callers should check exitCode rather than null.
     */
    public static ShellResult execShell(String command){
        return execInShell("sh", command);
    }


    private static ShellResult execInShell(String shell, String command) {
        StringBuffer errorMsg = new StringBuffer();
        StringBuffer outputMsg = new StringBuffer();
        // Stays -1 unless waitFor returns, which lets callers tell a run that never completed from
        // a real exit status.
        int res = -1;

        InputStream stderr = null;
        InputStream stdout = null;
        DataOutputStream os = null;
        try {
            Process process = Runtime.getRuntime().exec(shell);
            stderr = process.getErrorStream();
            stdout = process.getInputStream();

            BufferedReader stderrHelper = new BufferedReader(new InputStreamReader(stderr), 2048);
            BufferedReader stdoutHelper = new BufferedReader(new InputStreamReader(stdout), 2048);

            os = new DataOutputStream(process.getOutputStream());
            // writeBytes keeps only the low byte of each char, so a command with characters
            // outside Latin-1 reaches the shell altered.
            os.writeBytes(command + "\n");
            os.flush();
            // The exit line makes the shell end after the command, which closes stdout so the read
            // loop below can finish; without it readLine would block.
            os.writeBytes("exit\n");
            os.flush();

            String line = null;
            // Reads until the shell closes the stream. Error lines are joined without separators.
            // They are read on a thread of their own while the output is read below, so a full
            // pipe of either stream cannot stop the shell.
            Thread stderrReader = new Thread() {
                @Override
                public void run() {
                    try {
                        String line = null;
                        while((line = stderrHelper.readLine()) != null){
                            errorMsg.append(line);
                            Log.v("RootRuntime", line);
                        }
                    } catch (IOException e) {
                    }
                }
            };
            stderrReader.start();
            while((line = stdoutHelper.readLine()) != null){
                // Each stdout line keeps a trailing newline, unlike stderr, so "a" then "b"
                // becomes "a\nb\n".
                outputMsg.append(line + "\n");
                Log.v("RootRuntime", line);
            }
            // Joining here ensures errorMsg is complete before the process is reaped and the
            // result is built.
            stderrReader.join();

            res = process.waitFor();
            // A nonzero exit is only logged; the output read so far is still returned with that
            // code.
            if(res != 0)
                Log.e("RootRuntime", command + " exec with result" + res);

            os.close();
            process.destroy();
        } catch (IOException e) {
            Log.e("RootRuntime", e.getLocalizedMessage());
        } catch (InterruptedException e) {
            Log.e("RootRuntime", e.getLocalizedMessage());
        } finally {
            if(os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            // closes the stdin/stdout/stderr streams
            if(stdout != null) {
                try {
                    stdout.close();
                } catch (IOException e) {
                }
            }
            if (stderr != null) {
                try {
                    stderr.close();
                } catch (IOException e) {
                }
            }
        }

        return new ShellResult(res, errorMsg.toString(), outputMsg.toString());
    }
}
