/*
 * Serializable holder of three lists: other symptoms as integers, possible diseases as
 * DiseasePosible entries, and similar problems as strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class PosibleInfo implements Serializable {
    public List<Integer> other_symptoms;
    public List<DiseasePosible> possible_diseases;
    public List<String> similar_problems;
}
