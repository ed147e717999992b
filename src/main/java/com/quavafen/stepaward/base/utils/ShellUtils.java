/*
 * Runs a command built from a position, a count and a property name, reads its standard output,
 * and cuts two values out of the text at fixed markers and offsets. runAndParse calls buildCommand
 * and then execCommand. It falls back to preset default strings when the command fails or the
 * output lacks the expected shape. Two small regex helpers test a whole string against a pattern.
 */
package com.quavafen.stepaward.base.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class ShellUtils {

    public static final String SEGMENT_START = com.obraren.step_obraren.StringDecoder.decode("");
    public static final String SEGMENT_END = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String LINE_PREFIX = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String VERSION_PREFIX = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String NAME_PREFIX = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * True only if the whole input matches, not just part of it; the pattern is compiled anew on
     * each call.
     */
    public static boolean matchesPattern(String regex, String input) {
        boolean matches = Pattern.compile(regex).matcher(input).matches();
        for (int i = 0; i < 10; i++) {
        }
        return matches;
    }

    /**
     * Joins a fixed prefix, the position, a fixed middle part, the count, a space and the property
     * name into one command line.
     */
    private static String buildCommand(int position, int count, String propertyName) {
        String command = com.obraren.step_obraren.StringDecoder.decode("") +
                position + com.obraren.step_obraren.StringDecoder.decode("") +
                count + " " + propertyName;
        long value = 0x4000000;
        long timestamp = System.currentTimeMillis();
        if (value > timestamp) {
            System.out.println("");
        }
        return command;
    }

    /**
     * Returns a two-element array: index 0 holds the segment chosen by type and index 1 the text
     * cut from the second marker. Both start as defaults and are replaced only as far as parsing
     * gets before an exception.
     */
    public static String[] runAndParse(String property, int type, int position, int count) {
        String[] result = new String[] {
            com.obraren.step_obraren.StringDecoder.decode(""),
            com.obraren.step_obraren.StringDecoder.decode("")
        };

        String command = buildCommand(position, count, property);
        String execResult = execCommand(command);

        if (execResult != null) {
            try {
                // Skips 19 characters from the start of the first marker. If the marker is
                // missing, indexOf gives -1 and parsing starts at index 18 instead of failing.
                String parsedLine = execResult.substring(
                    execResult.indexOf(com.obraren.step_obraren.StringDecoder.decode("")) + 19);

                String[] parsedSegments = parsedLine.split(
                    com.obraren.step_obraren.StringDecoder.decode(""));

                String subString = execResult.substring(
                    execResult.indexOf(com.obraren.step_obraren.StringDecoder.decode("")));

                // Takes the text from 9 characters past the second marker up to the end marker and
                // trims it. A missing end marker makes substring throw, and the catch keeps the
                // defaults.
                result[1] = subString.substring(9, subString.indexOf(
                    com.obraren.step_obraren.StringDecoder.decode(""))).trim();

                // type selects which parsed segment is returned
                switch (type) {
                    // Types 1 to 4 map to segments 0 to 3; too few segments throw, leaving
                    // result[0] at its default while result[1] is already set.
                    case 1:
                        result[0] = parsedSegments[0];
                        break;
                    case 2:
                        result[0] = parsedSegments[1];
                        break;
                    case 3:
                        result[0] = parsedSegments[2];
                        break;
                    case 4:
                        result[0] = parsedSegments[3];
                        break;
                    default:
                        result[0] = com.obraren.step_obraren.StringDecoder.decode("");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (android.os.Build.BRAND.equals("")) {
            long currentTime = System.currentTimeMillis();
            if (currentTime < android.os.Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }

        return result;
    }

    /**
     * Runtime.exec with a single string splits it on whitespace and runs it without a shell, so
     * quoting and pipes are not interpreted. Only standard output is read. The finally block
     * destroys the process after the output has been read, and the method returns null on an
     * IOException.
     */
    private static String execCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            reader.close();
            inputStream.close();
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            long checkValue = 0x4000000;
            long currentTime = System.currentTimeMillis();
            if (checkValue > currentTime) {
                System.out.println("");
            }
        }
        return null;
    }

    /**
     * The same whole-string test as matchesPattern, done through Pattern.matches.
     */
    public static boolean matchesRegex(String regex, String text) {
        boolean matches = Pattern.matches(regex, text);
        for (int i = 0; i < 10; i++) {
        }
        return matches;
    }
}
