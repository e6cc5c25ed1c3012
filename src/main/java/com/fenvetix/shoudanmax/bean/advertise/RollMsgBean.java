package com.fenvetix.shoudanmax.bean.advertise;

/**
 * Wraps one nested speaker entry, which is null until set.
 */
public class RollMsgBean {

    private SMALLSPEAKERSBean SMALL_SPEAKERS;

    public SMALLSPEAKERSBean getSMALL_SPEAKERS() {
        return SMALL_SPEAKERS;
    }

    public void setSMALL_SPEAKERS(SMALLSPEAKERSBean SMALL_SPEAKERS) {
        this.SMALL_SPEAKERS = SMALL_SPEAKERS;
    }

    /**
     * Static nested class, so it can be created without an outer RollMsgBean. Both fields are
     * strings.
     */
    public static class SMALLSPEAKERSBean {

        private String index;
        private String person;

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
