/*
 * Declares an empty subclass that adds nothing to its parent class.
 */
package app.view.compat;

public class CompatStateHolder extends c.b.b.b.o.e.a_2 {}
