/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dalrilix.kedaimaster;

public class DataBindingTriggerClass {
}
