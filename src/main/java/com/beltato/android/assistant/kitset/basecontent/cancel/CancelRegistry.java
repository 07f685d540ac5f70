package com.beltato.android.assistant.kitset.basecontent.cancel;

import com.framework.core.request.RequestHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page holds its own instance, so cancelAll cancels and clears that page's registrations only.
 */
public class CancelRegistry
{
    public List cancelables;

    /**
     * Creates the list on first use, including after cancelAll has set it back to null; null
     * handles are accepted.
     */
    public void register(RequestHandle requestHandle)
    {
        if (cancelables == null)
            cancelables = new ArrayList();
        cancelables.add(requestHandle);
    }

    // Cancels every registered request that is still running, then drops the registry.
    public void cancelAll()
    {
        if (cancelables != null)
        {
            int i = 0;
            while (i < cancelables.size())
            {
                RequestHandle requestHandle = (RequestHandle)cancelables.get(i);
                if ((requestHandle != null) && (!requestHandle.isCancelled()))
                    requestHandle.cancel();
                i++;
            }
            cancelables.clear();
            cancelables = null;
        }
    }
}
