/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.beltato.android.assistant.content.adapter;

class EmptyListHelper {

}
