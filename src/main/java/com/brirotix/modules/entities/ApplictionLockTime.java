/*
 * Keeps a static list of lock durations, each with a description. An entry gets its id only when
 * it is added through AddApplictionLockTimes. That method creates the list on first use and
 * assigns the current size as the id, so ids run 0, 1, 2 in insertion order.
 */
package com.brirotix.modules.entities;

import java.util.ArrayList;
import java.util.List;

public class ApplictionLockTime {

    public static List<ApplictionLockTime> _applictionLockTimes;

    public ApplictionLockTime(Integer IntDuration, String StrDescription) {
        this._duration = IntDuration;
        this._description = StrDescription;
    }

    public static void AddApplictionLockTimes(ApplictionLockTime oApplictionLockTime) {
        if (_applictionLockTimes == null) {
            _applictionLockTimes = new ArrayList<>();
        }
        oApplictionLockTime._id = _applictionLockTimes.size();
        _applictionLockTimes.add(oApplictionLockTime);
    }

    /**
     * Returns null until the first entry has been added.
     */
    public static List<ApplictionLockTime> getApplictionLockTimeList() {
        return _applictionLockTimes;
    }

    public Integer _duration;
    public String _description;
    public Integer _id;

    public String getDescription() {
        return _description;
    }

    public Integer getDuration() {
        return _duration;
    }

    public Integer getId() {
        return _id;
    }
}
