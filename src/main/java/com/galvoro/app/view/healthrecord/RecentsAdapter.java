/*
 * Declares a single method that returns a list of TestItem objects.
 */
package com.galvoro.app.view.healthrecord;

import java.util.List;

public interface RecentsAdapter {

    public List<TestItem> getCount();
}
