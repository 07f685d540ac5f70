/*
 * Exposes an object's CancelRegistry so callers can register or cancel its requests.
 */
package com.beltato.android.assistant.kitset.basecontent.cancel;

public interface RegistryHolder
{
    public CancelRegistry getRegistry();
}
