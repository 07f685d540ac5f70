/*
 * Holds no members; an empty final class in the download package.
 */
package com.beltato.android.assistant.kitset.download;

public final class DownloadConstants
{
}
