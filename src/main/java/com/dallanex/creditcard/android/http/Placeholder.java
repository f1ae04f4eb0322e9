/*
 * Declares an empty public class with no fields or methods.
 */
package com.dallanex.creditcard.android.http;

public final class Placeholder {
}
