/*
 * Decides whether a file name is accepted, with filterType choosing one of seven rules. Rules 0
 * and 1 are exact opposites of the same StringMatching test against "buffer". Rule 2 accepts CPU
 * entry names. The remaining rules accept JSON log names made of a fixed prefix followed by
 * digits. The directory argument is never consulted.
 */
package app.logs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

import runtime.Checks;
import text.StringMatching;

/**
 * Filters log file names; the filter type selects which files are accepted.
 */
public final class LogFileFilter implements FilenameFilter {

    public final int filterType;

    public LogFileFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public final boolean accept(File file, String name) {

        switch (filterType) {
            case 0:
                Checks.checkValueNotNull("filename", name);
                return !StringMatching.matches(name, "buffer", false);
            case 1:
                Checks.checkValueNotNull("filename", name);
                return StringMatching.matches(name, "buffer", false);
            case 2:
                // The whole name must match, so "cpu12" passes but "cpufreq" and "cpu1a" do not.
                return Pattern.matches("cpu[0-9]+", name);
            case 3:
                Checks.checkValueNotNull("name", name);
                // Builds ^(crash_log_|shield_log_|thread_check_log_)[0-9]+.json$.
                // "crash_log_42.json" is accepted, but "crash_log_.json" is rejected because at
                // least one digit is required. The pattern is compiled again on every call.
                return Pattern.compile(String.format("^(%s|%s|%s)[0-9]+.json$",
                                Arrays.copyOf(new Object[]{"crash_log_", "shield_log_", "thread_check_log_"}, 3))
                        )
                        .matcher(name)
                        .matches();
            case 4:
                Checks.checkValueNotNull("name", name);
                return Pattern.compile(String.format("^%s[0-9]+.json$",
                        Arrays.copyOf(new Object[]{"analysis_log_"}, 1))).matcher(name).matches();
            case 5:
                Checks.checkValueNotNull("name", name);
                return Pattern.compile(String.format("^%s[0-9]+.json$",
                        Arrays.copyOf(new Object[]{"anr_log_"}, 1))).matcher(name).matches();
            // Any filterType outside 0 to 5, including negative values, falls through to the
            // error_log_ rule.
            default:
                Checks.checkValueNotNull("name", name);
                return Pattern.compile(String.format("^%s[0-9]+.json$",
                        Arrays.copyOf(new Object[]{"error_log_"}, 1))).matcher(name).matches();
        }
    }
}
