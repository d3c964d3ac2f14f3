/*
 * Subclass that adds nothing to ThreadStackUI and inherits all its behaviour.
 */
package common.debug.ui;

public class ThreadStackUI2 extends ThreadStackUI {

}
