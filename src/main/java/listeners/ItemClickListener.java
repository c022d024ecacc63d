/*
 * Callback that reports which item was clicked by its int position.
 */
package listeners;

public interface ItemClickListener {
    void onClick(int position);
}
