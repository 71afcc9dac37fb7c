/*
 * Single-method interface for any object that can be asked to refresh itself.
 */
package app.ui.adapter;

public interface Refreshable {
    void refresh();
}
