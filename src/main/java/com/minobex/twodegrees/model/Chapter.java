package com.minobex.twodegrees.model;

import java.io.Serializable;

/**
 * A chapter of a greek organisation, filled by UserServices. Serializable, as it travels inside
 * Organisation; only the university's name is kept.
 */
public class Chapter implements Serializable {

    private String id;
    private String name;
    private String greekName;
    private University university;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGreekName(String greekName) {
        this.greekName = greekName;
    }

    public void setUniversity(University university) {
        this.university = university;
    }

    /**
     * The university a chapter belongs to.
     */
    public static class University implements Serializable {

        private String name;

        public void setName(String name) {
            this.name = name;
        }
    }
}
