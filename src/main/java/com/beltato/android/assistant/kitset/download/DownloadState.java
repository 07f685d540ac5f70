/*
 * Lists the download lifecycle states with the integer codes that are stored in the database and
 * sent through Parcels.
 */
package com.beltato.android.assistant.kitset.download;

public enum DownloadState
{
    NONE(-1),
    NEW(1),
    WAIT(2),
    DOWNLOADING(3),
    DOWNLOADED(4),
    PAUSE(5),
    INSTALLING(6),
    INSTALLED(7),
    INSTALL_FAILED(8),
    DOWNLOAD_FAILED(9),
    DOWNLOAD_CANCELING(10),
    PAUSEING(11);

    private int code;

    private DownloadState(int code)
    {
        this.code = code;
    }

    // Unknown codes map to NONE.
    public static DownloadState fromCode(int code)
    {
        DownloadState[] states = values();
        int i = states.length;
        // Linear scan over values(); 5 returns PAUSE, while 0 or 12 returns NONE, as does -1 since
        // NONE holds that code.
        for (int j = 0; ; j++)
        {
            if (j >= i)
                return NONE;
            DownloadState state = states[j];
            if (code == state.getCode())
                return state;
        }
    }

    public int getCode()
    {
        return this.code;
    }

    public String toString()
    {
        // Prints the code, so PAUSE shows as 5, not its name.
        return String.valueOf(this.code);
    }
}
