// Stand-in for ExoPlayer 2's DefaultTrackSelector (stubs/): keeps the chosen selection parameters.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    private Parameters parameters = new ParametersBuilder().build();

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Only stores the parameters; ExoPlayer's selector would also start a new track selection when
     * they change.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static final class Parameters {
        public final boolean maxVideoSizeSd;
        public final String preferredAudioLanguage;
        public final String preferredTextLanguage;

        private Parameters(boolean maxVideoSizeSd, String preferredAudioLanguage, String preferredTextLanguage) {
            this.maxVideoSizeSd = maxVideoSizeSd;
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.preferredTextLanguage = preferredTextLanguage;
        }

        public ParametersBuilder buildUpon() {
            ParametersBuilder b = new ParametersBuilder();
            b.maxVideoSizeSd = maxVideoSizeSd;
            b.preferredAudioLanguage = preferredAudioLanguage;
            b.preferredTextLanguage = preferredTextLanguage;
            return b;
        }
    }

    public static final class ParametersBuilder {
        private boolean maxVideoSizeSd;
        private String preferredAudioLanguage;
        private String preferredTextLanguage;

        /**
         * Only records a flag; ExoPlayer's builder instead caps the maximum video width and height
         * at SD sizes.
         */
        public ParametersBuilder setMaxVideoSizeSd() {
            maxVideoSizeSd = true;
            return this;
        }

        public ParametersBuilder setPreferredAudioLanguage(String language) {
            preferredAudioLanguage = language;
            return this;
        }

        public ParametersBuilder setPreferredTextLanguage(String language) {
            preferredTextLanguage = language;
            return this;
        }

        public Parameters build() {
            return new Parameters(maxVideoSizeSd, preferredAudioLanguage, preferredTextLanguage);
        }
    }
}
