/*
 * Declares an empty subclass that adds nothing to its parent class.
 */
package app.view.compat;

public class CompatHolder extends c.b.b.b.o.b_2 {}
