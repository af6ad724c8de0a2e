/*
 * A single callback that gets only the position of a tapped item, with no view attached.
 */
package app.common.base.listeners;

// Reports a tap on a list item by its position.
public interface ClickCallback {
    void onImageClick(int position);
}
