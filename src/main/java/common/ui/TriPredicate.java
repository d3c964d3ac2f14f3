/*
 * Tests three values, of possibly different types, together.
 */
package common.ui;

interface TriPredicate<T1, T2, T3> {

    boolean matches(T1 t1, T2 t2, T3 t3);
}
