package com.lannevel.adx.sdk.entity;

/**
 * The competitor's source and price sent to a network with a bidding win or loss notice.
 */
public class BiddingReportData {
    public String source = "";
    public double reportCpm;

    public String getSource() { return source; }
    public double getReportCpm() { return reportCpm; }
}
