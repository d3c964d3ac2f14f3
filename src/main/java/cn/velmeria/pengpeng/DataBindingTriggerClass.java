/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package cn.velmeria.pengpeng;

public class DataBindingTriggerClass {
}
