/*
 * Combines two nullable strings into one immutable value whose equals and hashCode agree, so it
 * can serve as a map key.
 */
package app.common;

/**
 * Two strings as one key (for hash tables): equal when both parts are equal.
 */
public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StringPair)) {
            return false;
        }
        StringPair other = (StringPair) object;
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second));
    }

    @Override
    public int hashCode() {
        // A null part counts as 0: the pair "a" and null hashes to "a".hashCode() * 31, and two
        // nulls hash to 0.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }
}
