/*
 * Marks views that canSwipeDismissView accepts; it declares no methods.
 */
package app.ui.snackbar;

public interface Dismissible {}
