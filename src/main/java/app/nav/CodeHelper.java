/*
 * Static helpers with no fields. Code checks map small int codes to a boolean or a buffer size and
 * throw NullPointerException through throw null on any other code. String builders concatenate
 * their arguments in order. Two helpers add to a map or set and return a fresh empty HashSet.
 * Writers append to a StringBuffer, a SupportDatabase or SharedPreferences. Name lookups turn
 * codes into constant names.
 */
package app.nav;

import model.CacheKey;
import model.Descriptor;
import model.ItemKey;

import sqlite.SupportDatabase;

import text.NameLookup;
import text.ValueFormatter;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;

public abstract class CodeHelper {
    /**
     * Codes 1, 2 and 3 give false; 4 and 5 give true. Any other code, such as 0, throws
     * NullPointerException through throw null.
     */
    public static boolean isTerminal(int status) {
        if (status != 1 && status != 2 && status != 3) {
            if (status == 4 || status == 5) {
                return true;
            }
            throw null;
        }
        return false;
    }

    /**
     * Flag 1 gives 256 and flag 2 gives 16384; any other flag throws NullPointerException.
     */
    public static int bufferSizeFor(int techNameFlag) {
        if (techNameFlag == 1) {
            return 256;
        }
        if (techNameFlag == 2) {
            return 16384;
        }
        throw null;
    }

    /**
     * Drops startIndex characters at the front and suffixLength at the end, so (2, 1, "abcdef")
     * returns "bcd". An end before the start throws StringIndexOutOfBoundsException.
     */
    public static String substringTrimEnd(int suffixLength, int startIndex, String text) {
        return text.substring(startIndex, text.length() - suffixLength);
    }

    public static String joinWithInt(int value, String prefix, String rest) {
        return new StringBuilder(prefix).append(value).append(rest).toString();
    }

    public static String joinObjects(String prefix, Descriptor desc, String middle, Descriptor obj) {
        return new StringBuilder(prefix).append(desc).append(middle).append(obj).toString();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatFour(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String appendLongAndString(StringBuilder sb, long value, String rest) {
        sb.append(value);
        sb.append(rest);
        return sb.toString();
    }

    /**
     * The returned set is new and empty, sized by capacity, and has no tie to the map.
     */
    public static HashSet putAndNewSet(HashMap map, String key, CacheKey value, int capacity) {
        map.put(key, value);
        return new HashSet(capacity);
    }

    public static HashSet addAndNewSet(HashSet set, ItemKey job, int capacity) {
        set.add(job);
        return new HashSet(capacity);
    }

    /**
     * The int is written as unsigned hex, so 255 appends "ff" and -1 appends "ffffffff".
     */
    public static void appendHex(int value, StringBuffer sb, String rest) {
        sb.append(Integer.toHexString(value));
        sb.append(rest);
    }

    public static void appendFormatted(long ts, int otherNumber, StringBuffer sb, String rest) {
        sb.append(ValueFormatter.format(otherNumber, ts));
        sb.append(rest);
    }

    /**
     * Appends the four strings to db in argument order.
     */
    public static void writeStrings(SupportDatabase db, String currencyCode, String countryCode, String localeTag, String techName) {
        db.append(currencyCode);
        db.append(countryCode);
        db.append(localeTag);
        db.append(techName);
    }

    public static void appendResolved(NameLookup resolver, int key, StringBuffer sb, String rest) {
        sb.append(resolver.nameFor(key));
        sb.append(rest);
    }

    /**
     * apply writes the value to memory at once and to disk in the background, so no success result
     * comes back.
     */
    public static void putBooleanPref(SharedPreferences prefs, String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String joinFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * Codes outside 1 to 5 return the four-letter text "null", not a null reference; the three
     * lookups below do the same for codes they do not know.
     */
    public static String dataSourceName(int val) {
        if (val == 1) {
            return "LOCAL";
        }
        if (val == 2) {
            return "REMOTE";
        }
        if (val == 3) {
            return "DATA_DISK_CACHE";
        }
        if (val == 4) {
            return "RESOURCE_DISK_CACHE";
        }
        if (val != 5) {
            return "null";
        }
        return "MEMORY_CACHE";
    }

    public static String stageName(int val) {
        if (val == 1) {
            return "INITIALIZE";
        }
        if (val == 2) {
            return "RESOURCE_CACHE";
        }
        if (val == 3) {
            return "DATA_CACHE";
        }
        if (val == 4) {
            return "SOURCE";
        }
        if (val == 5) {
            return "ENCODE";
        }
        if (val != 6) {
            return "null";
        }
        return "FINISHED";
    }

    public static String protocolName(int renderer) {
        if (renderer == 1) {
            return "TLS";
        }
        if (renderer != 2) {
            return "null";
        }
        return "PLAINTEXT";
    }

    public static String directionName(int direction) {
        if (direction == 1) {
            return "INBOUND";
        }
        if (direction != 2) {
            return "null";
        }
        return "OUTBOUND";
    }
}
