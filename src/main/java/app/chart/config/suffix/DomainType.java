package app.chart.config.suffix;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public enum DomainType {
    // Each type is marked by two codes: the first precedes child entries, the second ends a branch.
    PRIVATE(':', ','), ICANN('!', '?'), ;
    
    public final char firstDelimiter;
    public final char secondDelimiter;

    /**
     * Codes must differ across types, because SuffixParser assigns the first type whose code
     * matches.
     */
    private DomainType(char first, char second) {
        this.firstDelimiter = first;
        this.secondDelimiter = second;
    }
}
