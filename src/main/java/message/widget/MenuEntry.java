/*
 * A plain holder for a menu label, type and position, with package access.
 */
package message.widget;

class MenuEntry {
    String label;
    int type;
    int position;
}
