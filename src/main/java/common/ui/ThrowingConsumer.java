/*
 * Consumer of one value whose accept may throw InterruptedException, a checked exception
 * java.util.function.Consumer cannot declare.
 */
package common.ui;

interface ThrowingConsumer<T> {
    void accept(T value) throws InterruptedException;
}
