/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package com.belrenor.studede;

public final class Marker {
}
