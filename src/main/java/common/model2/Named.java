/*
 * Contract for types that expose a display name, such as NamedItem and NamedItemGroup.
 */
package common.model2;

public interface Named {

    String getName();

}
