/*
 * Holds one row of the personal data table, every column as text.
 */
package com.galvoro.app.widget;

public class Person {
    public String id;
    public String weight;
    public String height;

    public Person() {
    }
}
