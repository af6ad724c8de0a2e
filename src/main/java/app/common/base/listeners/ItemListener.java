/*
 * Unlike ClickCallback, the callback also receives the tapped view and a flag telling a long press
 * from a tap.
 */
package app.common.base.listeners;

import android.view.View;

// Reports a tap or long press on a list item.
public interface ItemListener {
    void onItemSelected(View view, int position, boolean longClick);
}
