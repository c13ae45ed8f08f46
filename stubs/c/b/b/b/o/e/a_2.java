// Stand-in: an empty class under the minified name that CompatStateHolder extends; no class that
// can be had bears this name.
package c.b.b.b.o.e;

public class a_2 {}
