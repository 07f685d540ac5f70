package com.beltato.android.assistant.kitset.basecontent.cancel;

/**
 * Exposes the CancelRegistry of whatever object implements it.
 */
public abstract interface RegistryHolder
{
    public abstract CancelRegistry getRegistry();
}
