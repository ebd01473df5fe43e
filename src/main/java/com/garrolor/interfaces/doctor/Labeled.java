/*
 * Serializable contract exposing a first and a second label string.
 */
package com.garrolor.interfaces.doctor;

import java.io.Serializable;

public interface Labeled extends Serializable {

	String getFirstLabel();
	String getSecondLabel();
}
