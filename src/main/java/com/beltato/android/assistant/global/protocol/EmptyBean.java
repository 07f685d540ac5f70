/*
 * A class with no fields or methods of its own.
 */
package com.beltato.android.assistant.global.protocol;

public class EmptyBean {
}
