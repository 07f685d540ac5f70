package com.beltato.android.assistant.kitset.common.check;

/**
 * Immutable holder. exitCode stays -1 when the shell could not run or the wait was interrupted.
 */
public class ShellResult {
    public final int exitCode;
    public final String output;
    public final String errorOutput;

    public ShellResult(int exitCode, String output, String errorOutput) {
        this.exitCode = exitCode;
        this.output = output;
        this.errorOutput = errorOutput;
    }
}
