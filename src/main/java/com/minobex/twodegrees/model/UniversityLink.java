package com.minobex.twodegrees.model;

/**
 * An entry of UserServices' universityLinks list. Nothing fills or reads an entry, so the class
 * has no fields.
 */
public class UniversityLink {
}
