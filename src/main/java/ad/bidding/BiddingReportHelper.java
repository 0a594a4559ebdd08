/*
 * Builds the BiddingReportData sent to a network after a reward-video bid: the winner is told the
 * loser's source and price, and a loser is told the winner's.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * What a network is told after bidding: the other side's source and price (yuan).
 */
public final class BiddingReportHelper {
    private static BiddingReportData build(UnionRewardVideoAd other) {
        BiddingReportData data = new BiddingReportData();
        // A null ad or a null AdInfo gives empty report data.
        if (other != null && other.getAdInfo() != null) {
            data.source = other.getAdInfo().source;
            try {
                // An unparseable cpm leaves reportCpm at its default; for win "30" and lose "25",
                // the win report holds the loser's source and 25.0, and the loss report holds
                // 30.0.
                data.reportCpm = Double.parseDouble(other.getCpm());
            } catch (Exception ignored) {
            }
        }
        return data;
    }

    /** for the winner: the runner-up */
    public static BiddingReportData buildWinReport(String source, UnionRewardVideoAd win, UnionRewardVideoAd lose) {
        return build(lose);
    }

    /** for a loser: the winner */
    public static BiddingReportData buildLossReport(String source, UnionRewardVideoAd win, UnionRewardVideoAd lose) {
        return build(win);
    }

    public static BiddingReportData getWinReportData(String source, UnionRewardVideoAd win, UnionRewardVideoAd lose) {
        return buildWinReport(source, win, lose);
    }

    public static BiddingReportData getLossReportData(String source, UnionRewardVideoAd win, UnionRewardVideoAd lose) {
        return buildLossReport(source, win, lose);
    }
}
