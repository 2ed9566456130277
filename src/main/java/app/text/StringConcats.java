package app.text;

/**
 * Helpers for building strings from a fixed number of parts.
 */
public final class StringConcats {

    /**
     * Builds a string from the given components.
     * <p>
     * The StringBuilder is pre-sized via {@code capacity}.
     *
     * @param capacity  initial capacity for the internal StringBuilder buffer
     * @param part0     first component (prepended as-is)
     * @param part1     second component (integer-converted)
     * @param part2     third component (appended as-is)
     * @param part3     fourth component (integer-converted)
     * @return          the constructed string
     */
    public static String buildString(int capacity, String part0, int part1, String part2, int part3) {
        // Capacity only pre-sizes the buffer, which grows past it as needed. A negative value
        // throws NegativeArraySizeException. A null part0 or part2 appends "null".
        StringBuilder sb = new StringBuilder(capacity);
        return sb.append(part0)
                .append(part1)
                .append(part2)
                .append(part3)
                .toString();
    }

    /**
     * Concatenates two string components into a new StringBuilder instance.
     *
     * @param part0  first component
     * @param part1  second component
     * @return       StringBuilder containing the concatenated parts
     */
    public static StringBuilder concatToBuilder(String part0, String part1) {
        // The builder is returned rather than a String so the caller can keep appending.
        StringBuilder sb = new StringBuilder();
        sb.append(part0);
        sb.append(part1);
        return sb;
    }
}
