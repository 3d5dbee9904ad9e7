/*
 * Holds one demand-response event as mutable strings that start empty rather than null, plus an
 * eventSaving that stays null unless set.
 */
package app.data;

import events.EventSaving;

/**
 * One demand-response event of the events list (written from its callers):
 * EnergySavingReport.parse fills it from an "r1" entry (ProgramName, CampaignUserEventId, EventDate,
 * CountDown, OptStatus, Duration, EndDate, Curtailment, EventSaving); ScreenObserver kind 20 flips
 * the user's opt status once an opt in/out request has gone through.
 */
public final class DrEvent {
    public String programName = "";
    public String campaignUserEventId = "";
    public String eventDate = "";
    public String countDown = "";
    public String optStatus = "";
    public String duration = "";
    public String endDate = "";
    public String curtailment = "";
    public EventSaving eventSaving;

    /**
     * Replaces optStatus with the given text as is, without checking its value.
     */
    public final void changeOptStatus(String status) {
        this.optStatus = status;
    }
}
