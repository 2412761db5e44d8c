/*
 * Declares getters for the payload of an optimization result, plus two enums whose toString
 * returns a lowercase wire string. SENTIMENT can also be parsed back from that string.
 */
package com.quatato;

/**
 * Interface that defines getters for payloads of all types of outputs that come from optimization
 * requests
 */
public interface OptimizationResponse {
    enum SENTIMENT {POSITIVE("positive"), NEGATIVE("negative"), NEUTRAL("neutral"), GENERIC("generic");
        String textValue;

        SENTIMENT(String text) {
            this.textValue = text;
        }

        /**
         * Compares against each constant's lowercase text, case-sensitively. Any other value,
         * including null, falls through to GENERIC.
         */
        public static SENTIMENT getFromString(String sentimentString) {
            SENTIMENT output = GENERIC;
            if (POSITIVE.toString().equals(sentimentString)) {output = POSITIVE;}
            else if (NEGATIVE.toString().equals(sentimentString)) {output = NEGATIVE;}
            else if (NEUTRAL.toString().equals(sentimentString)) {output = NEUTRAL;}
            return output;
        }

        /**
         * getFromString matches on this text, so toString output parses back to the same constant.
         */
        @Override
        public String toString() {
            return this.textValue;
        }
    }

    enum TARGET {EXTERNAL("external"), IN_APP("in_app");
        String textValue;

        TARGET(String text) {
            this.textValue = text;
        }

        @Override
        public String toString() {
            return this.textValue;
        }
    }

    SENTIMENT getSentiment();

    String getText();

    String getDescription();

    String getUrl();

    String getTrackingId();

    String getLabel();
}
