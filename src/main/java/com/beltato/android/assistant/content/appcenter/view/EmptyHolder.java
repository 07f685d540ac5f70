/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.beltato.android.assistant.content.appcenter.view;

class EmptyHolder {
}
