package watch.richface.shared.fit;

/**
 * Fit totals of today, this week and this month, sent by the phone as Gson JSON under
 * FITNESS_SUMMARY with the fit data.
 */
public class FitnessDataSummary {
    public Totals today = new Totals();
    public Totals week = new Totals();
    public Totals month = new Totals();

    /**
     * Totals of one period. Distance is in metres, like ConfigData.currentDistance (DistanceUtil
     * converts it); duration is the active time in milliseconds.
     */
    public static class Totals {
        public int steps;
        public float distance;
        public float calories;
        public long duration;
    }
}
