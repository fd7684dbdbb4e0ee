/*
 * Declares an empty public final class with no fields or methods.
 */
package com.torrimex.zhang.gulongwuxia;

public final class UnusedPlaceholder {
}
