// Stand-in: an empty class under the minified name that CompatHolder extends; no class that can be
// had bears this name.
package c.b.b.b.o;

public class b_2 {}
