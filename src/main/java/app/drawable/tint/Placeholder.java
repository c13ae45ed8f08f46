/*
 * Declares an empty public class with no fields or methods.
 */
package app.drawable.tint;

public class Placeholder {}
