/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package app.ui.adapter;

public interface Selectable {
}
