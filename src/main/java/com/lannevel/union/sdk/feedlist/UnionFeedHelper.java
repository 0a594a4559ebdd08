package com.lannevel.union.sdk.feedlist;

/** Feed segments of the user: a white-listed segment, and the rules of the feed stages. */
public final class UnionFeedHelper {
    /** non-null while the user is in a white-listed segment, which sees no task hints */
    public static volatile Object whiteSegment;

    public enum FeedOpenSource {
        COLD,
        HABIT,
        MATURE
    }

    public static final class FeedSegmentConfig {
        public final int habitFrequency;

        public FeedSegmentConfig(int habitFrequency) {
            this.habitFrequency = habitFrequency;
        }
    }

    /** the browse seconds a feed task asks for in the given stage */
    public static FeedSegmentConfig buildHabitStageRule(FeedOpenSource source) {
        FeedListStage.StageConfig config = FeedListStage.buildConfig(FeedListStage.FeedStage.valueOf(source.name()));
        return new FeedSegmentConfig(Math.max(config.browseSec, config.leadSec));
    }
}
