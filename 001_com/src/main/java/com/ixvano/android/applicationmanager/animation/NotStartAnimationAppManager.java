/*
 * Keeps a first-in, first-out queue of app identifier strings in an in-memory list. addApp appends
 * to the tail and popFirstApp takes from the head, and each writes log lines built through
 * StringDecoder around its change. size and the short alias methods read or drive the same list,
 * which is the only state the class holds.
 */
package com.ixvano.android.applicationmanager.animation;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NotStartAnimationAppManager {
    /**
     * Raw list holding only the strings passed to addApp; index 0 is always the oldest entry still
     * queued.
     */
    private List notStartApps = new ArrayList();
    
    /**
     * Empties the queue at once, without writing any log line.
     */
    public void clear() {
        this.notStartApps.clear();
    }
    
    // Removes and returns the first queued app, or null when none is queued
    public String popFirstApp() {
        String flag = "0";
        int parsed = Integer.parseInt("0");
        int seed = 1;
        int key;
        int modulus;
        int shift;
        if (parsed != 0) {
            key = 1;
            modulus = 1;
            shift = 1;
        } else {
            key = SqlLiteralStrings.StringDecoder.seed();
            shift = 4;
            modulus = key;
        }
        // The notice is logged on every call, before the emptiness check, so it appears even when
        // nothing is returned.
        LogUtil.logNotice(SqlLiteralStrings.StringDecoder.decode(shift, key * 2 % modulus != 0 ? SqlLiteralStrings.StringDecoder.decode(22, "") : ""));
        int count = size();
        String first = null;
        // An empty queue returns null; an id queued as null also comes back as null, so callers
        // cannot tell the two cases apart.
        if (count == 0) {
            return null;
        }
        List apps = this.notStartApps;
        if (Integer.parseInt("0") == 0) {
            // The head is read before it is removed; removing index 0 shifts the rest down, so the
            // next call sees the next-oldest app.
            first = (String) apps.get(0);
        }
        List remaining = this.notStartApps;
        int step;
        String stepFlag;
        if (Integer.parseInt("0") != 0) {
            step = 8;
            stepFlag = "0";
        } else {
            remaining.remove(0);
            step = 14;
            stepFlag = "0";
        }
        int logShift;
        if (step != 0) {
            logShift = 1887;
        } else {
            logShift = 1;
            flag = stepFlag;
        }
        int factor;
        int divisor;
        if (Integer.parseInt(flag) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = SqlLiteralStrings.StringDecoder.seed();
            factor = 5;
            divisor = seed;
        }
        // This trace line is written only on the path that actually removed an app.
        LogUtil.logTrace(SqlLiteralStrings.StringDecoder.decode(logShift, seed * factor % divisor != 0 ? SqlLiteralStrings.StringDecoder.decode(10, "") : ""));
        return first;
    }
    
    /**
     * Counts queued entries, duplicates included.
     */
    public int size() {
        return this.notStartApps.size();
    }
    
    public void addApp(String appId) {
        // The steps run in a fixed order: a notice, an info line made of a decoded prefix plus
        // appId, the append to the tail, then a trace line.
        int key = StringDecoder.seed();
        String startMessage;
        if (key * 3 % key == 0) {
            startMessage = "";
        } else {
            startMessage = StringDecoder.decode("", 5);
        }
        String addFlag = "0";
        int parsed = Integer.parseInt("0");
        String spareFlag = "0";
        int step;
        String flag;
        if (parsed != 0) {
            step = 10;
            flag = "0";
        } else {
            startMessage = StringDecoder.decode(startMessage, 6);
            step = 13;
            flag = "0";
        }
        NotStartAnimationAppManager manager = null;
        StringBuilder builder;
        if (step != 0) {
            LogUtil.logNotice(startMessage);
            builder = new StringBuilder();
            flag = "0";
        } else {
            builder = null;
        }
        int parsedFlag = Integer.parseInt(flag);
        int endSeed = 1;
        int prefixSeed;
        int modulus;
        int factor;
        if (parsedFlag != 0) {
            prefixSeed = 1;
            modulus = 1;
            factor = 1;
        } else {
            prefixSeed = StringDecoder.seed();
            factor = 4;
            modulus = prefixSeed;
        }
        String prefix;
        if (prefixSeed * factor % modulus == 0) {
            prefix = "";
        } else {
            prefix = StringDecoder.decode("", 75);
        }
        int appendStep;
        String appendFlag;
        if (Integer.parseInt("0") != 0) {
            appendStep = 5;
            appendFlag = "0";
        } else {
            prefix = StringDecoder.decode(prefix, 1071);
            appendFlag = "0";
            appendStep = 3;
        }
        int logStep;
        if (appendStep != 0) {
            // Example: adding "app.one" logs the decoded prefix directly followed by app.one, with
            // no separator inserted here.
            builder.append(prefix);
            builder.append(appId);
            logStep = 0;
            appendFlag = "0";
        } else {
            logStep = appendStep + 12;
        }
        int addStep;
        if (Integer.parseInt(appendFlag) != 0) {
            addStep = logStep + 5;
            spareFlag = appendFlag;
        } else {
            LogUtil.logInfo(builder.toString());
            addStep = logStep + 6;
            manager = this;
        }
        if (addStep != 0) {
            // No duplicate check is made, so adding the same id twice queues it twice and it is
            // popped twice.
            manager.notStartApps.add(appId);
        } else {
            addFlag = spareFlag;
        }
        if (Integer.parseInt(addFlag) == 0) {
            endSeed = StringDecoder.seed();
        }
        LogUtil.logTrace(StringDecoder.decode(endSeed * 3 % endSeed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(87, ""), 1701));
    }

    // the forms the screens call
    public int getCount() { return size(); }

    public void add(String appId) { addApp(appId); }

    /**
     * poll and pollNext both remove the head, so calling one after the other consumes two entries.
     */
    public String poll() { return popFirstApp(); }

    public String pollNext() { return popFirstApp(); }
}
