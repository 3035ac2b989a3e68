/*
 * Declares an empty package-private class with no fields or methods.
 */
package brisato.libs;

class EmptyMarker {
}
