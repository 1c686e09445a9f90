/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.mivorio.dev623844.app718100;

public final class Marker {
}
