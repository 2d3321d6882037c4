/*
 * Finds known flavor aliases in free text and reports each hit with its flavor group and character
 * range. Rules are loaded once from the DetectionRule table into an alias-to-group map.
 * findFlavorMatches then splits the text at word boundaries and slides a window of up to five
 * tokens across it. For each window position, matchWindow picks the longest lowercased run,
 * counted from the window's first token, that equals an alias. The detector is a lazily built
 * singleton whose match list and running offset live in fields, so each call overwrites the
 * previous call's results.
 */
package com.soltator.helpers;

import android.content.Context;

import app.api.DaoSessionProvider;
import app.api.ServiceLocator;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.jsonModels.FlavorKeyword;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import multimap.GroupedMap;
import org.greenrobot.greendao.query.LazyList;

public final class FlavorDetector {
    public static FlavorDetector instance;
    /**
     * Lookups use lowercased text, so an alias only matches if it is stored in lowercase. When an
     * alias repeats, the group of the last rule loaded wins.
     */
    public Map<String, FlavorGroup> flavorGroupsByAlias = new HashMap<>();
    /**
     * Each loaded alias is also filed as a FlavorKeyword under its group, so one group can hold
     * many keywords.
     */
    public final GroupedMap<FlavorGroup, FlavorKeyword> keywordIndex = GroupedMap.create(3);
    /**
     * Largest number of space-separated words in any alias, never below 1; set by setRules.
     */
    public int maxKeywordLength = 0;
    /**
     * Character position in the current input where the window's first token starts; it advances
     * by the length of each consumed token.
     */
    public int currentOffset;
    /**
     * Reused result list: findFlavorMatches clears and returns this same instance, so callers that
     * keep matches across calls must copy them.
     */
    public final ArrayList<FlavorMatch> matches = new ArrayList<>(10);

    public static final class FlavorMatch implements Serializable {
        public final FlavorGroup group;
        public final int single;
        /** The same offset as single: where the match starts in the text. */
        public final int start;
        /**
         * Exclusive end, equal to start plus the matched length; a match of "dark cherry" at 0
         * ends at 11.
         */
        public final int end;

        public FlavorMatch(final FlavorGroup group, final int single, final int end) {
            this.group = group;
            this.single = single;
            this.start = single;
            this.end = end;
        }
    }

    /**
     * The method modifier and the inner block both lock FlavorDetector.class, so only the first
     * caller builds the instance and loads rules from the database. Later calls return that
     * instance until resetInstance clears it.
     */
    public static synchronized FlavorDetector getInstance(Context context) {
        FlavorDetector flavorDetector;
        synchronized (FlavorDetector.class) {
            if (FlavorDetector.instance == null) {
                FlavorDetector.instance = new FlavorDetector();
                FlavorDetector.instance.loadRules(context);
            }
            flavorDetector = FlavorDetector.instance;
        }
        return flavorDetector;
    }

    /**
     * A Scanner with a \b delimiter yields words and the runs between them as separate tokens, so
     * "Dark cherry notes" gives "Dark", " ", "cherry", " ", "notes". A full window of five is
     * tried after every new token. Once input runs out, the second loop keeps calling matchWindow
     * until the window is empty; each call removes at least one token.
     */
    public final ArrayList<FlavorMatch> findFlavorMatches(String str) {
        this.currentOffset = 0;
        ArrayList<FlavorMatch> foundMatches = this.matches;
        foundMatches.clear();
        Scanner scanner = new Scanner(str);
        scanner.useDelimiter("\\b");
        ArrayList<String> window = new ArrayList<>(5);
        while (scanner.hasNext()) {
            window.add(scanner.next());
            if (window.size() > 5) {
                window.remove(0);
            }
            if (window.size() == 5) {
                matchWindow(window);
            }
        }
        while (window.size() > 0) {
            matchWindow(window);
        }

        return foundMatches;
    }

    public static void resetInstance() {
        FlavorDetector.instance = null;
    }

    /**
     * Reads every DetectionRule lazily and closes the cursor-backed list before handing the filled
     * map to setRules.
     */
    public final void loadRules(Context context) {
        LazyList<DetectionRule> rules = ServiceLocator.get(context, DaoSessionProvider.class).daoSession().getDetectionRuleDao().queryBuilder().listLazy();
        for (DetectionRule detectionRule : rules) {
            this.flavorGroupsByAlias.put(detectionRule.getAlias(), detectionRule.getFlavor_group());
            FlavorKeyword flavorKeyword = new FlavorKeyword();
            flavorKeyword.name = detectionRule.getAlias();
            this.keywordIndex.put(detectionRule.getFlavor_group(), flavorKeyword);
        }
        rules.close();
        setRules(this.flavorGroupsByAlias);
    }

    /**
     * Each call consumes the front of the window: either the tokens of the longest alias found, or
     * just the first token. The offset moves past whatever was consumed. tokenEnds holds the
     * cumulative lowercased length after each token, so setLength trims the builder back to a
     * whole-token prefix.
     */
    public final void matchWindow(ArrayList<String> arrayList) {
        StringBuilder sb = new StringBuilder(40);
        int[] tokenEnds = new int[arrayList.size()];
        int length = 0;
        int index = 0;
        for (String next : arrayList) {
            sb.append(next.toLowerCase(Locale.US));
            length += next.length();
            tokenEnds[index] = length;
            index++;
        }
        int nextStart = -1;
        // Try the longest run of tokens first and stop at the first known alias
        for (int last = arrayList.size() - 1; last >= 0; last--) {
            sb.setLength(tokenEnds[last]);
            // A prefix ending in a space token is skipped, so a trailing separator never becomes
            // part of an alias. Example with alias "dark cherry" and window "dark", " ", "cherry",
            // " ", "notes": the prefixes of length 17 and 12 fail and length 11 matches. That
            // gives a match from 0 to 11 and leaves " ", "notes".
            if (!Character.isSpaceChar(sb.charAt(sb.length() - 1)) && this.flavorGroupsByAlias.containsKey(sb.toString())) {
                this.matches.add(new FlavorMatch(this.flavorGroupsByAlias.get(sb.toString()), this.currentOffset, sb.length() + this.currentOffset));
                this.currentOffset += sb.length();
                nextStart = last + 1;
                break;
            }
        }
        if (nextStart >= 0) {
            ArrayList<String> remaining = new ArrayList<>(3);
            for (int position = nextStart; position < arrayList.size(); position++) {
                remaining.add(arrayList.get(position));
            }
            arrayList.clear();
            arrayList.addAll(remaining);
            return;
        }
        // No alias starts at the first token, so only that token is dropped and the offset
        // advances by its length.
        this.currentOffset = arrayList.get(0).length() + this.currentOffset;
        arrayList.remove(0);
    }

    /**
     * Replaces the alias map and counts the words of each alias by splitting on single spaces.
     * "dark red cherry" counts 3, and an empty map leaves 1.
     */
    public final void setRules(Map<String, FlavorGroup> map) {
        this.flavorGroupsByAlias = map;
        int existingRulesLength = 1;
        for (Map.Entry<String, FlavorGroup> entry : map.entrySet()) {
            int rulesLength = entry.getKey().split(" ").length;
            if (rulesLength > existingRulesLength) {
                existingRulesLength = rulesLength;
            }
        }
        this.maxKeywordLength = existingRulesLength;
    }
}
