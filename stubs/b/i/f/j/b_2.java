// Stand-in: an empty interface under the minified name that TintableDrawable implements; no class
// that can be had bears this name.
package b.i.f.j;

public interface b_2 {}
