/*
 * Immutable result of one shell run: the exit code (-1 if none), the joined stderr lines, and the
 * newline-terminated stdout lines.
 */
package com.beltato.android.assistant.kitset.common.check;

public class ShellResult {
    public final int exitCode;
    public final String errorOutput;
    public final String output;

    public ShellResult(int exitCode, String errorOutput, String output) {
        this.exitCode = exitCode;
        this.errorOutput = errorOutput;
        this.output = output;
    }
}
