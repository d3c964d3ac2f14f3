/*
 * Supplies decoder instances through make, which can throw the reflection exceptions raised while
 * constructing a class.
 */
package cn.velmeria.imagepreview.component.subscaleview.decoder;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {

     T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
