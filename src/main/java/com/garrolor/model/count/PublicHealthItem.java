/*
 * Serializable read-only pair of a count and a display name for one entry.
 */
package com.garrolor.model.count;

import java.io.Serializable;

public interface PublicHealthItem extends Serializable {
    int get_count();
    String get_showName();
}
