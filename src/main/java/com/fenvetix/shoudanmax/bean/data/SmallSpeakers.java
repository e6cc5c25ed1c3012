/*
 * Wraps one SMALL_SPEAKERS item holding a person and an index, both kept as Strings.
 */
package com.fenvetix.shoudanmax.bean.data;

public class SmallSpeakers {
    private SmallSpeake SMALL_SPEAKERS;

    public SmallSpeake getSMALL_SPEAKERS() {
        return SMALL_SPEAKERS;
    }

    public void setSMALL_SPEAKERS(SmallSpeake SMALL_SPEAKERS) {
        this.SMALL_SPEAKERS = SMALL_SPEAKERS;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing SmallSpeakers instance; its
     * fields stay null until set.
     */
    public class SmallSpeake{
        private String person;
        private String index;

        public String getIndex() {
            return index;
        }

        public String getPerson() {
            return person;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setPerson(String person) {
            this.person = person;
        }
    }
}
